// Stand-in for the (not available) Fetch2 downloader: c is the Error of a request or download.
package k.j.a;

/** Why a request or a download failed. */
public enum c {
  NONE,
  UNKNOWN,
  /** The request has no URL or no file path. */
  INVALID_REQUEST,
  /** A download with the same id is already queued or running. */
  ALREADY_QUEUED,
  /** The server answered with a status outside 200..299. */
  HTTP_ERROR,
  /** Connecting or reading failed. */
  CONNECTION_ERROR,
  /** The file could not be created or written. */
  FILE_ERROR,
  /** No download has the given id. */
  DOWNLOAD_NOT_FOUND,
  /** The downloader was closed. */
  CLOSED
}
