/*
 * Forwards each row-level result unchanged to the SnapAdapter's callback. The callback is read at
 * call time, so one set later still receives results, and results are dropped while none is set.
 */
package app.logo.snap

import android.app.Activity
import app.logo.image.LogoCallback
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_ImgBG

/**
 * Passes a picture tapped in a row on to the callback of the rows' adapter.
 */
class ItemSelectListener(val adapter: SnapAdapter) : LogoCallback<ArrayList<String>?, ArrayList<Logo_ImgBG>, String, Activity, String> {
    override fun onResult(names: ArrayList<String>?, list: ArrayList<Logo_ImgBG>, path: String, activity: Activity, title: String) {
        adapter.callback?.onResult(names, list, path, activity, title)
    }
}
