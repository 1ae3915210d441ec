/*
 * Builds a vertical list of rows, where each non-null entry of mSnaps is a Logo_SnapInfo shown as
 * a titled row holding a nested RecyclerView of up to six images, and each null entry shows a
 * progress view. The row's gravity picks both the nested list's orientation and its snap helper.
 * In layout mode 1 the see-more link goes to the Logo_ChooseBGImg activity; in other modes it goes
 * to callback, which the owner sets.
 */
package app.logo.snap

import android.app.Activity
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.logo.image.LogoCallback
import androidx.recyclerview.widget.LinearSnapHelper
import com.dorratra.logodesigner.logocreator.R
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_ImgBG
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_SnapInfo
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import java.util.Locale

class SnapAdapter(var context: Activity, val mSnaps: ArrayList<Any?>, recyclerView: RecyclerView, val layoutMode: Int): RecyclerView.Adapter<RecyclerView.ViewHolder>(), GravitySnapHelper.SnapListener {
    /**
     * SnapClickListener2 uses a safe call, so while this is null, see-more taps outside mode 1 do
     * nothing.
     */
    var callback : LogoCallback<ArrayList<String>?, Any?, String, Activity, String>? = null
    /**
     * View type for a non-null entry; null entries get type 0, which onCreateViewHolder maps to
     * the progress layout.
     */
    private val IMAGE_BACKGROUND_SNAP = 1
    private val IMAGE_FRAME_SNAP = 2
    override fun onSnap(position: Int) {

    }

    /**
     * Inflates without attaching to the parent so RecyclerView can attach the view itself; any
     * type other than 1 or 2 gets the progress layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        when(viewType)
        {
            IMAGE_BACKGROUND_SNAP -> {
                val inflater = LayoutInflater.from(viewGroup.context)
                holder = SnapViewHolder(inflater.inflate(R.layout.logo_snap_adapter,viewGroup,false))
            }
            IMAGE_FRAME_SNAP -> {
                val inflater = LayoutInflater.from(viewGroup.context)
                holder = FrameViewHolder(inflater.inflate(R.layout.logo_frame_layout,viewGroup,false))
            }
            else -> {
                val inflater = LayoutInflater.from(viewGroup.context)
                holder = ProgressViewHolder(inflater.inflate(R.layout.logo_progress_view,viewGroup,false))
            }
        }
        return holder
    }

    override fun getItemCount(): Int = mSnaps.size

    inner class ProgressViewHolder(view: View): RecyclerView.ViewHolder(view) {

    }

    inner class FrameViewHolder(view: View): RecyclerView.ViewHolder(view) {

    }

    /**
     * Each field is null if its id is missing from the inflated layout.
     */
    class SnapViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var snapText: TextView?
        var seeMoreText: TextView?

