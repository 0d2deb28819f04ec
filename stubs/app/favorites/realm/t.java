/* Stand-in for Realm's RealmConfiguration and its Builder: names the realm file in the app's files folder. */
package app.favorites.realm;

import android.content.Context;

import java.io.File;

public class t {
    public final String path;
    public final long schemaVersion;
    public final v migration;

    t(String path, long schemaVersion, v migration) {
        this.path = path;
        this.schemaVersion = schemaVersion;
        this.migration = migration;
    }

    public static class a {
        private final File directory;
        /** the realm file name */
        public String b = "default.realm";
        /** the schema version */
        public long e;
        /** the migration */
        public v f;

        public a(Context context) {
            directory = context.getFilesDir();
        }

        public t a() {
            return new t(new File(directory, b).getPath(), e, f);
        }
    }
}
