/*
 * Runs a WebView browser for a single start page, with a bottom toolbar, favorites, downloads and
 * a media notification. onCreate opens three Realm-backed datasources, configures the WebView with
 * client objects that are handed this activity, and wires the toolbar through
 * ToolbarButtonListener. The star button either deletes the current page's Favorite in a Realm
 * transaction or opens the category dialog, and a change listener on the sorted favorites keeps
 * the star icon in step. Downloads go through requestDownload, which on Android M and later waits
 * for onRequestPermissionsResult, looks the item up again by pendingDownloadUrl and passes it to
 * startDownload. A registered broadcast receiver flips MediaNotifier.playing, plays or pauses the
 * page's media by JavaScript and reposts an ongoing notification, and onDestroy unregisters it and
 * closes the datasources.
 */
package net.veltedor.veltedorHSWebsite

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.ContextMenu
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.RemoteViews
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat

import app.adapters.AboutClickListener
import app.adapters.CategorySelectListener
import app.main.core.ConstantJV
import app.adapters.DownloadStartListener
import app.adapters.FavCategoryAdapter
import app.adapters.FavoriteDialogClickListener
import app.adapters.MainWebViewClient
import app.adapters.MediaNotifier
import app.adapters.ProgressChromeClient
import app.database.DeleteFavoriteByLinkAction
import app.database.DownloadDatasource
import app.database.DownloadItem
import app.database.FavCategory
import app.database.FavCategoryDatasource
import app.database.Favorite
import app.database.FavoriteDatasource

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks
import com.github.ksoichiro.android.observablescrollview.ScrollState

import io.realm.RealmChangeListener
import io.realm.RealmResults
import io.realm.Sort

