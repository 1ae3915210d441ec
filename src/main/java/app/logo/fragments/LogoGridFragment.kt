/*
 * Shows a list of pictures, passed in the fragment arguments, in a three-column grid that grows
 * page by page as the user scrolls. onCreateView hands the whole list to a Logo_Provider, and the
 * adapter starts with only the provider's first page. The endless scroll listener calls
 * LogoScrollLoadListener at the grid's end, and it appends the provider's next page straight away.
 * The three nested helpers reach the fragment's adapter, provider, layout manager and host through
 * the fragment reference they hold.
 */
package app.logo.fragments

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.logo.decoration.GridSpacingDecoration
import app.logo.image.LogoCallback
import app.logo.utils.DensityUtils
import app.logo.listeners.EndlessScrollListener
import app.logo.picker.LogoPickerHost
import app.logo.snap.LogoBgAdapter
import com.dorratra.logodesigner.logocreator.R
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_ImgBG
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_Provider
import java.util.ArrayList

class LogoGridFragment : Fragment(){

    private lateinit var progressBar: ProgressBar
    private lateinit var recyclerView: RecyclerView
    /**
     * Holds the complete list; firstPage fills the adapter once, and each later load takes
     * nextPage from it.
     */
    private lateinit var provider: Logo_Provider
    private lateinit var layoutManager: GridLayoutManager
    /**
     * After a page is appended, setLoaded is called on it so that reaching the end again can start
     * another load.
     */
    private lateinit var scrollListener: EndlessScrollListener
    private var adapter: LogoBgAdapter? = null
    private var logos: ArrayList<Logo_ImgBG>? = null

    private lateinit var host: LogoPickerHost


    override fun onDestroyView() {
        super.onDestroyView()

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.logo_frag_root, container, false)



        recyclerView = root.findViewById(R.id.overlay_artwork)
        progressBar = root.findViewById(R.id.loading_view)

        val activity = requireActivity()
        host = activity as LogoPickerHost


        var dm = DisplayMetrics()
        val windowManager = activity.getWindowManager()
        windowManager.getDefaultDisplay().getMetrics(dm)

        val width = dm.widthPixels
        val height = dm.heightPixels

        // newInstance always puts "data"; if it is missing, logos!! below throws while the view is
        // being created.
        logos=requireArguments().getParcelableArrayList("data")

        val ads:RelativeLayout=root.findViewById(R.id.rl_ad)

        provider = Logo_Provider()
        provider.setItems(logos!!)

        layoutManager = GridLayoutManager(requireActivity(), 3)
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(GridSpacingDecoration(3,40,true))
        // The list is cast to nullable elements because a null entry serves as the loading row
        // that onLoadMore checks for.
        adapter = LogoBgAdapter(requireActivity(),provider.firstPage() as ArrayList<Logo_ImgBG?>)

            progressBar.visibility = View.GONE
            recyclerView.adapter = adapter
            adapter!!.setCallback(LogoClickCallback(this))



        // The lookup dereferences adapter with !!, so it has to be installed after the adapter is
        // assigned above.
        layoutManager.spanSizeLookup = LogoSpanSizeLookup(this);

        scrollListener = EndlessScrollListener(layoutManager)
        scrollListener.onLoadMoreListener = LogoScrollLoadListener(this)
        recyclerView.addOnScrollListener(scrollListener)

        return root
    }

    companion object {

        fun newInstance(logos: ArrayList<Logo_ImgBG>): LogoGridFragment {
            val fragment = LogoGridFragment()
            val args = Bundle()
            args.putParcelableArrayList("data", logos)
            fragment.setArguments(args)
            return fragment
        }
    }

    // The helpers the grid hands its taps, span sizes and paging to.

    /** A tapped picture is loaded from the template server and goes on the canvas as a sticker. */
    class LogoClickCallback(val fragment: LogoGridFragment) : LogoCallback<ArrayList<String>, ArrayList<Logo_ImgBG>, String, Activity, String> {
        override fun onResult(names: ArrayList<String>?, list: ArrayList<Logo_ImgBG>, path: String, activity: Activity, title: String) {
            val metrics = activity.resources.displayMetrics
            // The same 140 dp, converted to pixels, is used as both the sticker's width and
            // height, and the screen size comes from the activity's display metrics.
            val stickerSize = DensityUtils.dpToPx(activity, 140f)
            fragment.host.onImageSelected(Uri.parse(path), metrics.widthPixels, metrics.heightPixels, stickerSize, stickerSize, false)
        }
    }

    /** The loading row takes the whole line. */
    class LogoSpanSizeLookup(val fragment: LogoGridFragment) : GridLayoutManager.SpanSizeLookup() {
        /**
         * View type 1 is the loading row; with 3 spans it fills the whole line, while each picture
         * takes 1 span.
         */
        override fun getSpanSize(position: Int): Int =
            if (fragment.adapter!!.getItemViewType(position) == 1) fragment.layoutManager.spanCount else 1
    }

    /** At the grid's end, a loading row means more are to come: it gives way to the next page. */
    class LogoScrollLoadListener(val fragment: LogoGridFragment) : EndlessScrollListener.OnLoadMoreListener {
        override fun onLoadMore() {
            // The adapter's list must already exist here, or the !! throws during scrolling.
            val backgrounds = fragment.adapter!!.backgrounds!!
            // Nothing happens when the list is empty or its last entry is a real picture.
            if (backgrounds.isNotEmpty() && backgrounds.last() == null) {
                // removeLoadingItem is called before the next page is appended.
                fragment.adapter!!.removeLoadingItem()
                backgrounds.addAll(fragment.provider.nextPage())
                fragment.adapter!!.postLoadingUpdate()
                // Without this the listener is not re-armed, and no further pages would be
                // requested.
                fragment.scrollListener.setLoaded()
            }
        }
    }
}
