// Stand-in for the (not available) Fetch2 downloader: g is its logger.
package k.j.b;

import android.util.Log;

/** Debug logger writing to android.util.Log under tag b while enabled. */
public class g {
  private volatile boolean enabled;
  /** The log tag. */
  public String b;

  public g(boolean enabled, String tag) {
    this.enabled = enabled;
    this.b = tag;
  }

  /** Turns logging on or off. */
  public void a(boolean enabled) {
    this.enabled = enabled;
  }

  /** Logs message at debug level when enabled. */
  public void a(String message) {
    if (enabled) Log.d(b, message);
  }
}
