/*
 * A second-level main menu entry with an icon, a label, a divider and a count badge. setLayout
 * inflates the content and hides the badge. bindItem fills the entry and wires clicks to an
 * IndexListener with its menu id. setBadge later reveals the badge with a number.
 */
package com.elsavo.androidNew.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.listener.IndexListener;

public class MainMenuLevel1Button extends RelativeLayout {

    private Context context;
    private View layoutView;

    private ImageView iconImage;
    private TextView labelText;
    private TextView badgeText;
    private RelativeLayout badgeLayout;
    private View divider;

    private IndexListener itemListener;
    int menuId;

    public MainMenuLevel1Button(Context context) {
        super(context);
        initView(context);
    }

    public MainMenuLevel1Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        this.setLayout(R.layout.mm_level1);
    }

    public void setLayout(int layoutId) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Old children are removed first so a repeated setLayout replaces the content rather than
        // adding to it.
        this.removeAllViews();

        layoutView = inflater.inflate(layoutId, this, true);

        divider = this.layoutView.findViewById(R.id.dividerView1);
        iconImage = (ImageView) this.layoutView.findViewById(R.id.imgIcon);
        labelText = (TextView) this.layoutView.findViewById(R.id.txtLabel);
        badgeText = (TextView) this.layoutView.findViewById(R.id.txtBadge);
        badgeLayout = (RelativeLayout) this.layoutView.findViewById(R.id.lytBadge);

        // The badge starts hidden on every inflate and appears only after setBadge.
        badgeLayout.setVisibility(View.GONE);
    }

    public void bindItem(int icon, String label, int menuId, IndexListener itemListener) {

        // Menu id 11 hides the divider. Only a re-inflate by setLayout shows it again; binding
        // another id does not.
        if (menuId == 11) {
            divider.setVisibility(View.GONE);
        }

        this.menuId = menuId;
        this.itemListener = itemListener;

        labelText.setText(label);
        iconImage.setBackgroundResource(icon);

        // A null listener leaves any earlier click handler in place, and the handler reports
        // menuId as it is at click time.
        if (itemListener != null) {
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemClicked(MainMenuLevel1Button.this.menuId);
                }
            });
        }
    }

    public void setBadge(int count) {
        // Any count shows the badge, including 0, which prints "0"; nothing here hides it again.
        badgeLayout.setVisibility(View.VISIBLE);
        badgeText.setText(Integer.toString(count));
    }
}
