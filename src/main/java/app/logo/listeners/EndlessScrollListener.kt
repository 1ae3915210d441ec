/*
 * Scroll listener for a GridLayoutManager that guards its load-more call with the loading flag:
 * the flag turns on when the last item shows, and only setLoaded turns it off.
 */
package app.logo.listeners

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks its listener for more items once the grid's last item is on screen; it asks again only
 * after setLoaded(), when the new items are in.
 */
class EndlessScrollListener(val layoutManager: GridLayoutManager) : RecyclerView.OnScrollListener() {
    var onLoadMoreListener: OnLoadMoreListener? = null
    var loading = false

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // With no items, itemCount - 1 is -1, which is also what findLastVisibleItemPosition
        // returns when nothing is shown; the itemCount check keeps an empty grid from triggering a
        // load.
        if (!loading && layoutManager.itemCount > 0 && layoutManager.findLastVisibleItemPosition() == layoutManager.itemCount - 1) {
            loading = true
            // loading is set even when no listener is attached, so nothing fires again until
            // setLoaded is called.
            onLoadMoreListener?.onLoadMore()
        }
    }

    fun setLoaded() {
        loading = false
    }
}
