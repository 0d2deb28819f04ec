/*
 * Turns a fixed list of AppEntry into list rows. Nothing observes apps, so any change to that list
 * needs notifyDataSetChanged before it shows.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import net.veltedor.veltedorHSWebsite.R

/**
 * One row per app: its icon (found by drawable name), name and description, and a share button
 * tagged with the row's position for clickListener.
 */
class OurAppsAdapter(private val context: Context, private val apps: List<AppEntry>, private val clickListener: View.OnClickListener) : BaseAdapter() {

    override fun getCount(): Int {
        return this.apps.size
    }

    override fun getItem(position: Int): Any {
        return this.apps[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val row = convertView ?: LayoutInflater.from(this.context).inflate(R.layout.row_our_app, parent, false)
        val app = this.apps[position]
        // The drawable is resolved by name each time the row is bound. getIdentifier returns 0
        // when no drawable has that name.
        val icon = this.context.resources.getIdentifier(app.icon, "drawable", this.context.packageName)
        row.findViewById<ImageView>(R.id.img_app_icon).setImageResource(icon)
        row.findViewById<TextView>(R.id.txt_app_mane).text = app.name
        row.findViewById<TextView>(R.id.txt_app_discription).text = app.description
        val share = row.findViewById<ImageButton>(R.id.ourapp_imgb_share)
        // The tag is set on every bind, because a recycled row's button still carries the position
        // of its previous row.
        share.setTag(R.id.key_position, position)
        // A single listener serves every row, so the position tag is the only thing that tells the
        // rows apart.
        share.setOnClickListener(this.clickListener)
        return row
    }
}
