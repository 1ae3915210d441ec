/*
 * Handles a tap on a background group. In layout mode 1, the host must be a Logo_ChooseBGImg, and
 * it shows the group's images with mText. Otherwise callback receives the list, an empty path and
 * text.
 */
package app.logo.snap

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_ChooseBGImg
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_SnapInfo

class LogoChooseClickListener(val presenter: SnapAdapter, val snapInfo: Logo_SnapInfo, val text: String) : View.OnClickListener{
    override fun onClick(view: View?) {
        if (presenter.layoutMode == 1) {
            (presenter.context as Logo_ChooseBGImg).showImages(snapInfo.logoImgBGS, snapInfo.mText)
        } else {
            presenter.callback?.onResult(null, snapInfo.logoImgBGS, "", presenter.context as FragmentActivity, text)
        }

    }

}
