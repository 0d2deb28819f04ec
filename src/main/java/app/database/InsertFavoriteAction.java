package app.database;

import io.realm.Realm;

/**
 * Holds one Favorite and hands it to realm.copyToRealmOrUpdate when run.
 */
public final class InsertFavoriteAction implements Realm.Transaction {
    public final Favorite favorite;

    public InsertFavoriteAction(Favorite favourite)
    {
        this.favorite = favourite;
    }

    @Override
    public final void execute(Realm realm)
    {
        realm.copyToRealmOrUpdate(this.favorite);
    }
}
