/* Stand-in for Realm's RealmObject: the base of the stored model classes. */
package io.realm;

public abstract class RealmObject {
    /** the realm holding this object, null while it is unmanaged */
    transient Realm realm;

    public final void deleteFromRealm() {
        realm.remove(this);
    }
}
