// Stand-in for the (not available) Fetch2 downloader: a is a Download, as listeners receive it.
package k.j.a;

/** A download; the one implementation is k.j.a.n.g (DownloadInfo), which callers cast to. */
public interface a {
}
