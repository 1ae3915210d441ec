/*
 * Shares the adapter's file at a fixed position. files must be set by then, or the !! throws.
 */
package app.logo.snap

import android.view.View

class ThumbShareClickListener(val adapter: LogoThumbAdapter, val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.shareFile(adapter.files!![position])
    }
}
