/*
 * One-method listener, so a lambda can receive the chosen sport.
 */
package com.elsavo.androidNew.ui.view;

import com.elsavo.androidNew.codes.SportType;

/**
 * Callback that receives the SportType of a selection.
 */
public interface SportTypeSelectListener {
    public void onSelected(SportType sportType);
}
