/*
 * Creates, looks up and lists favorite categories in the default Realm; open() must be called
 * first to set the realm field that every method uses. Writes run as transactions that hand the
 * category to copyToRealmOrUpdate.
 */
package app.database;

import android.util.Log;

import io.realm.RealmQuery;

import java.sql.Timestamp;

import io.realm.Realm;

import io.realm.RealmResults;
import io.realm.Sort;

public final class FavCategoryDatasource {
    public static final String TAG = FavCategoryDatasource.class.getSimpleName();

    public Realm realm;

    public FavCategoryDatasource() {
        super();
    }

    public final void open() {
        realm = Realm.getDefaultInstance();
        Log.d(TAG, "database opened");
    }

    public final void createCategory(String name) {
        FavCategory category = new FavCategory(null, null, 3);

        // generate id using current Timestamp
        String id = new Timestamp(System.currentTimeMillis()).toString();

        category.setCatId(id);
        category.setName(name);

        realm.executeTransaction(new CreateFavCategoryAction(category));
        Log.d(TAG, "createeArticle: the ID" + category.realmGet$name());
    }

    public final FavCategory findByCatId(String catId) {
        try {
            realm.checkIfValid();
            RealmQuery q = new RealmQuery(realm, FavCategory.class);
            q.equalTo("CatId", catId);
            return (FavCategory) q.findFirst();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public final void saveCategory(FavCategory favCat) {

        realm.executeTransaction(new AddFavCategoryAction(favCat));
        Log.d(TAG, "createeArticle: the ID" + favCat.realmGet$name());
    }

    public final RealmResults<FavCategory> getAllCategories() {

        // Unlike findByCatId there is no catch here, so a closed realm throws to the caller.
        realm.checkIfValid();
        RealmQuery q = new RealmQuery(realm, FavCategory.class);
        // For ids made by createCategory, ascending text order is creation order.
        q.sort("CatId", Sort.ASCENDING);

        return (RealmResults<FavCategory>) q.findAll();
    }
}
