/*
 * Runnable that calls notifyDataSetChanged on the given SnapAdapter when run.
 */
package app.logo.snap

/**
 * Redraws the rows once the current pass is over (the list was changed while it was laid out).
 */
class ScrollRunnable(val adapter: SnapAdapter) : Runnable {
    override fun run() {
        adapter.notifyDataSetChanged()
    }
}
