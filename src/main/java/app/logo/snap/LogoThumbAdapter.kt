/*
 * Fills an adapter-backed view with thumbnails of image files and gives each one a share button.
 * getView reuses a recycled view by reading its ThumbViewHolder from the tag. It then loads that
 * position's file with Glide and wires the share button to a ThumbShareClickListener that holds
 * this adapter and the position. shareFile turns a file into a content URI through FileProvider
 * and opens a share chooser carrying the image and a line of text.
 */
package app.logo.snap

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorratra.logodesigner.logocreator.R
import java.io.File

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

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A row is inflated only when no recycled view is supplied. The holder is stored in the
        // tag so later calls skip findViewById.
        if (convertView == null) {
            holder = ThumbViewHolder()
            view = inflater.inflate(R.layout.logo_item_thumbnail, null)
            holder.imageView = view.findViewById(R.id.image)
            holder.sharePoster=view.findViewById(R.id.imgSharePoster)
            view.tag = holder
        } else {
            holder = convertView.tag as ThumbViewHolder
            view = convertView
        }

        // The image view's id is overwritten with the row position on every bind.
        holder.imageView!!.id = position

        Glide.with(context).load(files!![position]).thumbnail(0.1f).apply(RequestOptions().centerCrop().placeholder(R.drawable.logo_no_image).error(R.drawable.logo_no_image)).into(holder.imageView!!)

        holder.sharePoster!!.setOnClickListener(ThumbShareClickListener(this,position))

        return view
    }

    fun shareFile(file: File) {
        try {
            // The authority is the package name plus .provider, which must match a provider
            // declared for the app. A file outside that provider's configured paths makes this
            // call throw.
            val imageUri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)

            val shareIntent = Intent(Intent.ACTION_SEND)

            shareIntent.type = "image/*"

            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)

            shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text) + "\nhttps://play.google.com/store/apps/details?id=" + context.packageName)

            // The context is the application context, so the chooser needs a new task.
            context.startActivity(Intent.createChooser(shareIntent, "Share via").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

        } catch (e: Exception) {
            // Any failure while building or starting the share is passed on to the caller as an
            // unchecked exception.
            throw RuntimeException(e)
        }

    }
}
