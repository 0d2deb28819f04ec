// Stand-in for the (not available) Fetch2 downloader: FetchImpl is the Fetch implementation (the instance).
package com.tonyodev.fetch2.fetch;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Extras;
import com.tonyodev.fetch2core.FetchLogger;
import com.tonyodev.fetch2core.Func;

/**
 * The downloader. Adding and deleting run as tasks on one background thread, downloads on up to
 * the configuration's concurrent limit of threads; listeners and callbacks run on the main
 * looper, each with a copy of the
 * download taken at the event. The list of downloads is kept in a file of the context's files
 * folder, so a later instance can still delete them.
 */
public class FetchImpl implements Fetch {
  public volatile boolean closed;
  public final FetchLogger logger;
  /** The listeners; its mainListener tells them all. */
  public final ListenerCoordinator listenerCoordinator = new ListenerCoordinator();

  private final FetchConfiguration configuration;
  /** Known downloads by id; guarded by itself. */
  private final Map<Integer, DownloadInfo> downloads = new LinkedHashMap<>();
  private final ExecutorService tasks;
  private final ExecutorService workers;
  private final File store;
  private final Object idleLock = new Object();
  private int running;
  private final Handler handler = new Handler(Looper.getMainLooper());

  public FetchImpl(FetchConfiguration configuration) {
    this.configuration = configuration;
    this.logger = configuration.logger;
    this.tasks = Executors.newSingleThreadExecutor(threads("fetch-task"));
    this.workers = Executors.newFixedThreadPool(configuration.concurrentLimit, threads("fetch-download"));
    this.store = configuration.context == null ? null
        : new File(configuration.context.getFilesDir(), "fetch-" + configuration.namespace + ".json");
    load();
  }

  /**
   * Adds a listener. With notify it is then told the current state of every known download;
   * autoStart is kept for the caller's sake (downloads here always start when queued).
   */
  public void addListener(final FetchListener listener, boolean notify, boolean autoStart) {
    listenerCoordinator.add(listener);
    if (!notify) return;
    for (final DownloadInfo info : copies()) post(() -> replay(listener, info));
  }

  /** Removes a listener. */
  public void removeListener(FetchListener listener) {
    listenerCoordinator.remove(listener);
  }

  /**
   * Queues request: listeners hear added and queued, then onEnqueued gets the request (or onError
   * the reason); then the file is downloaded in the background.
   */
  public void enqueue(Request request, final Func<Request> onEnqueued, Func<Error> onError) {
    Func<List<Request>> callback =
        onEnqueued == null ? null : requests -> onEnqueued.call(requests.get(0));
    Func<Error> sink = sinkOr(onError);
    submit(tasks, new AddDownloadsTask(this, Collections.singletonList(request), callback, sink), sink);
  }

  /** Deletes the download with this id and its file; listeners hear deleted. */
  public void delete(int id) {
    Func<Error> sink = sinkOr(null);
    submit(tasks, new DeleteDownloadsTask(this, Collections.singletonList(id), null, sink), sink);
  }

  /** Closes: no new work is taken, running downloads stop (their partial files removed). */
  public void close() {
    if (closed) return;
    closed = true;
    tasks.shutdown();
    workers.shutdown();
    logger.d("Closed downloader " + configuration.namespace);
  }

  // ---- used by AddDownloadsTask and DeleteDownloadsTask ----

  /** Registers new downloads, all or none; NONE on success, else why not. */
  public Error add(List<DownloadInfo> infos) {
    synchronized (downloads) {
      if (closed) return Error.CLOSED;
      for (DownloadInfo info : infos) {
        DownloadInfo known = downloads.get(info.id);
        if (known != null) {
          synchronized (known) {
            if (known.status == Status.QUEUED || known.status == Status.DOWNLOADING) return Error.ALREADY_QUEUED;
          }
        }
      }
      for (DownloadInfo info : infos) downloads.put(info.id, info);
      save();
      return Error.NONE;
    }
  }

  /** Starts downloading a registered, queued download in the background. */
  public void start(final DownloadInfo info) {
    submit(workers, () -> download(info), null);
  }

  /** Forgets the download with this id and deletes its file; its final copy, or null if unknown. */
  public DownloadInfo deleteDownload(int id) {
    DownloadInfo info;
    synchronized (downloads) {
      info = downloads.remove(id);
      if (info == null) return null;
      synchronized (info) {
        info.status = Status.DELETED;
      }
      save();
    }
    configuration.storage.deleteFile(info.file);
    return info.copy();
  }

  /** Runs runnable on the main looper. */
  public void post(Runnable runnable) {
    handler.post(runnable);
  }

