package io.realm;

import l.a.f0.k_2;

import java.io.File;

public class CopyAssetFilesTask implements Runnable {

    public final File b;
    public final t c;
    public final boolean d;
    public final String e;

    public CopyAssetFilesTask(File file, t configuration, boolean deleteRealm, String realmName) {
        this.b = file;
        this.c = configuration;
        this.d = deleteRealm;
        this.e = realmName;
    }

    /**
     * The file step runs only for a non-null b. The remaining steps run only when deleteRealm was
     * true.
     */
    @Override
    public void run() {
        File file = this.b;
        if (file != null) {
            r.a(c.d, file);
        }
        if(d) {
            c.c();
            k_2.a(false).d();
            File realmFile = new File((String) null);
            r.a(e, realmFile);
        }
    }
}
