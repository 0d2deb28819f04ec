/*
 * Builds one flat list from two observable download lists: an audio header, the audio items, a
 * document header and then the document items. Positions map back into each list by offsets: audio
 * item i sits at row i + 1, and document item j sits at row downloadsMp3.size + 2 + j. Each item
 * row is a swipe layout whose views share one click listener and carry tags for the action, the
 * index within the item's own list and the link. Change listeners on both lists redraw everything,
 * and the player field, when set, decides which audio row shows a pause icon.
 */
package app.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.database.DownloadItem
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.example.jean.jcplayer.general.JcStatus
import io.realm.ChangeListener
import io.realm.ObservableList
import net.veltedor.veltedorHSWebsite.R

class DownloadsAdapter(private val context: Context, private val downloadsMp3: ObservableList<DownloadItem?>, private val downloadsPdf: ObservableList<DownloadItem?>, private val clickListener: View.OnClickListener) : BaseAdapter() {
    /**
     * Swipe state is kept per key passed to bind, which here is the item's name or the placeholder
     * for a null item, so items with equal names share one key.
     */
    val rowBinder = ViewBinderHelper()

    /**
     * Read only in getView to pick the play or pause icon. Assigning it redraws nothing by itself,
     * so callers need notifyDataSetChanged to update the icons.
     */
    var player : JcStatus? = null

    init {

        // Index 0 and index 1 select separate branches in DataChangeListener, but both branches do
        // the same full redraw.
        this.downloadsMp3.addChangeListener(DataChangeListener(0, this))

        this.downloadsPdf.addChangeListener(DataChangeListener(1, this))
    }

    override fun getCount(): Int {
        // The two extra rows are the headers. For example, 3 audio items and 2 documents give 3 +
        // 2 + 2 = 7 rows: a header at 0, audio at 1–3, a header at 4 and documents at 5–6.
        return (this.downloadsMp3.size + 2) + this.downloadsPdf.size
    }

