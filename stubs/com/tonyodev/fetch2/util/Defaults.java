// Stand-in for the (not available) Fetch2 downloader: its defaults.
package com.tonyodev.fetch2.util;

import com.tonyodev.fetch2.HttpUrlConnectionDownloader;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.StorageResolver;

/** Default values of a configuration. */
public final class Defaults {
  private Defaults() {
  }

  /** Default network type: any. */
  public static final NetworkType defaultNetworkType = NetworkType.ALL;
  /** Default downloader: HttpURLConnection, default timeouts. */
  public static final Downloader defaultDownloader = new HttpUrlConnectionDownloader(null, Downloader.FileDownloaderType.SEQUENTIAL);
  /** Default storage: local files. */
  public static final StorageResolver defaultStorageResolver = new StorageResolver.Local();
}
