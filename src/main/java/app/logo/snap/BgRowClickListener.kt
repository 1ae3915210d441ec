/*
 * On tap, sends the adapter's whole background list, this row's image path, its activity and an
 * empty title to callback; a NullPointerException is only printed.
 */
package app.logo.snap

import android.view.View
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_ImgBG

class BgRowClickListener(val adapter: LogoBgAdapter, val imagePath: String) : View.OnClickListener {
    override fun onClick(view: View?) {
        try {
            adapter.callback?.onResult(null, adapter.backgrounds as ArrayList<Logo_ImgBG>, imagePath, adapter.activity, "")
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

}
