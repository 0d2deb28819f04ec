/*
 * Watches the category name field and switches the edit dialog's OK button on or off after every
 * edit. It looks the button up through the activity's dialog each time. Only afterTextChanged
 * acts; the other two callbacks are empty.
 */
package app.adapters;

import android.text.Editable;
import android.text.TextWatcher;

import net.veltedor.veltedorHSWebsite.manageCategoriesActivity;

/**
 * Enables the dialog's OK button only once the name reaches 3 characters. RenameCategoryClickListener
 * checks the same length again itself.
 */
public final class EditCategoryNameWatcher implements TextWatcher {
        public final manageCategoriesActivity activity;

        public EditCategoryNameWatcher(final manageCategoriesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            // Counts the characters in the field, so "abc" enables the button and "ab" disables
            // it. The check also runs on deletions.
            if (editable.length() >= 3) {
                activity.getEditFavCatDialog().findViewById(ViewIds.btn_ok).setActivated(true);
                activity.getEditFavCatDialog().findViewById(ViewIds.btn_ok).setClickable(true);
                activity.getEditFavCatDialog().findViewById(ViewIds.btn_ok).setAlpha(1);
            } else {
                activity.getEditFavCatDialog().findViewById(ViewIds.btn_ok).setActivated(false);
                activity.getEditFavCatDialog().findViewById(ViewIds.btn_ok).setClickable(false);
                // Half opacity together with non-clickable marks the button as unusable, and
                // setAlpha(1) in the other branch restores full opacity.
                activity.getEditFavCatDialog().findViewById(ViewIds.btn_ok).setAlpha((float) 0.5);
            }
        }
    }
