/*
 * Drives MainActivity under Robolectric as a user would: browsing history, reloading, toolbars
 * hiding on scroll, rotation, sharing, long-press menus, push-notification launch, the media
 * toggle and the favourites result. Most tests start the activity through open() with a "page_url"
 * extra. Shadow calls stand in for page loads and callbacks that the shadow WebView never fires on
 * its own. idle() drains the main looper so that posted work and broadcast receivers run before
 * each assertion.
 */
package net.veltedor.veltedorHSWebsite

import android.app.Activity
import android.app.DownloadManager
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import app.adapters.MainWebViewClient
import app.adapters.MediaNotifier
import app.adapters.ProgressChromeClient
import app.main.core.ConstantJV
import com.android.internal.view.menu.ContextMenuBuilder
import com.onesignal.OneSignal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
class BrowseTest {
    private val page1 = "https://www.website.example/ar/page1"
    private val page2 = "https://www.website.example/ar/page2"

    /**
     * The url may be null. It always travels as the "page_url" extra that MainActivity reads on
     * creation.
     */
    private fun open(url: String?): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("page_url", url)).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun MainActivity.web() = findViewById<WebView>(R.id.webView)

    @Test
    fun browseMovesThroughHistoryReloadsAndHidesBarsOnScroll() {
        val screen = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("page_url", page1)).setup()
        val main = screen.get()
        val web = main.web()
        assertEquals(page1, web.url)
        // The shadow's loadUrl records no history, so entries are pushed by hand and the client
        // callbacks are fired. Without this the back and forward buttons would have nothing to
        // reflect.
        shadowOf(web).pushEntryToHistory(page1)
        shadowOf(web).performSuccessfulPageLoadClientCallbacks()
        web.loadUrl(page2)
        shadowOf(web).pushEntryToHistory(page2)
        idle()
        val back = main.findViewById<ImageButton>(R.id.toolbar_bottom_btn_backward)
        val forward = main.findViewById<ImageButton>(R.id.toolbar_bottom_btn_forward)
        // Enabled buttons are drawn at alpha 255 and disabled ones at 75. With two entries and the
        // current one last, back is possible but forward is not.
        assertTrue(back.isEnabled && back.imageAlpha == 255)
        assertTrue(!forward.isEnabled && forward.imageAlpha == 75)
        val progress = main.findViewById<ProgressBar>(R.id.progressBar)
        // Once a load has finished, the bar stays at 100 and is hidden.
        assertTrue(progress.progress == 100 && progress.visibility == View.GONE)

        back.performClick()
        assertEquals(page1, web.url)
        // Going back fires no client callback in the shadow, so onPageFinished is called directly
        // to make the activity refresh the buttons, which are now reversed.
        shadowOf(web).webViewClient.onPageFinished(web, web.url)
        assertTrue(!back.isEnabled && back.imageAlpha == 75 && forward.isEnabled && forward.imageAlpha == 255)
        forward.performClick()
        assertEquals(page2, web.url)
        // Returning true means the back key was used to go back in the WebView's history instead
        // of closing the activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals(page1, web.url)

        // The home item reloads the page. The shadow counts each reload() call, so exactly one is
        // expected.
        shadowOf(main).clickMenuItem(android.R.id.home)
        assertEquals(1, shadowOf(web).reloadInvocations)

        val bottom = main.findViewById<View>(R.id.toolbar_bottom)
        // A drag ending at y 400 hides both the action bar and the bottom toolbar. A later drag
        // ending at y 100, which is a move back up, shows both again.
        scroll(web, 400)
        assertTrue(!main.supportActionBar!!.isShowing && bottom.visibility == View.GONE)
        scroll(web, 100)
        assertTrue(main.supportActionBar!!.isShowing && bottom.visibility == View.VISIBLE)

        // a rotation's new WebView gets the settings and clients too, and its history back
        val turned = screen.recreate().get().web()
        assertEquals(page1, turned.url)
        assertTrue(turned.settings.javaScriptEnabled && shadowOf(turned).webViewClient is MainWebViewClient)
        assertTrue(shadowOf(turned).webChromeClient is ProgressChromeClient && shadowOf(turned).downloadListener != null)
    }

    /** A finger drag that leaves the page scrolled to y. */
    private fun scroll(web: WebView, y: Int) {
        // Both events share one down time. The scrollTo between the down at y 300 and the up at y
        // 100 leaves the page at the given offset when the gesture ends.
        val now = SystemClock.uptimeMillis()
        web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 300f, 0))
        web.scrollTo(0, y)
        web.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f, 100f, 0))
    }

    @Test
    fun shareSendsThePageAndTheApp() {
        val main = open(page1)
        main.findViewById<View>(R.id.toolbar_bottom_btn_share).performClick()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val page = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, page.action)
        assertTrue(page.getStringExtra(Intent.EXTRA_TEXT)!!.contains(page1))

        shadowOf(main).clickMenuItem(R.id.share_app)
        val app = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, app.action)
        assertTrue(app.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(main.getString(R.string.apps_share_message)))
    }

    /** The menu a long press on the page opens, for a hit of the given type. */
    private fun longPressMenu(main: MainActivity, type: Int, extra: String): ContextMenuBuilder {
        // The fabricated hit result is what getHitTestResult returns to onCreateContextMenu, so
        // its type decides which items the menu gets.
        shadowOf(main.web()).setHitTestResult(ShadowWebView.createHitTestResult(type, extra))
        // A real menu implementation is filled so its items can be fired by id, as a tap would
        // fire them.
        return ContextMenuBuilder(main).also { main.onCreateContextMenu(it, main.web(), null) }
    }

    @Test
    fun longPressSavesAndCopiesImageAndLinkUrls() {
        val main = open(page1)
        val image = "https://www.website.example/img/a.png"
        // Item 1 saves the image. A valid URL enqueues one DownloadManager request and shows the
        // saved toast.
        longPressMenu(main, WebView.HitTestResult.IMAGE_TYPE, image).performIdentifierAction(1, 0)
        val downloads = shadowOf(main.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        assertEquals(main.getString(R.string.home_contextual_menu_image_saved), ShadowToast.getTextOfLatestToast())
        // A value that is not a URL enqueues nothing, so the count stays at 1, and the invalid-URL
        // toast appears instead.
        longPressMenu(main, WebView.HitTestResult.IMAGE_TYPE, "not a url").performIdentifierAction(1, 0)
        assertEquals(1, downloads.requestCount)
        assertEquals(main.getString(R.string.home_contextual_menu_invalid_image_url), ShadowToast.getTextOfLatestToast())

        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Item 2 copies the hit's extra to the clipboard. Image-anchor hits offer it, like link
        // hits.
        longPressMenu(main, WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE, image).performIdentifierAction(2, 0)
        assertEquals(image, clipboard.primaryClip!!.getItemAt(0).text)
        val link = "https://www.website.example/ar/news"
        val linkMenu = longPressMenu(main, WebView.HitTestResult.ANCHOR_TYPE, link)
        // A plain link has only the copy item, with no save.
        assertEquals(1, linkMenu.size())
        linkMenu.performIdentifierAction(2, 0)
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals(main.getString(R.string.home_contextual_menu_link_url_copied), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun openedPushNotificationOpensItsUrl() {
        val url = "https://www.website.example/ar/news/1"
        // Opening a notification starts SplashActivity from the application context and carries
        // the URL along to MainActivity.
        OneSignal.notificationOpened(url)
        val splashIntent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splashIntent.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, splashIntent).setup().get()
        val started = System.currentTimeMillis()
        val next = AppStartTest.nextStartedActivity(splash)
        // With a URL to open, the splash hands off in under a second, unlike the launcher start,
        // which waits 1.5 seconds or more.
        assertTrue(System.currentTimeMillis() - started < 1_000)
        assertEquals(url, Robolectric.buildActivity(MainActivity::class.java, next).setup().get().web().url)
    }

    @Test
    fun mediaToggleAndItsNotificationButtonPlayAndPauseThePage() {
        // MediaNotifier.playing is static and outlives each test, so it is reset first. The toggle
        // then starts from the not-playing state.
        MediaNotifier.playing = false
        val main = open(page1)
        val app = RuntimeEnvironment.getApplication()
        // This is the same action NotificationPausePlay broadcasts. MainActivity's receiver runs
        // the play script only once idle() has drained the queue.
        app.sendBroadcast(Intent("net.veltedor.veltedorHSWebsite.webview.media.toggle"))
        idle()
        assertEquals("mediaElement.play();", shadowOf(main.web()).lastEvaluatedJavascript)
        assertTrue(MediaNotifier.playing)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(ConstantJV.WV_MEDIA_NOTIFICATION_ID)
        // The notification's remote views are inflated into a throwaway layout so that its button
        // can be inspected and clicked.
        val panel = notification.contentView.apply(app, FrameLayout(app))
        val button = panel.findViewById<ImageView>(R.id.pausePlay)
        assertEquals(R.drawable.ic_play_circle_filled_red_24dp, shadowOf(button.drawable).createdFromResId)

        // The click goes through the notification's own intent and reaches the toggle again. This
        // time it pauses the page and clears the flag.
        button.performClick()
        idle()
        assertEquals("mediaElement.pause();", shadowOf(main.web()).lastEvaluatedJavascript)
        assertFalse(MediaNotifier.playing)
    }

    @Test
    fun onlyNetworkPageUrlsAndNonEmptyOkResultsAreLoaded() {
        // A file URL is not loaded, and the activity falls back to a network page instead.
        assertEquals("https://www.school-portal.example/ar/", open("file:///sdcard/page.html").web().url)
        val main = open(page1)
        shadowOf(main).clickMenuItem(R.id.favorites_list)
        // The favourites list is started for a result under request code 101.
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(101, request.requestCode)
        // A cancelled result is ignored even when it carries a link, and an OK result with an
        // empty link is ignored too, so the page stays on page1.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, Intent().putExtra("link", page2))
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("link", ""))
        assertEquals(page1, main.web().url)
        // Only an OK result with a non-empty link loads that link.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("link", page2))
        assertEquals(page2, main.web().url)
    }
}
