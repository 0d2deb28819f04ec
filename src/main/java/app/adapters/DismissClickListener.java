/*
 * Closes the category activity's edit dialog when the attached view is clicked, without reading or
 * saving anything typed into it.
 */
package app.adapters;

import android.view.View;

import net.veltedor.veltedorHSWebsite.manageCategoriesActivity;

 public final class DismissClickListener implements View.OnClickListener {
        public final manageCategoriesActivity activity;

       public DismissClickListener(final manageCategoriesActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(final View view) {
            activity.getEditFavCatDialog().dismiss();
        }

    }
