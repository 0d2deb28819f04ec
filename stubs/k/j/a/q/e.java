// Stand-in for the (not available) Fetch2 downloader: q.e is the Fetch implementation (the instance).
package k.j.a.q;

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

import k.j.a.m_2;
import k.j.a.n.g;
import k.j.b.b_2;
import unnamed.AddDownloadsTask;
import unnamed.DeleteDownloadsTask;

/**
 * The downloader. Adding and deleting run as tasks on one background thread, downloads on up to
 * the configuration's concurrent limit of threads; listeners and callbacks run on the main
 * looper, each with a copy of the
 * download taken at the event. The list of downloads is kept in a file of the context's files
 * folder, so a later instance can still delete them.
 */
public class e implements k.j.a.d {
  /** True once closed. */
  public volatile boolean d;
  /** The logger. */
  public final k.j.b.g i;
  /** The listeners; j.c tells them all. */
  public final b j = new b();

  private final k.j.a.e configuration;
  /** Known downloads by id; guarded by itself. */
  private final Map<Integer, g> downloads = new LinkedHashMap<>();
  private final ExecutorService tasks;
  private final ExecutorService workers;
  private final File store;
  private final Object idleLock = new Object();
  private int running;
  private final Handler handler = new Handler(Looper.getMainLooper());

