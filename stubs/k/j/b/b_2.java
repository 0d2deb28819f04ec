// Stand-in for the (not available) Fetch2 downloader: b_2 is a download block (one piece of a file).
package k.j.b;

/**
 * A block of a download. This stand-in fetches every file in one piece and tracks no blocks, so
 * listeners get an empty block list.
 */
public interface b_2 {
}
