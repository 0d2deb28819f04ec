/* Stand-in for Realm's base realm class: holds the application context given to Realm.init. */
package io.realm;

import android.content.Context;

public class BaseRealm {
    public static Context applicationContext;
}
