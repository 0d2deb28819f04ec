// Stand-in for the (not available) Fetch2 downloader: the ListenerCoordinator keeps the listeners of one downloader.
package com.tonyodev.fetch2.fetch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2core.DownloadBlock;

/** The registered listeners; mainListener passes each event on to every one of them, in order of registration. */
public final class ListenerCoordinator {
  private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();

  void add(FetchListener listener) {
    if (listener != null && !listeners.contains(listener)) listeners.add(listener);
  }

  void remove(FetchListener listener) {
    listeners.remove(listener);
  }

  /** The listener that tells every registered listener. */
  public final FetchListener mainListener = new FetchListener() {
    // Each listener is called directly on the thread that raised the event. The Fetch2 coordinator
    // instead posts these calls to a main-thread handler, so here listeners may run off the main
    // thread.
    @Override public void onAdded(Download download) {
      for (FetchListener listener : listeners) listener.onAdded(download);
    }

    @Override public void onQueued(Download download, boolean waitingOnNetwork) {
      for (FetchListener listener : listeners) listener.onQueued(download, waitingOnNetwork);
    }

    @Override public void onWaitingNetwork(Download download) {
      for (FetchListener listener : listeners) listener.onWaitingNetwork(download);
    }

    @Override public void onCompleted(Download download) {
      for (FetchListener listener : listeners) listener.onCompleted(download);
    }

    @Override public void onError(Download download, Error error, Throwable throwable) {
      for (FetchListener listener : listeners) listener.onError(download, error, throwable);
    }

    @Override public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks) {
      for (FetchListener listener : listeners) listener.onDownloadBlockUpdated(download, downloadBlock, totalBlocks);
    }

    @Override public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
      for (FetchListener listener : listeners) listener.onStarted(download, downloadBlocks, totalBlocks);
    }

    @Override public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
      for (FetchListener listener : listeners) listener.onProgress(download, etaInMilliSeconds, downloadedBytesPerSecond);
    }

    @Override public void onPaused(Download download) {
      for (FetchListener listener : listeners) listener.onPaused(download);
    }

    @Override public void onCancelled(Download download) {
      for (FetchListener listener : listeners) listener.onCancelled(download);
    }

    @Override public void onRemoved(Download download) {
      for (FetchListener listener : listeners) listener.onRemoved(download);
    }

    @Override public void onDeleted(Download download) {
      for (FetchListener listener : listeners) listener.onDeleted(download);
    }
  };
}
