package app.adapters

import android.net.Uri
import android.webkit.DownloadListener
import net.veltedor.veltedorHSWebsite.MainActivity

/**
 * Takes the web view's downloads of MP3 and PDF links: stores a row for the link, remembers it as
 * the pending download and asks the activity to download it. Other downloads are ignored.
 */
class DownloadStartListener(private val activity: MainActivity) : DownloadListener {

    override fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        if (!url.contains("mp3", true) && !url.contains("pdf", true)) return
        activity.downloadDatasource.createDownload(url, Uri.parse(url).lastPathSegment ?: url)
        activity.pendingDownloadUrl = url
        activity.requestDownload(activity.downloadDatasource.findByLink(url)!!)
    }
}
