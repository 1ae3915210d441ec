/*
 * Backs a RecyclerView with background entries. Each cell is loaded by Glide from the base URL in
 * LogoImageUtils joined with the entry's thumbUrl. Binding builds an ImageClickListener for the
 * base URL plus imageUrl. A tap first reports the holder's position to rowListener, when one is
 * given, then runs that click listener, so the row can react before the picture is handed on.
 * isHorizontal only decides the cell width.
 */
package app.logo.snap

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.logo.image.LogoCallback
import app.logo.image.LogoImageUtils
import com.bumptech.glide.Glide
import com.dorratra.logodesigner.logocreator.R
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_ImgBG

/**
 * The pictures of one background row (or of a whole category): thumbnails from the template
 * server; a tap hands the full picture's address to ImageClickListener and tells the row which
 * picture was tapped.
 */
class ImageListAdapter(val context: Activity, val isHorizontal: Boolean, val isCenter: Boolean, val backgrounds: ArrayList<Logo_ImgBG>, val layoutMode: Int, val rowPosition: Int, val rowListener: ((Int) -> Unit)?) : RecyclerView.Adapter<ImageListAdapter.ImageHolder>() {
    var callback: LogoCallback<ArrayList<String>?, ArrayList<Logo_ImgBG>, String, Activity, String>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.logo_item_bg_image, parent, false)
        // Row pictures have a fixed width; in a grid they take the cell's width.
        if (!isHorizontal) {
            view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        return ImageHolder(view)
    }

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        val background = backgrounds[position]
        // Glide cancels a recycled holder's earlier load when a new one starts into the same
        // ImageView, so a late thumbnail does not land in the wrong cell.
        Glide.with(context).load(LogoImageUtils.getImageBaseUrl() + background.thumbUrl).into(holder.image)
        val click = ImageClickListener(this, LogoImageUtils.getImageBaseUrl() + background.imageUrl)
        // bindingAdapterPosition is read at tap time, not at bind time, so it stays right after
        // items shift. It is NO_POSITION while the holder is being removed.
        holder.itemView.setOnClickListener { view ->
            rowListener?.invoke(holder.bindingAdapterPosition)
            click.onClick(view)
        }
    }

    override fun getItemCount(): Int = backgrounds.size

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.imgBackground)
    }
}
