/*
 * Saves a new name for one favourite category when the dialog's OK is pressed. The name is written
 * through the datasource's Realm inside a transaction, and the dialog is closed afterwards.
 */
package app.adapters;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import app.database.FavCategory;
import app.database.FavCategoryDatasource;
import app.database.RenameFavCategoryAction;

import net.veltedor.veltedorHSWebsite.manageCategoriesActivity;

/**
 * Category save Click Listener
 */
public final class  RenameCategoryClickListener implements View.OnClickListener {

   public final manageCategoriesActivity activity;
   public final FavCategory favCategory;

    public RenameCategoryClickListener(manageCategoriesActivity activity, FavCategory favCategory) {
        this.activity = activity;
        this.favCategory = favCategory;
    }

    @Override
    public final void onClick(final View view) {
        final EditText editCatName =  activity.getEditFavCatDialog().findViewById(ViewIds.cat_name);
        // Uses the same 3-character minimum that EditCategoryNameWatcher applies to the OK button.
        if (editCatName.getText().toString().length() >= 3) {
            //rename the favorite category in the database
          final FavCategoryDatasource datasource = activity.getCategoriesDatasource();
          // Reads the field a second time instead of reusing editCatName, but the lookup hits the
          // same view, so the text is the one just checked.
          final String newName = ((EditText)(activity.getEditFavCatDialog().findViewById(ViewIds.cat_name))).getText().toString();
                        // executeTransaction runs the rename action as a single Realm transaction,
                        // so the name change is committed as a whole.
                        datasource.realm.executeTransaction(new RenameFavCategoryAction(favCategory, newName));
                        Log.d(FavCategoryDatasource.TAG, "createeArticle: the ID" + favCategory.realmGet$CatId());
        }
        // Runs whether or not the rename happened, so a name under 3 characters closes the dialog
        // without saving.
        activity.getEditFavCatDialog().dismiss();
    }
}
