// Stand-in for the (not available) Fetch2 downloader: a DownloadBlock (one piece of a file).
package com.tonyodev.fetch2core;

/**
 * A block of a download. This stand-in fetches every file in one piece and tracks no blocks, so
 * listeners get an empty block list.
 */
public interface DownloadBlock {
}
