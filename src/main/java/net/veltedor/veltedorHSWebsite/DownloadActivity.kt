/*
 * Lists completed MP3 and PDF downloads, plays audio in an embedded JcPlayerView and lets each row
 * open, share or delete its file. onCreate opens a DownloadDatasource and gives two Realm queries
 * to DownloadsAdapter. Row buttons call back into onClick through view tags, and row taps go
 * either to a PDF viewer or to togglePlayback. Player callbacks pass each JcStatus to
 * updateStatus, which stores it in the adapter and redraws the rows. The datasource stays open
 * from onCreate until onDestroy, where the player is killed and the datasource closed.
 */
package net.veltedor.veltedorHSWebsite

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.adapters.DownloadDialogs
import app.adapters.DownloadsAdapter
import app.adapters.ViewIds
import app.database.DownloadDatasource
import app.database.DownloadItem
import com.example.jean.jcplayer.JcPlayerManagerListener
import com.example.jean.jcplayer.general.JcStatus
import com.example.jean.jcplayer.general.errors.OnInvalidPathListener
import com.example.jean.jcplayer.model.JcAudio
import com.example.jean.jcplayer.view.JcPlayerView
import io.realm.RealmResults
import io.realm.Sort
import java.io.File

/**
 * The activity is its own row-button click listener (passed to the adapter as the last argument)
 * and its own player and invalid-path listener, so every player event is handled here.
 */