import java.util.Locale

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity(), ObservableScrollViewCallbacks {

    // Asset path read by Typeface.createFromAsset each time the about dialog opens;
    // createFromAsset throws if the asset is absent.
    private val fontPath = "fonts/JFFlatregular.ttf"

    // Set to the application context in onCreate and used for the context-menu toasts; as a
    // lateinit, reading it before onCreate throws.
    private lateinit var mContext: Context

    // Public so helpers that hold the activity can reach them, as ToolbarButtonListener does with
    // favoriteDatasource; all three are opened in onCreate and closed in onDestroy.
    lateinit var favoriteDatasource: FavoriteDatasource
    lateinit var favCategoryDatasource: FavCategoryDatasource
    lateinit var downloadDatasource: DownloadDatasource

    // Both dialogs are built once in onCreate; showFavCategoryDialog sets a fresh content view on
    // selectFavCatDialog each time it runs.
    lateinit var selectFavCatDialog: Dialog
    lateinit var newFavCatDialog: Dialog
    // Live results of every category, fetched once in onCreate and handed to FavCategoryAdapter on
    // each dialog opening, so new categories show without a new query.
    private lateinit var favCategories: RealmResults<FavCategory>
    // Held in a field rather than a local so the results, and the change listener registered on
    // them in onCreate, stay reachable for the life of the activity.
    private lateinit var favorites: RealmResults<Favorite>
    var selectedCategory: FavCategory? = null
    // Link of the download waiting for the storage permission; onRequestPermissionsResult finds
    // the DownloadItem by this value, so it must name a saved item before the permission request
    // returns.
    var pendingDownloadUrl : String = ""
    // Built once; each About menu selection sets its content view again, so the listeners below
    // are attached to fresh views every time.
    lateinit var aboutDialog: Dialog


    // The kind picks the action: 0 goes back, 1 goes forward, 2 shares the page and 3 toggles the
    // page as a favorite; the activity reference gives access to its WebView and datasources.
    class ToolbarButtonListener(private val kind: Int, private val activity: MainActivity) : View.OnClickListener{
        override fun onClick(view: View?) {

            // There is no else branch, so any other kind makes the click do nothing.
            when(kind){
                0 -> {
                    //  Backward click ____________________________________________________
                    if (activity.webView.canGoBack()){
                        activity.webView.goBack()
                    }
                }
                1 -> {
                    //  Forward click ____________________________________________________
                    if (activity.webView.canGoForward()){
                        activity.webView.goForward()
                    }
                }
                2 -> {
                    //  Share click ____________________________________________________
                    try {
                        val share_intent = Intent(Intent.ACTION_SEND)
                        share_intent.type = "text/plain"
                        share_intent.putExtra(Intent.EXTRA_SUBJECT, "test")
                        share_intent.putExtra(
                            Intent.EXTRA_TEXT,
                            "\n"
                                    + activity.webView.getTitle()
                                    + "\n\n"
                                    + activity.webView.getUrl()
                                    + "\n\n"
                        )
                        // createChooser makes the app picker appear even when the user has set a
                        // default app for text sharing.
                        activity.startActivity(Intent.createChooser(share_intent, activity.getString(R.string.bottom_toolebar_share_shoose)))
                    } catch (e: Exception) {
                        // sharing failures are ignored
                    }
                }
                3 -> {
                    try {
                        // Kotlin's toString on a null URL yields the string "null", so with no
                        // page loaded the lookup runs on that text.
                        val pgUrl : String = activity.webView.url.toString()
                        if (activity.isFavorite(pgUrl)){
                            val datasource = activity.favoriteDatasource
                            // executeTransaction runs the delete inside a write transaction; the
                            // commit fires the favorites change listener from onCreate, which
                            // turns the star back to its outline.
                            datasource.realm.executeTransaction(DeleteFavoriteByLinkAction(datasource, pgUrl))
                        }else {
                            // The category with id "1" is saved before the dialog opens, so the
                            // list offers at least that category; saving the star icon is left to
                            // the Realm change listener.
                            activity.createDefaultFavCategory()
                            activity.showFavCategoryDialog()
                        } //end if/else isFavorite
                    } catch (e: Exception) {
                        // failures while toggling the favorite are ignored
                    }
                }

            } //end when kind

        }//end onClick (View?)
    }//end button click listener


    // Starting URL chosen in onCreate from the "page_url" extra when it is a network URL,
    // otherwise the built-in default.
    private lateinit var pageUrl: String

    // Each broadcast flips the playing flag, runs play or pause in the page and reposts the
    // notification under one fixed ID, so the new one replaces the last.
    private val mediaToggleReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val notificationHelper = NotificationManagerCompat.from(context)
            // The builder only supplies a notification for the channel id; its icon, custom view
            // and flags are then set directly on the built Notification object.
            val nb = NotificationCompat.Builder(context, "netVeltedorWebsiteWVMediaChannelId")
            val notification = nb.build()
            notification.icon = R.drawable.appicon_big

            val remoteViews = RemoteViews(context.packageName, R.layout.custom_notification)
            notification.contentView = remoteViews
            // FLAG_ONGOING_EVENT keeps the notification from being swiped away while media is
            // controlled from it.
            notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT

            // The script runs in the current page and expects it to define mediaElement; the null
            // callback drops any result.
            if (MediaNotifier.playing) {
                val js = "mediaElement.pause();"
                webView.evaluateJavascript(js, null)
                // Set the info for the views that show in the notification panel.
                remoteViews.setTextViewText(R.id.title, "Browser")  			// the <TextView> in the custom layout
                remoteViews.setTextViewText(R.id.desc, "This is a description. - PAUSED")  // the <TextView> in the custom layout
                remoteViews.setImageViewResource(R.id.pausePlay, R.drawable.ic_pause_circle_filled_red_24dp)
                MediaNotifier.playing = false

            } else {
                val js = "mediaElement.play();"
                webView.evaluateJavascript(js, null)

                // Set the info for the views that show in the notification panel.
                remoteViews.setTextViewText(R.id.title, "Browser")  			// the <TextView> in the custom layout
                remoteViews.setTextViewText(R.id.desc, "This is a description. - PLAYING")  // the <TextView> in the custom layout
                remoteViews.setImageViewResource(R.id.pausePlay, R.drawable.ic_play_circle_filled_red_24dp)
                MediaNotifier.playing = true
            }
            // Broadcast sent when the notification button is pressed.
            val pendingPausePlate = PendingIntent
                .getBroadcast(
                    context, 0,
                    Intent(context, NotificationPausePlay::class.java), 0
                )

            remoteViews.setOnClickPendingIntent(R.id.pausePlay, pendingPausePlate)
            // ConstantJV.WV_MEDIA_NOTIFICATION_ID is the same on every call, which makes each post
            // an update of one notification.
            notificationHelper.notify(ConstantJV.WV_MEDIA_NOTIFICATION_ID, notification)
        } // onReceive
    } // BroadcastReceiver



    // Puts back the WebView back/forward list that onSaveInstanceState stored in the same bundle.
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        webView.restoreState(savedInstanceState)
    }

    // The WebView history goes into the activity's own bundle, so onRestoreInstanceState can hand
    // it back after recreation.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView.saveState(outState)

    }

    // Order matters: the datasources must be open before the favorites query and before any
    // toolbar click reaches favoriteDatasource, and the receiver registered at the end is
    // unregistered in onDestroy.
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws dark status-bar icons for a light bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = ContextCompat.getColor(this , R.color.title_color)
        }

        val toolbar = toolbar_actionbar

        setSupportActionBar(toolbar)
        // The home slot shows a refresh icon; onOptionsItemSelected maps android.R.id.home to a
        // reload.
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_refresh_red_24dp)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Scroll gestures are reported to onUpOrCancelMotionEvent, which hides or shows both
        // toolbars.
        webView.setScrollViewCallbacks(this)


        // database __________________________________________________________________________________
        mContext = applicationContext

        // Each datasource is opened before its realm is queried below.
        favoriteDatasource = FavoriteDatasource()
        favoriteDatasource.open()
        downloadDatasource = DownloadDatasource()
        favCategoryDatasource = FavCategoryDatasource()
        downloadDatasource.open()
        favCategoryDatasource.open()

        // Live results, so later category saves appear in the same collection.
        favCategories = favCategoryDatasource.getAllCategories()
        //  ___________________________________________________________________________________________


        // Dialogs  __________________________________________________________________________________
        newFavCatDialog = Dialog(this)
        selectFavCatDialog = Dialog(this)
        aboutDialog = Dialog(this)
        //  ___________________________________________________________________________________________




        //  WebView Setting  __________________________________________________________________________

        pageUrl = this.intent.getStringExtra("page_url")?.takeIf { URLUtil.isNetworkUrl(it) } ?: "https://www.school-portal.example/ar/"

        // The settings and clients are set on every start, as a recreated activity has a new
        // WebView. The first load runs only on a fresh start: with saved state, the back/forward
        // list comes back through onRestoreInstanceState instead.
        webView.settings.javaScriptEnabled = true
        // With both set, the page is laid out at its declared viewport width and zoomed out to fit
        // the screen.
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.domStorageEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets the WebView load some insecure subresources on secure pages
            // instead of blocking all of them.
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        val appCachePath = cacheDir

        if (!appCachePath.exists()) {
            appCachePath.mkdirs()
        }

        webView.settings.allowFileAccess = true
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy even when it has expired, so pages can be
        // stale until the refresh button reloads them.
        webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webView.settings.allowContentAccess = true
        // Media may start without a tap, which lets the notification's play script start playback.
        webView.settings.mediaPlaybackRequiresUserGesture = false
        webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // Each client is given this activity so it can call back into it.
        webView.webViewClient = MainWebViewClient(this)
        webView.webChromeClient = ProgressChromeClient(this)
        webView.setDownloadListener(DownloadStartListener(this))
        // A long press on the WebView now calls onCreateContextMenu.
        registerForContextMenu(webView)

        // A null bundle means a fresh start rather than a recreation.
        if (savedInstanceState == null) {

            Log.d("TEST", "savedInstanceState not null ....")

            val logMess: String

            // A WebView state passed in the "state" extra wins over pageUrl and restores that
            // history instead of loading the start page.
            if (intent.getParcelableExtra<Parcelable>("state") != null) {

                webView.restoreState( intent.getParcelableExtra("state")!! )
                logMess = "from restoreState  ...."
            } else {
                webView.loadUrl(pageUrl)
                logMess = "from pageUrl  ...."
            }

            Log.d("TEST",logMess)

        } //if

        // End WebView Setting  ______________________________________________________________________


        //  Buttons Listener  _________________________________________________________________________
        toolbar_bottom_btn_backward.setOnClickListener(ToolbarButtonListener(0, this))
        toolbar_bottom_btn_forward.setOnClickListener(ToolbarButtonListener(1, this))
        toolbar_bottom_btn_share.setOnClickListener(ToolbarButtonListener(2, this))
        toolbar_bottom_btn_favorite.setOnClickListener(ToolbarButtonListener(3, this))

        //  ___________________________________________________________________________________________
        // favorites list
        //  ___________________________________________________________________________________________

        val realm = favoriteDatasource.realm
        // Favorites are sorted newest first by their "date" field.
        val query = realm.where(Favorite::class.java)
        query.sort("date", Sort.DESCENDING)

        favorites = query.findAll()

        // Called after each committed change to the favorites, it redraws the star for the page
        // now shown, so adding or deleting a favorite updates the icon.
        favorites.addChangeListener(RealmChangeListener<RealmResults<Favorite>> {

            val pgUrl : String = webView.url.toString()
            updateFavoriteIcon(pgUrl)
        })

        // ___________________________________________________________________________________________
        // Register Notification BroadCast Reciver
        // ___________________________________________________________________________________________

        val mediaToggleFilter = IntentFilter("net.veltedor.veltedorHSWebsite.webview.media.toggle")
        // Matched by the unregisterReceiver call in onDestroy; registering without that pairing
        // would leak the receiver.
        registerReceiver(mediaToggleReceiver, mediaToggleFilter)
    }

    // The menu depends on the last hit test: images get save and copy-URL items, links get a
    // copy-link item; SRC_IMAGE_ANCHOR_TYPE, an image inside a link, gets only the image items.
    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)

        // For these hit types, extra holds the image or link URL read by the item handlers.
        val hitTestResult = webView.hitTestResult

        val type = hitTestResult.type
        if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // Menu options for an image.
            menu.add(
                Menu.NONE,
                1,
                Menu.NONE,
                getString(R.string.home_contextual_menu_save_image)
            ).setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem?): Boolean {
                    val DownloadImageURL = hitTestResult.extra

                    // isValidUrl rejects a null or malformed extra, which then only shows the
                    // invalid-URL toast.
                    if (URLUtil.isValidUrl(DownloadImageURL)) {
                        val mRequest = DownloadManager.Request(Uri.parse(DownloadImageURL))
                        mRequest.allowScanningByMediaScanner()
                        // The system notification stays visible while downloading and after it
                        // completes.
                        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        val mDownloadManager =
                            getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                        // DownloadManager runs the transfer itself; the returned download id is
                        // not kept.
                        mDownloadManager.enqueue(mRequest)
                        Toast.makeText(
                            mContext,
                            getString(R.string.home_contextual_menu_image_saved),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            mContext,
                            getString(R.string.home_contextual_menu_invalid_image_url),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // Returning false leaves the item unconsumed, so the activity's own
                    // context-item handling still runs.
                    return false
                }
            })
            // Both copy items use id 2; an image hit and a link hit never occur together, so only
            // one of them is added.
            menu.add(Menu.NONE, 2, Menu.NONE, getString(R.string.home_contextual_menu_copy_image_url))
                .setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem?): Boolean {
                        val url = hitTestResult.extra
                        val clipboard =
                            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("lable", url)
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(
                            mContext,
                            getString(R.string.home_contextual_menu_image_url_copied),
                            Toast.LENGTH_LONG
                        ).show()
                        return false
                    }
                })
        }
        if (type == WebView.HitTestResult.ANCHOR_TYPE || type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            // Same id as the image copy item; only link hit types reach this branch.
            menu.add(Menu.NONE, 2, Menu.NONE, getString(R.string.home_contextual_menu_copy_link_url))
                .setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem?): Boolean {
                        val url = hitTestResult.extra
                        val clipboard =
                            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("lable", url)
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(
                            mContext,
                            getString(R.string.home_contextual_menu_link_url_copied),
                            Toast.LENGTH_LONG
                        ).show()
                        return false
                    }
                })
        }
    }

    // Saves a category with the fixed id "1" and the localized default name; it runs on every
    // favorite add from the toolbar.
    fun createDefaultFavCategory() {
        val cat = FavCategory()
        cat.CatId = "1"

        val catName = getString(R.string.fav_cat_sp_cat_name)

        cat.name = catName
        favCategoryDatasource.saveCategory(cat)

    }

    // setOptionalIconsVisible is a restricted MenuBuilder call, hence the lint suppression; it
    // shows icons in the overflow menu.
    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main_menu, menu)
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }
        return super.onCreateOptionsMenu(menu)
    }

    // Handled items return true at once; others fall through to the superclass call at the end.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Handle item selection
        val id_menu = item?.itemId
        when (id_menu) {
            android.R.id.home -> {
                // The refresh icon in the home slot reloads the current page.
                webView.reload()
                Log.d("TEST", webView.height.toString() + "webView.height  ....")
                return true
            }

            R.id.download_list -> {
                startActivity(Intent(this@MainActivity, DownloadActivity::class.java))
                return true
            }
            // Request code 101 is the value onActivityResult checks before loading the returned
            // link.
            R.id.favorites_list -> { // always call for result to FavoritesActivity
                startActivityForResult(
                    Intent(
                        this,
                        FavoritesActivity::class.java
                    ), 101
                )
                return true
            }

            R.id.share_app -> {

                val share_intent = Intent();
                share_intent.action = Intent.ACTION_SEND;
                share_intent.putExtra(
                    Intent.EXTRA_TEXT,
                    getString(R.string.apps_share_message) + "\n\n https://play.google.com/store/apps/details?id=APP_PACKAGE_ID"
                );
                share_intent.type = "text/plain";
                startActivity(share_intent)

            }

            R.id.our_apps -> {
                startActivity(Intent(this@MainActivity, OurAppsActivity::class.java))
                return true
            }

            R.id.about_app -> {

                // This flag is true for left-to-right locales. The icons then go on the left of the
                // buttons, and otherwise on the right.
                val isPrimaryRight = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_LTR
                // The font is loaded from assets again on each opening.
                val typeface : Typeface = Typeface.createFromAsset(assets, fontPath)

                aboutDialog.setContentView(R.layout.about_dailog)
                // A transparent window background lets the layout's own shape show instead of the
                // default dialog frame.
                aboutDialog.getWindow().setBackgroundDrawable( ColorDrawable(Color.TRANSPARENT) );

                val aboutBTnClose : ImageView = aboutDialog.findViewById<AppCompatImageView>(R.id.btn_close)
                val aboutTTitle = aboutDialog.findViewById<TextView>(R.id.about_box_title)
                val aboutTAppName = aboutDialog.findViewById<TextView>(R.id.about_box_app_name)
                val aboutTAppVersion = aboutDialog.findViewById<TextView>(R.id.about_box_app_version)
                val aboutTCopyRightTxt = aboutDialog.findViewById<TextView>(R.id.about_box_copyright_txt)

                val aboutBtnWebSite = aboutDialog.findViewById<AppCompatImageView>(R.id.website)
                val aboutBtnTwitter = aboutDialog.findViewById<AppCompatImageView>(R.id.twitter)
                val aboutBtnYoutube = aboutDialog.findViewById<AppCompatImageView>(R.id.youtube)
                val aboutBtnFacebook = aboutDialog.findViewById<AppCompatImageView>(R.id.facebook)
                val aboutBtnflickr = aboutDialog.findViewById<AppCompatImageView>(R.id.flickr)
                val aboutBBlogger = aboutDialog.findViewById<AppCompatImageView>(R.id.blogger)
                val aboutTumblr = aboutDialog.findViewById<AppCompatImageView>(R.id.tumblr)
                val aboutBtnInstagram = aboutDialog.findViewById<AppCompatImageView>(R.id.instagram)
                val aboutBtnTelegram = aboutDialog.findViewById<AppCompatImageView>(R.id.telegram)
                val aboutBtnChat1 = aboutDialog.findViewById<Button>(R.id.about_box_whatsapp1)
                val aboutBtnChat2 = aboutDialog.findViewById<Button>(R.id.about_box_whatsapp2)
                val aboutBtnMail = aboutDialog.findViewById<Button>(R.id.about_box_email)
                val aboutBtnVeltedorMail = aboutDialog.findViewById<AppCompatImageView>(R.id.gmail)
                var aboutBtnVeltedorRedit = aboutDialog.findViewById<AppCompatImageView>(R.id.redit)
                var aboutBtnVeltedorVK = aboutDialog.findViewById<AppCompatImageView>(R.id.vk)
                var aboutBtnVeltedorChaino = aboutDialog.findViewById<AppCompatImageView>(R.id.chaino)
                var aboutBtnVeltedorLinkedin= aboutDialog.findViewById<AppCompatImageView>(R.id.linkedin)


                aboutTTitle.typeface = typeface
                aboutTAppName.typeface = typeface
                aboutTCopyRightTxt.typeface = typeface
                aboutBtnChat1.typeface = typeface
                aboutBtnChat2.typeface = typeface

                // For left-to-right locales the icons are the left compound drawable; otherwise
                // they go in the right slot.
                if(isPrimaryRight){
                    aboutBtnChat1.setCompoundDrawablesWithIntrinsicBounds( resources.getDrawable(R.drawable.about_box_icon_whatsapp), null, null, null)
                    aboutBtnChat2.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.about_box_icon_whatsapp), null, null, null)
                    aboutBtnMail.setCompoundDrawablesWithIntrinsicBounds( resources.getDrawable(R.drawable.about_box_icon_email), null, null, null)

                }else{

                    aboutBtnChat1.setCompoundDrawablesWithIntrinsicBounds( null, null, resources.getDrawable(R.drawable.about_box_icon_whatsapp), null)
                    aboutBtnChat2.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.about_box_icon_whatsapp), null)
                    aboutBtnMail.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.about_box_icon_email), null)
                }


                // Each view gets AboutClickListener with a distinct kind number, which selects the
                // action that listener performs.
                aboutBTnClose.setOnClickListener(AboutClickListener(9, this))

                // List Of Social Link
                aboutBtnWebSite.setOnClickListener(AboutClickListener(10, this))
                aboutBtnTwitter.setOnClickListener(AboutClickListener(11, this))
                aboutBtnYoutube.setOnClickListener(AboutClickListener(12, this))
                aboutBtnFacebook.setOnClickListener(AboutClickListener(13, this))
                aboutBtnflickr.setOnClickListener(AboutClickListener(14, this))
                aboutBBlogger.setOnClickListener(AboutClickListener(15, this))
                aboutTumblr.setOnClickListener(AboutClickListener(16, this))
                aboutBtnInstagram.setOnClickListener(AboutClickListener(17, this))

                // Contact links
                aboutBtnTelegram.setOnClickListener(AboutClickListener(0, this))
                aboutBtnChat1.setOnClickListener(AboutClickListener(1, this))
                aboutBtnChat2.setOnClickListener(AboutClickListener(2, this))
                aboutBtnMail.setOnClickListener(AboutClickListener(3, this))
                aboutBtnVeltedorMail.setOnClickListener(AboutClickListener(4, this))

                // More social links
                aboutBtnVeltedorRedit.setOnClickListener(AboutClickListener(5, this))
                aboutBtnVeltedorVK.setOnClickListener(AboutClickListener(6, this))
                aboutBtnVeltedorChaino.setOnClickListener(AboutClickListener(7, this))
                aboutBtnVeltedorLinkedin.setOnClickListener(AboutClickListener(8, this))

                aboutDialog.show()
            }
            else -> System.out.print("x is neither 1 nor 2")
        }

        return super.onOptionsItemSelected(item)
    }

    // Only a successful result for request 101 is used; a null intent or a null or empty "link"
    // extra leaves the page unchanged.
    override fun onActivityResult(requestCode: Int, resultCode: Int, selectedItem: Intent?) {
        super.onActivityResult(requestCode, resultCode, selectedItem)

        if ( (requestCode == 101) && (resultCode == Activity.RESULT_OK) ) {

           val link = selectedItem?.getStringExtra("link")

            if(!link.isNullOrEmpty()){
                webView.loadUrl(link)
            }
        }
    }

    // Both callbacks are required by ObservableScrollViewCallbacks and left empty; only the end of
    // a gesture is acted on.
    override fun onScrollChanged(scrollY: Int, firstScroll: Boolean, dragging: Boolean){}

    override fun onDownMotionEvent(){}

    // UP hides the action bar and bottom toolbar, DOWN shows them; the isShowing checks make
    // repeated gestures in one direction change nothing.
    override fun onUpOrCancelMotionEvent(scrollState: ScrollState?) {
        val ab = supportActionBar

        if (scrollState == ScrollState.UP) {

            if (ab!!.isShowing) {
                ab.hide()
                toolbar_bottom.visibility = View.GONE
            }

        } else if (scrollState == ScrollState.DOWN) {

            if (!ab!!.isShowing){
                ab.show()
                toolbar_bottom.visibility = View.VISIBLE
            }

        }
    }

    // The receiver is unregistered before the datasources close, matching the registration made at
    // the end of onCreate.
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mediaToggleReceiver)
        // Closing the Realm instances opened in onCreate also ends the favorites change listener.
        favoriteDatasource.realm.close()
        downloadDatasource.close()
        favCategoryDatasource.realm.close()
    }

    // Back steps through WebView history first; only when no earlier page exists does the default
    // handling finish the activity.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    // True when findByLink returns an object for this exact link string.
    fun isFavorite(link: String ) : Boolean{

        val realm_favorite_obj = favoriteDatasource.findByLink(link)

        return (realm_favorite_obj != null)

    }

    // Filled star for a saved favorite, outline otherwise; called from the favorites change
    // listener after each commit.
    fun updateFavoriteIcon(link: String) {
        if (isFavorite(link)) {
            toolbar_bottom_btn_favorite.setImageResource(R.drawable.ic_star_red_24dp)
        } else {
            toolbar_bottom_btn_favorite.setImageResource(R.drawable.ic_star_border_red_24dp)
        }
    }

    // Dims and disables the bottom toolbar navigation buttons that cannot be used.
    fun updateNavigationButtons(canGoBack: Boolean, canGoForward: Boolean) {
        // Alpha 255 is fully opaque and 75 is about 29 percent (75/255), so an unusable button
        // looks dimmed as well as disabled.
        if (canGoBack) {
            toolbar_bottom_btn_backward.imageAlpha = 255
            toolbar_bottom_btn_backward.isEnabled = true
        } else {
            toolbar_bottom_btn_backward.imageAlpha = 75
            toolbar_bottom_btn_backward.isEnabled = false
        }
        if (canGoForward) {
            toolbar_bottom_btn_forward.imageAlpha = 255
            toolbar_bottom_btn_forward.isEnabled = true
        } else {
            toolbar_bottom_btn_forward.imageAlpha = 75
            toolbar_bottom_btn_forward.isEnabled = false
        }
    }

    // On Android M and later the permission is requested on each call and the passed item is not
    // used; onRequestPermissionsResult refetches it by pendingDownloadUrl, so callers must set
    // that first. Below M the install-time permission lets the download start at once.
    fun requestDownload(mDownload: DownloadItem) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 100 is the value onRequestPermissionsResult checks.
            requestPermissions(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 100)
        } else {
            startDownload(mDownload)
        }
    }

    fun startDownload(mDownload: DownloadItem ) {

        val extension = mDownload.extension()
        // The !! requires a download item with a file path; a null path throws here before the
        // service starts.
        val filePath = mDownload.filePath!!

        val uri = Uri.parse(mDownload.link)
        val filename = uri.lastPathSegment

        val intent = Intent(this@MainActivity, DownloadService::class.java)
        // The link serves as both the download ID and the URL, so two items with the same link
        // share an ID.
        intent.putExtra("ID", mDownload.link)
        intent.putExtra("NType", extension)
        intent.putExtra("progressMax", 100)
        intent.putExtra("URL", mDownload.link)
        intent.putExtra("fileName", filename)
        intent.putExtra("dirPath", filePath)
        intent.putExtra("title", mDownload.name)
        intent.action = "net.veltedor.bynoonaHSlibrary.action.download.startforground"
        startService(intent)
    }

    // Only request 100 starts a download; an interrupted request delivers empty arrays, which the
    // size check turns into no action.
    override fun onRequestPermissionsResult( requestCode :Int, permissions: Array<String>, grantResults: IntArray ) {

        if (requestCode == 100) {

            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // The !! below needs a saved item whose link equals pendingDownloadUrl; with none,
                // it throws.
                val item = downloadDatasource.findByLink(pendingDownloadUrl) // get new download object has pendingDownloadUrl

                startDownload(item!!)

            }
        }

    }

    // Rebuilds the dialog on each call: a new adapter gets the current page URL and the live
    // categories, and cancel, OK, add-category and row taps get fresh listeners.
    private fun showFavCategoryDialog(){


        selectFavCatDialog.setContentView(R.layout.add_favorite_dailog)
        selectFavCatDialog.getWindow().setBackgroundDrawable( ColorDrawable(Color.TRANSPARENT) )
        val catListView = selectFavCatDialog.findViewById<ListView>(R.id.catListView)
        // As in the toolbar listener, a null URL becomes the string "null" here.
        val pgUrl : String = webView.url.toString()
        val categories = favCategories


        val adapter = FavCategoryAdapter(this, pgUrl, categories)

        catListView.adapter = adapter

        // FavoriteDialogClickListener kinds: 0 cancel, 1 ok, 2 add category.
        selectFavCatDialog.findViewById<Button>(R.id.btn_cancel).setOnClickListener(FavoriteDialogClickListener(0, this))
        selectFavCatDialog.findViewById<Button>(R.id.btn_ok).setOnClickListener(FavoriteDialogClickListener(1, this))
        // Row taps go to CategorySelectListener, separate from the three button kinds.
        selectFavCatDialog.findViewById<ListView>(R.id.catListView).onItemClickListener = CategorySelectListener( this )
        selectFavCatDialog.findViewById<Button>(R.id.btn_add_category).setOnClickListener(FavoriteDialogClickListener(2, this))

        selectFavCatDialog.show()

    }

}
