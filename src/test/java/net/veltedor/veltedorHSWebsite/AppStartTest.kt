/*
 * Checks the cold start under Robolectric the way the launcher does it. The launch intent resolves
 * to SplashActivity, which starts MainActivity no sooner than 1.5 seconds later, and
 * MainActivity's WebView ends on the default page. Because the splash hands off from its own
 * thread, the companion helper polls for the started intent instead of reading it once, and
 * BrowseTest reuses that helper.
 */
package net.veltedor.veltedorHSWebsite

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the app as the launcher does; the run prints the page MainActivity loads. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherOpensMainActivityOnTheDefaultPage() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val started = System.currentTimeMillis()
        val next = nextStartedActivity(Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get())
        // The clock covers setup() and the polling together, so this lower bound measures the
        // whole splash delay.
        assertTrue(System.currentTimeMillis() - started >= 1_500)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val page = main.findViewById<WebView>(R.id.webView).url
        println("MainActivity loaded $page")
        assertEquals("https://www.website.example/ar/", page)
    }

    companion object {
        /** The intent the activity starts, waited for while its splash thread runs. */
        fun nextStartedActivity(activity: Activity): Intent {
            // Polls every 20 ms for up to 5 seconds. Robolectric's nextStartedActivity removes the
            // intent it returns, so the first non-null result is returned and never seen twice.
            val deadline = System.currentTimeMillis() + 5_000
            while (System.currentTimeMillis() < deadline) {
                shadowOf(activity).nextStartedActivity?.let { return it }
                Thread.sleep(20)
            }
            throw AssertionError("no activity started")
        }
    }
}
