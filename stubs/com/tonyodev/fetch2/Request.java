// Stand-in for the (not available) Fetch2 downloader: a Request, a URL to fetch into a file.
package com.tonyodev.fetch2;

import java.util.Collections;

import com.tonyodev.fetch2core.Extras;

/** What to download (url) and where to (file), with extras the download carries along. */
public class Request {
  private final String url;
  private final String file;
  private Extras extras = new Extras(Collections.<String, String>emptyMap());

  public Request(String url, String file) {
    this.url = url == null ? "" : url;
    this.file = file == null ? "" : file;
  }

  /** Sets the extras (a snapshot of them is kept). */
  public void setExtras(Extras extras) {
    this.extras = extras == null ? new Extras(Collections.<String, String>emptyMap()) : extras.copy();
  }

  /** The id, the same for the same url and file; never 0 (it is used as a notification id). */
  public int getId() {
    int id = 31 * url.hashCode() + file.hashCode();
    return id != 0 ? id : 1;
  }

  public String getUrl() {
    return url;
  }

  public String getFile() {
    return file;
  }

  public Extras getExtras() {
    return extras;
  }

  @Override public String toString() {
    return "Request{id=" + getId() + ", url=" + url + ", file=" + file + "}";
  }
}
