/*
 * Plain holder of view references for one author row: a container, several text views, a photo
 * view and a divider.
 */
package com.elsavo.androidNew.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavo.androidNew.ui.view.AuthorPhotoView;

class AuthorViewHolder {
    LinearLayout container;
    TextView shortNameText;
    TextView mbcText;
    TextView oddText;
    TextView choiceNameText;
    TextView authorNameText;
    TextView contentText;
    AuthorPhotoView authorPhoto;
    View divider;
}
