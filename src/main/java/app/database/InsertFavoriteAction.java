package app.database;

import app.favorites.realm.p;

/**
 * Holds one Favorite and hands it to realm.a when run.
 */
public final class InsertFavoriteAction implements p.a {
    public final Favorite favorite;

    public InsertFavoriteAction(Favorite favourite)
    {
        this.favorite = favourite;
    }

    @Override
    public final void a(p realm)
    {
        realm.a(this.favorite);
    }
}
