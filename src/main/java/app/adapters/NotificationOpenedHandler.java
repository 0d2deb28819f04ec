package app.adapters;

import android.content.Context;
import android.content.Intent;

import com.onesignal.OneSignal;

import net.veltedor.veltedorHSWebsite.SplashActivity;

/**
 * Opens the app at an opened push notification's URL: SplashActivity gets it as "page_url" and
 * passes it on to MainActivity without the splash delay.
 */
public final class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    public final Context context;

    public NotificationOpenedHandler(final Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(final String launchUrl) {
        final Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("page_url", launchUrl);
        context.startActivity(intent);
    }
}
