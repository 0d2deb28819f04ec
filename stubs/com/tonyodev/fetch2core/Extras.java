// Stand-in for the (not available) Fetch2 downloader: the Extras, text values a request carries.
package com.tonyodev.fetch2core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Read-only key/value text carried by a request and its download. */
public class Extras {
  protected final Map<String, String> map;

  public Extras(Map<String, String> map) {
    this.map = map;
  }

  /** The value stored under key, or defaultValue when there is none (or it is null). */
  public String getString(String key, String defaultValue) {
    String value = map.get(key);
    return value != null ? value : defaultValue;
  }

  /** A copy of all entries, in insertion order. */
  public Map<String, String> toMap() {
    return new LinkedHashMap<>(map);
  }

  /** An unmodifiable snapshot of these extras. */
  public Extras copy() {
    return new Extras(Collections.unmodifiableMap(toMap()));
  }

  @Override public String toString() {
    return map.toString();
  }
}
