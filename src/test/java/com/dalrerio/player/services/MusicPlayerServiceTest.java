/*
 * Runs MusicPlayerService under Robolectric with two three-second songs from the fake media
 * provider. The Screens subscriber records, in order, every event the service posts. Commands
 * reach the service as intents through send, which runs onStartCommand and drains the main looper.
 * The end of a track is simulated by moving the looper clock past the shadow player's 3,000 ms
 * duration. App.companion's media list is what the service steps through, so setUp fills it with
 * the queried songs before the service is created. The second test replaces it with the video list
 * before sending a video Uri.
 */
package com.dalrerio.player.services;

import static app.media.MediaStoreQueryTest.addMedia;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.dalrerio.player.App;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.gallery.ContextExtensionsKt;
import app.gallery.PlaybackStateEvent;
import app.gallery.FromSourceEvent;
import app.gallery.MusicPlaybackSetting;
import app.gallery.MusicServiceStoppedEvent;
import app.gallery.TrackChangedEvent;
import app.media.MediaItem;
import app.media.MediaStoreQueryKt;
import app.media.MediaType;
import host.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerServiceTest {
    /** What the service told the screens, in order. */
    public static class Screens {
        final List<Object> heard = new ArrayList<>();

        /**
         * Each event type is reduced to one comparable value: the track name, "playing" or
         * "paused", the source string, or "stopped".
         */
        @Subscribe public void on(TrackChangedEvent e) { heard.add(e.getSource().getName()); }
        @Subscribe public void on(PlaybackStateEvent e) { heard.add(e.getFlag() ? "playing" : "paused"); }
        @Subscribe public void on(FromSourceEvent e) { heard.add(e.getFromWhere()); }
        @Subscribe public void on(MusicServiceStoppedEvent e) { heard.add("stopped"); }
    }

    private final Screens screens = new Screens();
    private Application app;
    private List<MediaItem> songs;
    private ServiceController<MusicPlayerService> service;

    /**
     * Reads the private player field by reflection. A missing field becomes an AssertionError
     * rather than a null.
     */
    public static MediaPlayer player(MusicPlayerService service) {
        try {
            Field field = MusicPlayerService.class.getDeclaredField("player");
            field.setAccessible(true);
            return (MediaPlayer) field.get(service);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Every data source reports a 3,000 ms duration, which matches the songs' 3_000 and the
        // 3,100 ms step in playToTheEnd.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_000, 0));
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        app = RuntimeEnvironment.getApplication();
        addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music", "a.mp3", 100, 1_000, 3_000L);
        addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music", "b.mp3", 100, 1_000, 3_000L);
        // The songs are queried back from the provider so they carry provider Uris. They are set
        // as the app's media list before the service is created.
        songs = MediaStoreQueryKt.queryAudioFiles(app.getContentResolver());
        App.companion.setMediaList(songs);
        service = Robolectric.buildService(MusicPlayerService.class).create();
        EventBus.getDefault().register(screens);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(screens);
    }

    private void send(Intent intent) {
        // Each call delivers the intent with flags 0 and start id 1.
        service.withIntent(intent.setClass(app, MusicPlayerService.class)).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent a tap on a row of the audio list sends (AudioMediaAdapter). */
    private void tap(MediaItem song) {
        // Progress 0 and force-play true, sent from the audio list.
        send(new Intent("com.dalrerio.musicplayer.action.PLAY_PAUSE", song.getUri()).putExtra("from_where", "from_audio_list")
                .putExtra("extra_data_music_progress", 0L).putExtra("extra_data_is_force_play", true));
    }

    private void playToTheEnd() {
        // 3,100 ms passes the 3,000 ms end of a track that starts now, but not the end of the
        // track that follows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_100));
    }

    @Test
    public void endOfTrackFollowsTheRepeatMode() {
        // A tap and then one track end: a.mp3 starts, and under the default repeat mode b.mp3
        // follows. Each start posts the name, "playing" and the service source, in that order.
        tap(songs.get(0));
        playToTheEnd();
        assertEquals(List.of("a.mp3", "playing", "from_music_player_service", "b.mp3", "playing", "from_music_player_service"),
                screens.heard);

        screens.heard.clear();
        // The end of b.mp3, the last song, goes back to a.mp3 under the default mode.
        playToTheEnd();
        assertEquals("a.mp3", screens.heard.get(0));

        // The preference is written first, and UPDATE_REPEAT_MODE then has the service pick it up.
        // The a.mp3 that was playing starts again when it ends.
        ContextExtensionsKt.getAppPreferences(app).setRepeatMode(MusicPlaybackSetting.REPEAT_SONG);
        send(new Intent("com.dalrerio.musicplayer.action.UPDATE_REPEAT_MODE"));
        screens.heard.clear();
        playToTheEnd();
        assertEquals("a.mp3", screens.heard.get(0));

        // Under REPEAT_OFF the first end moves from a.mp3 to b.mp3. The end of b.mp3, the last
        // item, then posts only "stopped", and the service stops itself.
        ContextExtensionsKt.getAppPreferences(app).setRepeatMode(MusicPlaybackSetting.REPEAT_OFF);
        send(new Intent("com.dalrerio.musicplayer.action.UPDATE_REPEAT_MODE"));
        playToTheEnd();
        screens.heard.clear();
        playToTheEnd();
        assertEquals(List.of("stopped"), screens.heard);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void forYouVideoContinuesAsAudioAtItsPositionAndGivesWayToTheVideoPlayer() throws Exception {
        tap(songs.get(0));
        Uri video = addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Camera", "clip.mp4", 100, 1_000, 3_000L);
        // The media list now holds only the video, so the service looks clip.mp4 up in it.
        App.companion.setMediaList(MediaStoreQueryKt.queryMedia(app.getContentResolver(), MediaType.VIDEOS));
        screens.heard.clear();

        // The intent ForYouPlayerFragment.onPlayAudioClick builds (no force-play extra; the position is a Long?).
        send(new Intent("com.dalrerio.musicplayer.action.PLAY_PAUSE", video).putExtra("from_where", "from_for_you_player_list")
                .putExtra("extra_data_music_progress", (java.io.Serializable) 1_500L));
        // Playback starts at the 1,500 ms sent, although no force-play extra was given. The
        // progress arrives as a Serializable Long.
        MediaPlayer player = player(service.get());
        assertTrue(player.isPlaying());
        assertEquals(1_500, player.getCurrentPosition());
        assertEquals(List.of("clip.mp4", "playing", "from_music_player_service"), screens.heard);

        // A FromSourceEvent from the video player pauses the service's playback.
        EventBus.getDefault().post(new FromSourceEvent("from_for_you_player"));
        assertFalse(player.isPlaying());
    }
}
