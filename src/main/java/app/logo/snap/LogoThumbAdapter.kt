package app.logo.snap

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.dorratra.logodesigner.logocreator.R
import java.io.File

/**
 * Shows one thumbnail per file. A null array counts as empty.
 */
class LogoThumbAdapter(var context: Context, val files: Array<File>?, type: Int) : BaseAdapter() {
    override fun getCount(): Int {
        return files?.size ?: 0
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val holder: ThumbViewHolder
        val view: View

        val li = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        if (convertView == null) {
            holder = ThumbViewHolder()
            view = li.inflate(R.layout.logo_item_thumbnail, null)
            holder.imageView = view.findViewById(R.id.image)
            holder.sharePoster=view.findViewById(R.id.imgSharePoster)
            view.tag = holder
        } else {
            holder = convertView.tag as ThumbViewHolder
            view = convertView
        }

        // The image view's id is set to the row position on every bind, so recycled views take the
        // new position.
        holder.imageView!!.id = position

        d.c.a.c_2.d(context).a(files!![position]).a(0.1f).a(d.c.a.g.g_2().c().c(R.drawable.logo_no_image).a(R.drawable.logo_no_image)).a(holder.imageView!!)

        // The listener is replaced on every bind, so a recycled row shares its current position
        // rather than the one it was first built for.
        holder.sharePoster!!.setOnClickListener(ThumbShareClickListener(this,position))

        return view
    }

    fun shareFile(file: File) {
        try {
            val imageUri = Uri.parse(file.path)

            val shareIntent = Intent(Intent.ACTION_SEND)

            shareIntent.type = "*/*"

            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)

            // The text is the share string, a newline, then a store link ending in this app's
            // package name.
            shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text) + "\nhttps://play.google.com/store/apps/details?id=" + context.packageName)

            context.startActivity(Intent.createChooser(shareIntent, "Share via"))

        } catch (e: Exception) {
            // Any failure, including no app accepting the chooser, is rethrown unchecked to the
            // caller.
            throw RuntimeException(e)
        }

    }
}
