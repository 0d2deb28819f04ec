package app.adapters

import android.webkit.WebView
import android.webkit.WebViewClient
import net.veltedor.veltedorHSWebsite.MainActivity

/**
 * Keeps links inside the web view and, after each page, updates the star and the back/forward
 * buttons of the bottom toolbar.
 */
class MainWebViewClient(private val activity: MainActivity) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        activity.updateFavoriteIcon(url)
        activity.updateNavigationButtons(view.canGoBack(), view.canGoForward())
    }
}
