/*
 * Plain holder whose two views stay null until the adapter fills them.
 */
package app.logo.snap

import android.view.View
import android.widget.ImageView

/** The views of one LogoThumbAdapter cell, kept in the cell's tag. */
class ThumbViewHolder {
    var imageView: ImageView? = null
    var sharePoster: View? = null
}
