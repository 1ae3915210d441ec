package app.logo.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.logo.callbacks.ImageResultHandler
import app.logo.picker.LogoPickerHost
import com.dorratra.logodesigner.logocreator.R
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_BGImage

/**
 * The editor's background categories, in the background panel. A tap on a category opens its
 * pictures (LogoBackgroundListFragment) over this list; a picture downloaded from there comes
 * back through getResultHandler() to the editor.
 */
class CategoryFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val list = inflater.inflate(R.layout.logo_frag_category, container, false) as RecyclerView
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = CategoryAdapter()
        // TODO(issue 8): load the categories from the template server: POST api/backgrounds with
        // the device key (the key request comes with the home screen's server calls) answers a
        // Logo_BG whose thumbnail_bg list goes into backgroundCategories, then
        // list.adapter!!.notifyDataSetChanged().
        return list
    }

    override fun onDestroy() {
        super.onDestroy()
        if (instance === this) {
            instance = null
        }
    }

    /** Hands a downloaded picture to the editor as a picked item. */
    fun getResultHandler(): ImageResultHandler = ImageResultHandler { value, itemId, name, path ->
        (requireActivity() as LogoPickerHost).onEditorItemSelected(value, itemId, name, path)
    }

    private fun openCategory(position: Int) {
        val pictures = LogoBackgroundListFragment()
        pictures.selectedPosition = position
        parentFragmentManager.beginTransaction()
            .add(R.id.frameContainerBackground, pictures, "background_list")
            .addToBackStack("background_list")
            .commit()
    }

    inner class CategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.logo_row_category, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = backgroundCategories!![position].categoryName
            holder.itemView.setOnClickListener { openCategory(holder.bindingAdapterPosition) }
        }

        override fun getItemCount(): Int = backgroundCategories?.size ?: 0
    }

    companion object {
        /** The fragment on screen, for the download callbacks of its picture lists. */
        @JvmField
        var instance: CategoryFragment? = null

        /** The categories from the template server, each with its pictures. */
        @JvmField
        var backgroundCategories: ArrayList<Logo_BGImage>? = null

        @JvmStatic
        fun newInstance(): CategoryFragment = CategoryFragment()
    }
}
