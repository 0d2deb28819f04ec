// Stand-in for the (not available) Fetch2 downloader: h is where downloaded files are written.
package k.j.b;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Opens and deletes the files downloads are written to. */
public interface h {
  /** Opens file for writing from its start, creating its parent folders. */
  OutputStream a(String file) throws IOException;

  /** Deletes file; true when it is gone afterwards. */
  boolean b(String file);

  /** Plain files on the local file system. */
  final class Local implements h {
    @Override public OutputStream a(String file) throws IOException {
      File target = new File(file);
      File parent = target.getAbsoluteFile().getParentFile();
      if (parent != null && !parent.isDirectory() && !parent.mkdirs() && !parent.isDirectory()) {
        throw new IOException("Cannot create folder " + parent);
      }
      return new FileOutputStream(target);
    }

    @Override public boolean b(String file) {
      File target = new File(file);
      return target.delete() || !target.exists();
    }
  }
}
