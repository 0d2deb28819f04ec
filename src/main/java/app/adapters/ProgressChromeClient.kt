package app.adapters

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import net.veltedor.veltedorHSWebsite.MainActivity
import net.veltedor.veltedorHSWebsite.R

/**
 * Shows the page's load progress in the activity's progress bar, which hides once the page is done.
 */
class ProgressChromeClient(private val activity: MainActivity) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        val progressBar = activity.findViewById<ProgressBar>(R.id.progressBar)
        progressBar.progress = newProgress
        progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
    }
}
