/*
 * A list row for one entry in a match's event timeline, with a home side and an away side around a
 * central minute. createView caches the separator, minute, player lines, scores and icons in a
 * LiveScoreEventViewHolder tag. bindView hides the separator on the first row and handles period
 * markers separately. For other events it fills only the side chosen by Event_team and clears the
 * other side. Goals, own goals and penalties split the player text into a name and a score, while
 * substitutions show the incoming and outgoing players on two lines.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.LiveScoreEvent;

public class LiveScoreEventRow extends ListItemBase {
    private LiveScoreEvent liveScoreEvent;
    public LiveScoreEventViewHolder holder;

    public LiveScoreEventRow(LiveScoreEvent liveScoreEvent) {
        this.liveScoreEvent = liveScoreEvent;
        this.layoutRes = R.layout.live_score_detail_event_list_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = super.createView(inflater, parent);
        holder = new LiveScoreEventViewHolder();
        holder.separator = view.findViewById(R.id.vwSeparator);
        holder.eventTime = (TextView) view.findViewById(R.id.txtEventTime);
        holder.homePlayer1 = (TextView) view.findViewById(R.id.txtPlayerNameH1);
        holder.homePlayer2 = (TextView) view.findViewById(R.id.txtPlayerNameH2);
        holder.awayPlayer1 = (TextView) view.findViewById(R.id.txtPlayerNameA1);
        holder.awayPlayer2 = (TextView) view.findViewById(R.id.txtPlayerNameA2);
        holder.awayScore = (TextView) view.findViewById(R.id.txtScoreA);
        holder.homeScore = (TextView) view.findViewById(R.id.txtScoreH);
        holder.homeIcon = (ImageView) view.findViewById(R.id.imgEventIconH);
        holder.awayIcon = (ImageView) view.findViewById(R.id.imgEventIconA);
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view) {
        holder = (LiveScoreEventViewHolder) view.getTag();
        // Position 0 hides its separator; every other position makes it visible again, because the
        // view may have been bound at position 0 before.
        if(position == 0) {
            holder.separator.setVisibility(View.GONE);
        } else {
            holder.separator.setVisibility(View.VISIBLE);
        }
        // A period row hides both second player lines and both icons, and shows Event_PlayerIn and
        // Event_PlayerOut as the left and right texts. Its minute is shown without an apostrophe.
        if(liveScoreEvent.type == LiveScoreEvent.EventType.PERIOD) {
            holder.homePlayer2.setVisibility(View.GONE);
            holder.awayPlayer2.setVisibility(View.GONE);
            holder.awayIcon.setVisibility(View.GONE);
            holder.homeIcon.setVisibility(View.GONE);
            holder.eventTime.setText(liveScoreEvent.Event_minute);
            holder.homePlayer1.setText(liveScoreEvent.Event_PlayerIn);
            holder.awayPlayer1.setText(liveScoreEvent.Event_PlayerOut);
        } else {
            // The icons are made visible again because a reused view may come from a period row
            // that hid them.
            holder.awayIcon.setVisibility(View.VISIBLE);
            holder.homeIcon.setVisibility(View.VISIBLE);
            // Non-period minutes get an apostrophe, so 45 shows as 45'.
            holder.eventTime.setText(liveScoreEvent.Event_minute + "'");
            // Event_team 1 fills the home side; any other value falls through to the away side.
            if (liveScoreEvent.Event_team == 1) //Home team
            {
                // The away side is blanked, and its icon background is cleared with resource 0, so
                // a reused view shows nothing there.
                holder.awayPlayer1.setText("");
                holder.awayPlayer2.setText("");
                holder.awayScore.setText("");
                holder.awayIcon.setBackgroundResource(0);
                // The second home line is hidden here and shown again only for a substitution.
                holder.homePlayer2.setVisibility(View.GONE);

                if (liveScoreEvent.type == LiveScoreEvent.EventType.GOAL ||
                        liveScoreEvent.type == LiveScoreEvent.EventType.OWN_GOAL ||
                        liveScoreEvent.type == LiveScoreEvent.EventType.PENALTY) {
                    // Event_Player holds the name followed by the score in parentheses. For "X
                    // (1-0)" the score text is "(1-0)", and the name ends one character before "("
                    // to drop the space, giving "X". Without "(" the score is empty and the name
                    // is the whole text.
                    holder.homeScore.setText(liveScoreEvent.Event_Player.indexOf("(") >= 0 ? liveScoreEvent.Event_Player.substring(liveScoreEvent.Event_Player.indexOf("(")) : "");
                    // The name end uses > 0 while the score uses >= 0. So a text that starts with
                    // "(", such as "(1-0)", shows "(1-0)" both as the score and as the name.
                    int last = liveScoreEvent.Event_Player.indexOf("(") > 0 ? liveScoreEvent.Event_Player.indexOf("(") - 1 : liveScoreEvent.Event_Player.length();
                    holder.homePlayer1.setText(liveScoreEvent.Event_Player.substring(0, last));
                } else {
                    holder.homeScore.setText("");
                    if (liveScoreEvent.type == LiveScoreEvent.EventType.SUBSTITUTION) {
                        holder.homePlayer1.setText(liveScoreEvent.Event_PlayerIn);
                        holder.homePlayer2.setVisibility(View.VISIBLE);
                        holder.homePlayer2.setText(liveScoreEvent.Event_PlayerOut);
                    } else {
                        holder.homePlayer1.setText(liveScoreEvent.Event_Player);
                    }
                }
                holder.homeIcon.setBackgroundResource(liveScoreEvent.icon);
            } else //Away team
            {
                // This mirrors the home branch: the home side is blanked and its icon cleared, and
                // the away side is filled the same way.
                holder.homePlayer1.setText("");
                holder.homePlayer2.setText("");
                holder.homeScore.setText("");
                holder.homeIcon.setBackgroundResource(0);
                holder.awayPlayer2.setVisibility(View.GONE);

                if (liveScoreEvent.type == LiveScoreEvent.EventType.GOAL ||
                        liveScoreEvent.type == LiveScoreEvent.EventType.OWN_GOAL ||
                        liveScoreEvent.type == LiveScoreEvent.EventType.PENALTY) {
                    // This is the same split as on the home side: "Y (0-1)" gives the score
                    // "(0-1)" and the name "Y", and a text without "(" gives an empty score with
                    // the whole text as the name.
                    holder.awayScore.setText(liveScoreEvent.Event_Player.indexOf("(") >= 0 ? liveScoreEvent.Event_Player.substring(liveScoreEvent.Event_Player.indexOf("(")) : "");
                    int last = liveScoreEvent.Event_Player.indexOf("(") > 0 ? liveScoreEvent.Event_Player.indexOf("(") - 1 : liveScoreEvent.Event_Player.length();
                    holder.awayPlayer1.setText(liveScoreEvent.Event_Player.substring(0, last));
                } else {
                    holder.awayScore.setText("");
                    // A substitution shows the incoming player on the first away line and the
                    // outgoing player on the second.
                    if (liveScoreEvent.type == LiveScoreEvent.EventType.SUBSTITUTION) {
                        holder.awayPlayer2.setVisibility(View.VISIBLE);
                        holder.awayPlayer1.setText(liveScoreEvent.Event_PlayerIn);
                        holder.awayPlayer2.setText(liveScoreEvent.Event_PlayerOut);
                    } else {
                        holder.awayPlayer1.setText(liveScoreEvent.Event_Player);
                    }
                }
                holder.awayIcon.setBackgroundResource(liveScoreEvent.icon);
            }
        }
    }

}
