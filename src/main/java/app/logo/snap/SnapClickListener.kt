/*
 * Row-tap function that smooth-scrolls the holder's RecyclerView to the given position. It does
 * nothing while that view is null.
 */
package app.logo.snap

/**
 * Brings the tapped picture of a row fully into view.
 */
class SnapClickListener(val holder: SnapAdapter.SnapViewHolder) : (Int) -> Unit {
    override fun invoke(position: Int) {
        holder.recyclerView?.smoothScrollToPosition(position)
    }
}
