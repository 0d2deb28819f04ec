// Stand-in for the (not available) Fetch2 downloader: its logger.
package com.tonyodev.fetch2core;

import android.util.Log;

/** Debug logger writing to android.util.Log under the tag while enabled. */
public class FetchLogger {
  private volatile boolean enabled;
  public String tag;

  public FetchLogger(boolean enabled, String tag) {
    this.enabled = enabled;
    this.tag = tag;
  }

  /** Turns logging on or off. */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /** Logs message at debug level when enabled. */
  public void d(String message) {
    if (enabled) Log.d(tag, message);
  }
}
