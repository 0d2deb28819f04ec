/*
 * Runs off the main thread to move from the splash screen to MainActivity, passing along the
 * activity's target URL.
 */
package app.adapters;

import android.content.Intent;

import net.veltedor.veltedorHSWebsite.MainActivity;
import net.veltedor.veltedorHSWebsite.SplashActivity;

public final class SplashThread extends Thread {

    public final SplashActivity activity;

    @Override
    public void run() {
        try {
            final String pageUrl = activity.getIntent().getStringExtra("page_url");
            // Waits 1.5 seconds only when no page_url extra arrived; a non-empty extra skips the
            // delay.
            if (pageUrl == null || pageUrl.length() == 0) {
                // An interruption here is caught below and ends the thread without starting
                // MainActivity.
                sleep(1_500);
            }
            final Intent intent = new Intent(activity, MainActivity.class);
            // nothing is opened while the activity has no page url yet
            if (activity.targetUrl != null) {
                intent.putExtra("page_url", activity.targetUrl);
                activity.startActivity(intent);
            }
        } catch (final Exception ignored) {
        }
    }

    public SplashThread(final SplashActivity activity) {
        super();
        this.activity = activity;
    }
}
