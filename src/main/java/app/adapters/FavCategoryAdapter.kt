/*
 * Feeds a list view from an observable list of categories. The change listener registered in init
 * calls notifyDataSetChanged, so the list asks for getCount and getView again after any change.
 * Each row's favourite count comes from a query made every time the row is bound.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.database.FavCategory
import app.database.FavoriteDatasource
import io.realm.ChangeListener
import io.realm.ObservableList
import net.veltedor.veltedorHSWebsite.R

/**
 * The categories of the add-favourite dialog, each row its name and how many favourites it holds.
 * A category added while the dialog is open shows at once.
 */
class FavCategoryAdapter(private val context: Context, pageUrl: String, private val categories: ObservableList<FavCategory>) : BaseAdapter() {

    init {
        // Registered once at construction, so every change to categories redraws the visible rows
        // for as long as the list exists.
        this.categories.addChangeListener(object : ChangeListener {
            override fun onChanged(o: Any) {
                notifyDataSetChanged()
            }
        })
    }

    override fun getCount(): Int {
        return this.categories.size
    }

    override fun getItem(position: Int): Any {
        return this.categories[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are just positions, so an item's id shifts when a category is inserted before it.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is reused as it is. Both of its texts are overwritten below, so nothing
        // from its earlier category stays.
        val row = convertView ?: LayoutInflater.from(this.context).inflate(R.layout.row_favcat, parent, false)
        val category = this.categories[position]
        row.findViewById<TextView>(R.id.txt_favcat_mane).text = category.name
        // The count is queried again, by CatId, each time the row is bound, rather than read from
        // the category object.
        row.findViewById<TextView>(R.id.nbr_cat).text = FavoriteDatasource.queries.countInCategory(category.CatId).toString()
        return row
    }
}
