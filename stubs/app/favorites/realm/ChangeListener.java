/* Stand-in for the change listener of Realm's observable collections. */
package app.favorites.realm;

public interface ChangeListener {
    void onChanged(Object o);
}
