/* Stand-in for the change listener of Realm's observable collections. */
package io.realm;

public interface ChangeListener {
    void onChanged(Object o);
}
