/*
 * Handles a tap on a row's see-more text by passing the row's full image list onward.
 */
package app.logo.snap

import android.view.View
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_ChooseBGImg
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_SnapInfo

class SnapClickListener2(val adapter: SnapAdapter, val snapInfo: Logo_SnapInfo): View.OnClickListener {
    override fun onClick(view: View?) {
        if (adapter.layoutMode == 1) {
            // Mode 1 requires the context to be a Logo_ChooseBGImg, which gets the untrimmed list
            // and the row title.
            val chooseBgActivity = adapter.context as Logo_ChooseBGImg
            chooseBgActivity.showImages(snapInfo.logoImgBGS, snapInfo.mText)
            return
        }
        // In other modes the path and last arguments are empty strings.
        adapter.callback?.onResult(null, snapInfo.logoImgBGS, "", adapter.context, "")
    }
}
