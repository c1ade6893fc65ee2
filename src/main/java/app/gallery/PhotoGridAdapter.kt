/*
 * Binds one photo or video Media into a grid cell and decides what a tap opens. Videos show a play
 * outline and, when the duration is known, that duration; the name shows only while
 * displayFileNames is set. A tap in a TYPE_SCROLL row only posts an event. Otherwise a video opens
 * PlayerActivity with a queue of just the videos, and anything else opens PhotoVideoListActivity
 * with a queue of all Media items from mList.
 */
package app.gallery

import adapter.BaseViewHolder
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dalrerio.commons.extensions.formatDuration
import com.dalrerio.commons.extensions.hide
import com.dalrerio.commons.extensions.show
import com.dalrerio.player.activities.PhotoVideoListActivity
import com.dalrerio.player.just.PlayerActivity
import com.dalrerio.player.App
import app.media.MediaItem as Media
import com.smart.player.music.videoplayer.hd.video.player.cn.R
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

class PhotoGridAdapter(data: Media, type: Int, private var displayFileNames: Boolean = false) : ViewTypeAdapter<Media, PhotoGridAdapter.PhotoViewHolder>(data, type) {
    override fun getLayoutId(): Int = R.layout.photo_video_item_grid

    override fun bindViewHolder(holder: PhotoViewHolder, refresh: Boolean) {
        holder.mediaItemHolder.setOnClickListener { onItemClick(it) }
        // Each branch sets the visibility of both views, so nothing from an earlier bind of this
        // holder is left showing.
        if (data.isVideo()) {
            holder.playOutline.show()
            if (data.duration != null) {
                holder.durationView.show()
                val durationStr = data.duration!!.formatDuration()
                holder.durationView.text = durationStr
            }else{
                holder.durationView.hide()
            }
        } else {
            holder.playOutline.hide()
            holder.durationView.hide()
        }
        Glide.with(context)
            .load(data.uri)
            .centerCrop()
            .listener(ImageLoadListener())
            .into(holder.thumbnail)
        if (displayFileNames){
            holder.nameView.show()
            holder.nameView.text = data.name
        }else{
            holder.nameView.hide()
        }
    }

    override fun createViewHolder(view: View) = PhotoViewHolder(view)

    /**
     * Both callbacks return false, which lets Glide carry on with its own handling: setting the
     * drawable on the target, or dealing with the failure itself.
     */
    private class ImageLoadListener : RequestListener<Drawable> {
        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onLoadFailed(exception: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            return false
        }
    }

    /**
     * The new setting shows up only when rows are bound again.
     */
    fun setDisplayFileNames(value: Boolean){
        displayFileNames = value
    }

    private fun onItemClick(view: View) {
        // In TYPE_SCROLL rows a tap posts a ScrollToMediaEvent with from 1 and opens
        // nothing.
        if (type == TYPE_SCROLL){
            EventBus.getDefault().post(ScrollToMediaEvent(data.id, 1))
            return
        }
        // A video bound with a non-Activity context falls through to the else branch and opens
        // PhotoVideoListActivity with the full list.
        if (data.isVideo() && context is Activity) {
            // Only video items are queued before PlayerActivity starts with this item's uri as its
            // data.
            queueMedia(true)
            Intent(context, PlayerActivity::class.java).apply {
                data = this@PhotoGridAdapter.data.uri
                context.startActivity(this)
            }
        } else {
            queueMedia(false)
            PhotoVideoListActivity.start(context, data.uri)
        }
    }

    /**
     * Keeps list order and copies each Media. With justVideoMedia true photos are left out, so
     * rows of photo, video, video queue two items. A null mList or a null items sets an empty
     * list.
     */
    private fun queueMedia(justVideoMedia: Boolean){
        val mediaList = ArrayList<Media>()
        mList?.items?.forEach {
            if (it.data is Media){
                if (justVideoMedia){
                    if ((it.data as Media).isVideo()){
                        mediaList.add((it.data as Media).copy())
                    }
                }else{
                    mediaList.add((it.data as Media).copy())
                }
            }
        }
        App.companion.setMediaList(mediaList)
    }

    /**
     * Each view is looked up once, when the holder is created, so later binds reuse the
     * references.
     */
    class PhotoViewHolder(view: View) : BaseViewHolder(view) {
        val mediaItemHolder: RelativeLayout = view.findViewById(R.id.media_item_holder)
        val thumbnail: ImageView = view.findViewById(R.id.medium_thumbnail)
        val checkView: ImageView = view.findViewById(R.id.medium_check)
        val playOutline: ImageView = view.findViewById(R.id.play_outline)
        val nameView: TextView = view.findViewById(R.id.medium_name)
        val durationView: TextView = view.findViewById(R.id.video_duration)
    }

}
