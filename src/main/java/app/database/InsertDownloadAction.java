package app.database;

import io.realm.Realm;

/**
 * Holds one DownloadItem and hands it to realm.copyToRealmOrUpdate when run.
 */
public final class InsertDownloadAction implements Realm.Transaction {
    public final DownloadItem item;

    public InsertDownloadAction(DownloadItem item)
    {
        this.item = item;
    }

    @Override
    public final void execute(Realm realm)
    {
        realm.copyToRealmOrUpdate(this.item);
    }
}
