// Stand-in for the (not available) Fetch2 downloader: e is the FetchConfiguration.
package k.j.a;

import android.content.Context;
import android.os.Handler;

/** How the downloader instance is set up; null arguments take the defaults of k.j.a.t.a. */
public class e {
  /** Where the list of downloads is kept (its files folder); null keeps it in memory only. */
  public final Context context;
  public final String namespace;
  /** How many downloads run at once (at least 1). */
  public final int concurrentLimit;
  /** Least time between two progress reports of one download, in ms. */
  public final long progressIntervalMs;
  public final k.j.b.d downloader;
  public final k.j.b.g logger;
  public final k.j.b.h storage;

  public e(Context context, String namespace, int concurrentLimit, long progressIntervalMs,
      boolean loggingEnabled, k.j.b.d downloader, i_2 networkType, k.j.b.g logger,
      boolean option9, boolean option10, k.j.b.h storage, boolean option12,
      Handler callbackHandler) {
    // networkType (any network is used), the three unnamed switches and callbackHandler (listeners always run on the main looper) are not acted on
    this.context = context;
    this.namespace = namespace != null ? namespace : "fetch2";
    this.concurrentLimit = Math.max(1, concurrentLimit);
    this.progressIntervalMs = Math.max(0L, progressIntervalMs);
    this.downloader = downloader != null ? downloader : k.j.a.t.a.g;
    this.logger = logger != null ? logger : new k.j.b.g(loggingEnabled, this.namespace);
    this.logger.a(loggingEnabled);
    this.storage = storage != null ? storage : k.j.a.t.a.h;
  }
}
