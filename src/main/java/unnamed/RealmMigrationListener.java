package unnamed;

import app.favorites.realm.e;
import app.favorites.realm.v;

/**
 * Does nothing for any pair of old and new schema versions.
 */
public class RealmMigrationListener implements v {
    @Override
    public void a(e realm, long oldVersion, long newVersion) {
        // Nothing to migrate.
    }
}
