/*
 * Shows favorite categories as an expandable list, with each category as a group and its favorites
 * as that group's children. A change listener on the category list redraws the whole list whenever
 * the list reports a change. Group and child rows are inflated once and then recycled through
 * convertView, and only their text is rebound on each call. Group and child IDs are plain
 * positions, which is why hasStableIds reports false.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import app.database.FavCategory
import io.realm.ChangeListener
import io.realm.ObservableList
import net.veltedor.veltedorHSWebsite.R

class CategoriesAdapter(private val context: Context, private val categories: ObservableList<FavCategory>) : BaseExpandableListAdapter() {

    init {
        // Any change the list reports, whatever its argument, leads to a full redraw rather than a
        // targeted update.
        this.categories.addChangeListener(object : ChangeListener {

            override fun onChanged(o: Any) {
                notifyDataSetChanged()
            }
        })
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // The !! operators throw NullPointerException if the category, its favorites list or the
        // child entry is null.
        return this.categories[groupPosition]!!.favorites!![childPosition]!!
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // The ID is only the index within the group, so it shifts whenever favorites are added,
        // removed or reordered.
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        // A non-null convertView is a recycled child row, so inflation is skipped and only the
        // text below is replaced.
        if (convertView == null) {
            convertView = (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.favorites_child_layout, parent, false)
        }
        (convertView!!.findViewById<View>(R.id.child_txt) as TextView).text = this.categories[groupPosition]!!.favorites!![childPosition]!!.name
        return convertView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A null favorites list counts as zero children, so the list asks for no child rows for
        // that group.
        return this.categories[groupPosition]!!.favorites?.size ?: 0
    }

    override fun getGroup(groupPosition: Int): Any {
        return this.categories[groupPosition]!!
    }

    override fun getGroupCount(): Int {
        return this.categories.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        // Group rows are recycled the same way as child rows, and only the category name is
        // rebound.
        if (convertView == null) {
            convertView = (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.favorites_parent_layout, parent, false)
        }
        val txtView = convertView!!.findViewById<View>(R.id.parent_txt) as TextView
        txtView.text = this.categories[groupPosition]!!.name
        return convertView
    }

    override fun hasStableIds(): Boolean {
        // False tells the list view not to rely on IDs across data changes, which fits IDs taken
        // from positions.
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
