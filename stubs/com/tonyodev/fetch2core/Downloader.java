// Stand-in for the (not available) Fetch2 downloader: the Downloader, what fetches a URL.
package com.tonyodev.fetch2core;

import java.io.IOException;
import java.net.HttpURLConnection;

/** Opens the network side of a download. */
public interface Downloader {
  /** How a file is fetched; this stand-in fetches every file in one piece in both modes. */
  enum FileDownloaderType { SEQUENTIAL, PARALLEL }

  /**
   * Opens a GET of url. The caller checks the response code, reads the body and disconnects.
   */
  HttpURLConnection connect(String url) throws IOException;
}
