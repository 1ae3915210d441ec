/*
 * Routes a tap on one image either to the background chooser activity or to the adapter's
 * callback.
 */
package app.logo.snap

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_ChooseBGImg

class ImageClickListener(val adapter: ImageListAdapter, val imagePath: String): View.OnClickListener {
    override fun onClick(view: View?) {
        // Mode 1 requires the adapter's context to be a Logo_ChooseBGImg, or the cast throws.
        if (adapter.layoutMode == 1) {
            (adapter.context as Logo_ChooseBGImg).selectImage(imagePath)
        } else {
            // The tapped path goes as the third argument.
            adapter.callback?.onResult(null, adapter.backgrounds, imagePath, adapter.context as FragmentActivity, "")
        }
    }

}
