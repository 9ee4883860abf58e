/*
 * A top-level main menu entry made of an icon and a label. bindItem fills them and routes clicks
 * to an IndexListener with the entry's menu id. setLayout can swap in another layout at any time,
 * as long as it contains imgIcon and txtLabel.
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

public class MainMenuLevel0Button extends RelativeLayout {

    /**
     * Kept from initView because setLayout needs it to get the inflater.
     */
    private Context context;
    private View layoutView;

    private ImageView iconImage;
    private TextView labelText;

    private IndexListener itemListener;
    int menuId;

    public MainMenuLevel0Button(Context context) {
        super(context);
        initView(context);
    }

    public MainMenuLevel0Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        this.setLayout(R.layout.mm_level0);
    }

    public void setLayout(int layoutId) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Old children are removed first so a second setLayout replaces the content instead of
        // stacking a second copy.
        this.removeAllViews();

        layoutView = inflater.inflate(layoutId, this, true);

        iconImage = (ImageView) this.layoutView.findViewById(R.id.imgIcon);
        labelText = (TextView) this.layoutView.findViewById(R.id.txtLabel);
    }

    public void bindItem(int icon, String label, int menuId, IndexListener itemListener) {

        this.menuId = menuId;
        this.itemListener = itemListener;

        labelText.setText(label);
        // The icon is set as the background, so it fills the image view's bounds rather than being
        // scaled as image content.
        iconImage.setBackgroundResource(icon);

        // With a null listener no click handler is set, and one set by an earlier bind stays in
        // place. The handler reads menuId at click time, so it reports the latest bound id.
        if (itemListener != null) {
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemClicked(MainMenuLevel0Button.this.menuId);
                }
            });
        }
    }
}
