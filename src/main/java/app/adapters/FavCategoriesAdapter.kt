/*
 * Lists favorite categories as rows that each show a name with edit and delete buttons. The whole
 * list is redrawn whenever the observable category list reports a change. Both buttons share the
 * caller's click listener, which tells them apart by the key_action tag and finds the category
 * through the key_position tag. Row views are inflated once and recycled through a holder kept in
 * the view's tag.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.database.FavCategory
import io.realm.ChangeListener
import io.realm.ObservableList
import net.veltedor.veltedorHSWebsite.R

class FavCategoriesAdapter(private val context: Context, private val favCategories: ObservableList<FavCategory?>, private val clickListener: View.OnClickListener) : BaseAdapter() {

    init {
        this.favCategories.addChangeListener(object : ChangeListener {

            override fun onChanged(o: Any) {
                notifyDataSetChanged()
            }
        })
    }

    override fun getCount(): Int {
        // Every entry gets a row, null ones included.
        return this.favCategories.size
    }

    override fun getItem(position: Int): Any? {
        return this.favCategories[position]
    }

    override fun getItemId(position: Int): Long {
        // IDs are positions, so they shift when categories are added, removed or reordered.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: CategoryItemHolder
        var convertView = convertView
        // The listeners and action tags stay the same for a given view, so they are set only when
        // a row is first inflated.
        if (convertView == null) {
            holder = CategoryItemHolder()

            convertView = LayoutInflater.from(this.context).inflate(R.layout.row_manage_favcat, parent, false)
            holder.nameView = convertView!!.findViewById(R.id.txt_favcat_mane)
            holder.editButton = convertView.findViewById(R.id.imgb_edit)
            holder.deleteButton = convertView.findViewById(R.id.imgb_delete)
            holder.editButton!!.setOnClickListener(this.clickListener)
            holder.deleteButton!!.setOnClickListener(this.clickListener)
            holder.editButton!!.setTag(R.id.key_action, "edit")
            holder.deleteButton!!.setTag(R.id.key_action, "delete")

            convertView.tag = holder
        } else {
            // This relies on every inflated row getting a CategoryItemHolder as its tag in the
            // branch above.
            holder = convertView.tag as CategoryItemHolder
        }

        // The name and position tags are set on every call so that a recycled row shows and acts on
        // this position's category. A null entry shows the placeholder name.
        holder.nameView?.text = this.favCategories[position]?.name ?: "test"
        holder.editButton!!.setTag(R.id.key_position, position)
        holder.deleteButton!!.setTag(R.id.key_position, position)

        return convertView
    }

}
