/*
 * Click listener that dismisses the dialog it was built with, whatever view is clicked.
 */
package net.veltedor.veltedorHSWebsite

import android.app.Dialog
import android.view.View

class DismissDialogListener(dialog: Dialog): View.OnClickListener {
    private var dialog: Dialog = dialog
    override fun onClick(view: View) {
        this.dialog.dismiss()
    }
}
