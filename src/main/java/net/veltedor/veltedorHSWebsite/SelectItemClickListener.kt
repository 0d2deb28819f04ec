/*
 * Stateless shared listener that only marks the tapped list row as selected.
 */
package net.veltedor.veltedorHSWebsite

import android.view.View
import android.widget.AdapterView

object SelectItemClickListener: AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        view.isSelected = true
    }
}
