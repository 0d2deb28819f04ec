package app.database;

import io.realm.RealmQuery;

import io.realm.Realm;

public final class FavoriteQueries {

    public FavoriteQueries() {
    }

    /**
     * Uses its own Realm.getDefaultInstance() result, closed after counting, instead of an opened datasource, and gives
     * 0 on any exception, so 0 also covers failure.
     */
    public final long countInCategory(String catId) {
        long count;

        try {
            Realm realm = Realm.getDefaultInstance();
            realm.checkIfValid();
            RealmQuery q = new RealmQuery(realm, Favorite.class);
            q.equalTo("category.CatId", catId);

            // number of favorites whose category has this id
            count = q.count();
            realm.close();

        } catch (Exception e) {
            e.printStackTrace();
            count = 0L;
        }
        return count;
    }
}
