// Stand-in for the (not available) Fetch2 downloader: d is the Downloader, what fetches a URL.
package k.j.b;

import java.io.IOException;
import java.net.HttpURLConnection;

/** Opens the network side of a download. */
public interface d {
  /** How a file is fetched; this stand-in fetches every file in one piece in both modes. */
  enum a { SEQUENTIAL, PARALLEL }

  /**
   * Opens a GET of url. The caller checks the response code, reads the body and disconnects.
   */
  HttpURLConnection a(String url) throws IOException;
}
