/*
 * Lists background categories in the editor's panel and opens a category's pictures on top of
 * them. The categories live in the companion object, so a recreated fragment reuses them, and
 * loadCategories runs only while that list is still null. The instance field lets the picture
 * lists' download callbacks reach the fragment on screen, and getResultHandler forwards their
 * result to the host activity.
 */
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
import app.logo.image.LogoImageUtils
import app.logo.picker.LogoPickerHost
import app.logo.storage.StorageHelper
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.dorratra.logodesigner.logocreator.Logo_App
import com.dorratra.logodesigner.logocreator.R
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_BG
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_BGImage
import com.google.gson.Gson

/**
 * The editor's background categories from the template server, in the background panel (loaded
 * once, then kept for the next editor). A tap on a category opens its pictures
 * (LogoBackgroundListFragment) over this list; a picture downloaded from there comes back through
 * getResultHandler() to the editor.
 */
class CategoryFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set on every create, so the newest fragment is the one the callbacks reach.
        instance = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val list = inflater.inflate(R.layout.logo_frag_category, container, false) as RecyclerView
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = CategoryAdapter()
        // After a failed load the list stays null, so the next view tries again.
        if (backgroundCategories == null) {
            loadCategories(list)
        }
        return list
    }

    /** Asks the template server for the categories, with the key Home saved. */
    private fun loadCategories(list: RecyclerView) {
        // The key is sent as a form field from getParams on this POST; the list adapter is
        // notified once Gson has parsed the body.
        val key = StorageHelper(requireContext()).getString(LogoImageUtils.keyServerKey)
        val url = getString(R.string.server_url) + "api/backgrounds"
        val request = object : StringRequest(Method.POST, url, Response.Listener<String> { response ->
            backgroundCategories = Gson().fromJson(response, Logo_BG::class.java).thumbnail_Visiting_bg
            list.adapter!!.notifyDataSetChanged()
        }, Response.ErrorListener { error -> error.printStackTrace() }) {
            override fun getParams(): Map<String, String> = hashMapOf("key" to key)
        }
        // Tagging with TAG lets the app's queue cancel these requests by tag.
        request.tag = TAG
        Logo_App.instance.addToRequestQueue(request)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared only if it is still this fragment, so an older fragment destroyed late does not
        // unregister a newer one.
        if (instance === this) {
            instance = null
        }
    }

    /** Hands a downloaded picture to the editor as a picked item. */
    fun getResultHandler(): ImageResultHandler = ImageResultHandler { value, itemId, name, path ->
        (requireActivity() as LogoPickerHost).onEditorItemSelected(value, itemId, name, path)
    }

    private fun openCategory(position: Int) {
        // selectedPosition is the index into backgroundCategories. The list is added rather than
        // replaced, so the categories stay underneath, and the back stack entry makes Back remove
        // it.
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
            // The position is read at tap time, so a rebind or list change does not open the wrong
            // category.
            holder.itemView.setOnClickListener { openCategory(holder.bindingAdapterPosition) }
        }

        /**
         * Zero rows while the categories are unloaded.
         */
        override fun getItemCount(): Int = backgroundCategories?.size ?: 0
    }

    companion object {
        const val TAG = "CategoryFragment"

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