        var recyclerView: RecyclerView?
        init {
            snapText = view.findViewById(R.id.snapTextView)

            seeMoreText = view.findViewById(R.id.seeMoreTextView)
            recyclerView = view.findViewById(R.id.recyclerView)
        }
    }

    /**
     * A null entry is a progress placeholder; every other entry is treated as a snap row.
     */
    override fun getItemViewType(position: Int): Int {
        if (mSnaps[position] != null)
            return IMAGE_BACKGROUND_SNAP
        return 0
    }

    /**
     * The no-argument Handler uses the calling thread's Looper, so the runnable runs after the
     * current message and this throws on a thread without a Looper.
     */
    fun postUpdate()
    {
        Handler().post(ScrollRunnable(this))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Derives the type the same way getItemViewType does, so the cast below matches the holder
        // that was created.
        when(if (mSnaps[position] == null) 0 else IMAGE_BACKGROUND_SNAP) {
            IMAGE_BACKGROUND_SNAP -> {
                viewHolder as SnapViewHolder
                val snapInfo = mSnaps[position] as Logo_SnapInfo
                val isWhite = snapInfo.mText.uppercase(Locale.getDefault()).contains("WHITE")
                if (viewHolder.snapText != null) {
                    // Removes only lowercase "white" before upper-casing, e.g. "white Logos"
                    // becomes " LOGOS" with its leading space kept.
                    viewHolder.snapText?.text = snapInfo.mText.replace("white", "").uppercase(Locale.getDefault())
                }
                // A recycled row keeps the fling listener from its previous bind, and attaching a
                // snap helper throws IllegalStateException if one is still set.
                viewHolder.recyclerView?.onFlingListener = null

                // START or END gives a horizontal list that snaps items to that edge.
                if (snapInfo.mGravity == Gravity.START || snapInfo.mGravity == Gravity.END) {
                    viewHolder.recyclerView?.layoutManager = LinearLayoutManager(viewHolder.recyclerView?.context, LinearLayoutManager.HORIZONTAL, false)
                    val snapHelper = GravitySnapHelper(snapInfo.mGravity)
                    snapHelper.attachToRecyclerView(viewHolder.recyclerView)
                } else if (snapInfo.mGravity == Gravity.CENTER_HORIZONTAL || snapInfo.mGravity == Gravity.CENTER_VERTICAL) {
                    viewHolder.recyclerView?.layoutManager = LinearLayoutManager(viewHolder.recyclerView?.context, if (snapInfo.mGravity == Gravity.CENTER_HORIZONTAL) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL, false)
                    LinearSnapHelper().attachToRecyclerView(viewHolder.recyclerView)
                } else if (snapInfo.mGravity == Gravity.CENTER) {
                    viewHolder.recyclerView?.layoutManager = LinearLayoutManager(viewHolder.recyclerView?.context, LinearLayoutManager.HORIZONTAL, false)
                    val pagerSnapHelper = GravityPagerSnapHelper(Gravity.START)
                    pagerSnapHelper.attachToRecyclerView(viewHolder.recyclerView)
                } else {

                    // Other gravities, such as TOP or BOTTOM, get the default vertical
                    // orientation.
                    viewHolder.recyclerView?.layoutManager = LinearLayoutManager(viewHolder.recyclerView?.context)
                    val gravitySnapHelper = GravitySnapHelper(snapInfo.mGravity)
                    gravitySnapHelper.attachToRecyclerView(viewHolder.recyclerView)
                }
                // For example, four images show the link and three hide it.
                if (snapInfo.logoImgBGS.size > 3) {
                    viewHolder.seeMoreText?.visibility = View.VISIBLE
                } else {
                    viewHolder.seeMoreText?.visibility = View.GONE
                }
                // A row shows at most the first six images
                var backgrounds = ArrayList<Logo_ImgBG>()
                // With six or more, indices 0 to 5 are copied into a new list; with fewer, the
                // snap's own list object is passed on uncopied.
                if (snapInfo.logoImgBGS.size >= 6) {
                    for (i in 0..5) {
                        backgrounds.add(snapInfo.logoImgBGS[i])
                    }
                } else {
                    backgrounds = snapInfo.logoImgBGS
                }
                // The two flags are true for START, END or CENTER_HORIZONTAL, and for CENTER,
                // respectively.
                if (layoutMode == 1) {
                    viewHolder.recyclerView?.adapter = ImageListAdapter(context, snapInfo.mGravity == Gravity.START || snapInfo.mGravity == Gravity.END || snapInfo.mGravity == Gravity.CENTER_HORIZONTAL, snapInfo.mGravity == Gravity.CENTER, backgrounds, layoutMode, position, SnapClickListener(viewHolder))
                } else {
                    val imageListAdapter = ImageListAdapter(context, snapInfo.mGravity == Gravity.START || snapInfo.mGravity == Gravity.END || snapInfo.mGravity == Gravity.CENTER_HORIZONTAL, snapInfo.mGravity == Gravity.CENTER, backgrounds, layoutMode, position, ThumbListener(viewHolder))
                    viewHolder.recyclerView?.adapter = imageListAdapter
                    // The callback is set after the nested adapter is attached and wraps this
                    // SnapAdapter.
                    imageListAdapter.callback = ItemSelectListener(this)
                }
                // The listener is set again on every bind so that it always holds this row's
                // current snapInfo.
                viewHolder.seeMoreText?.setOnClickListener(SnapClickListener2(this, snapInfo))
            }
            IMAGE_FRAME_SNAP -> {
                viewHolder as FrameViewHolder
            }
        }
    }
}
