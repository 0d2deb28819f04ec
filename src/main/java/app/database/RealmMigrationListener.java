/*
 * Accepts any schema version change without altering stored data, as migrate does nothing.
 */
package app.database;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class RealmMigrationListener implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // Nothing to migrate.
    }
}
