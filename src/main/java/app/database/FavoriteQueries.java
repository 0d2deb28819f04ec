package app.database;

import io.realm.RealmQuery;

import app.favorites.realm.p;

public final class FavoriteQueries {

    public FavoriteQueries() {
    }

    /**
     * Uses its own p.e() result instead of an opened datasource, and gives 0 on any exception, so
     * 0 also covers failure.
     */
    public final long countInCategory(String catId) {
        long err;

        try {
            p realm = p.e();
            realm.a();
            RealmQuery q = new RealmQuery(realm, Favorite.class);
            q.b("category.CatId", catId);

            q.b.a();
            q.b.a();

            // number of favorites whose category has this id
            err = q.a(q.c, q.h, false, l.a.f0.w.a.d).e.b();

        } catch (Exception e) {
            e.printStackTrace();
            err = 0L;
        }
        return err;
    }
}
