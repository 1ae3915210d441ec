/*
 * RecyclerView adapter over drawable ids; OverlayAdapter also uses its ImageHolder. Each bind sets
 * the image. The cell background gets the selected colour when the position equals
 * selectedPosition, and transparent otherwise, so a recycled cell never keeps an old highlight.
 */
package app.logo.snap

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dorratra.logodesigner.logocreator.R

/**
 * The text-background pictures under the text tools. The row at selectedPosition (the selected
 * text's background) is lit; any other value lights none.
 */
class ShadowHelper(val context: Context, val backgrounds: IntArray) : RecyclerView.Adapter<ShadowHelper.ImageHolder>() {
    /**
     * Setting this does not redraw. The owner must notify the adapter, e.g. for the old and the
     * new positions.
     */
    var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder =
        ImageHolder(LayoutInflater.from(context).inflate(R.layout.logo_item_image, parent, false))

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        holder.image.setImageResource(backgrounds[position])
        holder.itemView.setBackgroundResource(if (position == selectedPosition) R.color.tabtextcolor_selected else android.R.color.transparent)
    }

    override fun getItemCount(): Int = backgrounds.size

    class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.img_item)
    }
}
