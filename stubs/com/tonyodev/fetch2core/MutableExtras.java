// Stand-in for the (not available) Fetch2 downloader: the MutableExtras, extras that can be set.
package com.tonyodev.fetch2core;

import java.util.Map;

/** Extras backed by the given (modifiable) map. */
public class MutableExtras extends Extras {
  public MutableExtras(Map<String, String> map) {
    super(map);
  }

  /** Stores value under key. */
  public void putString(String key, String value) {
    map.put(key, value);
  }
}
