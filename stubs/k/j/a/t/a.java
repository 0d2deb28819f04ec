// Stand-in for the (not available) Fetch2 downloader: t.a holds its defaults.
package k.j.a.t;

/** Default values of a configuration. */
public final class a {
  private a() {
  }

  /** Default network type: any. */
  public static final k.j.a.i_2 b = k.j.a.i_2.ALL;
  /** Default downloader: HttpURLConnection, default timeouts. */
  public static final k.j.b.d g = new k.j.a.h(null, k.j.b.d.a.SEQUENTIAL);
  /** Default storage: local files. */
  public static final k.j.b.h h = new k.j.b.h.Local();
}
