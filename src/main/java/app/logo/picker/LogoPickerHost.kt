/*
 * Interface the editor activity implements for its picker fragments. onEditorItemSelected takes an
 * item by value and item id (StickerFragment sends the picture's index and the family's id).
 * onImageSelected takes an image Uri with target sizes, and showCategoryFragment takes a list to
 * show in full.
 */
package app.logo.picker

import android.net.Uri
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_ImgBG

/**
 * The editor as its picker fragments see it: they cast their activity to this and hand it the
 * item, image or category the user picked.
 */
interface LogoPickerHost {
    fun onEditorItemSelected(value: Int, itemId: Int, name: String, path: String)

    fun onImageSelected(
        imageUri: Uri,
        reqWidth: Int,
        reqHeight: Int,
        stickerReqWidth: Int,
        stickerReqHeight: Int,
        isAsset: Boolean
    )

    fun showCategoryFragment(pictures: ArrayList<Logo_ImgBG>, fragmentType: Int, familyName: String)
}
