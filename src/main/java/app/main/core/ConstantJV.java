package app.main.core;

/**
 * App-wide constants.
 */
public final class ConstantJV {
    /** The id of the web view's media notification; each toggle replaces it. */
    public static final int WV_MEDIA_NOTIFICATION_ID = 1001;
}
