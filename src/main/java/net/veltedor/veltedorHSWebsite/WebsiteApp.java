package net.veltedor.veltedorHSWebsite;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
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
		getApplicationContext();

		// Notification channels exist only from API 26; the download channel id must match the one
		// DownloadService passes to its builder.
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationChannel mChannel1 = new NotificationChannel(
					"netVeltedorWebsiteBownloadChannelId",
					"Download Service Channel",
					NotificationManager.IMPORTANCE_DEFAULT
			);
			NotificationManager notificationManager = getSystemService(NotificationManager.class);
			NotificationChannel mChannel = new NotificationChannel(
					"netVeltedorWebsiteWVMediaChannelId",
					"Media Service Channel",
					NotificationManager.IMPORTANCE_DEFAULT
			);
			notificationManager.createNotificationChannel(mChannel1);
			notificationManager.createNotificationChannel(mChannel);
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
		initBuilder.mContext = null;
		try {
			// 128 is PackageManager.GET_META_DATA, without which metaData is null; any failure
			// here is only printed, and startup continues without this setup.
			Bundle metaData = localContext.getPackageManager().getApplicationInfo(localContext.getPackageName(), 128).metaData;
			String projectNumber = metaData.getString("onesignal_google_project_number");
			String googleProjectNumber;
			// the stored value carries a four-character prefix
			if (projectNumber != null && projectNumber.length() > 4) {
				googleProjectNumber = projectNumber.substring(4);
			} else {
				googleProjectNumber = projectNumber;
			}
			String appId = metaData.getString("onesignal_app_id");
			OneSignal.NotificationOpenedHandler openedHandler = OneSignal.mInitBuilder.mNotificationOpenedHandler;
			OneSignal.NotificationReceivedHandler receivedHandler = OneSignal.mInitBuilder.mNotificationReceivedHandler;
			OneSignal.init(localContext, googleProjectNumber, appId, openedHandler);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}

		Realm.init(this);
		Context localContext2 = BaseRealm.applicationContext;
		RealmConfiguration.Builder realmBuilder = new RealmConfiguration.Builder(localContext2);
		realmBuilder.fileName = "VeltedorWebsite.realm";
		realmBuilder.schemaVersion = 0L;
		realmBuilder.migration = new RealmMigrationListener();
		RealmConfiguration config = realmBuilder.build();
		Realm.setDefaultConfiguration(config);

		Context appContext = getApplicationContext();
		Downloader downloader_ = Defaults.defaultDownloader;
		NetworkType downloaderType_ = Defaults.defaultNetworkType;
		FetchLogger communServicesInfo = new FetchLogger(true, "fetch2");
		StorageResolver ConstructMethod_ = Defaults.defaultStorageResolver;
		Downloader.FileDownloaderType fileDownloaderMode_ = Downloader.FileDownloaderType.PARALLEL;
		HttpUrlConnectionDownloader fileDownloader = new HttpUrlConnectionDownloader(null, fileDownloaderMode_);
		communServicesInfo.setEnabled(true);
		// Renames only while the default fetch2 given above is still in place, so it matches the
		// namespace passed to FetchConfiguration below.
		if ("fetch2".equals(communServicesInfo.tag)) {
			communServicesInfo.tag = "LibGlobalFetchLib";
		}
		FetchConfiguration fetchConfig;
		fetchConfig = new FetchConfiguration(appContext, "LibGlobalFetchLib", 6, 200L, true, fileDownloader, downloaderType_, communServicesInfo, true, true, ConstructMethod_, true, null);
		// Application.onCreate runs before any service's onCreate, so this configuration is
		// already set when DownloadService calls Fetch.Impl.getDefaultInstance().
		Fetch.Impl.setDefaultInstanceConfiguration(fetchConfig);
	}
}
