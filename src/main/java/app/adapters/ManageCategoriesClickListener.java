/*
 * Handles the OK and Cancel buttons of the manage-categories screen's new-category dialog; OK
 * stores the typed name as a category.
 */
package app.adapters;

import android.view.View;
import android.widget.EditText;

import net.veltedor.veltedorHSWebsite.manageCategoriesActivity;

public final class ManageCategoriesClickListener implements View.OnClickListener {
  @Override public final void onClick(View view) {
    switch (kind) {
      case 0:
        EditText newCatName = ((manageCategoriesActivity) activity).getNewFavCatDialog().findViewById(ViewIds.cat_name);

        // Names shorter than three characters, such as "ab", are dropped without notice, and the
        // dialog still closes.
        if(newCatName.getText().toString().length() >= 3) {
          ((manageCategoriesActivity) activity).getCategoriesDatasource().createCategory(newCatName.getText().toString());
        }
        ((manageCategoriesActivity) activity).getNewFavCatDialog().dismiss();
        break;
      case 1:
        ((manageCategoriesActivity) activity).getNewFavCatDialog().dismiss();
        break;
      default:
        // Any kind other than 0 or 1 throws NullPointerException.
        throw new NullPointerException();
    }
  }

  public final int kind;
  public final Object activity;

  public ManageCategoriesClickListener(int kind, Object activity) {
    this.kind = kind;
    this.activity = activity;
  }
}
