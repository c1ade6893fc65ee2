/*
 * Shows the device's audio files in a list and, below it, a bar with the current track and
 * playback controls. The list is queried from the content resolver inside lifecycleScope and
 * handed to the base fragment as AudioMediaAdapter items, with an empty state that depends on the
 * audio permission. The controls send explicit intents to MusicPlayerService, while EventBus
 * events handled on the main thread update the title, the play/pause animation and whether the bar
 * shows. Repeat mode lives in app preferences, so the button and the service read the same value.
 * initViews must run after the view exists, because it wires the listeners and reapplies the saved
 * currentTrack and trackBarVisible state.
 */
package com.dalrerio.player.fragments

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.dalrerio.commons.activities.BaseSimpleActivity
import com.dalrerio.commons.extensions.applyColorFilter
import com.dalrerio.commons.extensions.beGone
import com.dalrerio.commons.extensions.beVisible
import com.dalrerio.commons.extensions.beVisibleIf
import com.dalrerio.commons.extensions.getAccentColor
import com.dalrerio.commons.extensions.getColoredMaterialStatusBarColor
import com.dalrerio.commons.extensions.getContrastColor
import com.dalrerio.commons.extensions.getTextColor
import com.dalrerio.commons.extensions.toast
import com.dalrerio.commons.helpers.isTiramisuPlus
import com.dalrerio.player.App
import com.dalrerio.player.services.MusicPlayerService
import com.smart.player.music.videoplayer.hd.video.player.cn.R
import app.gallery.AlbumArt
import app.gallery.AudioMediaAdapter
import app.gallery.PlaybackStateEvent
import app.gallery.FromSourceEvent
import app.gallery.TrackChangedEvent
import app.gallery.ViewTypeAdapter
import app.gallery.getAppPreferences
import app.gallery.LottieViewExtensionsKt
import app.gallery.MusicPlaybackSetting as RepeatMode
import app.gallery.MusicServiceStoppedEvent
import app.gallery.NextTrackChangedEvent
import app.gallery.ProgressUpdatedEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import common.BaseEvent
import app.media.MediaItem
import app.media.queryAudioFiles

class AudiosFragment : BaseRecycleFragment() {

    /**
     * Set from TrackChangedEvent or ProgressUpdatedEvent, and cleared when the service stops, so a
     * later progress event can set it again.
     */
    private var currentTrack: MediaItem? = null
    /**
     * Last requested visibility of the track bar; setTrackBarVisible is its only writer, so
     * initViews can reapply it when the view is rebuilt.
     */
    private var trackBarVisible = false

    /**
     * Does nothing unless the host is a BaseSimpleActivity; when the permission is refused,
     * stopRefreshing ends the pull-to-refresh indicator that onRefresh started.
     */
    private fun requestAudioPermission() {
        if (requireActivity() is BaseSimpleActivity) {
            (requireActivity() as BaseSimpleActivity).handlePermission(
                AlbumArt.getAudioPermission(),
                { isGranted ->
                    if (isGranted) {
                        loadAudioList()
                    } else {
                        requireActivity().toast(R.string.no_audio_permissions)
                        stopRefreshing()
                    }
                },
            )
        }
    }

    private fun onPermissionButtonClick(view: View) {
        requestAudioPermission()
    }

    private fun onCloseClick(view: View) {
        // The explicit class targets this app's service; startService starts it if it is not
        // already running.
        Intent().apply {
            action = MusicPlayerService.ACTION_CLOSE
            setClass(requireContext(), MusicPlayerService::class.java)
        }.also {
            requireContext().startService(it)
        }
    }

    private fun onRepeatClick(view: View) {
        // The new mode is saved to preferences before the intent is sent, because the intent
        // carries no extras and the preferences are the only place the mode is passed on.
        toggleRepeatMode()

        Intent().apply {
            action = MusicPlayerService.ACTION_UPDATE_REPEAT_MODE
            setClass(requireContext(), MusicPlayerService::class.java)
        }.also {
            requireContext().startService(it)
        }
    }

