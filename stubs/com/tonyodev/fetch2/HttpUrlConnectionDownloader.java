// Stand-in for the (not available) Fetch2 downloader: the HttpURLConnection downloader.
package com.tonyodev.fetch2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import com.tonyodev.fetch2core.Downloader;

/** Fetches URLs over HTTP(S) with HttpURLConnection (redirects followed). */
public class HttpUrlConnectionDownloader implements Downloader {
  /** Connection preferences; null means the defaults. */
  public static class HttpUrlConnectionPreferences {
    /** in ms */
    public int connectTimeout = 15000;
    /** in ms */
    public int readTimeout = 30000;
  }

  private final HttpUrlConnectionPreferences preferences;

  /** mode is not acted on: every file is fetched in one piece. */
  public HttpUrlConnectionDownloader(HttpUrlConnectionPreferences preferences, Downloader.FileDownloaderType mode) {
    this.preferences = preferences != null ? preferences : new HttpUrlConnectionPreferences();
  }

  @Override public HttpURLConnection connect(String url) throws IOException {
    URLConnection connection = new URL(url).openConnection();
    if (!(connection instanceof HttpURLConnection)) {
      throw new IOException("Not an HTTP(S) URL: " + url);
    }
    HttpURLConnection http = (HttpURLConnection) connection;
    http.setRequestMethod("GET");
    http.setConnectTimeout(preferences.connectTimeout);
    http.setReadTimeout(preferences.readTimeout);
    http.setInstanceFollowRedirects(true);
    http.setUseCaches(false);
    http.connect();
    return http;
  }
}
