// Stand-in for the (not available) Fetch2 downloader: AddDownloadsTask is its background task that
// adds requests; AddDownloadsRunnable delivers its result on the callback (main) thread.
package unnamed;

import java.util.ArrayList;
import java.util.List;

import k.j.a.m_2;
import k.j.a.n.g;

/**
 * Makes a QUEUED download of each request, registers them with outer, hands the result (or the
 * error) to AddDownloadsRunnable on the callback thread, then starts the downloads.
 */
public final class AddDownloadsTask implements Runnable {
  public final k.j.a.q.e outer;
  public final List<k.j.a.k_2> requests;
  /** Gets the list of queued requests; may be null. */
  public final k.j.b.k_2<List<k.j.a.k_2>> callback;
  /** Gets the error when the requests could not be queued. */
  public final k.j.b.k_2<k.j.a.c> sink;

  public AddDownloadsTask(k.j.a.q.e outer, List<k.j.a.k_2> requests, k.j.b.k_2<List<k.j.a.k_2>> callback,
      k.j.b.k_2<k.j.a.c> sink) {
    this.outer = outer;
    this.requests = requests;
    this.callback = callback;
    this.sink = sink;
  }

  @Override public void run() {
    List<g> infos = new ArrayList<>();
    for (k.j.a.k_2 request : requests) {
      if (request == null || request.getUrl().trim().isEmpty() || request.getFile().trim().isEmpty()) {
        outer.post(new AddDownloadsRunnable(1, this, k.j.a.c.INVALID_REQUEST));
        return;
      }
      g info = new g(request);
      info.k_3 = m_2.QUEUED;
      infos.add(info);
    }
    k.j.a.c error = outer.add(infos);
    if (error != k.j.a.c.NONE) {
      outer.post(new AddDownloadsRunnable(1, this, error));
      return;
    }
    List<g> copies = new ArrayList<>();
    for (g info : infos) copies.add(info.copy());
    outer.post(new AddDownloadsRunnable(0, this, copies));
    for (g info : infos) outer.start(info);
  }
}