class DownloadActivity : AppCompatActivity(), View.OnClickListener,
    JcPlayerManagerListener, OnInvalidPathListener {
    /**
     * A file path the player cannot use is reported as a long toast carrying the exception's
     * message.
     */
    override fun onPathError(throwable: Throwable) {
        Toast.makeText(this,throwable.message, Toast.LENGTH_LONG).show()
    }

    override fun onContinueAudio(status: JcStatus) {
        updateStatus(status)
    }

    /**
     * Preparation and completion events are ignored; only continue, play, time, stop and pause
     * events refresh the rows.
     */
    override fun onPreparedAudio(status: JcStatus) {

    }

    override fun onPlaying(status: JcStatus) {
        updateStatus(status)
    }

    override fun onTimeChanged(status: JcStatus) {
        updateStatus(status)
    }

    override fun onStopped(status: JcStatus) {
        updateStatus(status)
    }

    /**
     * Also holds the latest player status, which the rows read to draw their play state.
     */
    lateinit var downloadAdapter : DownloadsAdapter
    lateinit var downloadsMp3 : RealmResults<DownloadItem>
    lateinit var downloadsPdf : RealmResults<DownloadItem>
    lateinit var downloadDatasource: DownloadDatasource
    val playlist = java.util.ArrayList<JcAudio>()

    /**
     * Routes a row button press by its "action" tag: "open" toggles playback, "share" sends the
     * file to another app, and "delete" removes the download.
     */
    override fun onClick(v: View?) {
        // Position, link and action are read from tags on the clicked view; the link is the key
        // used to find the stored record.
        val position = v?.getTag(R.id.key_position) as Int
        val link = v?.getTag(R.id.key_link) as String
        // If no record matches the link, the click does nothing.
        var dItem = downloadDatasource.findByLink(link)
        if (dItem != null){
            val action = v?.getTag(R.id.key_action)
            if (action == "open"){
                // A record whose file is missing is not played; the tap is ignored.
                if (dItem.isFileAvailable()){
                    togglePlayback(dItem)

                }
            } else if (action == "share") {
                val file = File(dItem.filePath)
                if (dItem.isFileAvailable()) {
                    val share = Intent(Intent.ACTION_SEND)
                    // The read grant lets the receiving app open the content URI without storage
                    // permission of its own.
                    share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // The authority string must match a FileProvider declared for this app, or
                    // getUriForFile throws.
                    val uri = FileProvider.getUriForFile(this,"net.veltedor.veltedorHSWebsite.provider", file)
                    // The MIME type is chosen from the link, ignoring case: a link containing
                    // "MP3" or "mp3" is shared as audio, and any other link is shared as PDF.
                    if (link.contains("mp3", true)) {
                        share.setType("audio/mp3")
                    } else {
                        share.setType("application/pdf")
                    }
                    share.putExtra(Intent.EXTRA_STREAM, uri)
                    // The chooser is only started when some app can take the share, which avoids
                    // an ActivityNotFoundException.
                    if (share.resolveActivity(packageManager) != null) {
                        startActivity(Intent.createChooser(share, getString(R.string.download_list_share_dialog_title)))
                    }
                }


            } else if (action == "delete"){
                // A file that is still on disk goes through the delete dialog; a record whose file
                // is gone is removed from the database at once.
                if (dItem.isFileAvailable()){
                    DownloadDialogs.helper.showDeleteDialog(this,dItem)
                } else {
                    downloadDatasource.deleteByLink(dItem.link)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download)
        // On API 23 and later only the light status bar flag is set; on API 21 and 22 the status
        // bar colour is also set from R.color.title_color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = ContextCompat.getColor(this, R.color.title_color)
        }
        val myToolbar = this.findViewById<View>(ViewIds.toolbar_actionbar) as Toolbar
        this.setSupportActionBar(myToolbar)
        val ab = this.supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)

        // Tints the up arrow so it matches the button text colour.
        val icon = findViewById<Toolbar>(ViewIds.toolbar_actionbar).navigationIcon
        icon?.setColorFilter(resources.getColor(R.color.btn_text_color), PorterDuff.Mode.SRC_ATOP)

        val toolbarTitle = this.findViewById<TextView>(ViewIds.toolbar_title)
        toolbarTitle.text = getString(R.string.main_menu_downloads_list_item)

        // The player view gets this one-entry list, and the activity then registers itself for
        // player status and invalid-path callbacks.
        playlist.add(JcAudio.createFromFilePath("test", "123123.mid"))
        findViewById<JcPlayerView>(ViewIds.jcplayer).initPlaylist(playlist)
        findViewById<JcPlayerView>(ViewIds.jcplayer).setJcPlayerManagerListener(this)
        findViewById<JcPlayerView>(ViewIds.jcplayer).setOnInvalidPathListener(this)

        downloadDatasource = DownloadDatasource()
        downloadDatasource.open()
        // These are two separate live queries over completed items, sorted newest first by date. The adapter receives both.
        downloadsMp3 = downloadDatasource.realm
            .where(DownloadItem::class.java).contains(
            "link","mp3").equalTo("completed",true).sort("date", Sort.DESCENDING).findAll()
        downloadsPdf = downloadDatasource.realm
            .where(DownloadItem::class.java).contains(
                "link","pdf").equalTo("completed",true).sort("date", Sort.DESCENDING).findAll()

        downloadAdapter = DownloadsAdapter(this,downloadsMp3,downloadsPdf,this)
        findViewById<ListView>(ViewIds.listview_download).adapter = downloadAdapter
        // Tapping a row, not one of its buttons, opens a PDF in PdfViewerActivity or toggles audio
        // playback.
        findViewById<ListView>(ViewIds.listview_download).setOnItemClickListener { _, rowView, _, _ ->
            val imgShareBtn = rowView.findViewById<AppCompatImageButton>(ViewIds.imgb_share)
            if (imgShareBtn != null){
                rowView.isSelected = true
                val link = imgShareBtn.getTag(R.id.key_link) as String
                val dItem = downloadDatasource.findByLink(link)
                // A link containing "pdf" opens the viewer with the stored file path and name, and
                // the return keeps it from also reaching togglePlayback.
                if (link.contains("pdf", true)){
                    val position = imgShareBtn.getTag(R.id.key_position) as Int
                    val viewPdf = Intent(this, PdfViewerActivity::class.java)
                    val selectedUrl = dItem!!.filePath
                    viewPdf.putExtra("page_url", selectedUrl!!)
                    viewPdf.putExtra("TITLE", dItem.name)
                    startActivity(viewPdf)
                    return@setOnItemClickListener

                }
                togglePlayback(dItem!!)


            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Row states are saved and restored by the adapter's rowBinder alongside the activity's
        // own state.
        downloadAdapter.rowBinder.restoreStates(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        downloadAdapter.rowBinder.saveStates(outState)
    }

    override fun onPaused(status: JcStatus) {
        updateStatus(status)

    }

    /**
     * If the item is already the player's current audio, playback is paused or resumed; otherwise
     * the item's file is loaded and played.
     */
    fun togglePlayback(dItem: DownloadItem){
        // Items are matched by file path. If the same path is neither playing nor paused, nothing
        // changes apart from the notification.
        if (findViewById<JcPlayerView>(ViewIds.jcplayer).getCurrentAudio()?.path == dItem.filePath){
            if (findViewById<JcPlayerView>(ViewIds.jcplayer).isPlaying()) {
                findViewById<JcPlayerView>(ViewIds.jcplayer).pause()
            }else if (findViewById<JcPlayerView>(ViewIds.jcplayer).isPaused()){
                findViewById<JcPlayerView>(ViewIds.jcplayer).continueAudio()
            }
        } else {
            findViewById<JcPlayerView>(ViewIds.jcplayer).playAudio(JcAudio.createFromFilePath(dItem.name,dItem.filePath!!))
        }
        // The notification is created after every toggle, so the player controls stay reachable
        // outside the screen.
        findViewById<JcPlayerView>(ViewIds.jcplayer).createNotification(R.mipmap.appicon)
    }


    override fun onCompletedAudio() {

    }

    fun updateStatus(status: JcStatus){
        // Runs on the UI thread because list adapters may only be changed and redrawn on the main
        // thread.
        runOnUiThread{
            downloadAdapter.player = status
            downloadAdapter.notifyDataSetChanged()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player, then closes the datasource; the Realm queries held in the fields
        // must not be used after this.
        findViewById<JcPlayerView>(ViewIds.jcplayer).kill()
        downloadDatasource.close()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            this.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen, by pause or stop, recreates the notification so playback can still
        // be controlled.
        findViewById<JcPlayerView>(ViewIds.jcplayer).createNotification(R.mipmap.appicon)
    }
    override fun onStop() {
        super.onStop()
        findViewById<JcPlayerView>(ViewIds.jcplayer).createNotification(R.mipmap.appicon)
    }



}
