package io.realm;

import io.realm.internal.ObjectServerFacade;

import java.io.File;

public class CopyAssetFilesTask implements Runnable {

    public final File realmFileFromAsset;
    public final RealmConfiguration configuration;
    public final boolean certFileExists;
    public final String syncServerCertificateAssetName;

    public CopyAssetFilesTask(File realmFileFromAsset, RealmConfiguration configuration, boolean certFileExists, String syncServerCertificateAssetName) {
        this.realmFileFromAsset = realmFileFromAsset;
        this.configuration = configuration;
        this.certFileExists = certFileExists;
        this.syncServerCertificateAssetName = syncServerCertificateAssetName;
    }

    /**
     * Copies the asset at the configuration's assetFilePath to realmFileFromAsset when
     * realmFileFromAsset is non-null. When certFileExists is true, it then asks
     * ObjectServerFacade.getFacade(false) for getSyncServerCertificateFilePath() (the result is
     * not used) and copies the asset syncServerCertificateAssetName to a File made from a null
     * path.
     */
    @Override
    public void run() {
        File file = this.realmFileFromAsset;
        if (file != null) {
            RealmCache.copyFileIfNeeded(configuration.assetFilePath, file);
        }
        if(certFileExists) {
            configuration.isSyncConfiguration();
            ObjectServerFacade.getFacade(false).getSyncServerCertificateFilePath();
            File realmFile = new File((String) null);
            RealmCache.copyFileIfNeeded(syncServerCertificateAssetName, realmFile);
        }
    }
}
