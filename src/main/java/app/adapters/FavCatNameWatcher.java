package app.adapters;

import android.text.Editable;
import android.text.TextWatcher;

import net.veltedor.veltedorHSWebsite.MainActivity;

/**
 * Enables the OK button of MainActivity's new-category dialog only once the name reaches 3
 * characters. NewCategoryClickListener checks the same length again itself.
 */
public final class FavCatNameWatcher implements TextWatcher {
    public final MainActivity activity;

    public FavCatNameWatcher(final MainActivity activity) {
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
        final boolean valid = editable.length() >= 3;
        activity.getNewFavCatDialog().findViewById(ViewIds.btn_ok).setActivated(valid);
        activity.getNewFavCatDialog().findViewById(ViewIds.btn_ok).setClickable(valid);
        activity.getNewFavCatDialog().findViewById(ViewIds.btn_ok).setAlpha(valid ? 1 : 0.5f);
    }
}
