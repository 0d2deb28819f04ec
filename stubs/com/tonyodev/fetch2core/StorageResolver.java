// Stand-in for the (not available) Fetch2 downloader: the StorageResolver, where downloaded files are written.
package com.tonyodev.fetch2core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Opens and deletes the files downloads are written to. */
public interface StorageResolver {
  /** Opens file for writing from its start, creating its parent folders. */
  OutputStream openOutputStream(String file) throws IOException;

  /** Deletes file; true when it is gone afterwards. */
  boolean deleteFile(String file);

  /** Plain files on the local file system. */
  final class Local implements StorageResolver {
    @Override public OutputStream openOutputStream(String file) throws IOException {
      File target = new File(file);
      File parent = target.getAbsoluteFile().getParentFile();
      if (parent != null && !parent.isDirectory() && !parent.mkdirs() && !parent.isDirectory()) {
        throw new IOException("Cannot create folder " + parent);
      }
      return new FileOutputStream(target);
    }

    @Override public boolean deleteFile(String file) {
      File target = new File(file);
      return target.delete() || !target.exists();
    }
  }
}
