package app.logo.snap

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.logo.image.LogoCallback
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_ImgBG
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_SnapInfo

class LogoBgCallback(val presenter: SnapAdapter,val snapInfo:Logo_SnapInfo) : LogoCallback<ArrayList<String>, ArrayList<Logo_ImgBG>, String, Activity, String> {
    /**
     * Forwards snapInfo's background list in place of arrayList2, and keeps only str and str2.
     * presenter.context must be a FragmentActivity, or the cast throws.
     */
    override fun onResult(arrayList: ArrayList<String>?, arrayList2: ArrayList<Logo_ImgBG>, str: String, activity: Activity, str2: String) {
        presenter.callback?.onResult(null,snapInfo.logoImgBGS,str,presenter.context as FragmentActivity,str2)
    }

}
