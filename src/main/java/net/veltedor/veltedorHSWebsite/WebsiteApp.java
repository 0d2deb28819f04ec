/*
 * Sets up process-wide services when the application starts. On Android 8 and later it creates two
 * notification channels; it then configures OneSignal push from manifest metadata, the default
 * Realm database, and the default Fetch configuration that DownloadService later uses. The
 * OneSignal step fills the library's builder fields directly, then calls init with the context,
 * project number, app id and opened handler. Its failures are caught and printed, so the Realm and
 * Fetch setup after it still runs.
 */
package net.veltedor.veltedorHSWebsite;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import app.adapters.NotificationOpenedHandler;
import app.database.RealmMigrationListener;

import com.onesignal.OneSignal;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.HttpUrlConnectionDownloader;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.util.Defaults;
import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.FetchLogger;
import com.tonyodev.fetch2core.StorageResolver;

import io.realm.BaseRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;

public final class WebsiteApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// This channel id must match the one DownloadService passes to
			// NotificationCompat.Builder; on Android 8 and later, notifications posted to a
			// channel that does not exist are not shown.
			NotificationChannel downloadChannel = new NotificationChannel(
					"netVeltedorWebsiteBownloadChannelId",
					"Download Service Channel",
					NotificationManager.IMPORTANCE_DEFAULT
			);
			NotificationManager notificationManager = getSystemService(NotificationManager.class);
			NotificationChannel mediaChannel = new NotificationChannel(
					"netVeltedorWebsiteWVMediaChannelId",
					"Media Service Channel",
					NotificationManager.IMPORTANCE_DEFAULT
			);
			// Creating a channel that already exists keeps its user-changed settings, so these
			// calls can run on every launch.
			notificationManager.createNotificationChannel(downloadChannel);
			notificationManager.createNotificationChannel(mediaChannel);
		}

		// push notification setup
		OneSignal.Builder oneSignalBuilder = OneSignal.startInit(this);
		OneSignal.OSInFocusDisplayOption displayOption = OneSignal.OSInFocusDisplayOption.Notification;
		oneSignalBuilder.mDisplayOptionCarryOver = false;
		oneSignalBuilder.mDisplayOption = displayOption;
		oneSignalBuilder.mUnsubscribeWhenNotificationsAreDisabled = false;
		oneSignalBuilder.mNotificationOpenedHandler = new NotificationOpenedHandler(this);
		OneSignal.Builder previousBuilder = OneSignal.mInitBuilder;
		// If the builder already held in OneSignal.mInitBuilder carries its display option over, that
		// option replaces the one chosen above.
		if (previousBuilder.mDisplayOptionCarryOver) {
			oneSignalBuilder.mDisplayOption = previousBuilder.mDisplayOption;
		}
		OneSignal.mInitBuilder = oneSignalBuilder;
		OneSignal.Builder initBuilder = OneSignal.mInitBuilder;
		Context localContext = initBuilder.mContext;
		// The context is moved out of the builder into localContext, which is what init receives.
		initBuilder.mContext = null;
		try {
			// Without GET_META_DATA, metaData is null; any failure here is only printed, and startup
			// continues without this setup.
			Bundle metaData = localContext.getPackageManager().getApplicationInfo(localContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
			String projectNumber = metaData.getString("onesignal_google_project_number");
			String googleProjectNumber;
			// the stored value carries a four-character prefix
			if (projectNumber != null && projectNumber.length() > 4) {
				// For example, a 16-character value keeps its last 12 characters; null or a value
				// of four characters or fewer is used unchanged.
				googleProjectNumber = projectNumber.substring(4);
			} else {
				googleProjectNumber = projectNumber;
			}
			String appId = metaData.getString("onesignal_app_id");
			OneSignal.NotificationOpenedHandler openedHandler = OneSignal.mInitBuilder.mNotificationOpenedHandler;
			OneSignal.init(localContext, googleProjectNumber, appId, openedHandler);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}

		Realm.init(this);
		// Realm.init above sets BaseRealm.applicationContext, which this builder takes, so the two
		// calls must stay in this order.
		RealmConfiguration.Builder realmBuilder = new RealmConfiguration.Builder(BaseRealm.applicationContext);
		realmBuilder.fileName = "VeltedorWebsite.realm";
		// With schema version 0, the migration runs only when a file on disk has a different
		// schema version from this one.
		realmBuilder.schemaVersion = 0L;
		realmBuilder.migration = new RealmMigrationListener();
		RealmConfiguration config = realmBuilder.build();
		Realm.setDefaultConfiguration(config);

		Context appContext = getApplicationContext();
		NetworkType networkType = Defaults.defaultNetworkType;
		FetchLogger fetchLogger = new FetchLogger(true, "fetch2");
		StorageResolver storageResolver = Defaults.defaultStorageResolver;
		Downloader.FileDownloaderType fileDownloaderType = Downloader.FileDownloaderType.PARALLEL;
		// The PARALLEL type makes the HTTP downloader fetch each file in several parts at once.
		HttpUrlConnectionDownloader fileDownloader = new HttpUrlConnectionDownloader(null, fileDownloaderType);
		fetchLogger.setEnabled(true);
		// Renames only while the default fetch2 given above is still in place, so it matches the
		// namespace passed to FetchConfiguration below.
		if ("fetch2".equals(fetchLogger.tag)) {
			fetchLogger.tag = "LibGlobalFetchLib";
		}
		FetchConfiguration fetchConfig = new FetchConfiguration(appContext, "LibGlobalFetchLib", 6, 200L, true, fileDownloader, networkType, fetchLogger, true, true, storageResolver, true, null);
		// Application.onCreate runs before any service's onCreate, so this configuration is
		// already set when DownloadService calls Fetch.Impl.getDefaultInstance().
		Fetch.Impl.setDefaultInstanceConfiguration(fetchConfig);
	}
}
