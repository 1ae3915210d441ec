package app.logo.fragments

import androidx.fragment.app.Fragment
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_ImgBG

// Smallest forms of three fragments the editor opens, so that Logo_Editor and CategoryFragment
// compile while the fragments' own files stay excluded for lack of their helpers:
// LogoColorFragment.kt and LogoGridFragment.kt (issue 7), LogoBackgroundListFragment.java
// (issue 8). Each shows nothing. Delete a class here when its own file joins the build.

/** The pictures of one background category (issue 8). */
class LogoBackgroundListFragment : Fragment() {
    @JvmField
    var selectedPosition = 0
}
