// Stand-in for the (not available) Fetch2 downloader: AddDownloadsTask is its background task that
// adds requests; AddDownloadsRunnable delivers its result on the callback (main) thread.
package com.tonyodev.fetch2.fetch;

import java.util.ArrayList;
import java.util.List;

import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2core.Func;

/**
 * Makes a QUEUED download of each request, registers them with outer, hands the result (or the
 * error) to AddDownloadsRunnable on the callback thread, then starts the downloads.
 */
public final class AddDownloadsTask implements Runnable {
  public final FetchImpl outer;
  public final List<Request> requests;
  /** Gets the list of queued requests; may be null. */
  public final Func<List<Request>> callback;
  /** Gets the error when the requests could not be queued. */
  public final Func<Error> sink;

  public AddDownloadsTask(FetchImpl outer, List<Request> requests, Func<List<Request>> callback,
      Func<Error> sink) {
    this.outer = outer;
    this.requests = requests;
    this.callback = callback;
    this.sink = sink;
  }

  @Override public void run() {
    List<DownloadInfo> infos = new ArrayList<>();
    for (Request request : requests) {
      if (request == null || request.getUrl().trim().isEmpty() || request.getFile().trim().isEmpty()) {
        outer.post(new AddDownloadsRunnable(1, this, Error.INVALID_REQUEST));
        return;
      }
      DownloadInfo info = new DownloadInfo(request);
      info.status = Status.QUEUED;
      infos.add(info);
    }
    Error error = outer.add(infos);
    if (error != Error.NONE) {
      outer.post(new AddDownloadsRunnable(1, this, error));
      return;
    }
    List<DownloadInfo> copies = new ArrayList<>();
    for (DownloadInfo info : infos) copies.add(info.copy());
    outer.post(new AddDownloadsRunnable(0, this, copies));
    for (DownloadInfo info : infos) outer.start(info);
  }
}
