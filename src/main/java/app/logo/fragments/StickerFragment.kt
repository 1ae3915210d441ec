/*
 * Builds the sticker panel at runtime from two parallel string arrays: sticker_families gives each
 * family's drawable name prefix and sticker_family_names its label, matched by index. For each
 * family it inflates a row, finds the family's numbered drawables by name, adds a cell per picture
 * and collects Logo_ImgBG entries for the family's grid. Every tap goes through LogoPickerHost, so
 * the hosting activity must implement it.
 */
package app.logo.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.logo.picker.LogoPickerHost
import com.dorratra.logodesigner.logocreator.R
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_ImgBG

/**
 * The editor's sticker panel: a row per sticker family with its pictures. A tap hands the
 * picture's index in its family and the family's item id (33 for the first family, then one up
 * per family) to the editor, which adds the sticker.
 */
class StickerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.logo_frag_sticker, container, false)
        val families = root.findViewById<LinearLayout>(R.id.sticker_families)
        // Read by the same index as names below, so names must have at least as many entries as
        // prefixes.
        val prefixes = resources.getStringArray(R.array.sticker_families)
        val names = resources.getStringArray(R.array.sticker_family_names)
        val packageName = requireContext().packageName
        for (family in prefixes.indices) {
            val row = inflater.inflate(R.layout.logo_row_sticker_family, families, false)
            row.findViewById<TextView>(R.id.txt_family).text = names[family]
            val items = row.findViewById<LinearLayout>(R.id.family_items)
            // A tap on the family's name shows the whole family in a grid (LogoColorFragment).
            val pictures = ArrayList<Logo_ImgBG>()
            // The listener captures pictures by reference, and the loop below fills the list
            // afterwards, so any tap sees the whole family.
            row.findViewById<TextView>(R.id.txt_family).setOnClickListener {
                (requireActivity() as LogoPickerHost).showCategoryFragment(pictures, 0, names[family])
            }
            // The family's pictures are its drawables numbered from 1 up to the first one missing.
            var number = 1
            // getIdentifier returns 0 when no drawable has that name, which ends the loop. With
            // prefix p and drawables p1 to p3, the cells are p1, p2 and p3, and the lookup of p4
            // stops it. A family with no p1 gets an empty row.
            var drawable = resources.getIdentifier(prefixes[family] + number, "drawable", packageName)
            while (drawable != 0) {
                val cell = inflater.inflate(R.layout.logo_item_image, items, false)
                cell.findViewById<ImageView>(R.id.img_item).setImageResource(drawable)
                // Copied into a val so that each click lambda keeps its own zero-based index while
                // number keeps changing; the third picture (number 3) sends value 2.
                val value = number - 1
                // The item id is FIRST_ITEM_ID plus the family index, so the third family (index
                // 2) sends 35. The name and path go as empty strings.
                cell.setOnClickListener {
                    (requireActivity() as LogoPickerHost).onEditorItemSelected(value, FIRST_ITEM_ID + family, "", "")
                }
                items.addView(cell)
                // Each grid entry carries the same item id as the cell's tap and the drawable
                // name, which is the prefix plus the number.
                pictures.add(Logo_ImgBG(FIRST_ITEM_ID + family, names[family], prefixes[family] + number))
                number++
                drawable = resources.getIdentifier(prefixes[family] + number, "drawable", packageName)
            }
            families.addView(row)
        }
        return root
    }

    companion object {
        const val FIRST_ITEM_ID = 33

        @JvmStatic
        fun newInstance(): StickerFragment = StickerFragment()
    }
}
