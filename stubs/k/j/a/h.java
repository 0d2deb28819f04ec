// Stand-in for the (not available) Fetch2 downloader: h is the HttpURLConnection downloader.
package k.j.a;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/** Fetches URLs over HTTP(S) with HttpURLConnection (redirects followed). */
public class h implements k.j.b.d {
  /** Connection preferences; null means the defaults. */
  public static class Preferences {
    /** Connect timeout in ms. */
    public int a = 15000;
    /** Read timeout in ms. */
    public int b = 30000;
  }

  private final Preferences preferences;
  private final k.j.b.d.a mode;

  public h(Preferences preferences, k.j.b.d.a mode) {
    this.preferences = preferences != null ? preferences : new Preferences();
    this.mode = mode != null ? mode : k.j.b.d.a.SEQUENTIAL;
  }

  /** The file downloader mode given (kept; every file is fetched in one piece). */
  public k.j.b.d.a b() {
    return mode;
  }

  @Override public HttpURLConnection a(String url) throws IOException {
    URLConnection connection = new URL(url).openConnection();
    if (!(connection instanceof HttpURLConnection)) {
      throw new IOException("Not an HTTP(S) URL: " + url);
    }
    HttpURLConnection http = (HttpURLConnection) connection;
    http.setRequestMethod("GET");
    http.setConnectTimeout(preferences.a);
    http.setReadTimeout(preferences.b);
    http.setInstanceFollowRedirects(true);
    http.setUseCaches(false);
    http.connect();
    return http;
  }
}
