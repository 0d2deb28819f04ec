// Stand-in for the (not available) Fetch2 downloader: the FetchConfiguration.
package com.tonyodev.fetch2;

import android.content.Context;
import android.os.Handler;

import com.tonyodev.fetch2.util.Defaults;
import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.FetchLogger;
import com.tonyodev.fetch2core.StorageResolver;

/** How the downloader instance is set up; null arguments take the defaults of Defaults. */
public class FetchConfiguration {
  /** Where the list of downloads is kept (its files folder); null keeps it in memory only. */
  public final Context context;
  public final String namespace;
  /** How many downloads run at once (at least 1). */
  public final int concurrentLimit;
  /** Least time between two progress reports of one download, in ms. */
  public final long progressIntervalMs;
  public final Downloader downloader;
  public final FetchLogger logger;
  public final StorageResolver storage;

  public FetchConfiguration(Context context, String namespace, int concurrentLimit, long progressIntervalMs,
      boolean loggingEnabled, Downloader downloader, NetworkType networkType, FetchLogger logger,
      boolean option9, boolean option10, StorageResolver storage, boolean option12,
      Handler callbackHandler) {
    // networkType (any network is used), the three unnamed switches and callbackHandler (listeners always run on the main looper) are not acted on
    this.context = context;
    this.namespace = namespace != null ? namespace : "fetch2";
    this.concurrentLimit = Math.max(1, concurrentLimit);
    this.progressIntervalMs = Math.max(0L, progressIntervalMs);
    this.downloader = downloader != null ? downloader : Defaults.defaultDownloader;
    this.logger = logger != null ? logger : new FetchLogger(loggingEnabled, this.namespace);
    this.logger.setEnabled(loggingEnabled);
    this.storage = storage != null ? storage : Defaults.defaultStorageResolver;
  }
}
