// Stand-in for the (not available) Fetch2 downloader: DeleteDownloadsTask is its background task that
// deletes downloads; DeleteDownloadsRunnable delivers its result on the callback (main) thread.
package com.tonyodev.fetch2.fetch;

import java.util.ArrayList;
import java.util.List;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2core.Func;

/**
 * Deletes each download by id (forgotten by outer, its file deleted) and hands the deleted ones to
 * DeleteDownloadsRunnable on the callback thread; when none of the ids is known, the error
 * DOWNLOAD_NOT_FOUND instead.
 */
public final class DeleteDownloadsTask implements Runnable {
  public final FetchImpl outer;
  public final List<Integer> ids;
  /** Gets the list of deleted downloads; may be null. */
  public final Func<List<Download>> callback;
  /** Gets the error when nothing was deleted. */
  public final Func<Error> sink;

  public DeleteDownloadsTask(FetchImpl outer, List<Integer> ids, Func<List<Download>> callback,
      Func<Error> sink) {
    this.outer = outer;
    this.ids = ids;
    this.callback = callback;
    this.sink = sink;
  }

  @Override public void run() {
    List<DownloadInfo> deleted = new ArrayList<>();
    for (Integer id : ids) {
      DownloadInfo info = outer.deleteDownload(id);
      if (info != null) deleted.add(info);
    }
    if (deleted.isEmpty() && !ids.isEmpty()) {
      outer.post(new DeleteDownloadsRunnable(1, this, Error.DOWNLOAD_NOT_FOUND));
    } else {
      outer.post(new DeleteDownloadsRunnable(0, this, deleted));
    }
  }
}
