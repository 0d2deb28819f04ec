/*
 * Checks the our-apps screen and the about box, both reached from MainActivity's menu. Covered are
 * the four-app list with its store links and share text, the about dialog's font, links, email
 * chooser and close button, and the link each AboutClickListener kind opens. Which apps can handle
 * an intent is staged through the shadow package manager; checkActivities decides whether starting
 * an intent that no app handles throws.
 */
package net.veltedor.veltedorHSWebsite

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import app.adapters.AboutClickListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowTypeface

@RunWith(RobolectricTestRunner::class)
class OurAppsAboutTest {

    private fun openMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Lets an installed app (of the given package) handle the intent. */
    private fun installHandler(intent: Intent, packageName: String) {
        // Registers a resolver entry for exactly this intent under the given package.
        val info = ResolveInfo().apply { activityInfo = ActivityInfo().apply { this.packageName = packageName; name = "$packageName.Main" } }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(intent, info)
    }

    @Test
    fun ourAppsListsFourAppsOpensTheirStorePageAndSharesThem() {
        val main = openMain()
        shadowOf(main).clickMenuItem(R.id.our_apps)
        val apps = Robolectric.buildActivity(OurAppsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = apps.findViewById<ListView>(R.id.listview_apps)
        assertEquals(4, list.adapter.count)
        val row = list.adapter.getView(0, null, list)
        assertEquals(apps.getString(R.string.apps_name_radio), row.findViewById<TextView>(R.id.txt_app_mane).text)
        assertEquals(R.drawable.radio_app_icon, shadowOf(row.findViewById<ImageView>(R.id.img_app_icon).drawable).createdFromResId)

        // With checks on, starting an intent nobody handles throws, so the row's behaviour depends
        // on which handlers are installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val web = "https://play.google.com/store/apps/details?id=net.veltedor.radio"
        installHandler(Intent(Intent.ACTION_VIEW, Uri.parse(web)), "browser")
        // With only a web handler installed, the store's web page opens; once a market handler
        // exists, the market link is started instead.
        list.performItemClick(row, 0, 0)
        assertEquals(web, shadowOf(apps).nextStartedActivity.dataString)
        installHandler(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=net.veltedor.radio")), "store")
        list.performItemClick(row, 0, 0)
        assertEquals("market://details?id=net.veltedor.radio", shadowOf(apps).nextStartedActivity.dataString)

        // Checks are turned off so the share starts without a registered handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false)
        list.adapter.getView(3, null, list).findViewById<View>(R.id.ourapp_imgb_share).performClick()
        val share = shadowOf(apps).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        // The share text is the message, a blank line, the website app's name, a blank line, then
        // the store link for this package.
        assertEquals(apps.getString(R.string.apps_share_message) + "\n\n" + apps.getString(R.string.apps_name_website) +
            "\n\n https://play.google.com/store/apps/details?id=" + apps.packageName, share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aboutBoxShowsInItsFontStartsEachLinkAndCloses() {
        val main = openMain()
        shadowOf(main).clickMenuItem(R.id.about_app)
        val about = main.aboutDialog
        assertTrue(about.isShowing)
        for (id in listOf(R.id.about_box_title, R.id.about_box_app_name, R.id.about_box_copyright_txt, R.id.about_box_whatsapp1)) {
            // The family name is the font's asset path, so only its end is compared.
            val font = Shadow.extract<ShadowTypeface>(about.findViewById<TextView>(id).typeface).fontDescription.familyName
            assertTrue(font, font.endsWith("fonts/JFFlatregular.ttf"))
        }
        val whatsApp = about.findViewById<Button>(R.id.about_box_whatsapp1)
        // compoundDrawables is ordered left, top, right, bottom: the icon sits on the left only.
        assertNotNull(whatsApp.compoundDrawables[0])
        assertNull(whatsApp.compoundDrawables[2])

        about.findViewById<View>(R.id.website).performClick()
        assertEquals("http://www.examplesite.example/ar", shadowOf(main).nextStartedActivity.dataString)
        whatsApp.performClick()
        // No app in the button's target package is installed yet, so nothing is started.
        assertNull(shadowOf(main).nextStartedActivity)
        val whatsAppMain = ComponentName("com.whatsapp", "com.whatsapp.Main")
        shadowOf(main.packageManager).addActivityIfNotPresent(whatsAppMain)
        // Once an activity in that package handles https views, the start is aimed at that
        // package.
        shadowOf(main.packageManager).addIntentFilterForActivity(whatsAppMain,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        whatsApp.performClick()
        assertEquals("com.whatsapp", shadowOf(main).nextStartedActivity.`package`)

        about.findViewById<View>(R.id.about_box_email).performClick()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The email button wraps a mailto intent in a chooser.
        assertEquals("mailto:info@examplesite.example", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.dataString)
        // With checks on and no mail client registered, the gmail button shows the no-clients
        // toast instead of throwing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        about.findViewById<View>(R.id.gmail).performClick()
        assertEquals(main.getString(R.string.about_box_no_email_clients_message), ShadowToast.getTextOfLatestToast())

        about.findViewById<View>(R.id.btn_close).performClick()
        assertFalse(about.isShowing)
    }

    @Test
    fun aboutClickListenerKinds() {
        val main = openMain()
        // Each kind number listed here is mapped to the host it opens; kinds absent from the map
        // are not checked.
        val links = mapOf(0 to "telegram.me", 5 to "www.reddit.com", 6 to "vk.com", 7 to "www.chaino.com", 8 to "www.linkedin.com",
            10 to "www.examplesite.example", 11 to "twitter.com", 12 to "www.youtube.com", 13 to "www.facebook.com",
            14 to "www.flickr.com", 15 to "examplesite.blogspot.com", 16 to "examplesite.tumblr.com", 17 to "instagram.com")
        for ((kind, host) in links) {
            // A null view is passed, and the click still starts the view intent.
            AboutClickListener(kind, main).onClick(null)
            val started = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals(host, started.data!!.host)
        }
        // Clicking with kind 18 throws NullPointerException.
        assertThrows(NullPointerException::class.java) { AboutClickListener(18, main).onClick(null) }
    }
}
