/*
 * RecyclerView adapter showing one drawable per entry of overlays. It reuses ShadowHelper's
 * holder, which finds img_item in each inflated cell. It marks no selection and sets no click
 * handling, so taps have to be handled by whatever owns the list.
 */
package app.logo.snap

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorratra.logodesigner.logocreator.R

/**
 * The overlay pictures of the effects panel, one per drawable id.
 */
class OverlayAdapter(val context: Context, val overlays: IntArray) : RecyclerView.Adapter<ShadowHelper.ImageHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShadowHelper.ImageHolder =
        ShadowHelper.ImageHolder(LayoutInflater.from(context).inflate(R.layout.logo_item_image, parent, false))

    override fun onBindViewHolder(holder: ShadowHelper.ImageHolder, position: Int) {
        holder.image.setImageResource(overlays[position])
    }

    override fun getItemCount(): Int = overlays.size
}
