// Stand-in for the (not available) Fetch2 downloader: p is the MutableExtras, extras that can be set.
package k.j.b;

import java.util.Map;

/** Extras backed by the given (modifiable) map. */
public class p extends e {
  public p(Map<String, String> map) {
    super(map);
  }

  /** Stores value under key. */
  public void b(String key, String value) {
    map.put(key, value);
  }
}
