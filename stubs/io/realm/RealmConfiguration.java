/* Stand-in for Realm's RealmConfiguration and its Builder: names the realm file in the app's files folder. */
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {
    public final String path;

    RealmConfiguration(String path) {
        this.path = path;
    }

    public static class Builder {
        private final File directory;
        public String fileName = "default.realm";
        /** an in-memory store needs no migration */
        public long schemaVersion;
        public RealmMigration migration;

        public Builder(Context context) {
            directory = context.getFilesDir();
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(directory, fileName).getPath());
        }
    }
}
