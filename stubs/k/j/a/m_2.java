// Stand-in for the (not available) Fetch2 downloader: m_2 is the Status of a download.
package k.j.a;

/** The state of a download. */
public enum m_2 {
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
