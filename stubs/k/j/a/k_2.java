// Stand-in for the (not available) Fetch2 downloader: k_2 is a Request, a URL to fetch into a file.
package k.j.a;

import java.util.Collections;

/** What to download (url) and where to (file), with extras the download carries along. */
public class k_2 {
  private final String url;
  private final String file;
  private k.j.b.e extras = new k.j.b.e(Collections.<String, String>emptyMap());

  public k_2(String url, String file) {
    this.url = url == null ? "" : url;
    this.file = file == null ? "" : file;
  }

  /** Sets the extras (a snapshot of them is kept). */
  public void a(k.j.b.e extras) {
    this.extras = extras == null ? new k.j.b.e(Collections.<String, String>emptyMap()) : extras.copy();
  }

  /** The id, the same for the same url and file; never 0 (it is used as a notification id). */
  public int d() {
    int id = 31 * url.hashCode() + file.hashCode();
    return id != 0 ? id : 1;
  }

  public String getUrl() {
    return url;
  }

  public String getFile() {
    return file;
  }

  public k.j.b.e getExtras() {
    return extras;
  }

  @Override public String toString() {
    return "Request{id=" + d() + ", url=" + url + ", file=" + file + "}";
  }
}
