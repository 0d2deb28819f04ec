// Stand-in for the (not available) Fetch2 downloader: d is the Fetch interface, with its default instance.
package k.j.a;

/** The downloader; k.j.a.q.e implements it. */
public interface d {
  /** Holds the default configuration and the default instance made from it. */
  final class a_4 {
    private static e configuration;
    private static d instance;

    private a_4() {
    }

    /** Sets the default configuration; a previous default instance is closed and dropped. */
    public static synchronized void a(e configuration) {
      if (configuration == null) throw new IllegalArgumentException("configuration is null");
      a_4.configuration = configuration;
      if (instance != null) ((k.j.a.q.e) instance).a();
      instance = null;
    }

    /** The default instance (a k.j.a.q.e), made anew when there is none or it was closed. */
    public static synchronized d a() {
      if (configuration == null) {
        throw new IllegalStateException("No default configuration: call d.a_4.a(configuration) first");
      }
      if (instance == null || ((k.j.a.q.e) instance).d) instance = new k.j.a.q.e(configuration);
      return instance;
    }
  }
}
