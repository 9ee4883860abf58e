/*
 * Shows one comment as a row with its odd, MBC, choice, author name and photo, short name and HTML
 * content. createView looks up the child views once and keeps them in a holder in the view's tag.
 * bindView takes the holder from the tag, then styles the row from the item's position and fills
 * the texts from the comment.
 */
package com.elsavo.androidNew.adapters;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.Comment;
import com.elsavo.androidNew.ui.view.AuthorPhotoView;

public class CommentRow extends ListItemBase {
    private AuthorViewHolder holder;
    private Comment comment;

    public CommentRow(Comment comment){
        this.comment = comment;
        layoutRes = R.layout.bet_detail_comments_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = super.createView(inflater, parent);

        // caching holder object
        holder = new AuthorViewHolder();
        holder.container = (LinearLayout) view.findViewById(R.id.lytBg);
        holder.mbcText = (TextView) view.findViewById(R.id.txtMbc);
        holder.authorNameText = (TextView) view.findViewById(R.id.txtAuthorName);
        holder.choiceNameText = (TextView) view.findViewById(R.id.txtChoiceName);
        holder.contentText = (TextView) view.findViewById(R.id.txtContentDesc);
        holder.shortNameText = (TextView) view.findViewById(R.id.txtGameTypeShortName);
        holder.oddText = (TextView) view.findViewById(R.id.txtOdd);
        holder.authorPhoto = (AuthorPhotoView) view.findViewById(R.id.authorPhoto);
        holder.divider = view.findViewById(R.id.vwSeparator);
        // The first argument is extra space added to each line and the second is a multiplier for
        // the line height.
        holder.contentText.setLineSpacing(1.4f, 1.4f);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view) {
        holder = (AuthorViewHolder) view.getTag();

        // A view without a holder in its tag is left unchanged.
        if (holder != null) {
            // Only the row at position 0 hides its separator, so no separator shows above the
            // first comment.
            holder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            // Backgrounds alternate by position parity: even positions such as 0 and 2 get the
            // first colour, odd positions such as 3 get the second.
            if (position % 2 == 0) {
                holder.container.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                holder.container.setBackgroundColor(Color.parseColor("#f9f9f9"));
            }

            if (comment != null) {
                holder.oddText.setText(Float.toString(comment.Odd));
                holder.mbcText.setText(Integer.toString(comment.MBC));
                holder.choiceNameText.setText(comment.ChoiceName);
                holder.authorNameText.setText(comment.AuthorName);
                holder.shortNameText.setText(comment.ShortName);
                // The photo path is the image base URL plus the author id plus ".jpg"; for
                // example, id 42 gives the base URL followed by "42.jpg".
                holder.authorPhoto.setPath(AppGlobals.eventImageBaseUrl + comment.AuthorId + ".jpg");
                // The text is trimmed and then parsed as HTML, so markup in the content is
                // rendered rather than shown as tags.
                holder.contentText.setText(Html.fromHtml(comment.ContentDesc.trim()));
            }
        }
    }
}
