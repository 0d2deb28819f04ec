/*
 * Displays a local PDF file whose path and toolbar title come from the launching intent's
 * "page_url" and "TITLE" extras. onCreate sets up the toolbar the same way as the other screens,
 * then loads the file into pdfView. Viewing opens at page 0, pages scroll vertically with swipe
 * enabled, and double tap is turned on.
 */
package net.veltedor.veltedorHSWebsite

import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import kotlinx.android.synthetic.main.activity_pdf_viewer.*
import java.io.File

class PdfViewerActivity :AppCompatActivity() {
    private var pageUrl:String =""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_viewer)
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
        actionBarToolbar.navigationIcon?.setColorFilter(resources.getColor(R.color.btn_text_color), PorterDuff.Mode.SRC_ATOP);
        val toolbarTitle: TextView = findViewById(R.id.toolbar_title)
        toolbarTitle.text = intent.getStringExtra("TITLE") ?: ""
        // A missing extra leaves an empty string, so File("") is passed to the viewer.
        pageUrl = intent.getStringExtra("page_url") ?: ""
        pdfView.fromFile(File(pageUrl))
            .defaultPage(0)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .enableDoubletap(true)
            .onLoad(object : OnLoadCompleteListener {
                override fun loadComplete(nbPages: Int) {
                }
            })
            .load();

    }
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            this.onBackPressed()
            return true
        } else if (item?.itemId == R.id.add_categories){
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
