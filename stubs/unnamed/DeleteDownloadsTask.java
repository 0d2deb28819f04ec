// Stand-in for the (not available) Fetch2 downloader: DeleteDownloadsTask is its background task that
// deletes downloads; DeleteDownloadsRunnable delivers its result on the callback (main) thread.
package unnamed;

import java.util.ArrayList;
import java.util.List;

import k.j.a.n.g;

/**
 * Deletes each download by id (forgotten by outer, its file deleted) and hands the deleted ones to
 * DeleteDownloadsRunnable on the callback thread; when none of the ids is known, the error
 * DOWNLOAD_NOT_FOUND instead.
 */
public final class DeleteDownloadsTask implements Runnable {
  public final k.j.a.q.e outer;
  public final List<Integer> ids;
  /** Gets the list of deleted downloads; may be null. */
  public final k.j.b.k_2<List<k.j.a.a>> callback;
  /** Gets the error when nothing was deleted. */
  public final k.j.b.k_2<k.j.a.c> sink;

  public DeleteDownloadsTask(k.j.a.q.e outer, List<Integer> ids, k.j.b.k_2<List<k.j.a.a>> callback,
      k.j.b.k_2<k.j.a.c> sink) {
    this.outer = outer;
    this.ids = ids;
    this.callback = callback;
    this.sink = sink;
  }

  @Override public void run() {
    List<g> deleted = new ArrayList<>();
    for (Integer id : ids) {
      g info = outer.delete(id);
      if (info != null) deleted.add(info);
    }
    if (deleted.isEmpty() && !ids.isEmpty()) {
      outer.post(new DeleteDownloadsRunnable(1, this, k.j.a.c.DOWNLOAD_NOT_FOUND));
    } else {
      outer.post(new DeleteDownloadsRunnable(0, this, deleted));
    }
  }
}
