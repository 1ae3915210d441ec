package app.logo.fragments

import androidx.fragment.app.Fragment
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_ImgBG

// Smallest forms of three fragments the editor opens, so that Logo_Editor and CategoryFragment
// compile while the fragments' own files stay excluded for lack of their helpers:
// LogoColorFragment.kt and LogoGridFragment.kt (issue 7), LogoBackgroundListFragment.java
// (issue 8). Each shows nothing. Delete a class here when its own file joins the build.

/** The sticker list of one colour (issue 7). */
class LogoColorFragment : Fragment() {
    companion object {
        fun newInstance(logos: ArrayList<Logo_ImgBG>, color: String): LogoColorFragment = LogoColorFragment()
    }
}

/** The sticker grid of one category (issue 7). */
class LogoGridFragment : Fragment() {
    companion object {
        fun newInstance(logos: ArrayList<Logo_ImgBG>): LogoGridFragment = LogoGridFragment()
    }
}
