/*
 * Runnable that calls notifyDataSetChanged on the given LogoBgAdapter when run.
 */
package app.logo.snap

/**
 * Redraws the grid once the current pass is over (its list was changed during a scroll).
 */
class LoadingUpdateTask(val adapter: LogoBgAdapter) : Runnable {
    override fun run() {
        adapter.notifyDataSetChanged()
    }
}
