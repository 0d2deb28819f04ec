/* Stand-in for Realm's RealmMigration. */
package app.favorites.realm;

public interface v {
    void a(e realm, long oldVersion, long newVersion);
}
