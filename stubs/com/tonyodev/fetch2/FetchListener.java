// Stand-in for the (not available) Fetch2 downloader: the FetchListener, told of download events.
package com.tonyodev.fetch2;

import java.util.List;

import com.tonyodev.fetch2core.DownloadBlock;

/** Download events; the downloader calls these on the callback (main) thread. */
public interface FetchListener {
  /** Added to the downloader. */
  void onAdded(Download download);

  /** Queued for download. */
  void onQueued(Download download, boolean waitingOnNetwork);

  /** Waiting for a network. */
  void onWaitingNetwork(Download download);

  /** Completed: status COMPLETED, the file is written. */
  void onCompleted(Download download);

  /** Failed: status FAILED, any partial file removed. */
  void onError(Download download, Error error, Throwable throwable);

  /** A block progressed. */
  void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks);

  /** Started: the server answered, total bytes known (-1 if not). */
  void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks);

  /** Progress: downloaded and total bytes filled, eta -1 when unknown. */
  void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond);

  /** Paused. */
  void onPaused(Download download);

  /** Cancelled. */
  void onCancelled(Download download);

  /** Removed (file kept). */
  void onRemoved(Download download);

  /** Deleted: status DELETED, file deleted. */
  void onDeleted(Download download);
}
