/*
 * Drives whole downloads end to end. A loopback HttpServer serves bodies from served,
 * MainActivity's WebView listener receives the link, permission is granted, and DownloadService is
 * built from the intent the app started and left to finish its downloader's work. Callbacks the
 * service posts to the main looper run afterwards, either one at a time to record notification
 * texts or all together through idle. Results are then checked on disk, in the download
 * datasource, in notifications, and through DownloadActivity's list, the PDF viewer, the share
 * chooser and deletion.
 */
package net.veltedor.veltedorHSWebsite

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import com.github.barteksc.pdfviewer.PDFView
import com.sun.net.httpserver.HttpServer
import com.tonyodev.fetch2.fetch.FetchImpl
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlin.random.Random

/** Downloading, from a page's link to the downloads screen; the files come from a local HTTP server. */
@RunWith(RobolectricTestRunner::class)
class DownloadsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Maps a request path to the body it serves; any path absent here gets a 404.
     */
    private val served = HashMap<String, ByteArray>()
    /**
     * Port 0 lets the system pick a free loopback port, which url reads back.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * Shadow of the notification manager, so the tests can read what the service posted.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    /**
     * Downloaded files are expected under VeltedorWebsite/<type> in this folder.
     */
    private val downloadDir get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

    @Before
    fun serve() {
        // as on a device, the public folders (Download) lie in the external storage that FileProvider's external-path names
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath())
        // One handler takes every path. A missing body answers 404 with no body (length −1);
        // otherwise it answers 200 with the exact length, then the bytes.
        server.createContext("/") { exchange ->
            val body = served[exchange.requestURI.path]
            if (body == null) exchange.sendResponseHeaders(404, -1)
            else exchange.sendResponseHeaders(200, body.size.toLong()).also { exchange.responseBody.write(body) }
            // Closing the exchange ends the response so the client sees it complete.
            exchange.close()
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    /** A page's link to path, downloaded as WebView and the user start it; the service's callbacks are posted, not yet run. */
    private fun download(path: String, body: ByteArray?) {
        // A null body registers nothing, so the link answers 404.
        body?.let { served[path] = it }
        // Content length −1 means the size is unknown.
        shadowOf(main.findViewById<WebView>(R.id.webView)).downloadListener.onDownloadStart(url(path), "", "", "", -1)
        // The link is held until the permission answer arrives.
        assertEquals(url(path), main.pendingDownloadUrl)
        // Grants exactly what the activity asked for, then reports the grant under request code
        // 100, after which the app starts the service.
        val asked = shadowOf(main).lastRequestedPermission.requestedPermissions
        shadowOf(main).grantPermissions(*asked)
        main.onRequestPermissionsResult(100, asked, intArrayOf(PackageManager.PERMISSION_GRANTED))
        runStartedService()
    }

    /** Runs the service the app started, as the system would, and waits for its downloader's work. */
    private fun runStartedService() {
        // Takes the intent the app passed to startService.
        val intent = shadowOf(app).nextStartedService
        // onStartCommand is called directly: the controller's startCommand would also run the posted callbacks
        val service = Robolectric.buildService(DownloadService::class.java, intent).create().get()
        // startId 1.
        service.onStartCommand(intent, 0, 1)
        // Waits up to 5 seconds for the downloader to go idle; if it never does, the test stops
        // here before any callbacks are examined.
        assertTrue((service.downloader as FetchImpl).awaitIdle(5_000))
    }

    /** Runs the posted callbacks one by one; the texts the download notification showed. */
    private fun notificationTexts(): List<String> {
        val texts = ArrayList<String>()
        // The latest notification is read after every task, so states that a later update
        // overwrites are still captured. For example, "Downloading" is caught before "Download
        // complete" replaces it; distinct collapses repeats such as successive progress updates.
        while (!looper.isIdle) {
            looper.runOneTask()
            notifications.allNotifications.lastOrNull()?.let { texts += it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }
        }
        return texts.distinct()
    }

    @Test
    fun downloadsAnMp3AndAPdfFromAPageLink() {
        // Random bytes make sure the saved file matches the served body and not some default
        // content.
        val mp3 = Random.nextBytes(50_000)
        download("/files/talk.mp3", mp3)
        assertEquals(listOf("Waiting to download", "Downloading", "Download complete"), notificationTexts())
        download("/docs/book.pdf", PDF)
        // The pdf's callbacks run all at once; only its final state is checked.
        looper.idle()
        for ((path, body, folder) in listOf(Triple("/files/talk.mp3", mp3, "Audio"), Triple("/docs/book.pdf", PDF, "Pdf"))) {
            val name = path.substringAfterLast('/')
            assertArrayEquals(body, File(downloadDir, "VeltedorWebsite/$folder/$name").readBytes())
            val row = main.downloadDatasource.findByLink(url(path))!!
            assertTrue(row.completed)
            assertEquals(name, row.fileName)
            // size is stored as the byte count written as text.
            assertEquals(body.size.toString(), row.size)
            assertTrue(row.date != null)
            // The test uses the row's progress value as the notification id of that download.
            assertEquals("Download complete", notifications.getNotification(row.progress).extras.getCharSequence(Notification.EXTRA_TEXT))
        }
    }

    @Test
    fun aLinkThatFailsShowsTheErrorToastAndAFailedNotification() {
        // No body is registered, so the server answers 404.
        download("/files/missing.mp3", null); looper.idle()
        assertEquals("Download error", ShadowToast.getTextOfLatestToast())
        // The failure leaves exactly one notification, the row stays uncompleted, and no file is
        // left behind.
        assertEquals("Download failed", notifications.allNotifications.single().extras.getCharSequence(Notification.EXTRA_TEXT))
        assertFalse(main.downloadDatasource.findByLink(url("/files/missing.mp3"))!!.completed)
        assertFalse(File(downloadDir, "VeltedorWebsite/Audio/missing.mp3").exists())
    }

    @Test
    fun theDownloadsScreenPlaysOpensSharesAndDeletes() {
        // Three audio bodies; lost.mp3's file is deleted later so that its row has no file.
        val bodies = listOf("a.mp3", "b.mp3", "lost.mp3").associateWith { Random.nextBytes(3_000) }
        // downloaded in this order, a millisecond apart so that their dates differ
        bodies.forEach { (name, body) -> download("/audio/$name", body); looper.idle(); Thread.sleep(2) }
        download("/docs/book.pdf", PDF); looper.idle()
        val b = File(downloadDir, "VeltedorWebsite/Audio/b.mp3")
        // Registers b.mp3 with the shadow media player, 1000 ms long with no preparation delay, so
        // playback can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(b.path), ShadowMediaPlayer.MediaInfo(1_000, 0))
        assertTrue(File(downloadDir, "VeltedorWebsite/Audio/lost.mp3").delete())
        val screen = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        val list = screen.findViewById<ListView>(R.id.listview_download)
        // Finds the shown row with this title; header rows lack that view, give null, and are
        // skipped.
        fun row(title: String) = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.txt_download_mane)?.text == title }
        // A header row gives its header title; an item row gives its name.
        fun titles() = (0 until list.childCount).map { list.getChildAt(it) }
            .map { (it.findViewById(R.id.txt_header_title) ?: it.findViewById<TextView>(R.id.txt_download_mane)).text.toString() }
        // Clicks a part of a row, then runs the work it posted.
        fun click(title: String, id: Int) { row(title).findViewById<View>(id).performClick(); looper.idle() }
        // The drawable resource the row's open button icon was made from.
        fun icon(title: String) = shadowOf(row(title).findViewById<ImageButton>(R.id.imgb_open).drawable).createdFromResId
        // Audio is listed newest first (lost, b, a, the reverse of download order), and lost.mp3
        // is listed although its file is gone.
        assertEquals(listOf("Audio", "lost.mp3", "b.mp3", "a.mp3", "Documents", "book.pdf"), titles())

        // Open plays b.mp3 and turns its icon into pause; clicking the row itself at position 2
        // brings back the play icon.
        click("b.mp3", R.id.imgb_open)
        assertEquals(R.drawable.ic_pause_circle_filled_red_24dp, icon("b.mp3"))
        list.performItemClick(row("b.mp3"), 2, 2); looper.idle()
        assertEquals(R.drawable.ic_play_circle_filled_red_24dp, icon("b.mp3"))

        // book.pdf sits at position 5: a header, three audio rows, a header.
        list.performItemClick(row("book.pdf"), 5, 5)
        // The viewer is built from the intent the list started and must load both pages of the
        // served PDF.
        val viewer = Robolectric.buildActivity(PdfViewerActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        assertEquals(2, viewer.findViewById<PDFView>(R.id.pdfView).pageCount)
        assertEquals("book.pdf", viewer.findViewById<TextView>(R.id.toolbar_title).text)

        // Registers an app that takes audio/mp3 sends, so the share has somewhere to go.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("audio/mp3"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "share.app"; name = "Share" } })
        click("b.mp3", R.id.imgb_share)
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val stream = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream Uri maps the Downloads folder to the downloads path under the app's provider
        // authority.
        assertEquals("content://net.veltedor.veltedorHSWebsite.provider/downloads/VeltedorWebsite/Audio/b.mp3", stream.toString())

        // A row whose file is gone is removed at once, with no confirmation dialog.
        click("lost.mp3", R.id.delete_layout)
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(listOf("Audio", "b.mp3", "a.mp3", "Documents", "book.pdf"), titles())
        // A row whose file exists needs confirmation. OK starts the service again, which is then
        // run like a download to delete the file.
        click("b.mp3", R.id.delete_layout)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_box_btn_ok).performClick()
        runStartedService(); looper.idle()
        assertFalse(b.exists())
        assertEquals(listOf("Audio", "a.mp3", "Documents", "book.pdf"), titles())
    }

    companion object {
        /** A PDF file of two pages. */
        val PDF = ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >> endobj\n" +
            "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n4 0 obj << /Type /Page /Parent 2 0 R >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n").toByteArray()
    }
}
