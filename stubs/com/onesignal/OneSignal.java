/*
 * Stand-in for the OneSignal push service client (a remote push service, not rebuilt here). It
 * keeps the settings builder and the opened-notification handler that the app registers, and
 * notificationOpened gives that handler an opened notification, as the service would.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {

    /** How a notification shows while the app is in front. */
    public enum OSInFocusDisplayOption {
        None,
        InAppAlert,
        Notification
    }

    /** Called with the launch URL of a notification the user opened. */
    public interface NotificationOpenedHandler {
        void notificationOpened(String launchUrl);
    }

    /** Called when a notification arrives. */
    public interface NotificationReceivedHandler {
    }

    /** The settings builder. */
    public static class Builder {
        public Context mContext;
        public NotificationOpenedHandler mNotificationOpenedHandler;
        public NotificationReceivedHandler mNotificationReceivedHandler;
        public boolean mUnsubscribeWhenNotificationsAreDisabled;
        public boolean mDisplayOptionCarryOver;
        public OSInFocusDisplayOption mDisplayOption = OSInFocusDisplayOption.InAppAlert;

        Builder(Context context) {
            mContext = context;
        }
    }

    /** The current settings. */
    public static Builder mInitBuilder = new Builder(null);

    private static NotificationOpenedHandler openedHandler;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /** Starts the client for the app id; keeps the opened-notification handler. */
    public static void init(Context context, String googleProjectNumber, String appId, NotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    /** The user opened a notification whose launch URL is launchUrl. */
    public static void notificationOpened(String launchUrl) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(launchUrl);
        }
    }
}
