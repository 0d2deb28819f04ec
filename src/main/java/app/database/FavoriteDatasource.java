package app.database;

import android.util.Log;

import io.realm.RealmQuery;

import app.favorites.realm.p;

/**
 * The realm field is set only in open(); the static queries instance is shared by every
 * datasource.
 */
public final class FavoriteDatasource {

    public static final FavoriteQueries queries = new FavoriteQueries();
    public static final String TAG = FavoriteDatasource.class.getSimpleName();

    public p realm;

    public FavoriteDatasource() {
        super();
    }

    public final void open() {
        realm = p.e();
        Log.d(TAG, "database opened");
    }

    public final Favorite findByLink(String link) {
        try {
            p realm = this.realm;

            realm.a();
            RealmQuery q = new RealmQuery(realm, Favorite.class);
            q.equalTo("link", link);
            Favorite article = (Favorite) q.findFirst();
            return article;

        } catch (Exception e) {
            // Any exception is printed and turned into null, the same result as no match.
            e.printStackTrace();
            return null;
        }
    }


}