    private fun onPlayPauseClick(view: View) {
        Intent().apply {
            action = MusicPlayerService.ACTION_PLAY_PAUSE
            setClass(requireContext(), MusicPlayerService::class.java)
        }.also {
            requireContext().startService(it)
        }
    }

    private fun onNextClick(view: View) {
        Intent().apply {
            action = MusicPlayerService.ACTION_NEXT
            setClass(requireContext(), MusicPlayerService::class.java)
        }.also {
            requireContext().startService(it)
        }
    }

    /**
     * Maps the stored mode to the button: REPEAT_OFF gets 0.5 alpha and the text colour, and every
     * other mode gets full alpha and the accent colour.
     */
    private fun updateRepeatButton() {
        val mode = requireContext().getAppPreferences().getRepeatMode()
        requireView().findViewById<ImageView>(R.id.current_track_repeat).apply {
            contentDescription = getString(mode.getTitleRes())
            setImageResource(mode.getIconRes())
            val isRepeatOff = (mode == RepeatMode.REPEAT_OFF)
            alpha = if (isRepeatOff) {
                0.5f
            } else {
                1f
            }

            // If repeat is on, highlight the repeat button
            // Otherwise do not highlight the repeat button
            val tintColor = if (isRepeatOff) {
                requireContext().getTextColor()
            } else {
                requireContext().getAccentColor()
            }
            applyColorFilter(tintColor)
        }
    }

    /**
     * Moves to the mode after the stored one, saves it, shows that mode's message and redraws the
     * button.
     */
    private fun toggleRepeatMode() {
        val mode = requireContext().getAppPreferences().getRepeatMode().nextMode()
        requireContext().getAppPreferences().setRepeatMode(mode)
        requireActivity().toast(mode.getMessageRes())
        updateRepeatButton()
    }

    /**
     * With no track known, neither the label nor the bar is touched; otherwise setting the title
     * also shows the bar.
     */
    private fun updateTrackTitle() {
        if (currentTrack != null) {
            requireView().findViewById<TextView>(R.id.current_track_label).apply {
                text = currentTrack!!.title
            }
            setTrackBarVisible(true)
        }
    }

    private fun setTrackBarVisible(visible: Boolean) {
        trackBarVisible = visible
        requireView().findViewById<RelativeLayout>(R.id.current_track_bar).apply {
            beVisibleIf(trackBarVisible)
        }
    }

    /**
     * Uses the nullable view, so a call that arrives after the view is gone changes nothing.
     */
    private fun setAnimationPlaying(isPlaying: Boolean) {
        view?.findViewById<LottieAnimationView>(R.id.current_track_play_pause)?.also {
            LottieViewExtensionsKt.toggleLottieAnimation(it, isPlaying, requireContext().getTextColor())
        }
    }

