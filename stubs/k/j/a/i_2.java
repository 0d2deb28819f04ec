// Stand-in for the (not available) Fetch2 downloader: i_2 is the NetworkType a download may use.
package k.j.a;

/** Networks downloads may run on; this stand-in downloads on any network. */
public enum i_2 {
  ALL,
  WIFI_ONLY
}
