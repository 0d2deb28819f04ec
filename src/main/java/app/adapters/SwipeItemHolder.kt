package app.adapters

import android.view.View
import android.widget.ImageButton
import android.widget.TextView

/**
 * The views of one downloads row (or, with descView only, of a header row).
 */
class SwipeItemHolder {
    var titleView: TextView? = null
    var shareButton: ImageButton? = null
    var deleteButton: ImageButton? = null
    var backView: View? = null
    var frontView: View? = null
    var swipeLayout: View? = null
    var descView: TextView? = null
}
