/* Stand-in for Realm's base realm class: holds the application context given to Realm.init. */
package app.favorites.realm;

import android.content.Context;

public class a {
    public static Context h;
}
