/* Stand-in for Realm's RealmConfiguration and its Builder: names the realm file in the app's files folder. */
package app.favorites.realm;

import android.content.Context;

import java.io.File;

public class t {
    public final String path;

    t(String path) {
        this.path = path;
    }

    public static class a {
        private final File directory;
        /** the realm file name */
        public String b = "default.realm";
        /** the schema version (an in-memory store needs no migration) */
        public long e;
        /** the migration */
        public v f;

        public a(Context context) {
            directory = context.getFilesDir();
        }

        public t a() {
            return new t(new File(directory, b).getPath());
        }
    }
}