  /**
   * Waits until no task or download is running or waiting in the background, so every callback
   * so far has been posted; false if that took longer than timeoutMs. (For tests: then idle the
   * main looper.)
   */
  public boolean awaitIdle(long timeoutMs) {
    long end = System.currentTimeMillis() + timeoutMs;
    synchronized (idleLock) {
      while (running > 0) {
        long left = end - System.currentTimeMillis();
        if (left <= 0) return false;
        try {
          idleLock.wait(left);
        } catch (InterruptedException ex) {
          Thread.currentThread().interrupt();
          return false;
        }
      }
      return true;
    }
  }

  // ---- the download ----

  /** Why a download ended early; a null error means it was stopped (deleted or closed). */
  private static final class Failure extends Exception {
    private static final long serialVersionUID = 1L;
    final Error error;

    Failure(Error error, Throwable cause) {
      super(cause);
      this.error = error;
    }
  }

  private boolean stopped(DownloadInfo info) {
    return closed || info.status != Status.DOWNLOADING;
  }

  private void download(final DownloadInfo info) {
    synchronized (info) {
      if (closed || info.status != Status.QUEUED) return;
      info.status = Status.DOWNLOADING;
      info.downloaded = 0L;
      info.total = -1L;
    }
    HttpURLConnection connection = null;
    OutputStream out = null;
    boolean fileOpened = false;
    try {
      InputStream in;
      try {
        connection = configuration.downloader.connect(info.url);
        int code = connection.getResponseCode();
        if (code < 200 || code > 299) {
          throw new Failure(Error.HTTP_ERROR, new IOException(
              "HTTP " + code + " " + connection.getResponseMessage() + " for " + info.url));
        }
        in = connection.getInputStream();
      } catch (IOException ex) {
        throw new Failure(Error.CONNECTION_ERROR, ex);
      }
      long length = connection.getContentLengthLong();
      final DownloadInfo started;
      synchronized (info) {
        if (stopped(info)) throw new Failure(null, null);
        info.total = length >= 0 ? length : -1L;
        started = info.copy();
      }
      logger.d("Started " + started);
      post(() -> listenerCoordinator.mainListener.onStarted(started, Collections.<DownloadBlock>emptyList(), 0));
      try {
        out = configuration.storage.openOutputStream(info.file);
        fileOpened = true;
      } catch (IOException ex) {
        throw new Failure(Error.FILE_ERROR, ex);
      }
      long startedAt = System.nanoTime();
      long lastReport = startedAt;
      long interval = configuration.progressIntervalMs * 1_000_000L;
      byte[] buffer = new byte[16 * 1024];
      while (true) {
        int count;
        try {
          count = in.read(buffer);
        } catch (IOException ex) {
          throw new Failure(Error.CONNECTION_ERROR, ex);
        }
        if (count < 0) break;
        try {
          out.write(buffer, 0, count);
        } catch (IOException ex) {
          throw new Failure(Error.FILE_ERROR, ex);
        }
        synchronized (info) {
          if (stopped(info)) throw new Failure(null, null);
          info.downloaded += count;
        }
        long now = System.nanoTime();
        if (now - lastReport >= interval) {
          lastReport = now;
          postProgress(info.copy(), now - startedAt);
        }
      }
      try {
        out.close();
        out = null;
      } catch (IOException ex) {
        throw new Failure(Error.FILE_ERROR, ex);
      }
      final DownloadInfo last;
      final DownloadInfo done;
      synchronized (info) {
        if (stopped(info)) throw new Failure(null, null);
        if (info.total >= 0 && info.downloaded != info.total) {
          throw new Failure(Error.CONNECTION_ERROR,
              new IOException("Got " + info.downloaded + " of " + info.total + " bytes of " + info.url));
        }
        info.total = info.downloaded;
        last = info.copy();
        info.status = Status.COMPLETED;
        done = info.copy();
      }
      synchronized (downloads) {
        save();
      }
      logger.d("Completed " + done);
      postProgress(last, System.nanoTime() - startedAt);
      post(() -> listenerCoordinator.mainListener.onCompleted(done));
    } catch (Failure failure) {
      closeQuietly(out);
      out = null;
      if (fileOpened) configuration.storage.deleteFile(info.file);
      fail(info, failure.error, failure.getCause());
    } catch (RuntimeException ex) {
      closeQuietly(out);
      out = null;
      if (fileOpened) configuration.storage.deleteFile(info.file);
      fail(info, Error.UNKNOWN, ex);
    } finally {
      closeQuietly(out);
      if (connection != null) connection.disconnect();
    }
  }

  private void postProgress(final DownloadInfo copy, long elapsedNanos) {
    final long speed = elapsedNanos > 0 ? copy.downloaded * 1_000_000_000L / elapsedNanos : 0L;
    final long eta = copy.total >= 0 && speed > 0 ? (copy.total - copy.downloaded) * 1000L / speed : -1L;
    post(() -> listenerCoordinator.mainListener.onProgress(copy, eta, speed));
  }

