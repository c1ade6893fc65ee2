/*
 * Runs one video page of a swipeable feed: it builds an ExoPlayer on demand, draws it onto a
 * TextureView and keeps the seek bar, time labels, play overlays and action buttons in step with
 * it. onCreate reads the MediaItem from the arguments. onCreateView inflates and wires the views,
 * loads the thumbnail, reads the duration in the background and may start playback once the
 * surface is laid out. setMenuVisibility starts or releases playback as the page becomes current
 * or leaves. startPlayback with no player only creates one, and the STATE_READY callback
 * (onPlaybackReady) calls startPlayback again, coordinated through isPreparing, isPrepared,
 * isPlaying and resumePositionMs. Views found by id are cached until onDestroyView.
 */
package com.dalrerio.player.fragments

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.SurfaceTexture
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.format.DateFormat
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.dalrerio.commons.activities.BaseSimpleActivity
import com.airbnb.lottie.LottieAnimationView
import com.alexvasilkov.gestures.views.GestureFrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dalrerio.commons.dialogs.PopupMenuDialog
import com.dalrerio.commons.extensions.applyBottomInsets
import com.dalrerio.commons.extensions.formatDuration
import com.dalrerio.commons.extensions.getDuration
import com.dalrerio.commons.extensions.getNavigationBarHeight
import com.dalrerio.commons.extensions.getScreenSize
import com.dalrerio.commons.extensions.getStatusBarHeight
import com.dalrerio.commons.extensions.getThemeBackgroundColor
import com.dalrerio.commons.extensions.hide
import com.dalrerio.commons.extensions.isGone
import com.dalrerio.commons.extensions.isVisible
import com.dalrerio.commons.extensions.makeInvisible
import com.dalrerio.commons.extensions.onLayout
import com.dalrerio.commons.extensions.openPath
import com.dalrerio.commons.extensions.setGoneIf
import com.dalrerio.commons.extensions.setInvisibleIf
import com.dalrerio.commons.extensions.setTint
import com.dalrerio.commons.extensions.setVisibleIf
import com.dalrerio.commons.extensions.shareFile
import com.dalrerio.commons.extensions.show
import com.dalrerio.commons.extensions.toast
import com.dalrerio.commons.helpers.runInBackground
import com.dalrerio.commons.views.MySeekBar
import com.dalrerio.player.activities.MainActivity
import com.dalrerio.player.activities.PhotoVideoListActivity
import com.dalrerio.player.database.PlayerHistoryEntry
import com.dalrerio.player.just.PlayerActivity
import com.dalrerio.player.just.PlayerUtils
import com.dalrerio.player.services.MusicPlayerService
import com.dalrerio.player.widget.IconFontTextView
import com.dalrerio.player.widget.MarqueeTextView
import com.dalrerio.player.widget.MediaSideScroll
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.MediaItem as ExoMediaItem
import com.smart.player.music.videoplayer.hd.video.player.cn.R
import dialogs.AddToListDialog
import common.BaseEvent
import extractor.PlayerExtractorsFactory
import app.gallery.AppPreferences
import jp.wasabeef.glide.transformations.BlurTransformation
import app.gallery.ToggleFullscreenEvent
import app.gallery.UpdatePlayQueueEvent
import app.gallery.FullscreenExitedEvent
import app.gallery.FlagToggledEvent
import app.gallery.FromSourceEvent
import app.gallery.getAppPreferences
import app.gallery.isFullscreenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.media.MediaItem
import org.greenrobot.eventbus.EventBus
import java.util.Date
import java.util.Random

/**
 * Listens to its own TextureView so the player's video surface follows the texture's lifetime, and
 * to its own seek bar, whose units are whole seconds.
 */
