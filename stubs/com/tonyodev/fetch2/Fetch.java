// Stand-in for the (not available) Fetch2 downloader: the Fetch interface, with its default instance.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2.fetch.FetchImpl;

/** The downloader; FetchImpl implements it. */
public interface Fetch {
  /** Holds the default configuration and the default instance made from it. */
  final class Impl {
    private static FetchConfiguration configuration;
    private static Fetch instance;

    private Impl() {
    }

    /** Sets the default configuration; a previous default instance is closed and dropped. */
    public static synchronized void setDefaultInstanceConfiguration(FetchConfiguration configuration) {
      if (configuration == null) throw new IllegalArgumentException("configuration is null");
      Impl.configuration = configuration;
      if (instance != null) ((FetchImpl) instance).close();
      instance = null;
    }

    /** The default instance (a FetchImpl), made anew when there is none or it was closed. */
    public static synchronized Fetch getDefaultInstance() {
      if (configuration == null) {
        throw new IllegalStateException("No default configuration: call Fetch.Impl.setDefaultInstanceConfiguration(configuration) first");
      }
      if (instance == null || ((FetchImpl) instance).closed) instance = new FetchImpl(configuration);
      return instance;
    }
  }
}
