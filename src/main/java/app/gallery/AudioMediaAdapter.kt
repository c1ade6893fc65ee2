/*
 * Binds one audio Media item into a list row and starts playback when the row is tapped. A tap
 * first copies every Media item from mList into the app's media list through
 * App.companion.setMediaList. It then asks MusicPlayerService to play this item's uri.
 */
package app.gallery

import adapter.BaseViewHolder
import android.content.Intent
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.dalrerio.commons.extensions.formatDuration
import com.dalrerio.commons.extensions.formatSize
import com.dalrerio.commons.extensions.getDrawable
import com.dalrerio.commons.extensions.getProperTextColor
import com.dalrerio.commons.extensions.hide
import com.dalrerio.commons.extensions.show
import com.dalrerio.player.App
import app.media.MediaItem as Media
import com.dalrerio.player.services.MusicPlayerService
import com.dalrerio.player.widget.AudioItemView
import com.smart.player.music.videoplayer.hd.video.player.cn.R
import java.util.ArrayList

class AudioMediaAdapter(data: Media, type: Int) : ViewTypeAdapter<Media, AudioMediaAdapter.AudioViewHolder>(data, type) {

    override fun getLayoutId(): Int = R.layout.item_audio_media

    /**
     * This runs on every bind, so the click listener, the cover and the texts are all reset for
     * the current data.
     */
    override fun bindViewHolder(holder: AudioViewHolder, refresh: Boolean) {
        holder.item_audio.audioItemHolder.setOnClickListener { onItemClick(it) }
        val color = context.getProperTextColor()
        // The headset icon, tinted with the text color, is passed to both placeholder and error.
        val placeholder = context.resources.getDrawable(R.drawable.ic_headset_vector, color)
        val options = RequestOptions()
            .placeholder(placeholder)
            .error(placeholder)
            .transform(CenterCrop(), RoundedCorners(4))
        Glide.with(context)
            .load(data.path)
            .apply(options)
            .into(holder.item_audio.coverImage)
        holder.item_audio.titleView.text = data.name
        // Without a duration the whole line is hidden, so the size is never shown alone. With a
        // duration the line reads the duration, four spaces, then the formatted size.
        if (data.duration != null) {
            holder.item_audio.sizeView.show()
            val durationStr = data.duration!!.formatDuration()
            holder.item_audio.sizeView.text =
                "$durationStr    ${data.size.formatSize()}"
        } else {
            holder.item_audio.sizeView.hide()
        }
    }

    override fun createViewHolder(view: View) = AudioViewHolder(view)

    private fun onItemClick(view: View) {
        queueAudioList()
        // The uri travels as the intent's data. The list is queued before the service is started.
        Intent().apply {
            data = this@AudioMediaAdapter.data.uri
            action = "com.dalrerio.musicplayer.action.PLAY_PAUSE"
            putExtra("from_where", "from_audio_list")
            putExtra("extra_data_music_progress", 0L)
            putExtra("extra_data_is_force_play", true)
            setClass(context, MusicPlayerService::class.java)
            context.startService(this)
        }
    }

     private fun queueAudioList(){
         val audioList = ArrayList<Media>()
         // Only rows whose data is a Media are taken, each copied, in list order. A null mList or
         // a null items leaves an empty list to be set.
         mList?.items?.forEach {
             if (it.data is Media) audioList.add((it.data as Media).copy())
         }
         App.companion.setMediaList(audioList)
    }

    class AudioViewHolder(view: View) : BaseViewHolder(view) {
        val item_audio: AudioItemView = view.findViewById(R.id.item_audio)
    }
}