    override fun getItem(position: Int): Any? {
        // Positions up to downloadsMp3.size map to audio index position − 1, and later positions
        // subtract the audio count plus both headers. With 3 audio items, position 5 maps to
        // document index 5 − 5 = 0.
        if (position <= this.downloadsMp3.size) {
            return this.downloadsMp3[position - 1]
        }
        return this.downloadsPdf[position - (this.downloadsMp3.size + 2)]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getViewTypeCount(): Int {
        // Item rows are type 0 and headers are type 1, so the list view only hands back a
        // convertView that was built for the same type.
        return 2
    }

    /**
     * The index only selects a branch. Any value other than 0 or 1 throws when a change arrives.
     */
    private class DataChangeListener internal constructor(private val index: Int, private val adapter: DownloadsAdapter) : ChangeListener {

        override fun onChanged(o: Any) {
            when (this.index) {
                0 -> adapter.notifyDataSetChanged()

                1 -> adapter.notifyDataSetChanged()

                else -> throw NullPointerException()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Row 0 is the audio header, row downloadsMp3.size + 1 the document header
        return if (position == 0 || position == this.downloadsMp3.size + 1) 1 else 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder: SwipeItemHolder
        val rowType = getItemViewType(position)
        // Views, click listeners and action tags are set up only when a row is first inflated.
        // Recycled rows keep them, and the per-item data is rebound further down.
        if (convertView == null) {
            val inflater = LayoutInflater.from(this.context)
            holder = SwipeItemHolder()
            when (rowType) {
                0 -> {
                    convertView = inflater.inflate(R.layout.row_download, parent, false)
                    holder.titleView = convertView!!.findViewById(R.id.txt_download_mane)
                    holder.shareButton = convertView.findViewById(R.id.imgb_open)
                    holder.deleteButton = convertView.findViewById(R.id.imgb_share)
                    holder.backView = convertView.findViewById(R.id.delete_layout)
                    holder.frontView = convertView.findViewById(R.id.front_layout)
                    holder.swipeLayout = convertView.findViewById(R.id.swipe_layout)
                    holder.shareButton!!.setOnClickListener(clickListener)
                    holder.deleteButton!!.setOnClickListener(clickListener)
                    holder.backView!!.setOnClickListener(clickListener)
                    holder.frontView!!.setOnClickListener(clickListener)
                    // The shared click listener tells actions apart by key_action: the button and
                    // the row front mean open, the back panel means delete, and the view held as
                    // deleteButton means share.
                    holder.shareButton!!.setTag(R.id.key_action, "open")
                    holder.frontView!!.setTag(R.id.key_action, "open")
                    holder.backView!!.setTag(R.id.key_action, "delete")
                    holder.deleteButton!!.setTag(R.id.key_action, "share")
                    // This branch picks the list the same way getItem does. The title, tags and
                    // swipe binding set here are written again by the rebind step later in this
                    // same call.
                    if (position <= this.downloadsMp3.size) {
                        holder.titleView?.text = this.downloadsMp3[position - 1]?.name ?: "test"
                        holder.shareButton!!.setTag(R.id.key_position, position - 1)
                        holder.shareButton!!.setTag(R.id.key_link, this.downloadsMp3[position - 1]?.link)
                        holder.deleteButton!!.setTag(R.id.key_position, position - 1)
                        holder.deleteButton!!.setTag(R.id.key_link, this.downloadsMp3[position - 1]?.link)
                        holder.backView!!.setTag(R.id.key_position, position - 1)
                        holder.backView!!.setTag(R.id.key_link, this.downloadsMp3[position - 1]?.link)
                        holder.frontView!!.setTag(R.id.key_position, position - 1)
                        holder.frontView!!.setTag(R.id.key_link, this.downloadsMp3[position - 1]?.link)
                        rowBinder.bind(holder.swipeLayout, this.downloadsMp3[position - 1]?.name ?: "test")
                    } else {
                        holder.titleView?.text = this.downloadsPdf[position - (this.downloadsMp3.size + 2)]?.name ?: "test"
                        holder.shareButton!!.setTag(R.id.key_position, position - (this.downloadsMp3.size + 2))
                        holder.shareButton!!.setTag(R.id.key_link, this.downloadsPdf[position - (this.downloadsMp3.size + 2)]?.link)
                        holder.deleteButton!!.setTag(R.id.key_position, position - (this.downloadsMp3.size + 2))
                        holder.deleteButton!!.setTag(R.id.key_link, this.downloadsPdf[position - (this.downloadsMp3.size + 2)]?.link)
                        holder.backView!!.setTag(R.id.key_position, position - (this.downloadsMp3.size + 2))
                        holder.backView!!.setTag(R.id.key_link, this.downloadsPdf[position - (this.downloadsMp3.size + 2)]?.link)
                        holder.frontView!!.setTag(R.id.key_position, position - (this.downloadsMp3.size + 2))
                        holder.frontView!!.setTag(R.id.key_link, this.downloadsPdf[position - (this.downloadsMp3.size + 2)]?.link)
                        rowBinder.bind(holder.swipeLayout, this.downloadsPdf[position - (this.downloadsMp3.size + 2)]?.name ?: "test")
                    }
                }
                1 -> {
                    // Header rows only fill descView, so every other holder field stays null for
                    // them.
                    convertView = inflater.inflate(R.layout.row_download_header, parent, false)
                    holder.descView = convertView!!.findViewById(R.id.txt_header_title)
                }
                else -> {
                    print("1111")
                }
            }
            // Keeping the holder in the view's tag lets a recycled row skip the findViewById
            // lookups.
            convertView!!.tag = holder
        } else {
            // This relies on every inflated row getting a SwipeItemHolder as its tag in the branch
            // above.
            holder = convertView.tag as SwipeItemHolder
        }

        // This runs for new and recycled rows alike. A recycled row may still show another item's
        // title, position, link, swipe state and icon.
        when (rowType) {
            0 -> {
                // The audio/document split uses the same offset rule as getItem. Everything here
                // is reassigned because a recycled row may hold another item's values.
                if (position <= downloadsMp3.size) {
                    holder.titleView?.text = this.downloadsMp3[position - 1]?.name ?: "test"
                    holder.shareButton!!.setTag(R.id.key_link, this.downloadsMp3[position - 1]?.link)
                    holder.deleteButton!!.setTag(R.id.key_link, this.downloadsMp3[position - 1]?.link)
                    holder.backView!!.setTag(R.id.key_link, this.downloadsMp3[position - 1]?.link)
                    holder.frontView!!.setTag(R.id.key_link, this.downloadsMp3[position - 1]?.link)
                    holder.shareButton!!.setTag(R.id.key_position, position - 1)
                    holder.deleteButton!!.setTag(R.id.key_position, position - 1)
                    holder.backView!!.setTag(R.id.key_position, position - 1)
                    holder.frontView!!.setTag(R.id.key_position, position - 1)
                    rowBinder.bind(holder.swipeLayout, this.downloadsMp3[position - 1]?.name ?: "test")
                    // Visibility is set on every call because a recycled row may come from a
                    // document row, where the button is hidden.
                    holder.shareButton!!.visibility = View.VISIBLE

                    // This is null when no player is set or it has no current audio.
                    val  jcAudio = player?.jcAudio?.path
                    Log.d("TEST", jcAudio  + "  ...jcStatus.jcAudio.path")
                    Log.d("TEST", this.downloadsMp3[position - 1]?.getFilePath()  + "  ...downloads_mp3[position - 1].location()")

                    // Pause shows only when the current audio's path equals this item's file path
                    // and the state is PLAY or PLAYING. A different path, any other state or no
                    // player at all gives the play icon.
                    val icon = if (jcAudio == this.downloadsMp3[position - 1]?.getFilePath() && (player?.playState == JcStatus.PlayState.PLAY || player?.playState == JcStatus.PlayState.PLAYING)) {
                        R.drawable.ic_pause_circle_filled_red_24dp

                    } else {
                        R.drawable.ic_play_circle_filled_red_24dp

                    }

                    holder.shareButton!!.setImageResource(icon)
                } else {
                    holder.titleView?.text = this.downloadsPdf[position - (this.downloadsMp3.size + 2)]?.name ?: "test"
                    holder.shareButton!!.setTag(R.id.key_link, this.downloadsPdf[position - (this.downloadsMp3.size + 2)]?.link)
                    holder.deleteButton!!.setTag(R.id.key_link, this.downloadsPdf[position - (this.downloadsMp3.size + 2)]?.link)
                    holder.backView!!.setTag(R.id.key_link, this.downloadsPdf[position - (this.downloadsMp3.size + 2)]?.link)
                    holder.frontView!!.setTag(R.id.key_link, this.downloadsPdf[position - (this.downloadsMp3.size + 2)]?.link)
                    holder.shareButton!!.setTag(R.id.key_position, position - (this.downloadsMp3.size + 2))
                    holder.deleteButton!!.setTag(R.id.key_position, position - (this.downloadsMp3.size + 2))
                    holder.backView!!.setTag(R.id.key_position, position - (this.downloadsMp3.size + 2))
                    holder.frontView!!.setTag(R.id.key_position, position - (this.downloadsMp3.size + 2))
                    rowBinder.bind(holder.swipeLayout, this.downloadsPdf[position - (this.downloadsMp3.size + 2)]?.name ?: "test")
                    // Document rows hide the play button, so only the front view, the back view
                    // and the share-tagged view take taps.
                    holder.shareButton!!.visibility = View.GONE
                }
            }
            // Position 0 is the audio header, and any other header position is the document
            // header.
            1 -> holder.descView?.text = context.getString(if (position == 0) R.string.download_list_audio_header_title else R.string.download_list_document_header_title)
            else -> print("1111")
        }
        return convertView!!
    }

}