class ForYouPlayerFragment : MediaFragment(), TextureView.SurfaceTextureListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Assigned in onCreateView and read again in onResume, so preference changes made elsewhere
     * take effect when the page resumes.
     */
    private lateinit var config: AppPreferences
    private lateinit var rootView: View
    private lateinit var textureView: TextureView
    private lateinit var currentTimeView: TextView
    private lateinit var seekBar: SeekBar
    private lateinit var playPauseButton: ImageView
    private lateinit var timeHolder: View
    private lateinit var volumeScroll: MediaSideScroll
    private lateinit var brightnessScroll: MediaSideScroll

    /**
     * Posted 2500 ms after toggleControlsVisibility shows the centre overlay. It hides the overlay
     * only while the player is actually playing, so a paused video keeps its play button.
     * pausePlayback removes any pending post.
     */
    private val hideControlsRunnable = object : Runnable {
        override fun run() {
            if (player?.isPlaying == true) {
                findCachedView<ImageView>(R.id.video_play_outline)?.hide()
            }
        }
    }
    /**
     * Bundle key for progressSeconds, written in onSaveInstanceState and read back in
     * onCreateView.
     */
    private val progressKey = "progress"

    /**
     * Carries the one-second progress loop, the overlay auto-hide and the delayed resizes.
     * stopPlayback clears every callback on it, which also ends the progress loop.
     */
    internal val handler = Handler()

    /**
     * Playback position in whole seconds, kept in step with the seek bar by the progress loop and
     * saved across recreation.
     */
    private var progressSeconds = 0
    /**
     * Zero means the length is not known yet. In that case onPlaybackReady takes it from the
     * player and sets up the seek bar.
     */
    private var durationSeconds = 0
    /**
     * Seek bar value the user chose before the first STATE_READY; onPlaybackReady applies it once
     * and resets it to 0.
     */
    private var pendingSeekProgress = 0
    /**
     * Position in milliseconds for a player that does not exist yet or is paused. onPlaybackReady
     * seeks to it on the first ready state after createPlayer and then zeroes it.
     */
    private var resumePositionMs = 0L
    private var isPlaying = false
    private var isFullscreen = false
    private var showDetails = false
    private var dimDetails = false
    private var showBottomActions = true
    private var extendedDetails = 0
    private var rememberLastPosition = false
    private var isLocked = false
    /**
     * Becomes true after the first STATE_READY; until then seek bar drags are also stored in
     * pendingSeekProgress.
     */
    private var hasRendered = false
    private var isVisibleToUser = false
    /**
     * Set by the first startPlayback. It gates showing the small play/pause button and saving the
     * position in onPause.
     */
    private var hasStartedPlayback = false
    /**
     * Set by createPlayer and cleared at the end of onPlaybackReady. It marks the first ready
     * state of a new player, the one that starts playback.
     */
    private var isPreparing = false
    private var isPrepared = false
    private var isSeeking = false
    /**
     * Makes startPlayback apply the remembered position only once for this fragment, so later
     * resumes do not jump back to it.
     */
    private var hasAppliedResume = false
    /**
     * Set in onCreateView only when not locked. setMenuVisibility and stopPlayback touch views
     * only after it is set.
     */
    private var isViewCreated = false
    // The mute button's state, applied to each new player of this page.
    private var isMuted = false
    private var player: ExoPlayer? = null

    /**
     * Starts at 1x1 so the aspect ratio is 1 and nothing divides by zero. The holder's layout
     * callback refits only once a real size (either side above 1) has arrived from
     * onVideoSizeChanged.
     */
    internal var videoSize = Point(1, 1)

    /**
     * Assigned in addPlayerListener, which createPlayer runs before any player exists in the
     * field. releasePlayer removes it before releasing.
     */
    private lateinit var playerListener: Player.Listener

    /**
     * Read from the arguments in onCreate. Most handlers dereference it with !!, so the fragment
     * expects to be built through newInstance.
     */
    internal var media: MediaItem? = null

    companion object {
        /**
         * Stores the media under "gallery_media", the key onCreate reads back.
         */
        fun newInstance(media: MediaItem): ForYouPlayerFragment {
            val fragment = ForYouPlayerFragment()
            val args = Bundle()
            args.putParcelable("gallery_media", media)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the hierarchy being destroyed, so the map is emptied. Otherwise a
        // recreated view would get stale references.
        clearViewCache()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback is torn down here even when the activity is recreated for a configuration
        // change: the new fragment makes its own player.
        stopPlayback()
    }

    /**
     * The pager flags the current page through menu visibility. When the visible page stops being
     * current, pausePlayback with its default release=true frees the player and shows the
     * thumbnail. isVisibleToUser is updated only after that check, so the check sees the old
     * value. For example, true then menuVisible false gives a pause and a release.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (isVisibleToUser && !menuVisible) {
            pausePlayback()
            if (config.autoplayVideos) {
                findCachedView<ImageView>(R.id.video_play_outline)?.hide()
            }
        }
        isVisibleToUser = menuVisible
        // Before the view exists, the TextureView layout callback in onCreateView does the
        // autoplay instead.
        if (isViewCreated && menuVisible && config.autoplayVideos && !config.openVideosOnSeparateScreen) {
            startPlayback()
        }
    }

    override fun onPause() {
        super.onPause()
        loadConfigFlags()
        // This pauses without releasing, so the player survives the pause. loadConfigFlags runs
        // first so that rememberLastPosition reflects the current preference.
        pausePlayback(false)
        // The save runs only for the current page that has played. Because the pause above kept
        // the player, savePlaybackPosition reads its live position.
        if (rememberLastPosition && isVisibleToUser && hasStartedPlayback) {
            savePlaybackPosition()
        }
    }

    override fun onResume() {
        super.onResume()
        // Fresh preferences, so the visibility rules below use the current settings.
        config = requireContext().getAppPreferences()
        requireActivity().applyBottomInsets(rootView.findViewById<RelativeLayout>(R.id.video_holder))
        val allowVideoGestures = config.allowVideoGestures
        // The texture is gone when videos open on a separate screen or the page is locked. Its
        // gesture frame follows it, so no zoom handling sits over an empty area.
        textureView.setGoneIf(config.openVideosOnSeparateScreen || isLocked)
        rootView.findViewById<GestureFrameLayout>(R.id.video_surface_frame).setGoneIf(textureView.isGone())
        volumeScroll.setVisibleIf(allowVideoGestures && !isLocked)
        brightnessScroll.setVisibleIf(allowVideoGestures && !isLocked)
        updateVideoDetails()
        updateLayoutMargins()
        loadConfigFlags()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored in seconds. onCreateView turns it back into resumePositionMs.
        outState.putInt(progressKey, progressSeconds)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The click handlers are wired through the view cache, which is usable here because the
        // fragment's view has already been set.
        findCachedView<IconFontTextView>(R.id.iftv_like)!!.setOnClickListener { onLikeClick() }
        findCachedView<IconFontTextView>(R.id.iftv_download)!!.setOnClickListener { }

        findCachedView<ImageView>(R.id.iv_fullscreen)!!.setOnClickListener { onFullscreenClick() }

        findCachedView<ImageView>(R.id.iv_open_player)!!.setOnClickListener { onOpenPlayerClick() }

        findCachedView<ImageView>(R.id.iv_share)!!.setOnClickListener { onShareClick() }

        findCachedView<IconFontTextView>(R.id.iftv_more)!!.setOnClickListener { onMoreClick() }

        findCachedView<ImageView>(R.id.iv_rotate)!!.setOnClickListener { onOrientationClick() }

        findCachedView<ImageView>(R.id.iv_volume)!!.setOnClickListener { onMuteClick() }

        findCachedView<ImageView>(R.id.iv_repeat)!!.setOnClickListener { }

        findCachedView<ImageView>(R.id.iv_loop)!!.setOnClickListener { }

        findCachedView<ImageView>(R.id.iv_previous)!!.setOnClickListener { }
        findCachedView<ImageView>(R.id.iv_next)!!.setOnClickListener { }

        findCachedView<ImageView>(R.id.iv_screenshot)!!.setOnClickListener { saveCurrentFrame() }

        // Hands the current media over to the music player service
        findCachedView<ImageView>(R.id.iv_play_audio)!!.setOnClickListener { onPlayAudioClick() }

        findCachedView<ImageView>(R.id.iv_add_to_list)!!.setOnClickListener { onAddToListClick() }

        findCachedView<ImageView>(R.id.iv_open_with)!!.setOnClickListener { onOpenWithClick() }

        if (media != null) {

            findCachedView<MarqueeTextView>(R.id.video_title)!!.text = media!!.title
            findCachedView<MarqueeTextView>(R.id.video_title)!!.setOnClickListener { onTitleClick() }

            // The media id picks one of four display names. For example, id 10 gives 10 % 4 = 2,
            // the third name. Kotlin's % keeps the sign, so id -3 gives -3 and falls to the else
            // branch, the first name.
            val user = (media!!.id % 4).toInt()

            val name = when (user) {
                0 -> getString(R.string.random_user_name_one)
                1 -> getString(R.string.random_user_name_two)
                2 -> getString(R.string.random_user_name_three)
                3 -> getString(R.string.random_user_name_four)
                else -> getString(R.string.random_user_name_one)
            }

            findCachedView<TextView>(R.id.video_user_name)!!.text = "@${name}"
        }

        // Only the share icon is forced to white here; the other icons keep their drawable
        // colours.
        arrayOf(
            findCachedView<ImageView>(R.id.iv_share)!!,
        ).forEach {
            it.setTint(Color.WHITE)
        }

        // With false, the stored like state is only loaded and shown, not toggled.
        setLikeIcon(false)

        // Sets the fullscreen icon to match whether the host activity's tabs are hidden.
        updateFullscreenIcon()
    }

    /**
     * Entry point for playing. With no player it creates one and returns; the later STATE_READY
     * calls this again to do the rest. With a player it restarts from 0 at the end, applies the
     * remembered position once, hides the overlay, keeps the screen on and posts FromSourceEvent.
     */
    fun startPlayback() {
        if (player == null) {
            createPlayer()
            return
        }

        if (rootView.findViewById<ImageView>(R.id.video_preview).isVisible()) {
            // The thumbnail is hidden only once the player is prepared, so it stays on screen
            // until a frame is available.
            if (isPrepared) {
                rootView.findViewById<ImageView>(R.id.video_preview).hide()
            }
            createPlayer()
        }

        val atEnd = isPlaybackAtEnd()
        // A finished video restarts from second 0 instead of playing nothing.
        if (atEnd) {
            seekToSecond(0)
        }

        if (rememberLastPosition && !hasAppliedResume) {
            hasAppliedResume = true
            restoreResumePosition()
        }

        // At the end with looping on, the pause icon is not set here; the loop handling drives it
        // instead.
        if (!atEnd || !config.loopVideos) {
            playPauseButton.setImageResource(R.drawable.ic_pause_outline_vector)
        }
        findCachedView<ImageView>(R.id.video_play_outline)?.hide()
        if (!hasStartedPlayback) {
            playPauseButton.show()
        }
        hasStartedPlayback = true
        // isPlaying turns true only for a prepared player. Before that, playWhenReady alone makes
        // playback begin once ready, and onPlaybackReady still sees isPlaying false and runs its
        // first-ready branch.
        if (isPrepared) {
            isPlaying = true
        }
        player?.playWhenReady = true
        // Cleared again in pausePlayback, so the screen may sleep while paused.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Tells other players that this page started. In the other direction, this fragment pauses
        // itself when the music service posts its own FromSourceEvent.
        EventBus.getDefault().post(FromSourceEvent("from_for_you_player"))
    }

    /**
     * Used from onDestroy. releasePlayer runs even when pausePlayback returned early for a null
     * player, so isPrepared is reset either way. UI resets happen only when views exist, and
     * clearing the handler ends the progress loop.
     */
    private fun stopPlayback() {
        pausePlayback()
        releasePlayer()
        if (isViewCreated) {
            currentTimeView.text = 0.formatDuration()
            seekBar.progress = 0
            handler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * With release true, the thumbnail is shown and the player is released. With
     * false, the player is only paused and kept. At the end, playWhenReady is left unchanged.
     */
    private fun pausePlayback(release: Boolean = true) {
        // Without a player there is nothing to pause and no UI is changed.
        val player = this.player ?: return

        isPlaying = false
        if (!isPlaybackAtEnd()) {
            player.playWhenReady = false
        }
        // Shown only when releasing, so a released player leaves the thumbnail instead of an empty
        // texture.
        if (release) findCachedView<ImageView>(R.id.video_preview)?.show()
        findCachedView<ImageView>(R.id.video_play_outline)?.show()
        handler.removeCallbacks(hideControlsRunnable)
        findCachedView<ImageView>(R.id.video_play_outline)?.setImageResource(R.drawable.ic_play_outline_vector)
        playPauseButton.setImageResource(R.drawable.ic_play_outline_vector)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Taken before any release so the next player can seek back. For example, pausing at
        // 42,300 ms stores 42300, and the next first STATE_READY seeks there and zeroes it.
        resumePositionMs = player.currentPosition

        if (release) {
            releasePlayer()
        }
    }

    /**
     * isPrepared is cleared first, so startPlayback and onPlaybackReady treat the next player as
     * new. The listener is removed before release so no late callback reaches this fragment.
     */
    private fun releasePlayer() {
        isPrepared = false
        player?.apply {
            stop()
            removeListener(playerListener)
            release()
        }
        player = null
    }

    /**
     * Positions are stored per path in whole seconds. A stored 75 becomes resumePositionMs 75000
     * and moves the seek bar to 75. With no player, seekToSecond only updates the UI and
     * resumePositionMs. A value of 0 leaves everything as it is.
     */
    private fun restoreResumePosition() {
        val position = config.getLastVideoPosition(media!!.path)
        if (position > 0) {
            resumePositionMs = position * 1000L
            seekToSecond(position)
        }
    }

    private fun saveCurrentFrame() {
        // Launched on lifecycleScope, so the capture stops with the fragment's lifecycle. The
        // progress bar is shown on the main thread around the IO-dispatched capture.
        lifecycleScope.launch {
            findCachedView<ProgressBar>(R.id.progress)!!.show()
            // The frame comes from the texture, or from the thumbnail before the player is
            // prepared. No bitmap at all shows an error toast.
            val bitmap = withContext(Dispatchers.IO) { CaptureBitmapTask(this@ForYouPlayerFragment)() }
            findCachedView<ProgressBar>(R.id.progress)!!.hide()
            if (bitmap != null) {
                saveBitmap(bitmap)
            } else {
                requireActivity().toast(R.string.unknown_error_occurred)
            }
        }
    }

    /**
     * The file name joins the local time, formatted with 12-hour hh, to a random number, so two
     * captures in the same second get different names. On Android Q and later it saves without a
     * permission prompt; older versions first ask through BaseSimpleActivity, and other hosts only
     * get an error toast.
     */
    private fun saveBitmap(bitmap: Bitmap) {
        val fileName = DateFormat.format("yyyyMMdd-hh-mm-ss", Date(System.currentTimeMillis())).toString() +
                "_" + Math.abs(Random().nextInt()) + ".png"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            lifecycleScope.launch { RealSaveProgressTask(this@ForYouPlayerFragment, fileName, bitmap)() }
        } else if (requireActivity() is BaseSimpleActivity) {
            (requireActivity() as BaseSimpleActivity).handlePermission(2) { granted ->
                if (granted) {
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO) { SaveImageToFileTask(fileName, bitmap, this@ForYouPlayerFragment)() }
                    }
                } else {
                    requireActivity().toast(R.string.no_storage_permissions)
                }
            }
        } else {
            requireActivity().toast(R.string.unknown_error_occurred)
        }
    }

    /**
     * Saves whole seconds, so 125,900 ms is stored as 125. Nothing is saved at the end, so a
     * finished video does not resume at its last second. A released player falls back to
     * resumePositionMs from the last pause.
     */
    private fun savePlaybackPosition() {
        if (!isPlaybackAtEnd()) {
            if (player != null) {
                config.setLastVideoPosition(media!!.path, player!!.currentPosition.toInt() / 1000)
            } else {
                config.setLastVideoPosition(media!!.path, resumePositionMs.toInt() / 1000)
            }
        }
    }

    /**
     * Only MainActivity reports tab state. In other hosts the icon is left as it is.
     */
    private fun updateFullscreenIcon() {
        if (requireActivity() is MainActivity) {
            if ((requireActivity() as MainActivity).getTabsHidden()) {
                findCachedView<ImageView>(R.id.iv_fullscreen)!!.setImageResource(R.drawable.ic_fullscreen_exit_vector)
            } else {
                findCachedView<ImageView>(R.id.iv_fullscreen)!!.setImageResource(R.drawable.ic_fullscreen_vector)
            }
        }
    }

    /**
     * Reads the history entry off the main thread. If there is none, it builds a new one with a
     * null id and the current time for both timestamps, which is saved only when the like is
     * toggled. Clicking flips isLiked and persists it. The liked state plays the Lottie animation
     * and colours the icon text; the other state hides the animation and restores white.
     */
    private fun setLikeIcon(clicked: Boolean) {
        lifecycleScope.launch {
            val storedHistory = withContext(Dispatchers.IO) {
                LoadHistoryTask(this@ForYouPlayerFragment)()
            }

            val history = storedHistory ?: PlayerHistoryEntry(
                null,
                media!!.id,
                media!!.title,
                media!!.path,
                System.currentTimeMillis(),
                System.currentTimeMillis()
            )

            if (clicked) {
                history.isLiked = !history.isLiked

                withContext(Dispatchers.IO) {
                    SetLikeTask(history)()
                }
            }

            if (history.isLiked) {
                findCachedView<LottieAnimationView>(R.id.iftv_like_anim)!!.show()
                findCachedView<LottieAnimationView>(R.id.iftv_like_anim)!!.playAnimation()
                findCachedView<IconFontTextView>(R.id.iftv_like)!!.setTextColor(Color.parseColor("#FF2C54"))
            } else {
                findCachedView<LottieAnimationView>(R.id.iftv_like_anim)!!.makeInvisible()
                findCachedView<IconFontTextView>(R.id.iftv_like)!!.setTextColor(resources.getColor(R.color.white))
            }
        }
    }

    /**
     * The argument is in seconds, matching the seek bar's max. While paused, resumePositionMs
     * follows the new position, which a player made later seeks to.
     */
    private fun seekToSecond(second: Int) {
        // Seconds are turned into milliseconds for the player, while the seek bar and label stay
        // in seconds. With no player only the UI and the stored resume position change.
        player?.seekTo(second * 1000L)
        seekBar.progress = second
        currentTimeView.text = second.formatDuration()
        if (!isPlaying) {
            resumePositionMs = player?.currentPosition ?: (second * 1000L)
        }
    }

    /**
     * Scales the texture to fit inside the holder while keeping the video's ratio. For example, a
     * 1920x1080 video has ratio 1.778; in a 1080x2200 holder (ratio 0.491) it is wider, so it
     * becomes 1080x607. A 1080x1920 video (0.5625) in a 1080x1600 holder (0.675) becomes 900x1600.
     * An unmeasured holder falls back to the real display size.
     */
    internal fun updateVideoSize() {
        if (activity == null) return
        if (!config.openVideosOnSeparateScreen) {
            val ratio = videoSize.x / videoSize.y.toFloat()

            val realDisplayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getRealMetrics(realDisplayMetrics)

            val videoHolder = findCachedView<RelativeLayout>(R.id.video_holder)
            val screenWidth = if (videoHolder != null && videoHolder.measuredWidth > 0) videoHolder.measuredWidth else realDisplayMetrics.widthPixels
            val screenHeight = if (videoHolder != null && videoHolder.measuredHeight > 0) videoHolder.measuredHeight else realDisplayMetrics.heightPixels

            val screenRatio = screenWidth / screenHeight.toFloat()
            val layoutParams = textureView.layoutParams

            if (ratio > screenRatio) {
                layoutParams.width = screenWidth
                layoutParams.height = (screenWidth / ratio).toInt()
            } else {
                layoutParams.width = (ratio * screenHeight).toInt()
                layoutParams.height = screenHeight
            }

            textureView.layoutParams = layoutParams

            // After the new size is laid out, the zoom and pan state is reset so an old zoom does
            // not apply to the new frame size.
            rootView.findViewById<GestureFrameLayout>(R.id.video_surface_frame).onLayout {
                rootView.findViewById<GestureFrameLayout>(R.id.video_surface_frame).controller.resetState()
            }
        }
    }

    /**
     * The seek bar's max is the duration in seconds, so progress maps straight to seekToSecond.
     * This also starts the one-second progress loop.
     */
    private fun initSeekBarMax() {
        seekBar.max = durationSeconds
        rootView.findViewById<TextView>(R.id.video_duration).text = durationSeconds.formatDuration()
        startProgressUpdates()
    }

    /**
     * Reads the file's duration off the main thread, giving 0 when the context is gone, then posts
     * the seek bar setup back to the UI thread.
     */
    private fun loadSavedProgress() {
        runInBackground {
            durationSeconds = context?.getDuration(media!!.path) ?: 0
            activity?.runOnUiThread {
                initSeekBarMax()
                // A player made meanwhile keeps its position (a remembered one included).
                if (player == null) seekToSecond(progressSeconds)
            }
        }
    }

    /**
     * The runnable reposts itself every 1000 ms until stopPlayback clears the handler. It updates
     * only while playing and not while the user drags, so a drag is not overwritten. For example,
     * a player position of 61,800 ms gives progress 61.
     */
    private fun startProgressUpdates() {
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                if (player != null && !isSeeking && isPlayingState()) {
                    progressSeconds = (player!!.currentPosition / 1000).toInt()
                    seekBar.progress = progressSeconds
                    currentTimeView.text = progressSeconds.formatDuration()
                }
                handler.postDelayed(this, 1000L)
            }
        })
    }

    /**
     * The details text is filled while invisible and placed only after layout, when its height is
     * known. getSlideHeight turns that height into a y position, and a result of 0 or less leaves
     * it hidden. In fullscreen with dimming on, it stays laid out but fully transparent.
     */
    private fun updateVideoDetails() {
        if (config.showExtendedDetails) {
            val extendedDescription = rootView.findViewById<TextView>(R.id.video_details)
            extendedDescription.makeInvisible()
            extendedDescription.text = getDetails(media!!)
            extendedDescription.onLayout {
                if (isVisible) {
                    val infoY = getSlideHeight(extendedDescription.height)
                    if (infoY > 0f) {
                        extendedDescription.y = infoY
                        extendedDescription.setVisibleIf(extendedDescription.text.isNotEmpty())
                        extendedDescription.alpha = if (!config.hideExtendedDetails || !isFullscreen) 1f else 0f
                    }
                }
            }
        } else {
            rootView.findViewById<TextView>(R.id.video_details).hide()
        }
    }

    fun isPlayingState() = isPlaying

    fun isPreparedState() = isPrepared

    /**
     * Runs only while the fragment is visible. It loops by restarting only when the host has
     * swiping disabled and looping is on. Otherwise the UI is pinned to the full duration and the
     * player is paused and released, which brings back the thumbnail.
     */
    private fun onPlaybackEnded() {
        if (!isVisible) return
        player?.let { videoPlayer ->
            progressSeconds = (videoPlayer.duration / 1000).toInt()
            val shouldAutoLoop = listener?.isSwipeEnabled() == false && config.loopVideos
            if (shouldAutoLoop) {
                startPlayback()
            } else {
                seekBar.progress = seekBar.max
                currentTimeView.text = durationSeconds.formatDuration()
                pausePlayback()
            }
        }
    }

    /**
     * Called on every STATE_READY, including those after seeks and rebuffering, so each block
     * below is guarded to act only once where needed.
     */
    private fun onPlaybackReady() {
        if (player?.videoFormat != null) {
            // The rotate button is offered only for videos that are not portrait.
            if (PlayerUtils.isPortraitVideo(player?.videoFormat)) {
                findCachedView<ImageView>(R.id.iv_rotate)?.hide()
            } else {
                findCachedView<ImageView>(R.id.iv_rotate)?.show()
            }
        }

        // Covers a failed or not yet finished background duration read: the duration comes from
        // the player, the bar is set up, and the saved progress is applied.
        if (durationSeconds == 0) {
            durationSeconds = (player!!.duration / 1000).toInt()
            initSeekBarMax()
            seekToSecond(progressSeconds)
            if (isVisibleToUser && config.autoplayVideos) {
                startPlayback()
            }
        }

        // A drag made before the first frame is applied now that seeking can take effect.
        if (pendingSeekProgress != 0 && !hasRendered) {
            seekToSecond(pendingSeekProgress)
            pendingSeekProgress = 0
        }

        isPrepared = true
        // The first ready state of a new, not yet playing player: it seeks to the position kept
        // from the last pause or drag, clears it so later ready states don't jump back, and
        // starts.
        if (isPreparing && !isPlaying) {
            if (resumePositionMs != 0L) {
                player?.seekTo(resumePositionMs)
                resumePositionMs = 0L
            }
            startPlayback()
        }
        hasRendered = true
        isPreparing = false
    }

    /**
     * A rotation changes the holder size, the insets and the free height, so all three layouts are
     * redone.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateVideoSize()
        updateLayoutMargins()
        updateVideoDetails()
    }

    /**
     * The time row sits above the navigation bar, plus the bottom actions bar when that is
     * enabled. In landscape with a fullscreen host, the right margin takes the status bar height.
     * The row is invisible but still laid out in fullscreen.
     */
    private fun updateLayoutMargins() {
        val navBarHeight = requireContext().getNavigationBarHeight()
        val bottomMargin = if (config.bottomActions) navBarHeight + resources.getDimension(R.dimen.bottom_actions_height).toInt() else navBarHeight
        var rightMargin = 0
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (activity?.isFullscreenActivity() == true) {
                rightMargin += requireActivity().getStatusBarHeight()
            }
        }

        val layoutParams = timeHolder.layoutParams as RelativeLayout.LayoutParams
        layoutParams.bottomMargin = bottomMargin
        layoutParams.rightMargin = rightMargin
        timeHolder.setInvisibleIf(isFullscreen)
    }

    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
        when (event) {
            is FullscreenExitedEvent -> {
                findCachedView<ImageView>(R.id.iv_fullscreen)!!.setImageResource(R.drawable.ic_fullscreen_vector)
                // The resize waits 150 ms, so the holder is measured after the fullscreen change
                // has been laid out.
                handler.postDelayed({
                    updateVideoSize()
                }, 150L)
            }
            is ToggleFullscreenEvent -> {
                updateFullscreenIcon()
                handler.postDelayed({
                    updateVideoSize()
                }, 150L)
            }
            is FlagToggledEvent -> {
                // When the flag is turned off, the play overlay comes back unless the video is
                // playing.
                if (!event.isEnabled) {
                    if (player?.isPlaying != true) {
                        findCachedView<ImageView>(R.id.video_play_outline)?.show()
                    }
                }
            }
            is FromSourceEvent -> {
                // Music started by the service pauses this video but keeps the player, so it can
                // resume from the same position.
                if (event.fromWhere == "from_music_player_service" && player?.isPlaying == true) {
                    pausePlayback(false)
                }
            }
        }
    }

    /**
     * Builds a player only when in-page playback is allowed, the page is not locked and no player
     * exists. prepare loads asynchronously, and STATE_READY then reaches onPlaybackReady, which
     * starts playback.
     */
    private fun createPlayer() {
        if (activity == null) return

        if (!config.openVideosOnSeparateScreen && !isLocked && player == null) {
            val mediaItem = ExoMediaItem.Builder().setUri(media!!.uri).build()

            isPreparing = true
            val extractorsFactory = PlayerExtractorsFactory()
            extractorsFactory.getDefaultFactory()
                .setTsExtractorFlags(DefaultTsPayloadReaderFactory.FLAG_ENABLE_HDMV_DTS_AUDIO_STREAMS)
                .setTsExtractorTimestampSearchBytes(282000)

            // EXTENSION_RENDERER_MODE_ON uses extension decoders when present, alongside the
            // platform ones.
            val renderersFactory = DefaultRenderersFactory(requireContext())
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)

            player = ExoPlayer.Builder(requireContext(), renderersFactory)
                .setMediaSourceFactory(DefaultMediaSourceFactory(requireContext(), extractorsFactory))
                .setSeekParameters(SeekParameters.CLOSEST_SYNC)
                .build().apply {
                    if (config.loopVideos) {
                        repeatMode = Player.REPEAT_MODE_ONE
                    }
                    setMediaItem(mediaItem)
                    // Restores this page's mute choice. The icon shows the volume-up drawable
                    // while muted, matching onMuteClick.
                    volume = if (isMuted) 0f else 1f
                    findCachedView<ImageView>(R.id.iv_volume)?.setImageResource(if (isMuted) R.drawable.ic_volume_up_24dp else R.drawable.ic_volume_off_24dp)
                    // Passing false means the player does not manage audio focus itself.
                    setAudioAttributes(AudioAttributes.Builder()
                            .setUsage(C.USAGE_MEDIA)
                            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                            .build(), false)

                    // If the texture is not ready yet, onSurfaceTextureAvailable attaches the
                    // surface later.
                    if (textureView.surfaceTexture != null) {
                        setVideoSurface(Surface(textureView.surfaceTexture))
                    }
                    addPlayerListener(this)

                    prepare()
                }
        }
    }

    /**
     * The listener is kept in a field so releasePlayer can detach it.
     */
    private fun addPlayerListener(exoPlayer: ExoPlayer) {
        playerListener = object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    Player.STATE_READY -> onPlaybackReady()
                    Player.STATE_ENDED -> onPlaybackEnded()
                }
            }

            override fun onPositionDiscontinuity(oldPos: Player.PositionInfo, newPos: Player.PositionInfo, reason: Int) {
                // An automatic transition, such as a loop back to the start, resets the bar and
                // label to 0 before the next progress tick.
                if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                    seekBar.progress = 0
                    currentTimeView.text = 0.formatDuration()
                }
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                this@ForYouPlayerFragment.videoSize.x = videoSize.width
                // The height is divided by the pixel aspect ratio to get the displayed shape. For
                // example, 1280x720 with ratio 2.0 is stored as 1280x360, so updateVideoSize fits
                // a 3.56:1 frame.
                this@ForYouPlayerFragment.videoSize.y = (videoSize.height / videoSize.pixelWidthHeightRatio).toInt()
                updateVideoSize()
            }
        }

        exoPlayer.addListener(playerListener)
    }

    /**
     * Compares whole seconds and never treats position 0 as the end. Without a player, both values
     * are 0, so the result is false. For example, position 59,400 ms with duration 59,900 ms gives
     * 59 >= 59, which counts as the end.
     */
    private fun isPlaybackAtEnd(): Boolean {
        val position = player?.currentPosition ?: 0L
        val duration = player?.duration ?: 0L
        return position != 0L && position / 1000 >= duration / 1000
    }

    private fun onPlayPauseClick() {
        // When videos open on a separate screen, the overlay button hands the path to the host
        // instead of playing here.
        if (config.openVideosOnSeparateScreen) {
            launchVideo()
        } else {
            togglePlayback()
        }
    }

    private fun launchVideo() {
        listener?.launchVideoIntent(media!!.path)
    }

    private fun togglePlayback() {
        // Ignores taps while detached or hidden. Pausing here keeps the player, so resuming does
        // not reload.
        if (activity == null || !isVisible) return

        if (isPlaying) {
            pausePlayback(false)
        } else {
            startPlayback()
        }
    }

    /**
     * The outer sevenths seek and the middle toggles play. For example, a width of 1080 gives 154:
     * x up to 154 seeks back, x from 926 seeks forward. x is a screen coordinate compared with the
     * root view's width.
     */
    private fun handleSideTap(x: Float) {
        val screenWidth = rootView.width
        val sideWidth = screenWidth / 7

        when {
            x <= sideWidth -> seekRelative(false)
            x >= screenWidth - sideWidth -> seekRelative(true)
            else -> togglePlayback()
        }
    }

    /**
     * Locked pages ignore it, and without a player it starts playback instead of seeking. The
     * resume position is cleared so a pending first-ready seek does not undo the jump.
     */
    private fun seekJump(forward: Boolean) {
        if (isLocked) return

        if (player == null) {
            startPlayback()
            return
        }

        resumePositionMs = 0L
        seekRelative(forward)
    }

    /**
     * Jumps 10 s, rounds to whole seconds and clamps to the duration. For example, 5,400 ms
     * backward gives -4.6, which rounds to -5 and clamps to 0. 118,000 ms forward with a 120,500
     * ms duration gives 128, which clamps to 120. A paused video then starts playing.
     */
    private fun seekRelative(forward: Boolean) {
        val player = player ?: return
        val currentPosition = player.currentPosition
        val jumpMs = 10000L
        val newSecond = Math.round((if (forward) currentPosition + jumpMs else currentPosition - jumpMs) / 1000f)
        val totalDuration = player.duration.toInt() / 1000
        seekToSecond(Math.max(Math.min(totalDuration, newSecond), 0))
        if (!isPlaying) {
            togglePlayback()
        }
    }

    private fun toggleControlsVisibility() {
        // The edit row and seek bar row are flipped separately, each from its own current
        // visibility.
        val editHolder = findCachedView<LinearLayout>(R.id.linel_edit_holder)!!
        if (editHolder.isVisible()) {
            editHolder.hide()
        } else {
            editHolder.show()
        }
        val seekbarHolder = findCachedView<RelativeLayout>(R.id.seekbar_holder)!!
        if (seekbarHolder.isVisible()) {
            seekbarHolder.hide()
        } else {
            seekbarHolder.show()
        }

        val playAnimationView = findCachedView<ImageView>(R.id.video_play_outline)
        // A visible overlay is hidden only while playing. Otherwise it is shown with the matching
        // icon and hidden again after 2500 ms, restarting any pending hide.
        if (playAnimationView != null && playAnimationView.isVisible()) {
            if (player?.isPlaying == true) {
                playAnimationView.hide()
            }
        } else {
            playAnimationView?.show()

            if (player?.isPlaying == true) {
                playAnimationView?.setImageResource(R.drawable.ic_pause_outline_vector)
            } else {
                playAnimationView?.setImageResource(R.drawable.ic_play_outline_vector)
            }

            handler.removeCallbacks(hideControlsRunnable)
            handler.postDelayed(hideControlsRunnable, 2500L)
        }

        listener?.toggleControls()
    }

    /**
     * Copies preferences into fields. onPause calls it before saving, so the saving choice uses
     * the current setting.
     */
    private fun loadConfigFlags() {
        showDetails = config.showExtendedDetails
        dimDetails = config.hideExtendedDetails
        extendedDetails = config.extendedDetails
        showBottomActions = config.bottomActions
        // rememberLastPosition follows rememberLastVideoPosition, and it gates restoring and saving the
        // position.
        rememberLastPosition = config.rememberLastVideoPosition
    }

    /**
     * Gives the y position that puts the details block above the play controls, the bottom actions
     * (when enabled), a small margin and the navigation bar. Fullscreen drops the nav bar and
     * controls from the sum. A detached fragment gives 0, which updateVideoDetails skips.
     */
    private fun getSlideHeight(infoHeight: Int): Float {
        return context?.resources?.let { res ->
            val navHeight = if (isFullscreen) 0 else requireContext().getNavigationBarHeight()
            val marginY = res.getDimension(R.dimen.small_margin) + navHeight
            var slideY = 0f
            if (!isFullscreen) {
                slideY += resources.getDimension(R.dimen.video_player_play_pause_size)
                if (config.bottomActions) {
                    slideY += resources.getDimension(R.dimen.bottom_actions_height)
                }
            }
            requireContext().getScreenSize().y - infoHeight - slideY - marginY
        } ?: 0f
    }

    private fun onPreviewClick() {
        toggleControlsVisibility()
    }

    private fun onRewindClick() {
        seekJump(false)
    }

    private fun onForwardClick() {
        seekJump(true)
    }

    /**
     * Returns false so the thumbnail's click listener still gets the touch.
     */
    private fun View.onImageTouch(event: MotionEvent): Boolean {
        handleSwipeGesture(event)
        return false
    }

    /**
     * Swipes are handled only at zoom 1, so panning a zoomed frame is not taken as a swipe. Every
     * event also goes to the tap detector, and false lets the frame's own zoom handling continue.
     */
    private fun View.onSurfaceTouch(event: MotionEvent, gestureDetector: GestureDetector): Boolean {
        val gestureController = findViewById<GestureFrameLayout>(R.id.video_surface_frame).controller
        if (gestureController.state.zoom == 1F) {
            handleSwipeGesture(event)
        }

        gestureDetector.onTouchEvent(event)
        return false
    }

    private fun onPlayPauseButtonClick() {
        togglePlayback()
    }

    private fun onLikeClick() {
        setLikeIcon(true)
    }

    private fun onFullscreenClick() {
        // In the photo/video list activity, fullscreen just toggles that activity's controls.
        // Elsewhere it is broadcast, and the icon is refreshed from the tab state.
        if (requireActivity() is PhotoVideoListActivity) {
            listener?.toggleControls()
        } else {
            EventBus.getDefault().post(ToggleFullscreenEvent())
            updateFullscreenIcon()
        }
    }

    private fun onOpenPlayerClick() {
        if (media == null) return
        // The play queue update is posted before PlayerActivity is opened with this item's URI.
        EventBus.getDefault().post(UpdatePlayQueueEvent())

        val intent = Intent(context, PlayerActivity::class.java)
        intent.data = media!!.uri
        requireActivity().startActivity(intent)
    }

    private fun onShareClick() {
        if (media == null) return
        requireActivity().shareFile(media!!.path, "com.smart.player.music.videoplayer.hd.video.player.cn")
    }

    private fun onMoreClick() {
        if (media == null) return
        // Building the dialog is enough here; its constructor is given the activity and the media
        // path.
        PopupMenuDialog(requireActivity(), media!!.path)
    }

    /**
     * ToggleFullscreenEvent is posted only when the tab state does not match the new orientation.
     */
    private fun onOrientationClick() {
        // Portrait switches to sensor landscape, and landscape returns the orientation choice to
        // the system.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            if (requireActivity() is MainActivity && !(requireActivity() as MainActivity).getTabsHidden()) {
                EventBus.getDefault().post(ToggleFullscreenEvent())
            }
        } else {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            if (requireActivity() is MainActivity && (requireActivity() as MainActivity).getTabsHidden()) {
                EventBus.getDefault().post(ToggleFullscreenEvent())
            }
        }
    }

    private fun onMuteClick() {
        // Without a player the button does nothing. The result is kept in isMuted so the next
        // player of this page starts with the same volume.
        player?.apply {
            if (volume == 0f) {
                volume = 1f
                findCachedView<ImageView>(R.id.iv_volume)!!.setImageResource(R.drawable.ic_volume_off_24dp)
            } else {
                volume = 0f
                findCachedView<ImageView>(R.id.iv_volume)!!.setImageResource(R.drawable.ic_volume_up_24dp)
            }
            isMuted = volume == 0f
        }
    }

    private fun onPlayAudioClick() {
        // Starts the music service with a play/pause action for this item's URI and the current
        // position in milliseconds, so audio can continue from where the video is.
        EventBus.getDefault().post(UpdatePlayQueueEvent())

        val intent = Intent()
        intent.data = media?.uri
        intent.action = MusicPlayerService.ACTION_PLAY_PAUSE
        intent.putExtra("from_where", "from_for_you_player_list")
        intent.putExtra(MusicPlayerService.EXTRA_PROGRESS, player?.currentPosition)
        intent.setClass(requireContext(), MusicPlayerService::class.java)
        requireActivity().startService(intent)
    }

    private fun onAddToListClick() {
        AddToListDialog(requireActivity())
    }

    private fun onOpenWithClick() {
        // Hands the file to other apps that can open it, passing the app's own package name.
        requireActivity().openPath(media!!.path, true, "com.smart.player.music.videoplayer.hd.video.player.cn")
    }

    private fun onTitleClick() {
        requireActivity().openPath(media!!.path, true, "com.smart.player.music.videoplayer.hd.video.player.cn")
    }

    private fun onRootClick() {
        toggleControlsVisibility()
    }

    /**
     * Reacts only to user drags. With a player it seeks and, before the first frame, also keeps
     * the value for onPlaybackReady. Without a player it stores the position and starts one; for
     * example, dragging to 30 stores 30000, which the first ready state seeks to.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            player?.let {
                if (!hasRendered) pendingSeekProgress = progress
                seekToSecond(progress)
            }
            if (player == null) {
                resumePositionMs = progress * 1000L
                startPlayback()
            }
        }
    }

    /**
     * Stops output during the drag. isSeeking also keeps the progress loop from overwriting the
     * thumb.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        val player = player ?: return
        player.playWhenReady = false
        isSeeking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val player = player ?: return
        // A drag while paused starts playback; a drag while playing just resumes output.
        if (isPlaying) player.playWhenReady = true else startPlayback()
        isSeeking = false
    }

    /**
     * Each new texture needs a new Surface for a player that already exists. A player created
     * later attaches it in createPlayer.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        player?.setVideoSurface(Surface(textureView.surfaceTexture))
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    /**
     * Returning true lets the view release the SurfaceTexture; a new one comes through
     * onSurfaceTextureAvailable.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // The player stops drawing before the texture goes away.
        player?.clearVideoSurface()
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrong-typed argument leaves media null.
        media = arguments?.getParcelable<Parcelable>("gallery_media") as? MediaItem
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val activity = requireActivity()
        // Fails right away when the fragment was created without arguments.
        requireArguments()
        runInBackground { }
        // config is read before the views are wired because several setup branches below depend on
        // it.
        config = context.getAppPreferences()
        val view = inflater.inflate(R.layout.fragment_for_you_player, container, false).apply {
            // The time labels double as rewind and forward buttons.
            findViewById<TextView>(R.id.video_curr_time).setOnClickListener { onRewindClick() }
            findViewById<TextView>(R.id.video_duration).setOnClickListener { onForwardClick() }
            findViewById<RelativeLayout>(R.id.video_holder).setOnClickListener { onRootClick() }

            findViewById<ImageView>(R.id.video_preview).setOnClickListener { onPreviewClick() }

            // The gesture frame's own double tap is turned off, so double taps reach the
            // GestureDetector below, which seeks.
            findViewById<GestureFrameLayout>(R.id.video_surface_frame).controller.settings.setDoubleTapEnabled(false)

            // Without autoplay, the play overlay is visible from the start.
            if (!config.autoplayVideos) {
                findViewById<ImageView>(R.id.video_play_outline)?.show()
            }
            findViewById<ImageView>(R.id.video_play_outline).setOnClickListener { onPlayPauseClick() }
            playPauseButton = findViewById(R.id.video_toggle_play_pause)
            playPauseButton.setOnClickListener { onPlayPauseButtonClick() }

            seekBar = findViewById<MySeekBar>(R.id.video_seekbar)
            seekBar.setOnSeekBarChangeListener(this@ForYouPlayerFragment)
            seekBar.setOnClickListener { }

            timeHolder = findViewById<RelativeLayout>(R.id.video_time_holder)

            currentTimeView = findViewById(R.id.video_curr_time)
            brightnessScroll = findViewById(R.id.video_brightness_controller)

            volumeScroll = findViewById(R.id.video_volume_controller)
            textureView = findViewById(R.id.video_surface)
            textureView.surfaceTextureListener = this@ForYouPlayerFragment

            // Double taps seek by screen side; single taps are handled after the double-tap window
            // has passed.
            val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    handleSideTap(e.rawX)
                    return true
                }

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {

                    // With instant change off, a tap anywhere toggles the controls. Otherwise the
                    // outer sevenths go to the previous or next item.
                    if (!config.allowInstantChange) {
                        toggleControlsVisibility()
                        return true
                    }

                    // this@apply is the inflated root, so the sevenths are measured against the
                    // page width.
                    val screenWidth = this@apply.width
                    val sideWidth = screenWidth / 7

                    when {
                        e.rawX <= sideWidth -> listener?.goToPrevItem()
                        e.rawX >= screenWidth - sideWidth -> listener?.goToNextItem()
                        else -> toggleControlsVisibility()
                    }

                    return true
                }
            })

            findViewById<ImageView>(R.id.video_preview).setOnTouchListener { _, event -> onImageTouch(event) }
            findViewById<GestureFrameLayout>(R.id.video_surface_frame).setOnTouchListener { _, event -> onSurfaceTouch(event, gestureDetector) }
        }

        rootView = view
        loadConfigFlags()

        // Glide loads a picture from the media path into the thumbnail, which covers the texture
        // until playback is prepared.
        Glide.with(context).load(media!!.path).into(rootView.findViewById<ImageView>(R.id.video_preview))

        // The blurred backdrop is used only on a white theme background, with a low-resolution
        // thumbnail and a cross-fade.
        if (requireContext().getThemeBackgroundColor() == Color.WHITE) {
            rootView.findViewById<ImageView>(R.id.video_blur_bg).show()
            Glide.with(this).asBitmap().load(media!!.path).thumbnail(0.2f)
                .transition(BitmapTransitionOptions.withCrossFade())
                .apply(RequestOptions.bitmapTransform(BlurTransformation(60, 3)))
                .into(rootView.findViewById<ImageView>(R.id.video_blur_bg))
        }

        // Fullscreen is read once from the system UI flags at view creation; the layout uses it
        // for margins and details.
        isFullscreen = (activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN
        updateLayoutMargins()

        // A locked page hides the play overlay and both side scrolls and keeps only the thumbnail.
        if (isLocked) {
            rootView.findViewById<ImageView>(R.id.video_play_outline).hide()
            volumeScroll.hide()
            brightnessScroll.hide()
            Glide.with(context).load(media!!.path).into(rootView.findViewById<ImageView>(R.id.video_preview))
        }

        if (!isLocked) {
            if (savedInstanceState != null) {
                progressSeconds = savedInstanceState.getInt(progressKey)
                // A player made before the duration is read seeks there once ready.
                resumePositionMs = progressSeconds * 1000L
            }
            isViewCreated = true

            // Each layout of the holder refits the texture once a real video size is known.
            rootView.findViewById<RelativeLayout>(R.id.video_holder).onLayout {
                if (videoSize.x > 1 || videoSize.y > 1) {
                    updateVideoSize()
                }
            }

            // Each side scroll gets a tap callback and a second callback that seeks. The
            // brightness side goes to the previous item or toggles controls and seeks back; the
            // volume side goes to the next item and seeks forward.
            brightnessScroll.initialize(activity, rootView.findViewById(R.id.slide_info), true, container, { _, _ ->
                if (config.allowInstantChange) {
                    listener?.goToPrevItem()
                } else {
                    toggleControlsVisibility()
                }
            }, { _, _ ->
                seekRelative(false)
            })

            volumeScroll.initialize(activity, rootView.findViewById(R.id.slide_info), false, container, { _, _ ->
                if (config.allowInstantChange) {
                    listener?.goToNextItem()
                } else {
                    toggleControlsVisibility()
                }
            }, { _, _ ->
                seekRelative(true)
            })

            // Autoplay waits for the texture's layout, so the current page starts once its surface
            // area exists.
            rootView.findViewById<TextureView>(R.id.video_surface).onLayout {
                if (isVisibleToUser && config.autoplayVideos && !config.openVideosOnSeparateScreen) {
                    startPlayback()
                }
            }
        }

        // The duration read runs in the background. The remembered position is applied now to the
        // UI and resumePositionMs, ahead of any player.
        loadSavedProgress()
        if (rememberLastPosition) {
            restoreResumePosition()
        }

        return rootView
    }

    /**
     * Layout used by the base class; onCreateView here inflates the same layout itself.
     */
    override fun getLayoutId(): Int = R.layout.fragment_for_you_player

    // Caches views looked up by id until the view is destroyed.
    private var viewCache = mutableMapOf<Int, View>()

    /**
     * Hits come from the map. Misses look in the fragment's view and are cached only when found,
     * so an id not yet present is searched again next time. It returns null when there is no view.
     */
    internal fun findCachedViewByIdOrNull(id: Int): View? {
        val cached = viewCache[id]
        if (cached != null) return cached
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    /**
     * A view of another type gives null instead of a cast error.
     */
    private inline fun <reified T : View> findCachedView(id: Int): T? = findCachedViewByIdOrNull(id) as? T

    /**
     * Called from onDestroyView so cached views never outlive their hierarchy.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }
}
