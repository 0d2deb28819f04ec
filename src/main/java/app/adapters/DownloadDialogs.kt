/*
 * Shows a confirm-delete dialog for a download item and, on confirmation, sends a removal request
 * to DownloadService as a started-service intent. showDeleteDialog wires the cancel button to
 * DismissClickListener and the OK button to DeleteClickListener, which calls deleteDownload and
 * then closes the dialog. The companion also holds helpers for display titles and for the public
 * Downloads folder path.
 */
package app.adapters

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.view.View
import android.widget.Button
import app.database.DownloadItem
import net.veltedor.veltedorHSWebsite.DownloadService
import net.veltedor.veltedorHSWebsite.R

class DownloadDialogs {

    companion object helper {
        /**
         * Both replacements match literal text, so a title without either exact string is returned
         * unchanged.
         */
        fun buildTitle(title: String): String {
            // Strip the site's name and slogan from the page title
            return title
                .replace("موقع المثال للمعرفة | نعتني بنقل العلم الشرعي من أهله في دولة الإمارات العربية المتحدة", "الصفحة الرئيسية")
                .replace(" | موقع المثال للمعرفة", "")
        }

        fun deleteDownload(context: Context?, item: DownloadItem?) {
            // The item must be non-null, because the !! throws before any intent is built, and the
            // later item accesses rely on that.
            val dirPath = item?.filePath!!
            val fileName: String = item.fileName
            val downloadID: Int = item.progress
            val it = Intent(context, DownloadService::class.java)
            // The link goes under both ID and URL. The action string set below marks this intent
            // as a removal, and a null context skips startService without error.
            it.putExtra("ID", item.link)
            it.putExtra("NType", item.extension())
            it.putExtra("progressMax", 100)
            it.putExtra("URL", item.link)
            it.putExtra("fileName", fileName)
            it.putExtra("dirPath", dirPath)
            it.putExtra("title", item.name)
            it.putExtra("downloadID", downloadID)
            it.action = "net.veltedor.bynoonaHSlibrary.action.download.remove.startforground"
            context?.startService(it)
        }

        /**
         * Returns the absolute path of the shared public Downloads directory.
         */
        fun getDownloadPath(): String {
            val downloadFolder =
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                )
            val directoryPath = downloadFolder.absolutePath
            return directoryPath
        }

        fun showDeleteDialog(
            context: Context?,
            item: DownloadItem?
        ) {
            val dialog = Dialog(context)
            dialog.setContentView(R.layout.delete_dialog)
            // A transparent window background leaves the layout's own background as the visible
            // box.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Back presses and outside taps do not close the dialog, so only the two buttons below
            // can dismiss it.
            dialog.setCancelable(false)
            val okBut = dialog.findViewById<View>(R.id.delete_box_btn_ok) as Button
            val cancelBut = dialog.findViewById<View>(R.id.delete_box_btn_cancel) as Button
            cancelBut.setOnClickListener(DismissClickListener(dialog))
            okBut.setOnClickListener(
                DeleteClickListener(
                    context,
                    item,
                    dialog
                )
            )
            dialog.show()
        }

        class DismissClickListener(
            private val dialog: Dialog
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        }

        class DeleteClickListener(
            private val context: Context?,
            private val item: DownloadItem?,
            private val dialog: Dialog
        ) :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // The removal request is sent first. If deleteDownload throws on a null item,
                // dismiss is never reached and the dialog stays open.
                deleteDownload(context, item)
                dialog.dismiss()
            }
        }
    }
}
