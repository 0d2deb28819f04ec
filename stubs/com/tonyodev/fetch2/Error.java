// Stand-in for the (not available) Fetch2 downloader: the Error of a request or download.
package com.tonyodev.fetch2;

/** Why a request or a download failed. */
public enum Error {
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
