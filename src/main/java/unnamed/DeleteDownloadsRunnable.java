package unnamed;

import java.util.List;

import k.j.b.k_2;

/**
 * Delivers a DeleteDownloadsTask result: kind 0 takes payload as the deleted-downloads list, kind
 * 1 as an error.
 */
public final class DeleteDownloadsRunnable implements Runnable {
  // kind 0 reports the deleted downloads, kind 1 passes the error on
  @Override public final void run() {
    switch (kind) {
      case 0:
        for (k.j.a.a download : (List<k.j.a.a>) payload) {
          ((k.j.b.g) ((DeleteDownloadsTask) target).outer.i).a("Deleted download " + download);
          ((DeleteDownloadsTask) target).outer.j.c.b(download);
        }
        k_2 callback = ((DeleteDownloadsTask) target).callback;
        // Without a callback the deletions are still logged and handed to outer.j.c.
        if (callback != null) callback.a((List) payload);
        break;
      case 1:
        ((DeleteDownloadsTask) target).sink.a((k.j.a.c) payload);
        break;
      default:
        // Any other kind throws a NullPointerException.
        throw null;
    }
  }

  public final int kind;
  public final Object target;
  public final Object payload;

  public DeleteDownloadsRunnable(int kind, Object target, Object payload) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }
}
