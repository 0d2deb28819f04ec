/*
 * Handles OK and Cancel in MainActivity's new-category dialog; FavoriteDialogClickListener wires
 * kind 0 to OK and kind 1 to Cancel.
 */
package app.adapters;

import android.view.View;
import android.widget.EditText;

import net.veltedor.veltedorHSWebsite.MainActivity;

public final class NewCategoryClickListener implements View.OnClickListener {
  @Override public final void onClick(View view) {
    switch (kind) {
      case 0:
        EditText newCatName = ((MainActivity) activity).getNewFavCatDialog().findViewById(ViewIds.cat_name);

        // A name of three or more characters, like "abc", is saved through favCategoryDatasource;
        // shorter ones only close the dialog.
        if(newCatName.getText().toString().length() >= 3) {
          ((MainActivity) activity).favCategoryDatasource.createCategory(newCatName.getText().toString());
        }
        ((MainActivity) activity).getNewFavCatDialog().dismiss();

        break;

      case 1:
        ((MainActivity) activity).getNewFavCatDialog().dismiss();

        break;
      default:
        throw new NullPointerException();
    }
  }

  public final int kind;
  public final Object activity;

  public NewCategoryClickListener(int kind, Object activity) {
    this.kind = kind;
    this.activity = activity;
  }
}
