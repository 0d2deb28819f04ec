// Stand-in for the (not available) Fetch2 downloader: g is the FetchListener, told of download events.
package k.j.a;

import java.util.List;

import k.j.b.b_2;

/** Download events; the downloader calls these on the callback (main) thread. */
public interface g {
  /** Added to the downloader. */
  void a(a download);

  /** Queued for download. */
  void a(a download, boolean waitingOnNetwork);

  /** Waiting for a network. */
  void e(a download);

  /** Completed: status COMPLETED, the file is written. */
  void f(a download);

  /** Failed: status FAILED, any partial file removed. */
  void a(a download, c error, Throwable throwable);

  /** A block progressed. */
  void a(a download, b_2 downloadBlock, int totalBlocks);

  /** Started: the server answered, total bytes known (-1 if not). */
  void a(a download, List<? extends b_2> downloadBlocks, int totalBlocks);

  /** Progress: downloaded and total bytes filled, eta -1 when unknown. */
  void a(a download, long etaInMilliSeconds, long downloadedBytesPerSecond);

  /** Paused. */
  void d(a download);

  /** Cancelled. */
  void c(a download);

  /** Removed (file kept). */
  void g(a download);

  /** Deleted: status DELETED, file deleted. */
  void b(a download);
}
