// Stand-in for the (not available) Fetch2 downloader: n.g is the DownloadInfo, a download's state.
package k.j.a.n;

import k.j.a.a;
import k.j.a.c;
import k.j.a.m_2;

/**
 * One download. The downloader keeps one live object per download and hands listeners copies
 * taken at the moment of each event.
 */
public class g implements a {
  /** The id (the request's d()). */
  public int b;
  /** The file path. */
  public String e_3;
  /** Bytes downloaded so far. */
  public long i;
  /** Total bytes, -1 while unknown. */
  public long j = -1L;
  /** The status. */
  public m_2 k_3 = m_2.NONE;
  /** The request's extras. */
  public k.j.b.e s;
  public String url;
  /** Why it failed, NONE otherwise. */
  public c error = c.NONE;
  private final k.j.a.k_2 request;

  public g(k.j.a.k_2 request) {
    this.request = request;
    this.b = request.d();
    this.url = request.getUrl();
    this.e_3 = request.getFile();
    this.s = request.getExtras();
  }

  /** The request this download was made from. */
  public k.j.a.k_2 a() {
    return request;
  }

  /** A copy of the current state. */
  public synchronized g copy() {
    g copy = new g(request);
    copy.i = i;
    copy.j = j;
    copy.k_3 = k_3;
    copy.error = error;
    return copy;
  }

  @Override public synchronized String toString() {
    return "Download{id=" + b + ", status=" + k_3 + ", url=" + url + ", file=" + e_3
        + ", downloaded=" + i + ", total=" + j + (error != c.NONE ? ", error=" + error : "") + "}";
  }
}
