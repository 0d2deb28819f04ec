// Stand-in for the (not available) Fetch2 downloader: the DownloadInfo, a download's state.
package com.tonyodev.fetch2.database;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2core.Extras;

/**
 * One download. The downloader keeps one live object per download and hands listeners copies
 * taken at the moment of each event.
 */
public class DownloadInfo implements Download {
  /** The request's getId(). */
  public int id;
  /** The file path. */
  public String file;
  /** Bytes downloaded so far. */
  public long downloaded;
  /** Total bytes, -1 while unknown. */
  public long total = -1L;
  public Status status = Status.NONE;
  /** The request's extras. */
  public Extras extras;
  public String url;
  /** Why it failed, NONE otherwise. */
  public Error error = Error.NONE;
  private final Request request;

  public DownloadInfo(Request request) {
    this.request = request;
    this.id = request.getId();
    this.url = request.getUrl();
    this.file = request.getFile();
    this.extras = request.getExtras();
  }

  /** The request this download was made from. */
  public Request getRequest() {
    return request;
  }

  /** A copy of the current state. */
  public synchronized DownloadInfo copy() {
    DownloadInfo copy = new DownloadInfo(request);
    copy.downloaded = downloaded;
    copy.total = total;
    copy.status = status;
    copy.error = error;
    return copy;
  }

  @Override public synchronized String toString() {
    return "Download{id=" + id + ", status=" + status + ", url=" + url + ", file=" + file
        + ", downloaded=" + downloaded + ", total=" + total + (error != Error.NONE ? ", error=" + error : "") + "}";
  }
}
