// Stand-in for the (not available) Fetch2 downloader: a Download, as listeners receive it.
package com.tonyodev.fetch2;

/** A download; the one implementation is DownloadInfo, which callers cast to. */
public interface Download {
}
