package app.database;

import app.favorites.realm.p;
import app.favorites.realm.x;

/**
 * The lookup goes through the given datasource, so it must already be opened; no match does
 * nothing.
 */
public final class DeleteFavoriteByLinkAction implements p.a {
    public final FavoriteDatasource datasource;
    public final String link;

    public DeleteFavoriteByLinkAction(FavoriteDatasource datasource, String link)
    {
        this.datasource = datasource;
        this.link = link;
    }

    @Override
    public final void a(p realm)
    {
        x item = this.datasource.findByLink(this.link);
        if (item != null)
        {
            item.o();
        }
    }
}
