// Stand-in for the (not available) Fetch2 downloader: the NetworkType a download may use.
package com.tonyodev.fetch2;

/** Networks downloads may run on; this stand-in downloads on any network. */
public enum NetworkType {
  ALL,
  WIFI_ONLY
}
