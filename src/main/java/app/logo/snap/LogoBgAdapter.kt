/*
 * Shows background images in a RecyclerView, where each non-null entry becomes a Glide-loaded
 * thumbnail row and each null entry becomes a progress row. Binding gives each row a click
 * listener that hands the full image path back through callback, so nothing reaches a caller until
 * setCallback has been used. The caller manages the trailing progress row: removeLoadingItem drops
 * the last entry, and postLoadingUpdate queues a LoadingUpdateTask on a new Handler for the
 * current thread's looper.
 */
package app.logo.snap

import android.app.Activity
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.logo.image.LogoCallback
import app.logo.image.LogoImageUtils
import app.logo.listeners.IntSignatureKey
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dorratra.logodesigner.logocreator.R
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_ImgBG

class LogoBgAdapter(var activity: Activity, var backgrounds: ArrayList<Logo_ImgBG?>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var callback: LogoCallback<ArrayList<String>, ArrayList<Logo_ImgBG>, String, Activity, String>? = null
    fun setCallback(logoCallback: LogoCallback<ArrayList<String>, ArrayList<Logo_ImgBG>, String, Activity, String>) {
        this@LogoBgAdapter.callback = logoCallback
    }

    // a null entry is the loading row
    override fun getItemViewType(position: Int): Int {
        // Type 0 is an image row and type 1 a progress row. The !! is reached only while
        // getItemCount is above zero, and that needs a non-null list.
        return if (backgrounds!![position] == null) 1 else 0
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 0 inflates the progress layout, so these branches have to match the
        // values returned by getItemViewType.
        return if (viewType == 0) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.logo_row_item_bgimage, viewGroup, false)

            BgViewHolder(view)
        } else {

            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.logo_progress_view, viewGroup, false)
            ProgressViewHolder(view)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Progress rows need no binding, so only type 0 rows are filled in.
        if (getItemViewType(position) == 0) {
            val bgViewHolder = (viewHolder) as BgViewHolder
            // Holders are recycled, so the progress bar and download overlay are hidden on every
            // bind rather than left in whatever state the last row had.
            bgViewHolder.progressBar.visibility = View.GONE
            // Both paths share the same base URL prefix. Only the click listener uses the full
            // image path; the thumb path is what gets drawn.
            val imagePath = LogoImageUtils.getImageBaseUrl() + backgrounds!![position]?.imageUrl
            val thumbPath = LogoImageUtils.getImageBaseUrl() + backgrounds!![position]?.thumbUrl

            bgViewHolder.downloadLayout.visibility = View.GONE

            val imageView = bgViewHolder.thumbnail
            val requestBuilder = Glide.with(activity).asDrawable()
            // the thumbnail path becomes the request's model
            requestBuilder.load(thumbPath)
            // A 0.1 multiplier first shows a tenth-size version of the same thumbnail while the
            // full request loads. The options below crop to 200 by 200 and cache both the source
            // and the result on disk.
            requestBuilder.thumbnail(0.1f)
            // The request carries an IntSignatureKey built from versionCode.
            requestBuilder.apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).signature(IntSignatureKey(LogoImageUtils.versionCode)).centerCrop().override(200, 200).dontAnimate()
                .placeholder(R.drawable.logo_no_image).error(R.drawable.logo_no_image))
            requestBuilder.into(imageView)

            // A new listener on each bind captures this row's image path and replaces any listener
            // left over from the view's previous position.
            bgViewHolder.mainLayout.setOnClickListener(BgRowClickListener(this, imagePath))

        }
    }

    override fun getItemCount(): Int {
        // A null list reports zero rows, which keeps the !! accesses in the other methods from
        // running during layout.
        return backgrounds?.size ?: 0
    }

    inner class BgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val thumbnail: ImageView
        val downloadLayout: RelativeLayout
        val mainLayout: LinearLayout
        val progressBar: ProgressBar


        init {
            downloadLayout = itemView.findViewById(R.id.imgDownload)
            thumbnail = itemView.findViewById(R.id.thumbnail_image)
            mainLayout = itemView.findViewById(R.id.main)
            progressBar = itemView.findViewById(R.id.downloadProgress)
        }
    }

    fun postLoadingUpdate() {
        Handler().post(LoadingUpdateTask(this))
    }

    fun removeLoadingItem() {
        // Assumes the loading row is last. With size 11, the entry at index 10 is removed, size
        // becomes 10, and notifyItemRemoved(10) names the index that was removed. An empty list
        // makes removeAt(-1) throw.
        backgrounds!!.removeAt(backgrounds!!.size - 1)
        notifyItemRemoved(backgrounds!!.size)

    }

    /**
     * Ids equal positions, so a row's id changes whenever rows before it are inserted or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    inner class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
