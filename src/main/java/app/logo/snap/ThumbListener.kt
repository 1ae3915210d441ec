/*
 * Same action as SnapClickListener: smooth-scrolls the holder's RecyclerView to the position,
 * skipping a null view.
 */
package app.logo.snap

/**
 * Brings the tapped thumbnail of a row fully into view (rows that report through the callback).
 */
class ThumbListener(val holder: SnapAdapter.SnapViewHolder) : (Int) -> Unit {
    override fun invoke(position: Int) {
        holder.recyclerView?.smoothScrollToPosition(position)
    }
}
