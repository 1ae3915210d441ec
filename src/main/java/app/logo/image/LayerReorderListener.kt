/*
 * Re-stacks the canvas layer views of owner whenever a drag in the DragListView changes an item's
 * position, so the views' drawing order follows owner.layers. Each entry of layers is cast to a
 * Pair whose second value is the layer View.
 */
package app.logo.image

import android.view.View
import androidx.core.util.Pair
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor
import com.woxthebox.draglistview.DragListView

class LayerReorderListener(val owner: LogoManager) : DragListView.DragListListenerAdapter()  {
    
    override fun onItemDragStarted(itemPosition: Int) {
    
    }
    
    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
            if (fromPosition != toPosition) {
                // re-stack the layer views so the first list entry ends up on top
                var i = owner.layers.size
                // Counting down from the last index means layers[0] is brought to front last; with
                // three layers the calls run on 2, 1, then 0.
                while (--i >= 0) {
                    val view = (owner.layers[i] as Pair<*,*>).second as View
                    view.bringToFront()
                }
                Logo_Editor.canvasLayout!!.requestLayout()
                Logo_Editor.canvasLayout!!.postInvalidate()
            }
        }
}