  public e(k.j.a.e configuration) {
    this.configuration = configuration;
    this.i = configuration.logger;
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
  public void a(final k.j.a.g listener, boolean notify, boolean autoStart) {
    j.add(listener);
    if (!notify) return;
    for (final g info : copies()) post(() -> replay(listener, info));
  }

  /** Removes a listener. */
  public void a(k.j.a.g listener) {
    j.remove(listener);
  }

  /**
   * Queues request: listeners hear added and queued, then onEnqueued gets the request (or onError
   * the reason); then the file is downloaded in the background.
   */
  public void a(k.j.a.k_2 request, final k.j.b.k_2<k.j.a.k_2> onEnqueued, k.j.b.k_2<k.j.a.c> onError) {
    k.j.b.k_2<List<k.j.a.k_2>> callback =
        onEnqueued == null ? null : requests -> onEnqueued.a(requests.get(0));
    k.j.b.k_2<k.j.a.c> sink = sinkOr(onError);
    submit(tasks, new AddDownloadsTask(this, Collections.singletonList(request), callback, sink), sink);
  }

  /** Deletes the download with this id and its file; listeners hear deleted. */
  public void a(int id) {
    k.j.b.k_2<k.j.a.c> sink = sinkOr(null);
    submit(tasks, new DeleteDownloadsTask(this, Collections.singletonList(id), null, sink), sink);
  }

  /** Closes: no new work is taken, running downloads stop (their partial files removed). */
  public void a() {
    if (d) return;
    d = true;
    tasks.shutdown();
    workers.shutdown();
    i.a("Closed downloader " + configuration.namespace);
  }

  // ---- used by AddDownloadsTask and DeleteDownloadsTask ----

  /** Registers new downloads, all or none; NONE on success, else why not. */
  public k.j.a.c add(List<g> infos) {
    synchronized (downloads) {
      if (d) return k.j.a.c.CLOSED;
      for (g info : infos) {
        g known = downloads.get(info.b);
        if (known != null) {
          synchronized (known) {
            if (known.k_3 == m_2.QUEUED || known.k_3 == m_2.DOWNLOADING) return k.j.a.c.ALREADY_QUEUED;
          }
        }
      }
      for (g info : infos) downloads.put(info.b, info);
      save();
      return k.j.a.c.NONE;
    }
  }

  /** Starts downloading a registered, queued download in the background. */
  public void start(final g info) {
    submit(workers, () -> download(info), null);
  }

  /** Forgets the download with this id and deletes its file; its final copy, or null if unknown. */
  public g delete(int id) {
    g info;
    synchronized (downloads) {
      info = downloads.remove(id);
      if (info == null) return null;
      synchronized (info) {
        info.k_3 = m_2.DELETED;
      }
      save();
    }
    configuration.storage.b(info.e_3);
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
    final k.j.a.c error;

    Failure(k.j.a.c error, Throwable cause) {
      super(cause);
      this.error = error;
    }
  }

  private boolean stopped(g info) {
    return d || info.k_3 != m_2.DOWNLOADING;
  }

  private void download(final g info) {
    synchronized (info) {
      if (d || info.k_3 != m_2.QUEUED) return;
      info.k_3 = m_2.DOWNLOADING;
      info.i = 0L;
      info.j = -1L;
    }
    HttpURLConnection connection = null;
    OutputStream out = null;
    boolean fileOpened = false;
    try {
      InputStream in;
      try {
        connection = configuration.downloader.a(info.url);
        int code = connection.getResponseCode();
        if (code < 200 || code > 299) {
          throw new Failure(k.j.a.c.HTTP_ERROR, new IOException(
              "HTTP " + code + " " + connection.getResponseMessage() + " for " + info.url));
        }
        in = connection.getInputStream();
      } catch (IOException ex) {
        throw new Failure(k.j.a.c.CONNECTION_ERROR, ex);
      }
      long length = connection.getContentLengthLong();
      final g started;
      synchronized (info) {
        if (stopped(info)) throw new Failure(null, null);
        info.j = length >= 0 ? length : -1L;
        started = info.copy();
      }
      i.a("Started " + started);
      post(() -> j.c.a(started, Collections.<b_2>emptyList(), 0));
      try {
        out = configuration.storage.a(info.e_3);
        fileOpened = true;
      } catch (IOException ex) {
        throw new Failure(k.j.a.c.FILE_ERROR, ex);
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
          throw new Failure(k.j.a.c.CONNECTION_ERROR, ex);
        }
        if (count < 0) break;
        try {
          out.write(buffer, 0, count);
        } catch (IOException ex) {
          throw new Failure(k.j.a.c.FILE_ERROR, ex);
        }
        synchronized (info) {
          if (stopped(info)) throw new Failure(null, null);
          info.i += count;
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
        throw new Failure(k.j.a.c.FILE_ERROR, ex);
      }
      final g last;
      final g done;
      synchronized (info) {
        if (stopped(info)) throw new Failure(null, null);
        if (info.j >= 0 && info.i != info.j) {
          throw new Failure(k.j.a.c.CONNECTION_ERROR,
              new IOException("Got " + info.i + " of " + info.j + " bytes of " + info.url));
        }
        info.j = info.i;
        last = info.copy();
        info.k_3 = m_2.COMPLETED;
        done = info.copy();
      }
      synchronized (downloads) {
        save();
      }
      i.a("Completed " + done);
      postProgress(last, System.nanoTime() - startedAt);
      post(() -> j.c.f(done));
    } catch (Failure failure) {
      closeQuietly(out);
      out = null;
      if (fileOpened) configuration.storage.b(info.e_3);
      fail(info, failure.error, failure.getCause());
    } catch (RuntimeException ex) {
      closeQuietly(out);
      out = null;
      if (fileOpened) configuration.storage.b(info.e_3);
      fail(info, k.j.a.c.UNKNOWN, ex);
    } finally {
      closeQuietly(out);
      if (connection != null) connection.disconnect();
    }
  }

  private void postProgress(final g copy, long elapsedNanos) {
    final long speed = elapsedNanos > 0 ? copy.i * 1_000_000_000L / elapsedNanos : 0L;
    final long eta = copy.j >= 0 && speed > 0 ? (copy.j - copy.i) * 1000L / speed : -1L;
    post(() -> j.c.a(copy, eta, speed));
  }

  private void fail(g info, k.j.a.c error, Throwable cause) {
    final g failed;
    synchronized (info) {
      if (error == null || stopped(info)) {
        i.a("Stopped " + info);
        return;
      }
      info.k_3 = m_2.FAILED;
      info.error = error;
      failed = info.copy();
    }
    synchronized (downloads) {
      save();
    }
    i.a("Failed " + failed + ": " + cause);
    final k.j.a.c reason = error;
    final Throwable throwable = cause;
    post(() -> j.c.a(failed, reason, throwable));
  }

  // ---- helpers ----

  private void replay(k.j.a.g listener, g info) {
    switch (info.k_3) {
      case ADDED: listener.a(info); break;
      case QUEUED: listener.a(info, false); break;
      case DOWNLOADING: listener.a(info, -1L, 0L); break;
      case COMPLETED: listener.f(info); break;
      case FAILED: listener.a(info, info.error, null); break;
      default: break;
    }
  }

  private List<g> copies() {
    List<g> list = new ArrayList<>();
    synchronized (downloads) {
      for (g info : downloads.values()) list.add(info.copy());
    }
    return list;
  }

  private k.j.b.k_2<k.j.a.c> sinkOr(k.j.b.k_2<k.j.a.c> onError) {
    return onError != null ? onError : error -> i.a("Request failed: " + error);
  }

  /** Runs job on executor, counted for awaitIdle; when closed, sink (if any) hears CLOSED. */
  private void submit(ExecutorService executor, final Runnable job, final k.j.b.k_2<k.j.a.c> sink) {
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
      if (sink != null) post(() -> sink.a(k.j.a.c.CLOSED));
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
      for (g info : downloads.values()) {
        g copy = info.copy();
        JSONObject item = new JSONObject();
        item.put("url", copy.url);
        item.put("file", copy.e_3);
        item.put("status", copy.k_3.name());
        item.put("error", copy.error.name());
        item.put("downloaded", copy.i);
        item.put("total", copy.j);
        item.put("extras", new JSONObject(copy.s.toMap()));
        array.put(item);
      }
      File parent = store.getParentFile();
      if (parent != null) parent.mkdirs();
      File temp = new File(store.getPath() + ".tmp");
      Files.write(temp.toPath(), array.toString().getBytes(StandardCharsets.UTF_8));
      if (!temp.renameTo(store)) throw new IOException("Cannot rename " + temp + " to " + store);
    } catch (IOException | JSONException ex) {
      i.a("Cannot save downloads to " + store + ": " + ex);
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
          k.j.a.k_2 request = new k.j.a.k_2(item.getString("url"), item.getString("file"));
          Map<String, String> extras = new LinkedHashMap<>();
          JSONObject saved = item.optJSONObject("extras");
          if (saved != null) {
            for (Iterator<String> keys = saved.keys(); keys.hasNext(); ) {
              String key = keys.next();
              extras.put(key, saved.isNull(key) ? null : saved.getString(key));
            }
          }
          request.a(new k.j.b.e(extras));
          g info = new g(request);
          info.i = item.optLong("downloaded", 0L);
          info.j = item.optLong("total", -1L);
          info.k_3 = m_2.valueOf(item.getString("status"));
          info.error = k.j.a.c.valueOf(item.optString("error", "NONE"));
          if (info.k_3 == m_2.QUEUED || info.k_3 == m_2.DOWNLOADING) {
            configuration.storage.b(info.e_3);
            info.k_3 = m_2.FAILED;
            info.error = k.j.a.c.CLOSED;
          }
          downloads.put(info.b, info);
        }
      }
    } catch (IOException | JSONException | RuntimeException ex) {
      i.a("Cannot read downloads from " + store + ": " + ex);
    }
  }
}
