/*
 * A BaseAdapter for a font picker, one TextView cell per asset path in fonts. getView reuses
 * convertView when given and sets the cell's typeface from a per-adapter cache keyed by path, so
 * each font file is read once. It colours the cell as selected when its position matches
 * selectedPosition. setSelection stores the position and rebinds every cell; -1, the start value,
 * lights none.
 */
package app.logo.snap

import android.app.Activity
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.logo.design.core.ui.OnItemSelectedListener
import com.dorratra.logodesigner.logocreator.R

/**
 * The editor's font grid: one cell per font file under assets, showing a sample in that font. A
 * tap hands the list, the position, the font path and the activity to itemClickListener; the
 * picked cell is lit through setSelection.
 */
class EditorCallback(val activity: Activity, val fonts: Array<String>) : BaseAdapter() {
    var itemClickListener: OnItemSelectedListener? = null
    private var selectedPosition = -1
    private val typefaces = HashMap<String, Typeface>()

    fun setSelection(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getCount(): Int = fonts.size

    override fun getItem(position: Int): Any = fonts[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val cell = (convertView ?: LayoutInflater.from(activity).inflate(R.layout.logo_item_font, parent, false)) as TextView
        val path = fonts[position]
        // getOrPut stores only after the lambda returns, so a load that throws is tried again on
        // the next bind.
        cell.typeface = typefaces.getOrPut(path) { Typeface.createFromAsset(activity.assets, path) }
        cell.setTextColor(activity.resources.getColor(if (position == selectedPosition) R.color.tabtextcolor_selected else R.color.editor_text))
        cell.setOnClickListener {
            // A new list is built on every tap, so a change the listener makes to it does not
            // reach fonts.
            itemClickListener?.onItemSelected(ArrayList(fonts.asList()), position, path, activity)
        }
        return cell
    }
}
