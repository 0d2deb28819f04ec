/*
 * Handles the three buttons of the favorite-category picker: closing it, saving the page shown in
 * the web view as a favorite, and opening the dialog for a new category. Saving reads the web
 * view's URL and title and uses the activity's selected category, or the one stored under id "1".
 * It then writes the record through the activity's Realm in one transaction. The new-category path
 * wires NewCategoryClickListener and CategoryNameWatcher onto that dialog's widgets before showing
 * it.
 */
package app.adapters;

import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import app.database.FavCategory;
import app.database.FavCategoryDatasource;
import app.database.Favorite;
import app.database.FavoriteDatasource;
import app.database.InsertFavoriteAction;

import com.github.ksoichiro.android.observablescrollview.ObservableWebView;

import java.util.Date;

import net.veltedor.veltedorHSWebsite.MainActivity;
import net.veltedor.veltedorHSWebsite.R;

public final class FavoriteDialogClickListener implements View.OnClickListener {
  @Override public final void onClick(View view) {
    switch (kind) {
      case 0 :
        ((MainActivity) activity).getSelectFavCatDialog().dismiss();

        break;

      case 1 :
        ListView lv = ((MainActivity) activity).getSelectFavCatDialog().findViewById(ViewIds.catListView);
        Log.d("test", lv.getSelectedItemPosition() + " 1234");

        Favorite favorite = new Favorite(null, null, null, null, 15);
        favorite.setLink(((ObservableWebView) ((MainActivity) activity).findViewById(ViewIds.webView)).getUrl().toString());
        favorite.setName(DownloadDialogs.helper.buildTitle(((ObservableWebView) ((MainActivity) activity).findViewById(ViewIds.webView)).getTitle()));

        favorite.setDate(new Date());
        FavCategory favCategory = ((MainActivity) activity).getSelectedCategory();
        // With no category chosen in the activity, the favorite falls back to the category whose
        // id is "1".
        if (favCategory == null) {
          FavCategoryDatasource favCatDS = ((MainActivity) activity).favCategoryDatasource;

          favCategory = favCatDS.findByCatId("1");
        }
        favorite.setCategory(favCategory);

        FavoriteDatasource dataSource = ((MainActivity) activity).favoriteDatasource;


        InsertFavoriteAction insertFavoriteAction = new InsertFavoriteAction(favorite);
        // executeTransaction runs the insert action inside a Realm write transaction, which Realm
        // requires for any change to stored objects.
        dataSource.realm.executeTransaction(insertFavoriteAction);

        Log.d(FavoriteDatasource.TAG, "createeArticle: the ID" + favorite.realmGet$link());
        ((MainActivity) activity).getSelectFavCatDialog().dismiss();

        break;

      case 2 :

        MainActivity mainActivity =  ((MainActivity) activity);
        // Setting the content view again inflates a fresh layout, so the lookups below find new
        // widgets and each opening attaches exactly one watcher.
        mainActivity.newFavCatDialog.setContentView(R.layout.new_fav_cat_dialog);
        mainActivity.newFavCatDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ((Button) mainActivity.newFavCatDialog.findViewById(ViewIds.btn_ok)).setActivated(false);
        ((Button) mainActivity.newFavCatDialog.findViewById(ViewIds.btn_ok)).setClickable(false);
        ((Button) mainActivity.newFavCatDialog.findViewById(ViewIds.btn_ok)).setAlpha(0.5f);
        ((Button) mainActivity.newFavCatDialog.findViewById(ViewIds.btn_ok)).setOnClickListener(new NewCategoryClickListener(0, activity));
        ((Button) mainActivity.newFavCatDialog.findViewById(ViewIds.btn_cancel)).setOnClickListener(new NewCategoryClickListener(1, activity));

        // OK was left inactive, unclickable and at half opacity above, and CategoryNameWatcher
        // receives every edit of the name.
        EditText cat_name = ((EditText) mainActivity.newFavCatDialog.findViewById(ViewIds.cat_name));
        cat_name.addTextChangedListener(new CategoryNameWatcher(mainActivity.newFavCatDialog));
        // The dialog is shown only after every listener is attached, so no tap reaches an unwired
        // button.
        mainActivity.newFavCatDialog.show();

        break;
      default:
        // Any kind other than 0, 1 or 2 throws NullPointerException on click.
        throw new NullPointerException();
    }
  }

  public final int kind;
  public final Object activity;

  public FavoriteDialogClickListener(int kind, Object activity) {
    this.kind = kind;
    this.activity = activity;
  }
}
