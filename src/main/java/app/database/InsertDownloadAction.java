package app.database;

import app.favorites.realm.p;

/**
 * Holds one DownloadItem and hands it to realm.a when run.
 */
public final class InsertDownloadAction implements p.a {
    public final DownloadItem item;

    public InsertDownloadAction(DownloadItem item)
    {
        this.item = item;
    }

    @Override
    public final void a(p realm)
    {
        realm.a(this.item);
    }
}
