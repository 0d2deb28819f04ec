// Stand-in for the (not available) Fetch2 downloader: k_2 is its one-argument callback (Func).
package k.j.b;

/** A callback taking one value; the downloader calls it on the callback (main) thread. */
public interface k_2<T> {
  void a(T t);
}
