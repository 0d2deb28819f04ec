package app.adapters;

/**
 * Sub-folders of the download folder, each with its leading and trailing separator, so that the
 * download folder, one of these and a file name join into a full path.
 */
public final class StoragePaths {

    public static String getAudioPath() {
        return "/VeltedorWebsite/Audio/";
    }

    public static String getPdfPath() {
        return "/VeltedorWebsite/Pdf/";
    }
}
