package logo.maker.app.core.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.logo.picker.LogoPickerHost
import app.logo.utils.DensityUtils
import com.dorratra.logodesigner.logocreator.R

/**
 * Shows the picture the user just cropped. "Use picture" hands it to the editor, which loads it
 * as a sticker and closes this fragment; Cancel closes it.
 */
class EditingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.logo_frag_editing, container, false)
        val uri = requireArguments().getParcelable<Uri>(ARG_URI)!!
        root.findViewById<ImageView>(R.id.img_editing).setImageURI(uri)
        root.findViewById<View>(R.id.btn_editing_cancel).setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        root.findViewById<View>(R.id.btn_editing_done).setOnClickListener {
            // The picture is loaded no larger than the screen and placed as a 140 dp sticker,
            // the size of the editor's other stickers.
            val metrics = resources.displayMetrics
            val stickerSize = DensityUtils.dpToPx(requireContext(), 140f)
            (requireActivity() as LogoPickerHost).onImageSelected(
                uri, metrics.widthPixels, metrics.heightPixels, stickerSize, stickerSize, false
            )
        }
        return root
    }

    companion object {
        private const val ARG_URI = "uri"

        fun newInstance(uri: Uri): EditingFragment {
            val fragment = EditingFragment()
            val args = Bundle()
            args.putParcelable(ARG_URI, uri)
            fragment.arguments = args
            return fragment
        }
    }
}
