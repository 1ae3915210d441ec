package app.logo.fragments

import android.app.Activity
import android.os.Bundle
import android.os.Handler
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
import app.logo.listeners.EndlessScrollListener
import app.logo.picker.LogoPickerHost
import app.logo.snap.ColorLogoAdapter
import com.dorratra.logodesigner.logocreator.R
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_ImgBG
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_Provider
import java.util.ArrayList

/**
 * Lists the pictures of one sticker family in a three-column grid. It needs both the "data" list
 * and the family's name (the "color" argument) from its arguments.
 */
class LogoColorFragment : Fragment(){

    private lateinit var progressBar: ProgressBar
    private lateinit var recyclerView: RecyclerView
    private lateinit var provider: Logo_Provider
    private lateinit var layoutManager: GridLayoutManager
    private lateinit var scrollListener: EndlessScrollListener
    private var adapter: ColorLogoAdapter? = null
    private var familyName: String? = null
    private var logos: ArrayList<Logo_ImgBG>? = null

    private lateinit var host: LogoPickerHost


    override fun onDestroyView() {
        super.onDestroyView()

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.logo_frag_root, container, false)



        recyclerView = root.findViewById(R.id.overlay_artwork)
        // Throws ClassCastException unless the activity implements LogoPickerHost.
        host = requireActivity() as LogoPickerHost

        val ads:RelativeLayout=root.findViewById(R.id.rl_ad)

        progressBar = root.findViewById(R.id.loading_view)


        logos=requireArguments().getParcelableArrayList("data")
        // The family name is dereferenced with !! below, so a missing "color" argument fails in
        // onCreateView. newInstance always sets it.
        familyName=requireArguments().getString("color")

        progressBar.visibility = View.GONE
        adapter= ColorLogoAdapter(requireActivity(), logos as ArrayList<Logo_ImgBG?>,resources.getDimensionPixelSize(R.dimen.logo_image_size),resources.getDimensionPixelSize(R.dimen.image_padding),familyName!!)

        provider = Logo_Provider()
        provider.setItems(logos!!)

        // Only this adapter, built from the provider's list, is attached to the RecyclerView and
        // given the callback.
        adapter= ColorLogoAdapter(requireActivity(), provider.firstPage() as ArrayList<Logo_ImgBG?>,resources.getDimensionPixelSize(R.dimen.logo_image_size),resources.getDimensionPixelSize(R.dimen.image_padding),familyName!!)

        layoutManager = GridLayoutManager(requireContext(), 3)
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(GridSpacingDecoration(3,40,true))
        progressBar.visibility = View.GONE
            recyclerView.adapter = adapter
            adapter!!.callback = ColorSelectCallback(this)


        layoutManager.spanSizeLookup = ColorSpanSizeLookup(this);


        scrollListener = EndlessScrollListener(layoutManager)
        scrollListener.onLoadMoreListener = ColorScrollLoadListener(this)
        recyclerView.addOnScrollListener(scrollListener)

        return root
    }

    companion object {

        // Drops the loading item, then continues after a short delay
        fun scheduleRefresh(fragment: LogoColorFragment) {
            // This is null until onCreateView has run, so calling earlier throws at the !! below.
            val adapter = fragment.adapter

            adapter!!.removeLoadingItem()

            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // Looper thread such as the main thread. The runnable keeps the fragment for the 3000
            // ms (3 s) delay.
            val handler = Handler()
            handler.postDelayed(RefreshRunnable(fragment), 3000)
        }

        /**
         * Both values go into the arguments, so a recreated fragment gets the same list and family.
         */
        fun newInstance(logos: ArrayList<Logo_ImgBG>, familyName: String): LogoColorFragment {
            val fragment = LogoColorFragment()
            val args = Bundle()
            args.putParcelableArrayList("data", logos)
            args.putString("color", familyName)
            fragment.setArguments(args)
            return fragment
        }
    }

    // The helpers the grid hands its taps, span sizes and paging to.

    /** A tapped picture goes on the canvas as its family's sticker of that number. */
    class ColorSelectCallback(val fragment: LogoColorFragment) : LogoCallback<ArrayList<String>?, ArrayList<Logo_ImgBG?>, String, Activity, String> {
        override fun onResult(names: ArrayList<String>?, list: ArrayList<Logo_ImgBG?>, path: String, activity: Activity, title: String) {
            val position = list.indexOfFirst { it?.imageUrl == path }
            fragment.host.onEditorItemSelected(position, list[position]!!.id, "", "")
        }
    }

    /** The loading row takes the whole line. */
    class ColorSpanSizeLookup(val fragment: LogoColorFragment) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int =
            if (fragment.adapter!!.getItemViewType(position) == 1) fragment.layoutManager.spanCount else 1
    }

    /** At the grid's end, a loading row means more are to come: they follow (scheduleRefresh). */
    class ColorScrollLoadListener(val fragment: LogoColorFragment) : EndlessScrollListener.OnLoadMoreListener {
        override fun onLoadMore() {
            val logos = fragment.adapter!!.logos
            if (logos.isNotEmpty() && logos.last() == null) {
                LogoColorFragment.scheduleRefresh(fragment)
            }
        }
    }

    /** Adds the provider's next page to the grid. */
    class RefreshRunnable(val fragment: LogoColorFragment) : Runnable {
        override fun run() {
            fragment.adapter!!.logos.addAll(fragment.provider.nextPage())
            fragment.adapter!!.notifyDataSetChanged()
            fragment.scrollListener.setLoaded()
        }
    }
}
