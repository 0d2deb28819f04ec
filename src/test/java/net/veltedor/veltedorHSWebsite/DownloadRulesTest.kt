/*
 * Checks the rules downloading rests on, with no network: how the downloads adapter lays out
 * sectioned rows, where a DownloadItem's file lies and when it counts as available, how
 * DownloadService carries a start intent's extras through a fetch Request and back, and which
 * WebView download links MainActivity acts on. Rows wraps a plain list so the adapter can take it
 * as an observable list. The item helper builds items whose shown name is the link's last path
 * segment.
 */
package net.veltedor.veltedorHSWebsite

import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.view.ContextThemeWrapper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.adapters.DownloadsAdapter
import app.database.DownloadItem
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.database.DownloadInfo
import io.realm.ChangeListener
import io.realm.ObservableList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The rules downloading rests on: the list's rows, a download's file, the service's extras, the link filter. */
@RunWith(RobolectricTestRunner::class)
class DownloadRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    /** The list's context: the app under the activities' theme. */
    private val screen = ContextThemeWrapper(app, R.style.AppTheme)

    /**
     * Every List call goes to the given items, and change listeners are dropped, so the adapter
     * sees a fixed list and is never notified of changes.
     */
    private class Rows(items: List<DownloadItem>) : ObservableList<DownloadItem?>, List<DownloadItem?> by items {
        override fun addChangeListener(listener: ChangeListener) {}
    }

    /**
     * The link's last segment is passed second and is what the row shows; fileName defaults to
     * empty and completed to true. The remaining arguments are fixed zeros and nulls that no test
     * here reads.
     */
    private fun item(link: String, fileName: String = "", completed: Boolean = true) =
        DownloadItem(link, link.substringAfterLast('/'), completed, fileName, 0, null, null, null, 0)

    @Test
    fun adapterPutsEachSectionUnderItsHeader() {
        val mp3 = listOf(item("h/1.mp3"), item("h/2.mp3"), item("h/3.mp3"))
        val pdf = listOf(item("h/1.pdf"), item("h/2.pdf"))
        val adapter = DownloadsAdapter(screen, Rows(mp3), Rows(pdf), View.OnClickListener {})
        // Three mp3 rows, two pdf rows and one header per section give 3 + 2 + 2 = 7 positions.
        assertEquals(7, adapter.count)
        // With both lists empty the two headers still remain, giving a count of 2.
        assertEquals(2, DownloadsAdapter(screen, Rows(emptyList()), Rows(emptyList()), View.OnClickListener {}).count)
        // Type 1 marks a header: position 0 heads the three mp3 rows and position 4 heads the
        // pdfs.
        assertEquals(listOf(1, 0, 0, 0, 1, 0, 0), (0 until 7).map { adapter.getItemViewType(it) })
        // getItem skips the headers: positions 1–3 are the mp3 items and 5–6 the pdfs, so the pdf
        // at position p is pdf[p − 5].
        assertEquals(mp3 + pdf, listOf(1, 2, 3, 5, 6).map { adapter.getItem(it) })
        // Inflates a fresh row for the position and reads the text of one of its views.
        fun text(position: Int, id: Int) = adapter.getView(position, null, null).findViewById<TextView>(id).text.toString()
        assertEquals("Audio", text(0, R.id.txt_header_title))
        assertEquals("Documents", text(4, R.id.txt_header_title))
        assertEquals("2.pdf", text(6, R.id.txt_download_mane))
        // Position 5 is 1.pdf, built with no fileName and with no file on disk; its open button is
        // hidden.
        assertEquals(View.GONE, adapter.getView(5, null, null).findViewById<View>(R.id.imgb_open).visibility)
    }

    @Test
    fun aRecycledRowTakesTheNewItemsLinkAndPositionOnAllItsParts() {
        val adapter = DownloadsAdapter(screen, Rows(listOf(item("h/1.mp3"), item("h/2.mp3"))), Rows(emptyList()), View.OnClickListener {})
        // The row made for position 1 is passed back as convertView for position 2, as a ListView
        // recycles rows. Every tagged part must then carry the second item's link and position tag
        // 1, not the adapter position 2 and not the stale values.
        val row = adapter.getView(2, adapter.getView(1, null, null), null)
        for (id in listOf(R.id.imgb_open, R.id.imgb_share, R.id.delete_layout, R.id.front_layout)) {
            assertEquals("h/2.mp3", row.findViewById<View>(id).getTag(R.id.key_link))
            assertEquals(1, row.findViewById<View>(id).getTag(R.id.key_position))
        }
    }

    @Test
    fun aDownloadsFileLiesInItsTypesFolder() {
        // The expected paths sit under the public Downloads folder, in a VeltedorWebsite subfolder
        // per type.
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
        assertEquals("$downloads/VeltedorWebsite/Audio/a.mp3", item("h/a.mp3", "a.mp3").filePath)
        assertEquals("$downloads/VeltedorWebsite/Pdf/b.pdf", item("h/b.pdf", "b.pdf").filePath)
        // The folder is chosen regardless of case: C.MP3 still goes to Audio.
        assertEquals("$downloads/VeltedorWebsite/Audio/C.MP3", item("h/C.MP3", "C.MP3").filePath)
        // A zip link with no fileName has no path at all.
        assertNull(item("h/d.zip").filePath)
        // the extension, unlike the folder, goes by the lower-case name only
        assertEquals(listOf("mp3", "pdf", "", ""), listOf("h/a.mp3", "h/b.pdf", "h/C.MP3", "h/d.zip").map { item(it).extension() })
    }

    @Test
    fun aFileIsAvailableOnlyWhenCompletedAndOnDisk() {
        // completed defaults to true, so only the file on disk is missing here.
        val done = item("h/e.mp3", "e.mp3")
        assertFalse(done.isFileAvailable)
        // Creates the Audio folder and a one-character file at exactly filePath.
        File(done.filePath).apply { parentFile!!.mkdirs() }.writeText("x")
        assertTrue(done.isFileAvailable)
        // The same path, now present, but the item is not completed: still unavailable.
        assertFalse(item("h/e.mp3", "e.mp3", completed = false).isFileAvailable)
        // The zip has no filePath, so it is unavailable even though it is completed.
        assertFalse(item("h/d.zip", "d.zip").isFileAvailable)
    }

    @Test
    fun requestExtrasComeBackAsTheStartIntentsExtras() {
        val service = Robolectric.buildService(DownloadService::class.java).create().get()
        // restarted by the system after it was killed, the sticky service gets no intent
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1))
        // One extra for each key the service copies; progressMax is the only Int.
        val intent = Intent().putExtra("ID", "h/a.mp3").putExtra("NType", "mp3").putExtra("progressMax", 100)
            .putExtra("URL", "h/a.mp3").putExtra("fileName", "a.mp3").putExtra("dirPath", "/d/a.mp3").putExtra("title", "A")
        // buildRequestParams turns the intent into fetch extras, which are set on a Request
        // wrapped in a DownloadInfo. toBundle must read them back into a Bundle under the same
        // keys.
        val bundle = service.toBundle(DownloadInfo(Request("h/a.mp3", "/d/a.mp3").apply { setExtras(service.buildRequestParams(intent)) }))
        for (key in listOf("ID", "NType", "URL", "fileName", "dirPath", "title")) assertEquals(intent.getStringExtra(key), bundle.getString(key))
        assertEquals(100, bundle.getInt("progressMax"))
        // downloadID was never put in the intent, yet it comes back as an empty string, not null.
        assertEquals("", bundle.getString("downloadID"))
        // With no extras at all, a missing Int reads 0 and a missing string reads empty.
        val bare = service.toBundle(DownloadInfo(Request("h/b.pdf", "/d/b.pdf").apply { setExtras(service.buildRequestParams(Intent())) }))
        assertEquals(0, bare.getInt("progressMax"))
        assertEquals("", bare.getString("ID"))
    }

    @Test
    fun otherLinksAndADeniedPermissionStartNoDownload() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val listener = shadowOf(main.findViewById<WebView>(R.id.webView)).downloadListener
        // The zip link is ignored: no database row is made and no permission is requested.
        listener.onDownloadStart("https://h/page.zip", "", "", "", 1)
        assertNull(main.downloadDatasource.findByLink("https://h/page.zip"))
        assertNull(shadowOf(main).lastRequestedPermission)
        // The mp3 link asks for permission. Denying it under request code 100 starts no service,
        // but the link stays pending.
        listener.onDownloadStart("https://h/a.mp3", "", "", "", 1)
        main.onRequestPermissionsResult(100, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertNull(shadowOf(app).nextStartedService)
        assertEquals("https://h/a.mp3", main.pendingDownloadUrl)
    }
}
