/* Stand-in for Realm's RealmObject: the base of the stored model classes. */
package app.favorites.realm;

public abstract class x {
    /** the realm holding this object, null while it is unmanaged */
    transient p realm;

    /** deleteFromRealm */
    public final void o() {
        realm.remove(this);
    }
}
