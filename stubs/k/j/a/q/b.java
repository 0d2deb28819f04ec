// Stand-in for the (not available) Fetch2 downloader: q.b keeps the listeners of one downloader.
package k.j.a.q;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import k.j.a.a;
import k.j.a.g;
import k.j.b.b_2;

/** The registered listeners; c passes each event on to every one of them, in order of registration. */
public final class b {
  private final List<g> listeners = new CopyOnWriteArrayList<>();

  void add(g listener) {
    if (listener != null && !listeners.contains(listener)) listeners.add(listener);
  }

  void remove(g listener) {
    listeners.remove(listener);
  }

  /** The listener that tells every registered listener. */
  public final g c = new g() {
    @Override public void a(a download) {
      for (g listener : listeners) listener.a(download);
    }

    @Override public void a(a download, boolean waitingOnNetwork) {
      for (g listener : listeners) listener.a(download, waitingOnNetwork);
    }

    @Override public void e(a download) {
      for (g listener : listeners) listener.e(download);
    }

    @Override public void f(a download) {
      for (g listener : listeners) listener.f(download);
    }

    @Override public void a(a download, k.j.a.c error, Throwable throwable) {
      for (g listener : listeners) listener.a(download, error, throwable);
    }

    @Override public void a(a download, b_2 downloadBlock, int totalBlocks) {
      for (g listener : listeners) listener.a(download, downloadBlock, totalBlocks);
    }

    @Override public void a(a download, List<? extends b_2> downloadBlocks, int totalBlocks) {
      for (g listener : listeners) listener.a(download, downloadBlocks, totalBlocks);
    }

    @Override public void a(a download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
      for (g listener : listeners) listener.a(download, etaInMilliSeconds, downloadedBytesPerSecond);
    }

    @Override public void d(a download) {
      for (g listener : listeners) listener.d(download);
    }

    @Override public void c(a download) {
      for (g listener : listeners) listener.c(download);
    }

    @Override public void g(a download) {
      for (g listener : listeners) listener.g(download);
    }

    @Override public void b(a download) {
      for (g listener : listeners) listener.b(download);
    }
  };
}
