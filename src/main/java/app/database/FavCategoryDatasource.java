package app.database;

import android.util.Log;

import io.realm.RealmQuery;

import java.sql.Timestamp;

import app.favorites.realm.a0;
import app.favorites.realm.d0;
import app.favorites.realm.p;

public final class FavCategoryDatasource {
    public static final String TAG = FavCategoryDatasource.class.getSimpleName();

    public p realm;

    public FavCategoryDatasource() {
        super();
    }

    public final void open() {
        realm = p.e();
        Log.d(TAG, "database opened");
    }

    public final void createCategory(String name) {
        FavCategory category = new FavCategory(null, null, 3);

        // generate id using current Timestamp
        String id = new Timestamp(System.currentTimeMillis()).toString();

        category.setCatId(id);
        category.setName(name);

        realm.a(new CreateFavCategoryAction(category));
        Log.d(TAG, "createeArticle: the ID" + category.b());
    }

    public final FavCategory findByCatId(String catId) {
        try {
            p realm = this.realm;

            realm.a();
            RealmQuery q = new RealmQuery(realm, FavCategory.class);
            q.b("CatId", catId);
            // Any exception is printed and turned into null, the same result as no match.
            return (FavCategory) q.b();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public final void saveCategory(FavCategory favCat) {

        realm.a(new AddFavCategoryAction(favCat));
        Log.d(TAG, "createeArticle: the ID" + favCat.b());
    }

    public final a0<FavCategory> getAllCategories() {

        realm.a();
        RealmQuery q = new RealmQuery(realm, FavCategory.class);
        // Because ids are timestamp strings, ascending CatId order is creation order.
        q.a("CatId", d0.ASCENDING);

        a0<FavCategory> list = (a0<FavCategory>) q.a();

        return list;
    }
}
