// Stand-in for the (not available) Fetch2 downloader: the Status of a download.
package com.tonyodev.fetch2;

/** The state of a download. */
public enum Status {
  NONE,
  QUEUED,
  DOWNLOADING,
  PAUSED,
  COMPLETED,
  CANCELLED,
  FAILED,
  REMOVED,
  DELETED,
  ADDED
}
