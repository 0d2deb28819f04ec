package app.adapters;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the OK button of a new-category dialog only once the name reaches 3 characters.
 * ManageCategoriesClickListener and NewCategoryClickListener check the same length again
 * themselves.
 */
public final class CategoryNameWatcher implements TextWatcher {
    public final Dialog dialog;

    public CategoryNameWatcher(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        final boolean valid = editable.length() >= 3;
        dialog.findViewById(ViewIds.btn_ok).setActivated(valid);
        dialog.findViewById(ViewIds.btn_ok).setClickable(valid);
        dialog.findViewById(ViewIds.btn_ok).setAlpha(valid ? 1 : 0.5f);
    }
}
