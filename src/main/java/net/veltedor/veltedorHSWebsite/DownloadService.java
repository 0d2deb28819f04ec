/*
 * Runs downloads as an Android service driven by start commands: an intent's action and extras
 * become a Fetch request whose target path depends on the file type, and the request is queued on
 * the shared default Fetch instance. The service is that instance's listener. Added, queued,
 * started, progress, completion and error events redraw one shared notification builder, which
 * moves the service to the foreground on the first update and posts plain notifications after
 * that. Completion and deletion events record the outcome in the download datasource, opening and
 * closing it around each write. onCreate prepares the downloader, notification manager and
 * datasource before any command arrives, and onDestroy detaches and closes the downloader.
 */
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

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2.fetch.FetchImpl;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Extras;
import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2core.MutableExtras;

public class DownloadService extends Service implements FetchListener {
	public NotificationCompat.Builder foregroundBuilder = null;
	public NotificationManagerCompat notificationManager;
	public Fetch downloader;
	public DownloadDatasource statusReporter;
	public Request currentRequest;
	/**
	 * True until the first updateNotification call, which uses it to call startForeground once;
	 * only onCreate sets it back to true.
	 */
	public boolean foregroundPending;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound and is driven only by start commands.
		return null;
	}

	@Override
	public void onCreate() {
		foregroundPending = true;
		notificationManager = NotificationManagerCompat.from(this);
		// Uses the process-wide default instance, whose configuration WebsiteApp sets when the
		// application starts.
		downloader = Fetch.Impl.getDefaultInstance();
		// listen to download events
		((FetchImpl) downloader).addListener(this, false, false);
		statusReporter = new DownloadDatasource();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky service that the system recreates gets a null intent: there is nothing to start.
		if (intent == null) return START_STICKY;
		// getAction() is called with no null check, so every start intent is expected to carry an
		// action.
		if (intent.getAction().equals("net.veltedor.bynoonaHSlibrary.action.download.startforground")) {
			String url = intent.getStringExtra("URL");
			Uri fileUri = Uri.parse(url);
			String type = intent.getStringExtra("NType");
			// Stays empty when NType is neither mp3 nor pdf, and the request is then built with an
			// empty path.
			String filePath = "";
			// target directory depends on the file type
			switch (type) {
				case "mp3":
					// For example, a URL ending in /files/a.mp3 with type mp3 gives the download
					// root, then the audio path, then a.mp3.
					filePath = DownloadDialogs.helper.getDownloadPath() + StoragePaths.getAudioPath() + fileUri.getLastPathSegment();
					break;
				case "pdf":
					filePath = DownloadDialogs.helper.getDownloadPath() + StoragePaths.getPdfPath() + fileUri.getLastPathSegment();
					break;
			}
			currentRequest = new Request(url, filePath);
			// Copies the intent's fields into the request so later events and toBundle can rebuild
			// them from the download alone.
			currentRequest.setExtras(buildRequestParams(intent));

			((FetchImpl) downloader).enqueue(currentRequest, (Func<Request>) request -> currentRequest = request, (Func<Error>) error -> {

				// An enqueue failure is only logged through the forwarding logger and produces no
				// notification.
				Logger.planted.log("SingleDownloadActivity Error: %1$s", error.toString());
			});
		} else if (intent.getAction().equals("net.veltedor.bynoonaHSlibrary.action.download.remove.startforground")) {
			((FetchImpl) downloader).delete(
					intent.getIntExtra("downloadID", 0));
		} else if (intent.getAction().equals("net.veltedor.bynoonaHSlibrary.action.download.pause") || intent.getAction().equals("net.veltedor.bynoonaHSlibrary.action.download.cancel")) {
			String requestID = intent.getExtras().getString("ID");
		}
		// The stop action returns START_NOT_STICKY, so the system does not recreate the service
		// after killing it; every other action, including an unrecognised one, returns
		// START_STICKY.
		if (intent.getAction().equals("net.veltedor.bynoonaHSlibrary.action.download.stopforground"))
			return START_NOT_STICKY;
		return START_STICKY;
	}

	/**
	 * Stores seven intent extras as strings in Fetch extras; progressMax is an int extra kept as
	 * decimal text, so 250 becomes "250", and a missing value becomes "0". toBundle parses it back
	 * into an int.
	 */
	public final Extras buildRequestParams(Intent data) {
		MutableExtras requestParams = new MutableExtras(new LinkedHashMap<>());
		requestParams.putString("ID", data.getStringExtra("ID"));
		requestParams.putString("NType", data.getStringExtra("NType"));
		requestParams.putString("progressMax", String.valueOf(data.getIntExtra("progressMax", 0)));
		requestParams.putString("URL", data.getStringExtra("URL"));
		requestParams.putString("fileName", data.getStringExtra("fileName"));
		requestParams.putString("dirPath", data.getStringExtra("dirPath"));
		requestParams.putString("title", data.getStringExtra("title"));
		return requestParams;
	}

	@Override
	public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
		// The long byte counts are narrowed to int for setProgress, so counts above
		// Integer.MAX_VALUE do not keep their value.
		updateNotification((int) ((DownloadInfo) download).total, (int) ((DownloadInfo) download).downloaded, download);
	}

	@Override
	public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
		updateNotification((int) ((DownloadInfo) download).total, 0, download);
	}

	@Override
	public void onAdded(Download download) {
		// A max and progress of 0 remove the progress bar from the notification.
		updateNotification(0, 0, download);
	}

	@Override
	public void onCompleted(Download download) {
		updateNotification(0, 0, download);
		// The datasource is opened and closed around each write, so no connection is held between
		// events.
		statusReporter.open();
		statusReporter.updateFromDownload(download);
		statusReporter.close();
		// stopForeground(false) leaves the last notification visible; this step is skipped while
		// the downloader is closed.
		if (!((FetchImpl) downloader).closed) stopForeground(false);
	}

	@Override
	public void onDeleted(Download download) {
		Log.i("DOWNLOAD", "onDeleted");
		statusReporter.open();
		// The row is matched on the ID extra copied in buildRequestParams; an empty string is used
		// when that extra is missing.
		statusReporter.deleteByLink(((DownloadInfo) download).extras.getString("ID", ""));
		statusReporter.close();
		if (!((FetchImpl) downloader).closed) stopForeground(false);
	}

	@Override
	public void onPaused(Download download) {
		Log.i("DOWNLOAD", "paused");
	}

	@Override
	public void onCancelled(Download download) {
		Log.i("DOWNLOAD", "onCancelled");
	}

	@Override
	public void onRemoved(Download download) {
		Log.i("DOWNLOAD", "onRemoved");
	}

	@Override
	public void onWaitingNetwork(Download download) {
		Log.i("DOWNLOAD", "onWaitingNetwork");
	}

	@Override
	public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks) {
	}

	@Override
	public void onError(Download download, Error error, Throwable throwable) {
		// Shows a toast alongside the notification; updateNotification uses the failed text when
		// the status is FAILED or CANCELLED.
		Toast.makeText(this, "Download error", Toast.LENGTH_LONG).show();
		updateNotification(0, 0, download);
		if (!((FetchImpl) downloader).closed) stopForeground(false);
	}

	@Override
	public void onQueued(Download download, boolean waitingOnNetwork) {
		updateNotification(0, 0, download);
	}

	/**
	 * Sets the text and ongoing flag from the download's status. DOWNLOADING, QUEUED and ADDED are
	 * ongoing; COMPLETED, FAILED and CANCELLED are not. Any other status, such as PAUSED, leaves
	 * the text empty and the flag false. The download's id is the notification id, so each
	 * download gets its own notification, but all downloads share one builder.
	 */
	public void updateNotification(int max, int progress, Download download) {
		boolean ongoingEvent = false;
		String msg = "";
		int notificationId = ((DownloadInfo) download).id;
		if (((DownloadInfo) download).status == Status.DOWNLOADING) {
			msg = getResources().getString(R.string.download_notif_text);
			ongoingEvent = true;
		}
		// This is a separate if rather than an else-if, but because the statuses differ, text set
		// for DOWNLOADING above is never overwritten.
		if (((DownloadInfo) download).status == Status.COMPLETED) {
			msg = getResources().getString(R.string.download_notif_text_completed);
			ongoingEvent = false;
			// The 200 ms pause blocks the calling thread before the final notification is posted.
			SystemClock.sleep(200);
		} else if (((DownloadInfo) download).status == Status.FAILED || ((DownloadInfo) download).status == Status.CANCELLED) {
			msg = getResources().getString(R.string.download_notif_text_failed);
			ongoingEvent = false;
			SystemClock.sleep(200);
		} else if (((DownloadInfo) download).status == Status.QUEUED || ((DownloadInfo) download).status == Status.ADDED) {
			msg = getResources().getString(R.string.download_notif_text_queued);
			ongoingEvent = true;
		}

		// resume, pause and cancel intents; they are not attached to the notification
		Intent resumeDownload = new Intent(this, DownloadService.class);
		// The extras are rebuilt from the download's Fetch extras, so a handler of this action can
		// identify the download without other state.
		resumeDownload.putExtras(toBundle(download));
		resumeDownload.setAction("net.veltedor.bynoonaHSlibrary.action.download.resume");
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

		// The builder is created on the first call in each service instance. Later calls change
		// only the text, title, progress and ongoing flag, so the icon, priority and alert-once
		// settings keep their first values.
		if (foregroundBuilder == null) {
			foregroundBuilder = new NotificationCompat.Builder(this,
					"netVeltedorWebsiteBownloadChannelId");
			foregroundBuilder
					.setSmallIcon(R.drawable.ic_download_notif)
					.setContentTitle(getResources().getString(R.string.download_notif_title)
							+ ": " + ((DownloadInfo) download).extras.getString("title", ""))
					.setContentText(msg)
					.setPriority(NotificationCompat.PRIORITY_DEFAULT)
					.setOngoing(ongoingEvent)
					.setOnlyAlertOnce(true)
					.setProgress(max, progress, false);
		} else {
			foregroundBuilder
					.setContentText(msg)
					.setContentTitle(getResources().getString(R.string.download_notif_title)
							+ ": " + ((DownloadInfo) download).extras.getString("title", ""))
					.setProgress(max, progress, false)
					.setOngoing(ongoingEvent);
		}
		// startForeground runs once, with the first notification id seen; later ids, including
		// those of other downloads, go through notify.
		if (foregroundPending) {
			startForeground(notificationId, foregroundBuilder.build());
			foregroundPending = false;
		} else {
			notificationManager.notify(notificationId, foregroundBuilder.build());
		}
	}

	/**
	 * Reverses buildRequestParams into a Bundle with the same keys, using empty strings for
	 * missing values. progressMax is parsed back to an int, so a non-numeric stored value makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public final Bundle toBundle(Download download) {
		Extras requestParams = ((DownloadInfo) download).extras;
		Bundle resultBundle = new Bundle();
		resultBundle.putString("ID", requestParams.getString("ID", ""));
		resultBundle.putString("NType", requestParams.getString("NType", ""));
		resultBundle.putInt("progressMax", Integer.parseInt(
				requestParams.getString("progressMax", "0")
		));
		resultBundle.putString("URL", requestParams.getString("URL", ""));
		resultBundle.putString("fileName", requestParams.getString("fileName", ""));
		resultBundle.putString("dirPath", requestParams.getString("dirPath", ""));
		resultBundle.putString("title", requestParams.getString("title", ""));
		resultBundle.putString("downloadID", requestParams.getString("downloadID", ""));
		return resultBundle;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels every notification this app has posted, not only download ones. Closing the
		// downloader afterwards sets the closed flag that the completion, deletion and error
		// handlers check.
		notificationManager.cancelAll();
		((FetchImpl) downloader).removeListener(this);
		((FetchImpl) downloader).close();
	}
}
