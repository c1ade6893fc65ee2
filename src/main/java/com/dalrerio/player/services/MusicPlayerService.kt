package com.dalrerio.player.services

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import app.gallery.PlaybackStateEvent
import app.gallery.FromSourceEvent
import app.gallery.MusicPlaybackSetting
import app.gallery.MusicServiceStoppedEvent
import app.gallery.NextTrackChangedEvent
import app.gallery.ProgressUpdatedEvent
import app.gallery.TrackChangedEvent
import app.gallery.getAppPreferences
import app.media.MediaItem
import com.dalrerio.player.App
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Plays the queue that the callers store in App (the audio list, or the For You videos as audio) with
 * MediaPlayer, by the command intents of the Audios tab and the For You player, and tells the screens
 * through EventBus: TrackChangedEvent (track), PlaybackStateEvent (playing), ProgressUpdatedEvent (each second),
 * NextTrackChangedEvent, MusicServiceStoppedEvent and FromSourceEvent("from_music_player_service").
 */
class MusicPlayerService : Service() {
    private var player: MediaPlayer? = null
    private var songs: List<MediaItem> = emptyList()
    private var position = 0
    private var startAt = 0L
    private var isPrepared = false
    private var repeatMode = MusicPlaybackSetting.REPEAT_PLAYLIST
    private val handler = Handler(Looper.getMainLooper())
    private val progressTicker = object : Runnable {
        override fun run() {
            EventBus.getDefault().post(ProgressUpdatedEvent(songs[position]))
            handler.postDelayed(this, 1000L)
        }
    }

    inner class MusicBinder : Binder() {
        fun getService(): MusicPlayerService = this@MusicPlayerService
    }

    override fun onBind(intent: Intent?): IBinder = MusicBinder()

    override fun onCreate() {
        super.onCreate()
        repeatMode = getAppPreferences().getRepeatMode()
        EventBus.getDefault().register(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val uri = intent?.data
        when (intent?.action) {
            // A tapped song (force play), a video the For You player hands over, or any other track than the
            // current one starts at the given progress (ms); else the command toggles play/pause.
            ACTION_PLAY_PAUSE -> if (uri != null && (intent.getBooleanExtra(EXTRA_FORCE_PLAY, false) || player == null ||
                    intent.getStringExtra("from_where") == "from_for_you_player_list" || uri != songs[position].uri)) {
                playFromQueue(uri, intent.getLongExtra(EXTRA_PROGRESS, 0L))
            } else {
                togglePlayback()
            }
            ACTION_NEXT -> playNext()
            ACTION_CLOSE -> close()
            ACTION_UPDATE_REPEAT_MODE -> repeatMode = getAppPreferences().getRepeatMode()
        }
        // Nothing to play (e.g. a command while idle): the service does not stay around.
        if (player == null) stopSelf()
        return START_NOT_STICKY
    }

    private fun playFromQueue(uri: Uri, progress: Long) {
        val queue = App.companion.getMediaList() ?: return
        val index = queue.indexOfFirst { it.uri == uri }
        if (index >= 0) {
            songs = queue
            play(index, progress)
        }
    }

    private fun play(index: Int, progress: Long) {
        releasePlayer()
        position = index
        startAt = progress
        try {
            player = MediaPlayer().apply {
                setOnPreparedListener { onPrepared() }
                setOnCompletionListener { onTrackEnded() }
                // An unplayable track ends the playback rather than looping on the error.
                setOnErrorListener { _, _, _ -> close(); true }
                setDataSource(this@MusicPlayerService, songs[index].uri)
                prepareAsync()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            close()
            return
        }
        EventBus.getDefault().post(TrackChangedEvent(songs[index]))
    }

    private fun onPrepared() {
        isPrepared = true
        player!!.seekTo(startAt.toInt())
        resume()
    }

    private fun resume() {
        player!!.start()
        EventBus.getDefault().post(PlaybackStateEvent(true))
        EventBus.getDefault().post(FromSourceEvent("from_music_player_service"))
        handler.removeCallbacks(progressTicker)
        progressTicker.run()
    }

    private fun pause() {
        player!!.pause()
        handler.removeCallbacks(progressTicker)
        EventBus.getDefault().post(PlaybackStateEvent(false))
    }

    private fun togglePlayback() {
        if (player == null || !isPrepared) return
        if (player!!.isPlaying) pause() else resume()
    }

    /** The end of a track: the same one again, the next one, the first one again or the end, by the repeat mode. */
    private fun onTrackEnded() {
        if (repeatMode == MusicPlaybackSetting.REPEAT_SONG) play(position, 0L) else playNext()
    }

    /** The last track goes on to the first one unless repeat is off; then the playback ends. */
    private fun playNext() {
        if (player == null) return
        if (position + 1 < songs.size || repeatMode != MusicPlaybackSetting.REPEAT_OFF) {
            play((position + 1) % songs.size, 0L)
            EventBus.getDefault().post(NextTrackChangedEvent())
        } else {
            close()
        }
    }

    private fun releasePlayer() {
        handler.removeCallbacks(progressTicker)
        player?.release()
        player = null
        isPrepared = false
    }

    private fun close() {
        releasePlayer()
        EventBus.getDefault().post(MusicServiceStoppedEvent())
        stopSelf()
    }

    /** The For You player started a video: the music makes way for it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FromSourceEvent) {
        if (event.fromWhere == "from_for_you_player" && isPrepared && player!!.isPlaying) pause()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        if (player != null) {
            releasePlayer()
            EventBus.getDefault().post(MusicServiceStoppedEvent())
        }
        super.onDestroy()
    }

    companion object {
        const val ACTION_PLAY_PAUSE = "com.dalrerio.musicplayer.action.PLAY_PAUSE"
        const val ACTION_NEXT = "com.dalrerio.musicplayer.action.NEXT"
        const val ACTION_CLOSE = "com.dalrerio.musicplayer.action.CLOSE"
        const val ACTION_UPDATE_REPEAT_MODE = "com.dalrerio.musicplayer.action.UPDATE_REPEAT_MODE"
        const val EXTRA_PROGRESS = "extra_data_music_progress"
        const val EXTRA_FORCE_PLAY = "extra_data_is_force_play"
    }
}
