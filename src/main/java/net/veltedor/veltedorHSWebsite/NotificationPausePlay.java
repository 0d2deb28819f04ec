package net.veltedor.veltedorHSWebsite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the media notification's play/pause button and passes it on as the toggle broadcast
 * that MainActivity listens to.
 */
public final class NotificationPausePlay extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		context.sendBroadcast(new Intent("net.veltedor.veltedorHSWebsite.webview.media.toggle"));
	}
}
