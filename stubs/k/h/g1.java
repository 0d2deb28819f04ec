/*
 * Stand-in for the OneSignal push service client (a remote push service, not rebuilt here). It
 * keeps the settings builder and the opened-notification handler that the app registers, and
 * notificationOpened gives that handler an opened notification, as the service would.
 */
package k.h;

import android.content.Context;

public class g1 {

    /** How a notification shows while the app is in front. */
    public enum n_2 {
        None,
        InAppAlert,
        Notification
    }

    /** Called with the launch URL of a notification the user opened. */
    public interface l_2 {
        void a(String launchUrl);
    }

    /** Called when a notification arrives. */
    public interface m_2 {
    }

    /** The settings builder. */
    public static class f {
        public Context a;
        public l_2 b;
        public m_2 c;
        public boolean g;
        public boolean i;
        public n_2 j = n_2.InAppAlert;

        f(Context context) {
            a = context;
        }
    }

    /** The current settings. */
    public static f C = new f(null);

    private static l_2 openedHandler;

    public static f d(Context context) {
        return new f(context);
    }

    /** Starts the client for the app id; keeps the opened-notification handler. */
    public static void a(Context context, String googleProjectNumber, String appId, l_2 handler) {
        openedHandler = handler;
    }

    /** The user opened a notification whose launch URL is launchUrl. */
    public static void notificationOpened(String launchUrl) {
        if (openedHandler != null) {
            openedHandler.a(launchUrl);
        }
    }
}