    /**
     * The list is cleared first, so the old rows disappear while the query runs.
     */
    open fun loadAudioList() {
        clearItems()
        lifecycleScope.launch {
            // Stays null if the query throws, which then takes the same path as a library with no
            // audio.
            var audios: List<MediaItem>? = null
            try {
                audios = requireContext().contentResolver.queryAudioFiles()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            val items = mutableListOf<AudioMediaAdapter>()
            audios?.forEach { item ->
                val mediaItem = AudioMediaAdapter(item, ViewTypeAdapter.TYPE_AUDIO)
                items.add(mediaItem)
            }
            try {
                if (items.isEmpty()) {
                    view?.findViewById<RelativeLayout>(R.id.empty_holder)?.apply {
                        beVisible()
                    }
                    // The audio permission (storage before Android 13) granted means the library really is empty, so the text is
                    // shown. Otherwise the permission button is offered instead.
                    if (ContextCompat.checkSelfPermission(App.instance, if (isTiramisuPlus()) Manifest.permission.READ_MEDIA_AUDIO else Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        view?.findViewById<TextView>(R.id.empty_text)?.apply {
                            beVisible()
                        }
                        view?.findViewById<AppCompatButton>(R.id.permission_button)?.apply {
                            beGone()
                        }
                    } else {
                        view?.findViewById<TextView>(R.id.empty_text)?.apply {
                            beGone()
                        }
                        view?.findViewById<AppCompatButton>(R.id.permission_button)?.apply {
                            beVisible()
                        }
                    }
                } else {
                    view?.findViewById<RelativeLayout>(R.id.empty_holder)?.apply {
                        beGone()
                    }
                }

                // Items are added only after the empty state has been set, and stopRefreshing runs
                // only if none of these view calls threw.
                addItems(items)

                stopRefreshing()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Subscribed so the event is received, but it is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun nextTrackChangedEvent(event: NextTrackChangedEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun trackChangedEvent(event: TrackChangedEvent) {
        // A track from this event replaces any track taken earlier from a progress event.
        currentTrack = event.getSource()
        updateTrackTitle()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun trackStateChanged(event: PlaybackStateEvent) {
        // The flag selects the play or pause animation, and the bar is shown in both cases.
        setAnimationPlaying(event.getFlag())
        setTrackBarVisible(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun progressUpdated(event: ProgressUpdatedEvent) {
        // Take the track from the progress event if none is known yet
        if (currentTrack == null && event.getTrack() != null) {
            currentTrack = event.getTrack()
            updateTrackTitle()
        } else {
            setTrackBarVisible(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun musicServiceStopped(event: MusicServiceStoppedEvent) {
        currentTrack = null
        // Stored as false, so a later initViews keeps the bar hidden until a new event shows it.
        setTrackBarVisible(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_audios
    }

    /**
     * Context extensions such as getColoredMaterialStatusBarColor and getTextColor resolve against
     * this context inside the apply block.
     */
    override fun initViews() {
        requireContext().apply {
            // Over a dark status bar colour, the permission button text is set to white.
            if (getColoredMaterialStatusBarColor().getContrastColor() == Color.WHITE) {
                requireView().findViewById<AppCompatButton>(R.id.permission_button).setTextColor(Color.WHITE)
            }
            requireView().findViewById<AppCompatButton>(R.id.permission_button).setOnClickListener({ view ->
                onPermissionButtonClick(view)
            })

            requireView().findViewById<ImageView>(R.id.current_track_close).setOnClickListener({ view ->
                onCloseClick(view)
            })
            requireView().findViewById<ImageView>(R.id.current_track_repeat).setOnClickListener({ view ->
                onRepeatClick(view)
            })

            requireView().findViewById<LottieAnimationView>(R.id.current_track_play_pause).setOnClickListener({ view ->
                onPlayPauseClick(view)
            })
            requireView().findViewById<ImageView>(R.id.current_track_next).setOnClickListener({ view ->
                onNextClick(view)
            })

            val iconColor = requireContext().getTextColor()

            // Only the close and next icons are tinted here; the repeat icon is tinted by
            // updateRepeatButton and play/pause by the Lottie helper.
            listOf<ImageView>(
                requireView().findViewById<ImageView>(R.id.current_track_close),
                requireView().findViewById<ImageView>(R.id.current_track_next),
            ).forEach { imageView ->
                imageView.applyColorFilter(iconColor)
            }
        }
        // The saved bar state is reapplied first, and updateTrackTitle can then show the bar if a
        // track is already known; the animation starts as paused until a PlaybackStateEvent
        // arrives.
        setTrackBarVisible(trackBarVisible)
        setAnimationPlaying(false)
        updateRepeatButton()
        updateTrackTitle()
        // The first load skips the permission request; an empty result then shows the permission
        // button when access is missing.
        loadAudioList()
    }

    override fun onRefresh() {
        // A swipe refresh goes through the permission request and reloads only when access is
        // granted.
        requestAudioPermission()
    }

    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
        if (event is FromSourceEvent) {
            // Any other source value hides the bar, not just one that leaves it as it was.
            setTrackBarVisible(event.getFromWhere() == "from_music_player_service")
        }
    }

    /**
     * Empty because every audio item is loaded in a single query, with no paging.
     */
    override fun loadMore() {
    }
}
