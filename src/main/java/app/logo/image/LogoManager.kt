/*
 * onCreateView binds the DragListView to the layers list through LayerAdapter and publishes the
 * list view in panelView. onDestroyView clears both, so they exist only while the view does.
 * refresh rebuilds layers from the children of the activity's canvas and notifies the adapter, and
 * each row draws a snapshot of its item. The rows hold references to the canvas views themselves.
 */
package app.logo.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorratra.logodesigner.logocreator.R
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView

/**
 * The editor's layers panel: a row per text and sticker on the canvas, topmost first. Dragging a
 * row by its handle moves the item in layers, and LayerReorderListener restacks the canvas in that
 * order. refresh() reads the canvas again.
 */
class LogoManager : Fragment() {
    /** The canvas items, topmost first: the list the rows show and a drag reorders. */
    val layers = ArrayList<Pair<Long, View>>()
    /**
     * Nullable because it lives only between onCreateView and onDestroyView; refresh skips the
     * notify while it is null.
     */
    private var adapter: LayerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.logo_frag_layers, container, false)
        val list = root.findViewById<DragListView>(R.id.layer_list)
        list.setLayoutManager(LinearLayoutManager(requireContext()))
        adapter = LayerAdapter()
        adapter!!.setItemList(layers)
        list.setAdapter(adapter, true)
        list.setDragListListener(LayerReorderListener(this))
        // Set here and cleared in onDestroyView, so readers of panelView get null whenever no
        // layer list is on screen.
        panelView = list
        // Runs after the adapter is attached, so the first rows appear at once.
        refresh()
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        panelView = null
    }

    /** Lists the canvas's items again, the last child (drawn on top) first. */
    fun refresh() {
        // The list is cleared even when the canvas cannot be found, and the panel then shows no
        // rows.
        layers.clear()
        val canvas = activity?.findViewById<RelativeLayout>(R.id.txt_stkr_rel)
        if (canvas != null) {
            // Later children are drawn over earlier ones, so walking down from the last index puts
            // the top item first: children A, B, C give rows C, B, A.
            for (i in canvas.childCount - 1 downTo 0) {
                val item = canvas.getChildAt(i)
                layers.add(Pair(item.id.toLong(), item))
            }
        }
        adapter?.notifyDataSetChanged()
    }

    inner class LayerAdapter : DragItemAdapter<Pair<Long, View>, LayerHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayerHolder =
            LayerHolder(LayoutInflater.from(parent.context).inflate(R.layout.logo_row_layer, parent, false))

        override fun onBindViewHolder(holder: LayerHolder, position: Int) {
            // The row shows the item as it is drawn on the canvas.
            val item = mItemList[position].second!!
            // A view not yet laid out has a zero width or height, and createBitmap rejects zero
            // sizes, so such a row shows no preview.
            if (item.width > 0 && item.height > 0) {
                // A new full-size bitmap is made on every bind; a 600 by 400 item takes 600 × 400
                // × 4 = 960,000 bytes in ARGB_8888.
                val preview = Bitmap.createBitmap(item.width, item.height, Bitmap.Config.ARGB_8888)
                // draw paints the view at its own size, without the offset of where it sits on the
                // canvas, so the snapshot shows the item alone.
                item.draw(Canvas(preview))
                holder.preview.setImageBitmap(preview)
            } else {
                holder.preview.setImageDrawable(null)
            }
        }
    }

    /**
     * Dragging starts from the layer_handle view, and false turns off drag on long press, so a row
     * moves only by its handle.
     */
    class LayerHolder(itemView: View) : DragItemAdapter.ViewHolder(itemView, R.id.layer_handle, false) {
        val preview: ImageView = itemView.findViewById(R.id.layer_preview)
    }

    companion object {
        /** The layer list on screen, where the first-run hint about scrolling the layers points. */
        @JvmStatic
        var panelView: View? = null
    }
}
