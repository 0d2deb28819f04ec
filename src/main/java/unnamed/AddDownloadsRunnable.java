package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import k.j.a.m_2;
import k.j.b.k_2;

/**
 * Delivers an AddDownloadsTask result: items is a List of downloads for kind 0 and a k.j.a.c error
 * for kind 1.
 */
public final class AddDownloadsRunnable implements Runnable {
  // kind 0 registers the added downloads and queues the waiting ones, kind 1 passes the error on
  @Override public final void run() {
    switch (kind) {
      case 0:
        for (k.j.a.a download : (List<k.j.a.a>) items) {
          ((AddDownloadsTask) target).outer.j.c.a(download);
          ((k.j.b.g) ((AddDownloadsTask) target).outer.i).a("Added " + download);
          // Only downloads already in the QUEUED state are also queued for download; the others
          // are just registered.
          if (((k.j.a.n.g) download).k_3 == m_2.QUEUED) {
            ((AddDownloadsTask) target).outer.j.c.a(download, false);
            ((k.j.b.g) ((AddDownloadsTask) target).outer.i).a("Queued " + download + " for download");
          }
        }
        k_2 callback = ((AddDownloadsTask) target).callback;
        if (callback != null) {
          Iterable infos = (List) items;
          Collection downloads = new ArrayList(CollectionsKt.collectionSizeOrDefault(infos, 10));
          // The callback gets each item's a() value rather than the items themselves, in the same
          // order.
          for (k.j.a.n.g info : (Iterable<k.j.a.n.g>) infos) downloads.add(info.a());
          callback.a((List) downloads);
        }
        break;
      case 1:
        ((AddDownloadsTask) target).sink.a((k.j.a.c) items);
        break;
      default:
        // Any other kind throws a NullPointerException.
        throw null;
    }
  }

  public final int kind;
  public final Object target;
  public final Object items;

  public AddDownloadsRunnable(int kind, Object target, Object items) {
    this.kind = kind;
    this.target = target;
    this.items = items;
  }
}
