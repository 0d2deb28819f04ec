package app.adapters

import android.widget.ImageButton
import android.widget.TextView

/**
 * The views of one row of the manage-categories list.
 */
class CategoryItemHolder {
    var nameView: TextView? = null
    var editButton: ImageButton? = null
    var deleteButton: ImageButton? = null
}
