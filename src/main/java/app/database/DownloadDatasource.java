/*
 * Keeps download records in the default Realm, keyed by link. open() must run before any other
 * method, since each one uses the realm field it sets, and close() ends that use. Writes go
 * through executeTransaction, either with InsertDownloadAction or with an inline transaction that
 * reuses findByLink on the same realm.
 */
package app.database;

import android.net.Uri;
import android.util.Log;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.database.DownloadInfo;

import io.realm.RealmQuery;

import java.util.Date;

import io.realm.Realm;
import io.realm.RealmObject;

public final class DownloadDatasource {
    public static final String TAG = DownloadDatasource.class.getSimpleName();
    public Realm realm;

    public DownloadDatasource() {
        super();
    }

    public final void open() {
        realm = Realm.getDefaultInstance();
        Log.d(TAG, "database opened");
    }

    public final void createDownload(String link, String name) {

        // Mask 255 sets all eight bits, so every field starts at its default and only link and
        // name are filled in below.
        DownloadItem article = new DownloadItem(null, null, false, null, 0, null, null, null, 255);

        article.setLink(link);
        article.setName(name);

        realm.executeTransaction(new InsertDownloadAction(article));
        Log.d(TAG, "createeDownload: the ID" + article.realmGet$name());
    }

    public final DownloadItem findByLink(String link) {
        // checkIfValid throws when the realm is closed or used from another thread; that, like any
        // other exception here, gives null, so null means either no row or a failed lookup.
        try {
            realm.checkIfValid();
            RealmQuery q = new RealmQuery(realm, DownloadItem.class);
            q.equalTo("link", link);
            return (DownloadItem) q.findFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final void deleteByLink(final String link) {
        try {
            Realm.Transaction transaction = new Realm.Transaction() {
                @Override
                public final void execute(Realm realm) {
                    RealmObject item = findByLink(link);
                    if (item != null) {
                        item.deleteFromRealm();
                    }
                }
            };
            // Exceptions from the lookup or the delete are printed and not rethrown, so the caller
            // gets no signal of failure.
            realm.executeTransaction(transaction);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    public final void updateFromDownload(final Download download) {
        // The "ID" extra is used as the link key; without that extra the key is the empty string.
        final String id = ((DownloadInfo) download).extras.getString("ID", "");

        Realm.Transaction transaction = new Realm.Transaction() {
            @Override
            public final void execute(Realm realm) {
                DownloadItem item = findByLink(id);
                if (item == null) {
                    // With no row for that link, a fresh all-default item under that link is
                    // filled in and stored.
                    item = new DownloadItem(null, null, false, null, 0, null, null, null, 255);
                    item.setLink(id);
                }

                item.setCompleted(true);
                item.setProgress(((DownloadInfo) download).id);
                // For example, a file path ending in /audio/talk.mp3 stores talk.mp3 as the file
                // name.
                Uri uri = Uri.parse(((DownloadInfo) download).file);
                item.setFileName(uri.getLastPathSegment());
                item.setDate(new Date());
                item.setSize(String.valueOf(((DownloadInfo) download).total));
                realm.copyToRealmOrUpdate(item);
            }
        };
        realm.executeTransaction(transaction);
    }



    public final void close() {
        realm.close();
        Log.d(TAG, "database closed");
    }
}
