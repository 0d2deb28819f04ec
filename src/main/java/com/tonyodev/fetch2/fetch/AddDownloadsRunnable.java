package com.tonyodev.fetch2.fetch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2core.Func;

/**
 * Delivers an AddDownloadsTask result: items is a List of downloads for kind 0 and an Error for kind
 * 1.
 */
public final class AddDownloadsRunnable implements Runnable {
  // kind 0 registers the added downloads and queues the waiting ones, kind 1 passes the error on
  @Override public final void run() {
    switch (kind) {
      case 0:
        for (Download download : (List<Download>) items) {
          ((AddDownloadsTask) target).outer.listenerCoordinator.mainListener.onAdded(download);
          ((AddDownloadsTask) target).outer.logger.d("Added " + download);
          // Only downloads already in the QUEUED state are also queued for download; the others
          // are just registered.
          if (((DownloadInfo) download).status == Status.QUEUED) {
            ((AddDownloadsTask) target).outer.listenerCoordinator.mainListener.onQueued(download, false);
            ((AddDownloadsTask) target).outer.logger.d("Queued " + download + " for download");
          }
        }
        Func callback = ((AddDownloadsTask) target).callback;
        if (callback != null) {
          Iterable infos = (List) items;
          Collection downloads = new ArrayList(CollectionsKt.collectionSizeOrDefault(infos, 10));
          // The callback gets each item's request rather than the items themselves, in the same
          // order.
          for (DownloadInfo info : (Iterable<DownloadInfo>) infos) downloads.add(info.getRequest());
          callback.call((List) downloads);
        }
        break;
      case 1:
        ((AddDownloadsTask) target).sink.call((Error) items);
        break;
      default:
        // Any other kind throws a NullPointerException.
        throw new NullPointerException();
    }
  }

  public final int kind;
  public final Object target;
  public final Object items;

  public AddDownloadsRunnable(int kind, Object target, Object items) {
    this.kind = kind;
    this.target = target;
    this.items = items;
  }
}
