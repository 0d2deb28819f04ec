package com.tonyodev.fetch2.fetch;

import java.util.List;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2core.Func;

/**
 * Delivers a DeleteDownloadsTask result: kind 0 takes payload as the deleted-downloads list, kind
 * 1 as an error.
 */
public final class DeleteDownloadsRunnable implements Runnable {
  // kind 0 reports the deleted downloads, kind 1 passes the error on
  @Override public final void run() {
    switch (kind) {
      case 0:
        for (Download download : (List<Download>) payload) {
          ((DeleteDownloadsTask) target).outer.logger.d("Deleted download " + download);
          ((DeleteDownloadsTask) target).outer.listenerCoordinator.mainListener.onDeleted(download);
        }
        Func callback = ((DeleteDownloadsTask) target).callback;
        // Without a callback the deletions are still logged and handed to the main listener.
        if (callback != null) callback.call((List) payload);
        break;
      case 1:
        ((DeleteDownloadsTask) target).sink.call((Error) payload);
        break;
      default:
        // Any other kind throws a NullPointerException.
        throw new NullPointerException();
    }
  }

  public final int kind;
  public final Object target;
  public final Object payload;

  public DeleteDownloadsRunnable(int kind, Object target, Object payload) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }
}
