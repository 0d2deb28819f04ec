/*
 * Looks up favorites by link in the default Realm opened by open(), and exposes one shared
 * FavoriteQueries instance for counts.
 */
package app.database;

import android.util.Log;

import io.realm.RealmQuery;

import io.realm.Realm;

public final class FavoriteDatasource {

    public static final FavoriteQueries queries = new FavoriteQueries();
    public static final String TAG = FavoriteDatasource.class.getSimpleName();

    public Realm realm;

    public FavoriteDatasource() {
        super();
    }

    public final void open() {
        realm = Realm.getDefaultInstance();
        Log.d(TAG, "database opened");
    }

    public final Favorite findByLink(String link) {
        try {
            // Any failure, including a realm that was never opened or is already closed, returns
            // null just as a missing link does.
            realm.checkIfValid();
            RealmQuery q = new RealmQuery(realm, Favorite.class);
            q.equalTo("link", link);
            return (Favorite) q.findFirst();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
