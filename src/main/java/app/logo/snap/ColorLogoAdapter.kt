/*
 * Has two view types decided by content. A null entry is type 1 and inflates the progress layout.
 * Any other entry is type 0 and gets an image cell of full width, logoSize high, with even
 * padding. Binding resolves the entry's imageUrl as a drawable name in the app package. A tap
 * reports null names, the whole list, that name and familyName through callback, and is ignored
 * while callback is unset. removeLoadingItem lets the owner drop the loader that sits at the end.
 */
package app.logo.snap

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.logo.image.LogoCallback
import com.dorratra.logodesigner.logocreator.R
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_ImgBG

/**
 * The grid of the app's own pictures of one sticker family (each named by its drawable), cells of
 * logoSize px with padding px round the picture. A tap reports the picture's name and the family
 * name to the callback; a null entry is the loading row.
 */
class ColorLogoAdapter(val activity: Activity, val logos: ArrayList<Logo_ImgBG?>, val logoSize: Int, val padding: Int, val familyName: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var callback: LogoCallback<ArrayList<String>?, ArrayList<Logo_ImgBG?>, String, Activity, String>? = null

    override fun getItemViewType(position: Int): Int = if (logos[position] == null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(activity).inflate(if (viewType == 0) R.layout.logo_item_image else R.layout.logo_progress_view, parent, false)
        if (viewType == 0) {
            view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams.height = logoSize
            view.setPadding(padding, padding, padding, padding)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading row has no image and no click to bind.
        val logo = logos[position] ?: return
        val image = holder.itemView.findViewById<ImageView>(R.id.img_item)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        // getIdentifier gives 0 when no drawable has that name.
        image.setImageResource(activity.resources.getIdentifier(logo.imageUrl, "drawable", activity.packageName))
        holder.itemView.setOnClickListener { callback?.onResult(null, logos, logo.imageUrl, activity, familyName) }
    }

    override fun getItemCount(): Int = logos.size

    /** Drops the loading row, the last entry. */
    fun removeLoadingItem() {
        // Call only while the loader is last; on an empty list removeAt throws. After removal the
        // size equals the old last index, e.g. 10 entries with the loader at 9 notify position 9.
        logos.removeAt(logos.size - 1)
        notifyItemRemoved(logos.size)
    }
}