  private void fail(DownloadInfo info, Error error, Throwable cause) {
    final DownloadInfo failed;
    synchronized (info) {
      if (error == null || stopped(info)) {
        logger.d("Stopped " + info);
        return;
      }
      info.status = Status.FAILED;
      info.error = error;
      failed = info.copy();
    }
    synchronized (downloads) {
      save();
    }
    logger.d("Failed " + failed + ": " + cause);
    final Error reason = error;
    final Throwable throwable = cause;
    post(() -> listenerCoordinator.mainListener.onError(failed, reason, throwable));
  }

  // ---- helpers ----

  private void replay(FetchListener listener, DownloadInfo info) {
    switch (info.status) {
      case ADDED: listener.onAdded(info); break;
      case QUEUED: listener.onQueued(info, false); break;
      case DOWNLOADING: listener.onProgress(info, -1L, 0L); break;
      case COMPLETED: listener.onCompleted(info); break;
      case FAILED: listener.onError(info, info.error, null); break;
      default: break;
    }
  }

  private List<DownloadInfo> copies() {
    List<DownloadInfo> list = new ArrayList<>();
    synchronized (downloads) {
      for (DownloadInfo info : downloads.values()) list.add(info.copy());
    }
    return list;
  }

  private Func<Error> sinkOr(Func<Error> onError) {
    return onError != null ? onError : error -> logger.d("Request failed: " + error);
  }

  /** Runs job on executor, counted for awaitIdle; when closed, sink (if any) hears CLOSED. */
  private void submit(ExecutorService executor, final Runnable job, final Func<Error> sink) {
    synchronized (idleLock) {
      running++;
    }
    try {
      executor.execute(() -> {
        try {
          job.run();
        } finally {
          done();
        }
      });
    } catch (RejectedExecutionException ex) {
      done();
      if (sink != null) post(() -> sink.call(Error.CLOSED));
    }
  }

  private void done() {
    synchronized (idleLock) {
      running--;
      idleLock.notifyAll();
    }
  }

  private static ThreadFactory threads(final String name) {
    return runnable -> {
      Thread thread = new Thread(runnable, name);
      thread.setDaemon(true);
      return thread;
    };
  }

  private static void closeQuietly(OutputStream out) {
    if (out == null) return;
    try {
      out.close();
    } catch (IOException ignored) {
      // already failing or stopping
    }
  }

  /** Writes the known downloads to the store; call while holding downloads. */
  private void save() {
    if (store == null) return;
    try {
      JSONArray array = new JSONArray();
      for (DownloadInfo info : downloads.values()) {
        DownloadInfo copy = info.copy();
        JSONObject item = new JSONObject();
        item.put("url", copy.url);
        item.put("file", copy.file);
        item.put("status", copy.status.name());
        item.put("error", copy.error.name());
        item.put("downloaded", copy.downloaded);
        item.put("total", copy.total);
        item.put("extras", new JSONObject(copy.extras.toMap()));
        array.put(item);
      }
      File parent = store.getParentFile();
      if (parent != null) parent.mkdirs();
      File temp = new File(store.getPath() + ".tmp");
      Files.write(temp.toPath(), array.toString().getBytes(StandardCharsets.UTF_8));
      if (!temp.renameTo(store)) throw new IOException("Cannot rename " + temp + " to " + store);
    } catch (IOException | JSONException ex) {
      logger.d("Cannot save downloads to " + store + ": " + ex);
    }
  }

  /** Reads the known downloads of an earlier instance; unfinished ones count as failed. */
  private void load() {
    if (store == null || !store.isFile()) return;
    try {
      JSONArray array = new JSONArray(new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8));
      synchronized (downloads) {
        for (int n = 0; n < array.length(); n++) {
          JSONObject item = array.getJSONObject(n);
          Request request = new Request(item.getString("url"), item.getString("file"));
          Map<String, String> extras = new LinkedHashMap<>();
          JSONObject saved = item.optJSONObject("extras");
          if (saved != null) {
            for (Iterator<String> keys = saved.keys(); keys.hasNext(); ) {
              String key = keys.next();
              extras.put(key, saved.isNull(key) ? null : saved.getString(key));
            }
          }
          request.setExtras(new Extras(extras));
          DownloadInfo info = new DownloadInfo(request);
          info.downloaded = item.optLong("downloaded", 0L);
          info.total = item.optLong("total", -1L);
          info.status = Status.valueOf(item.getString("status"));
          info.error = Error.valueOf(item.optString("error", "NONE"));
          if (info.status == Status.QUEUED || info.status == Status.DOWNLOADING) {
            configuration.storage.deleteFile(info.file);
            info.status = Status.FAILED;
            info.error = Error.CLOSED;
          }
          downloads.put(info.id, info);
        }
      }
    } catch (IOException | JSONException | RuntimeException ex) {
      logger.d("Cannot read downloads from " + store + ": " + ex);
    }
  }
}
