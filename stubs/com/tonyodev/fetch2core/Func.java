// Stand-in for the (not available) Fetch2 downloader: Func, its one-argument callback.
package com.tonyodev.fetch2core;

/** A callback taking one value; the downloader calls it on the callback (main) thread. */
public interface Func<T> {
  void call(T t);
}
