/*
 * Shows a fixed list of four apps built from string resources and store package ids, and lets the
 * user open or share each one. onCreate fills the apps list before handing that same list to
 * OurAppsAdapter, so the positions used by the row tap handler and by onClick index the entries
 * the adapter shows. A row tap opens the app's store page through a market: URI and falls back to
 * the web store page when nothing handles that URI. onClick shares a text message for the row
 * whose index is stored in the clicked view's R.id.key_position tag. The activity is passed to the
 * adapter as its third argument.
 */
package net.veltedor.veltedorHSWebsite

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.adapters.AppEntry
import app.adapters.OurAppsAdapter
import kotlinx.android.synthetic.main.activity_our_apps.*

class OurAppsActivity: AppCompatActivity(), View.OnClickListener {
    private var apps: ArrayList<AppEntry> = arrayListOf()
    private lateinit var adapter: OurAppsAdapter
    override fun onClick(v: View) {
        // The tag must hold an Int; a missing tag or another type makes this cast throw.
        val position = v.getTag(R.id.key_position) as Int
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        // The shared text is the share message, a blank line, the app name, a blank line and a web
        // store URL ending in the package id, for example "...details?id=net.veltedor.radio".
        sendIntent.putExtra(
            Intent.EXTRA_TEXT,
            getString(R.string.apps_share_message) +"\n\n"+apps[position].name+"\n\n https://play.google.com/store/apps/details?id=" + apps[position].link
        )
        sendIntent.type = "text/plain"
        startActivity(sendIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_our_apps)
        // On API 23 and above only the light status bar flag is set; on API 21–22 the status bar
        // colour is also set from R.color.title_color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = ContextCompat.getColor(this, R.color.title_color)
        }

        val actionBarToolbar: Toolbar = findViewById(R.id.toolbar_actionbar)

        setSupportActionBar(actionBarToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true);
        // Tints the toolbar's up arrow with the button text colour; SRC_ATOP keeps the icon's
        // shape and replaces its colour.
        actionBarToolbar.navigationIcon?.setColorFilter(resources.getColor(R.color.btn_text_color), PorterDuff.Mode.SRC_ATOP);
        val toolbarTitle: TextView = findViewById(R.id.toolbar_title)
        toolbarTitle.text = getString(R.string.main_menu_apps_item)

        // The order of these calls fixes each app's list position; the fourth entry points at this
        // app's own packageName.
        apps.add(AppEntry(getString(R.string.apps_name_radio), getString(R.string.apps_disc_radio),"radio_app_icon", "net.veltedor.radio"))
        apps.add(AppEntry(getString(R.string.apps_name_konouz), getString(R.string.apps_disc_konouz),"konouz_app_icon", "com.kidsapp.veltedor"))
        apps.add(AppEntry(getString(R.string.apps_name_library), getString(R.string.apps_disc_library),"library_app_icon", "net.veltedor.bynoonaHSlibrary"))
        apps.add(AppEntry(getString(R.string.apps_name_website), getString(R.string.apps_disc_website),"web_app_icon", packageName))
        adapter = OurAppsAdapter(this, apps, this)
        listview_apps.adapter = adapter
        listview_apps.onItemClickListener = object: AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                view.isSelected = true
                // The market: scheme needs an installed store app; ActivityNotFoundException means
                // none handles it, so the same package id is opened as an https page instead.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=${apps[position].link}")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=${apps[position].link}")
                        )
                    )
                }
            }
        }

    }
    // The toolbar's up arrow arrives as android.R.id.home and is handled as a back press.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            this.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
