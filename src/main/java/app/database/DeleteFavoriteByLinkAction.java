/*
 * Removes the favorite stored under one link inside a write transaction, finding it through the
 * given datasource; a link with no stored row changes nothing.
 */
package app.database;

import io.realm.Realm;
import io.realm.RealmObject;

public final class DeleteFavoriteByLinkAction implements Realm.Transaction {
    public final FavoriteDatasource datasource;
    public final String link;

    public DeleteFavoriteByLinkAction(FavoriteDatasource datasource, String link)
    {
        this.datasource = datasource;
        this.link = link;
    }

    @Override
    public final void execute(Realm realm)
    {
        RealmObject item = this.datasource.findByLink(this.link);
        if (item != null)
        {
            item.deleteFromRealm();
        }
    }
}
