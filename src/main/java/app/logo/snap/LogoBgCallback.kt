package app.logo.snap

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.logo.image.LogoCallback
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_ImgBG
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_SnapInfo

class LogoBgCallback(val presenter: SnapAdapter,val snapInfo:Logo_SnapInfo) : LogoCallback<ArrayList<String>, ArrayList<Logo_ImgBG>, String, Activity, String> {
    /**
     * Forwards snapInfo's background list in place of list, and keeps only path and title.
     * presenter.context must be a FragmentActivity, or the cast throws.
     */
    override fun onResult(names: ArrayList<String>?, list: ArrayList<Logo_ImgBG>, path: String, activity: Activity, title: String) {
        presenter.callback?.onResult(null,snapInfo.logoImgBGS,path,presenter.context as FragmentActivity,title)
    }

}
