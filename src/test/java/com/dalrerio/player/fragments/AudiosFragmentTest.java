/*
 * Tests the audio list screen together with the music service it drives. Setup seeds two audio
 * rows into the media provider and attaches the fragment to an activity. After each tap, deliver()
 * passes the intent the screen started to one ServiceController, so the service really runs the
 * command. Assertions then read both the service's MediaPlayer and the fragment's current-track
 * bar. The service and startId fields carry over between deliver calls within one test.
 */
package com.dalrerio.player.fragments;

import static app.media.MediaStoreQueryTest.addMedia;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.commons.activities.BaseSimpleActivity;
import com.dalrerio.player.services.MusicPlayerService;
import com.dalrerio.player.services.MusicPlayerServiceTest;
import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.gallery.ContextExtensionsKt;
import app.gallery.MusicPlaybackSetting;
import host.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class AudiosFragmentTest {
    private Application app;
    private AudiosFragment page;
    private ServiceController<MusicPlayerService> service;
    private int startId;

    @Before
    public void setUp() throws Exception {
        // Every source reports a 3000 ms duration, the same length addMedia records, so the shadow
        // player can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_000, 0));
        // Registers MediaStoreProvider under the "media" authority, so MediaStore URIs in this
        // test resolve to it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        app = RuntimeEnvironment.getApplication();
        // The two rows differ only by name; the tests expect row 1 of the list to be "b.mp3" and
        // row 0 to be "a.mp3".
        addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music", "a.mp3", 100, 1_000, 3_000L);
        addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music", "b.mp3", 100, 1_000, 3_000L);
        BaseSimpleActivity activity = Robolectric.buildActivity(BaseSimpleActivity.class).setup().get();
        page = new AudiosFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Lets the fragment finish loading and binding its rows before any test reads the list or
        // the bar.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the command intent the screen just sent to the service, as Android does with startService. */
    private void deliver() {
        Intent intent = shadowOf(app).getNextStartedService();
        // The service is created only on the first command and then reused, so later commands
        // reach the same running instance. Each command gets a fresh, increasing start id (1, 2,
        // 3, and so on).
        if (service == null) service = Robolectric.buildService(MusicPlayerService.class, intent).create();
        service.withIntent(intent).startCommand(0, ++startId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        page.requireView().findViewById(id).performClick();
        deliver();
    }

    private void tapSong(int row) {
        RecyclerView list = page.requireView().findViewById(R.id.rv_RecycleList);
        // Clicks the row's audio_item_holder child, which is where the row's click handling is
        // attached, rather than the row view itself.
        list.getChildAt(row).findViewById(R.id.audio_item_holder).performClick();
        deliver();
    }

    private String title() {
        return ((TextView) page.requireView().findViewById(R.id.current_track_label)).getText().toString();
    }

    private int barVisibility() {
        return page.requireView().findViewById(R.id.current_track_bar).getVisibility();
    }

    private boolean barShowsPlaying() {
        // The tag must already hold a Boolean. A missing tag would throw NullPointerException when
        // it is unboxed for the return value.
        return (Boolean) page.requireView().findViewById(R.id.current_track_play_pause).getTag();
    }

    @Test
    public void tappedSongPlaysFromTheStartThenPausesResumesAndCloses() {
        tapSong(1);
        MediaPlayer player = MusicPlayerServiceTest.player(service.get());
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() < 100); // from the start; the play-pause animation may take a frame
        assertEquals("b.mp3", title());
        assertEquals(View.VISIBLE, barVisibility());
        assertTrue(barShowsPlaying());

        click(R.id.current_track_play_pause);
        assertFalse(player.isPlaying());
        assertFalse(barShowsPlaying());
        click(R.id.current_track_play_pause);
        assertTrue(player.isPlaying());
        assertTrue(barShowsPlaying());

        click(R.id.current_track_close);
        // The END state means the player was released, not just paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(View.GONE, barVisibility());
    }

    @Test
    public void nextWrapsUnlessRepeatIsOffAndRepeatModeCyclesAndPersists() {
        tapSong(1);
        // Without any change the stored mode is REPEAT_PLAYLIST, so Next on the last row (b.mp3)
        // wraps around to a.mp3.
        assertEquals(MusicPlaybackSetting.REPEAT_PLAYLIST, ContextExtensionsKt.getAppPreferences(app).getRepeatMode());
        click(R.id.current_track_next);
        assertEquals("a.mp3", title());

        // Each repeat click moves the stored mode one step: PLAYLIST to SONG to OFF, and back to
        // PLAYLIST at the end of the test.
        click(R.id.current_track_repeat);
        assertEquals(MusicPlaybackSetting.REPEAT_SONG, ContextExtensionsKt.getAppPreferences(app).getRepeatMode());
        click(R.id.current_track_repeat);
        assertEquals(MusicPlaybackSetting.REPEAT_OFF, ContextExtensionsKt.getAppPreferences(app).getRepeatMode());
        assertEquals(app.getString(R.string.repeat_off),
                page.requireView().findViewById(R.id.current_track_repeat).getContentDescription());

        // With repeat off, Next from a.mp3 still advances to b.mp3. Next from the last song then
        // stops the service and hides the bar instead of wrapping.
        click(R.id.current_track_next);
        assertEquals("b.mp3", title());
        click(R.id.current_track_next);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(View.GONE, barVisibility());

        click(R.id.current_track_repeat);
        assertEquals(MusicPlaybackSetting.REPEAT_PLAYLIST, ContextExtensionsKt.getAppPreferences(app).getRepeatMode());
    }
}
