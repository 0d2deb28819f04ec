/*
 * Marks the tapped row as selected and stores that row's category from the dialog's category list
 * as the activity's selected category.
 */
package app.adapters

import android.view.View
import android.widget.ListView
import app.database.FavCategory
import net.veltedor.veltedorHSWebsite.MainActivity
import net.veltedor.veltedorHSWebsite.R

class CategorySelectListener(private val activity: MainActivity) : android.widget.AdapterView.OnItemClickListener {

    override fun onItemClick(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {
        view!!.isSelected = true
        val catListView = this.activity.selectFavCatDialog.findViewById<View>(R.id.catListView) as ListView
        // The cast throws ClassCastException unless the dialog list's adapter holds a FavCategory
        // at this position.
        this.activity.selectedCategory = catListView.adapter.getItem(position) as FavCategory
    }

}
