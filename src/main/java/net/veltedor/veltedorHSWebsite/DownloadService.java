package net.veltedor.veltedorHSWebsite;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.adapters.DownloadDialogs;
import app.adapters.StoragePaths;
import app.database.DownloadDatasource;
import app.logging.Logger;

import java.util.LinkedHashMap;
import java.util.List;

import k.j.a.a;
import k.j.a.c;
import k.j.a.d;
import k.j.a.g;
import k.j.a.k_2;
import k.j.a.m_2;
import k.j.b.b_2;
import k.j.b.e;
import k.j.b.p;

/**
 * Foreground service that starts downloads from intents and, as the downloader's listener, mirrors
 * each download's state into one notification and into DownloadDatasource.
 */
public class DownloadService extends Service implements g {
	public NotificationCompat.Builder foregroundBuilder = null;
	public NotificationManagerCompat notificationManager;
	public d downloader;
	public DownloadDatasource statusReporter;
	public k_2 currentRequest;
	public boolean foregroundPending;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// A new service instance must promote itself with startForeground on its first
		// notification update; later updates only re-post the notification.
		foregroundPending = true;
		notificationManager = NotificationManagerCompat.from(this);
		downloader = d.a_4.a();
		// listen to download events
		((k.j.a.q.e) downloader).a(this, false, false);
		statusReporter = new DownloadDatasource();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky service that the system recreates gets a null intent: there is nothing to start.
		if (intent == null) return START_STICKY;
		if (intent.getAction().equals("net.veltedor.bynoonaHSlibrary.action.download.startforground")) {
			String url = intent.getStringExtra("URL");
			Uri fileUri = Uri.parse(url);
			String type = intent.getStringExtra("NType");
			// Stays empty when NType is neither mp3 nor pdf, so the request is built with an empty
			// file path.
			String filePath = "";
			// target directory depends on the file type
			switch (type) {
				case "mp3":
					filePath = DownloadDialogs.helper.getDownloadPath() + StoragePaths.getAudioPath() + fileUri.getLastPathSegment();
					break;
				case "pdf":
					filePath = DownloadDialogs.helper.getDownloadPath() + StoragePaths.getPdfPath() + fileUri.getLastPathSegment();
					break;
			}
			currentRequest = new k_2(url, filePath);
			// The intent extras travel with the request, so toBundle can rebuild the same extras
			// later from any download callback.
			currentRequest.a(buildRequestParams(intent));

			((k.j.a.q.e) downloader).a(currentRequest, (k.j.b.k_2<k_2>) request -> currentRequest = request, (k.j.b.k_2<c>) error -> {

				Logger.planted.log("SingleDownloadActivity Error: %1$s", error.toString());
			});
			currentRequest.d();
		} else if (intent.getAction().equals("net.veltedor.bynoonaHSlibrary.action.download.remove.startforground")) {
			((k.j.a.q.e) downloader).a(
					intent.getIntExtra("downloadID", 0));
		} else if (intent.getAction().equals("net.veltedor.bynoonaHSlibrary.action.download.pause") || intent.getAction().equals("net.veltedor.bynoonaHSlibrary.action.download.cancel")) {
			String requestID = intent.getExtras().getString("ID");
		}
		// Only the stopforground action returns START_NOT_STICKY; every other action, including
		// unrecognised ones, asks the system to recreate the service after it is killed.
		if (intent.getAction().equals("net.veltedor.bynoonaHSlibrary.action.download.stopforground"))
			return START_NOT_STICKY;
		return START_STICKY;
	}

	/**
	 * Stores every extra as text under the keys toBundle reads back; progressMax is written as its
	 * decimal string, so 100 becomes "100", and a missing value becomes "0".
	 */
	public final e buildRequestParams(Intent data) {
		p requestParams = new p(new LinkedHashMap<>());
		requestParams.b("ID", data.getStringExtra("ID"));
		requestParams.b("NType", data.getStringExtra("NType"));
		requestParams.b("progressMax", String.valueOf(data.getIntExtra("progressMax", 0)));
		requestParams.b("URL", data.getStringExtra("URL"));
		requestParams.b("fileName", data.getStringExtra("fileName"));
		requestParams.b("dirPath", data.getStringExtra("dirPath"));
		requestParams.b("title", data.getStringExtra("title"));
		return requestParams;
	}

	@Override
	public void a(a download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
		// The narrowing casts to int truncate any value outside the int range.
		updateNotification((int) ((k.j.a.n.g) download).j, (int) ((k.j.a.n.g) download).i, download);
	}

	@Override
	public void a(a download, List<? extends b_2> downloadBlocks, int totalBlocks) {
		updateNotification((int) ((k.j.a.n.g) download).j, 0, download);
	}

	@Override
	public void a(a download) {
		updateNotification(0, 0, download);
	}

	@Override
	public void f(a download) {
		updateNotification(0, 0, download);
		// The datasource is opened and closed around each write, so no handle outlives the
		// callback.
		statusReporter.open();
		statusReporter.updateFromDownload(download);
		statusReporter.close();
		// stopForeground(false) leaves the last notification visible; this step is skipped while
		// the downloader's d flag is set.
		if (!((k.j.a.q.e) downloader).d) stopForeground(false);
	}

	@Override
	public void b(a download) {
		Log.i("DOWNLOAD", "onDeleted");
		statusReporter.open();
		// Deletes the row keyed by the ID extra that buildRequestParams stored in the request.
		statusReporter.deleteByLink(((k.j.a.n.g) download).s.a("ID", ""));
		statusReporter.close();
		if (!((k.j.a.q.e) downloader).d) stopForeground(false);
	}

	@Override
	public void d(a download) {
		Log.i("DOWNLOAD", "paused");
	}

	@Override
	public void c(a download) {
		Log.i("DOWNLOAD", "onCancelled");
	}

	@Override
	public void g(a download) {
		Log.i("DOWNLOAD", "onRemoved");
	}

	@Override
	public void e(a download) {
		Log.i("DOWNLOAD", "onWaitingNetwork");
	}

	@Override
	public void a(a download, b_2 downloadBlock, int totalBlocks) {
	}

	@Override
	public void a(a download, c error, Throwable throwable) {
		Toast.makeText(this, "Download error", Toast.LENGTH_LONG).show();
		updateNotification(0, 0, download);
		if (!((k.j.a.q.e) downloader).d) stopForeground(false);
	}

	@Override
	public void a(a download, boolean waitingOnNetwork) {
		updateNotification(0, 0, download);
	}

	public void updateNotification(int max, int progress, a download) {
		boolean ongoingEvent = false;
		String msg = "";
		// startForeground and notify both use this id, so each later update replaces the same
		// notification instead of adding a new one.
		int notificationId = ((k.j.a.n.g) download).b;
		if (((k.j.a.n.g) download).k_3 == m_2.DOWNLOADING) {
			msg = getResources().getString(R.string.download_notif_text);
			ongoingEvent = true;
		}
		if (((k.j.a.n.g) download).k_3 == m_2.COMPLETED) {
			msg = getResources().getString(R.string.download_notif_text_completed);
			ongoingEvent = false;
			SystemClock.sleep(200);
		} else if (((k.j.a.n.g) download).k_3 == m_2.FAILED || ((k.j.a.n.g) download).k_3 == m_2.CANCELLED) {
			msg = getResources().getString(R.string.download_notif_text_failed);
			ongoingEvent = false;
			SystemClock.sleep(200);
		} else if (((k.j.a.n.g) download).k_3 == m_2.QUEUED || ((k.j.a.n.g) download).k_3 == m_2.ADDED) {
			msg = getResources().getString(R.string.download_notif_text_queued);
			ongoingEvent = true;
		}

		// resume, pause and cancel intents; they are not attached to the notification
		Intent resumeDownload = new Intent(this, DownloadService.class);
		resumeDownload.putExtras(toBundle(download));
		resumeDownload.setAction("net.veltedor.bynoonaHSlibrary.action.download.resume");
		// With flags 0, an existing PendingIntent for the same action is returned unchanged,
		// keeping the extras it was first created with.
		PendingIntent resumePendingDownload =
				PendingIntent.getService(this, 0, resumeDownload, 0);

		Intent pauseDownload = new Intent(this, DownloadService.class);
		pauseDownload.putExtras(toBundle(download));
		pauseDownload.setAction("net.veltedor.bynoonaHSlibrary.action.download.pause");
		PendingIntent pausePendingDownload =
				PendingIntent.getService(this, 0, pauseDownload, 0);

		Intent cancelDownload = new Intent(this, DownloadService.class);
		cancelDownload.putExtras(toBundle(download));
		cancelDownload.setAction("net.veltedor.bynoonaHSlibrary.action.download.cancel");
		PendingIntent cancelPendingDownload =
				PendingIntent.getService(this, 0, cancelDownload, 0);

		// The builder is created once per service; icon, priority and alert-once are set only
		// here, and later calls change only text, title, progress and ongoing state.
		if (foregroundBuilder == null) {
			foregroundBuilder = new NotificationCompat.Builder(this,
					"netVeltedorWebsiteBownloadChannelId");
			foregroundBuilder
					.setSmallIcon(R.drawable.ic_download_notif)
					.setContentTitle(getResources().getString(R.string.download_notif_title)
							+ ": " + ((k.j.a.n.g) download).s.a("title", ""))
					.setContentText(msg)
					.setPriority(NotificationCompat.PRIORITY_DEFAULT)
					.setOngoing(ongoingEvent)
					.setOnlyAlertOnce(true)
					.setProgress(max, progress, false);
		} else {
			foregroundBuilder
					.setContentText(msg)
					.setContentTitle(getResources().getString(R.string.download_notif_title)
							+ ": " + ((k.j.a.n.g) download).s.a("title", ""))
					.setProgress(max, progress, false)
					.setOngoing(ongoingEvent);
		}
		if (foregroundPending) {
			startForeground(notificationId, foregroundBuilder.build());
			foregroundPending = false;
		} else {
			notificationManager.notify(notificationId, foregroundBuilder.build());
		}
	}

	/**
	 * Inverse of buildRequestParams; Integer.parseInt throws NumberFormatException if the stored
	 * progressMax is not a decimal integer.
	 */
	public final Bundle toBundle(a fp) {
		e requestParams = ((k.j.a.n.g) fp).s;
		Bundle resultBundle = new Bundle();
		resultBundle.putString("ID", requestParams.a("ID", ""));
		resultBundle.putString("NType", requestParams.a("NType", ""));
		resultBundle.putInt("progressMax", Integer.parseInt(
				requestParams.a("progressMax", "0")
		));
		resultBundle.putString("URL", requestParams.a("URL", ""));
		resultBundle.putString("fileName", requestParams.a("fileName", ""));
		resultBundle.putString("dirPath", requestParams.a("dirPath", ""));
		resultBundle.putString("title", requestParams.a("title", ""));
		resultBundle.putString("downloadID", requestParams.a("downloadID", ""));
		return resultBundle;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears every notification posted through this manager, then detaches this service from
		// the downloader it registered with in onCreate.
		notificationManager.cancelAll();
		((k.j.a.q.e) downloader).a(this);
		((k.j.a.q.e) downloader).a();
	}
}
