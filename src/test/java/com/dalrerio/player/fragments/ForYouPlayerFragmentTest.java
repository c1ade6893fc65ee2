/*
 * Tests the controls of one For You player page inside the full feed, reusing ForYouFragmentTest's
 * helpers and its shared host controller. Each test adds videos, opens the feed, and waits with
 * settle until page 0's player is set to play. It then clicks or touches views and checks the
 * player, preferences, Room history, started intents, dialogs or window attributes. NATIVE
 * graphics mode makes Bitmap.compress produce real encoded bytes, which the frame-saving test
 * reads back. tearDown destroys the host unless a test already did.
 */
package com.dalrerio.player.fragments;

import static com.dalrerio.player.fragments.ForYouFragmentTest.addVideo;
import static com.dalrerio.player.fragments.ForYouFragmentTest.grantVideos;
import static com.dalrerio.player.fragments.ForYouFragmentTest.page;
import static com.dalrerio.player.fragments.ForYouFragmentTest.player;
import static com.dalrerio.player.fragments.ForYouFragmentTest.playing;
import static com.dalrerio.player.fragments.ForYouFragmentTest.setting;
import static com.dalrerio.player.fragments.ForYouFragmentTest.settle;
import static com.dalrerio.player.fragments.ForYouFragmentTest.showFeed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalrerio.player.activities.MainActivity;
import com.dalrerio.player.database.PlayerDatabase;
import com.dalrerio.player.database.PlayerHistoryEntry;
import com.dalrerio.player.just.PlayerActivity;
import com.dalrerio.player.services.MusicPlayerService;
import com.google.android.exoplayer2.Player;
import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Executors;

import app.gallery.ContextExtensionsKt;
import app.media.MediaItem;
import app.media.MediaStoreQuery;
import app.media.MediaType;
import app.media.SortDirection;
import app.media.SortSettings;
import host.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForYouPlayerFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ForYouFragment feed;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Granted before every test, so each feed loads its videos and hides the permission
        // button.
        grantVideos();
    }

    @After
    public void tearDown() {
        if (!ForYouFragmentTest.host.get().isDestroyed()) ForYouFragmentTest.host.pause().stop().destroy();
    }

    private static MediaItem media(ForYouPlayerFragment page) {
        // Reads back the MediaItem the feed stored in the page's arguments under "gallery_media".
        return page.requireArguments().getParcelable("gallery_media");
    }

    /** The first page of a feed of one video, playing. */
    private ForYouPlayerFragment firstPage(String name) throws Exception {
        addVideo(name, 1_000);
        feed = showFeed();
        // Waits up to 200 settle rounds for page 0's player to be set to play, then returns that
        // page.
        settle(() -> playing(page(feed, 0)), 200);
        return page(feed, 0);
    }

    private void click(ForYouPlayerFragment page, int id) {
        page.requireView().findViewById(id).performClick();
    }

    /** The stored entry, read off the main thread as Room requires. */
    private PlayerHistoryEntry history(long mediaId) {
        try {
            // get() blocks until the worker returns the entry, or null when none exists. Any
            // failure is rethrown unchecked.
            return Executors.newSingleThreadExecutor().submit(() ->
                    PlayerDatabase.getInstance(context).playerHistoryDao().getHistoryByMediaId(mediaId)).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void likeIsStoredOnTheFirstTapOfANewItemAndTogglesBack() throws Exception {
        ForYouPlayerFragment page = firstPage("liked.mp4");
        long id = media(page).getId();
        // A video that was never liked has no history entry at all.
        assertNull(history(id));
        // a finger's tap at the heart's centre, as the window gets it
        View heart = page.requireView().findViewById(R.id.iftv_like);
        int[] at = new int[2];
        // The touch is sent through the activity's window at the heart's centre (its window
        // location plus half its size), so normal touch routing picks the target instead of
        // performClick.
        heart.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            ForYouFragmentTest.host.get().dispatchTouchEvent(MotionEvent.obtain(t, t, action,
                    at[0] + heart.getWidth() / 2f, at[1] + heart.getHeight() / 2f, 0));
        }
        // The entry is written off the main thread, so the test polls until it appears.
        settle(() -> history(id) != null, 100);
        assertTrue(history(id).isLiked());

        // Rebuilds the activity, so the heart's liked colour must come from the stored entry.
        ForYouFragmentTest.host.pause().stop().destroy();
        feed = showFeed();
        TextView like = page(feed, 0).requireView().findViewById(R.id.iftv_like);
        settle(() -> like.getCurrentTextColor() == Color.parseColor("#FF2C54"), 100);
        assertEquals(Color.parseColor("#FF2C54"), like.getCurrentTextColor());
        // A second tap on the now-liked heart flips the stored flag back to false.
        click(page(feed, 0), R.id.iftv_like);
        settle(() -> !history(id).isLiked(), 100);
        assertFalse(history(id).isLiked());
    }

    @Test
    public void saveFrameWritesAPngThatThePhotosListShows() throws Exception {
        ForYouPlayerFragment page = firstPage("frame.mp4");
        // Without a drawn texture the frame comes from the item's thumbnail: make that a picture.
        try (FileOutputStream out = new FileOutputStream(media(page).getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(page, R.id.iv_screenshot);
        // Saving runs asynchronously and ends with a toast, so the test polls for it.
        settle(() -> ShadowToast.getTextOfLatestToast() != null, 200);
        assertEquals(context.getString(R.string.file_saved), ShadowToast.getTextOfLatestToast());
        List<MediaItem> photos = MediaStoreQuery.INSTANCE.query(context.getContentResolver(), MediaType.PHOTOS,
                new SortSettings.ByName(SortDirection.Ascending));
        // Exactly one photo means the saved frame is the only image in the media provider.
        assertEquals(1, photos.size());
        assertTrue(photos.get(0).getPath().contains("Pictures" + File.separator + "TikPlayer"));
        byte[] magic = new byte[4];
        try (FileInputStream in = new FileInputStream(photos.get(0).getPath())) {
            in.read(magic);
        }
        // A PNG signature holds the letters "PNG" at bytes 1 to 3, so skipping the first byte
        // checks the file's real format.
        assertEquals("PNG", new String(magic, 1, 3));
    }

    @Test
    public void shareOpenWithOpenInPlayerAndPlayAsAudioStartTheirIntents() throws Exception {
        ForYouPlayerFragment page = firstPage("shared.mp4");
        click(page, R.id.iv_share);
        Intent share = shadowOf(page.requireActivity()).getNextStartedActivity();
        // Share and open-with each start a chooser; the real action is read from the wrapped
        // intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(page, R.id.iv_open_with);
        Intent openWith = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ((Intent) openWith.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(page, R.id.iv_open_player);
        Intent player = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(media(page).getUri(), player.getData());
        click(page, R.id.iv_play_audio);
        // Play-as-audio starts a service, not an activity, passing the media URI as data with the
        // PLAY_PAUSE action.
        Intent audio = shadowOf(page.requireActivity()).getNextStartedService();
        assertEquals(MusicPlayerService.class.getName(), audio.getComponent().getClassName());
        assertEquals("com.dalrerio.musicplayer.action.PLAY_PAUSE", audio.getAction());
        assertEquals(media(page).getUri(), audio.getData());
    }

    @Test
    public void moreAndAddToListOpenTheirDialogs() throws Exception {
        ForYouPlayerFragment page = firstPage("menus.mp4");
        click(page, R.id.iftv_more);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissing first means the next isShowing check can pass only for a newly shown dialog.
        ShadowDialog.getLatestDialog().dismiss();
        click(page, R.id.iv_add_to_list);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void muteSilencesThePlayerAndTheNextPlayerOfThePageWithItsIcon() throws Exception {
        ForYouPlayerFragment page = firstPage("muted.mp4");
        ImageView icon = page.requireView().findViewById(R.id.iv_volume);
        // Before muting the icon is ic_volume_off_24dp; after muting it is ic_volume_up_24dp.
        assertEquals(R.drawable.ic_volume_off_24dp, shadowOf(icon.getDrawable()).getCreatedFromResId());
        click(page, R.id.iv_volume);
        assertEquals(0f, player(page).getVolume(), 0f);
        // Hiding the page releases its player. Showing it again creates a new player that is still
        // at volume 0, so the mute belongs to the page, not to one player.
        page.setMenuVisibility(false);
        assertNull(player(page));
        page.setMenuVisibility(true);
        assertEquals(0f, player(page).getVolume(), 0f);
        assertEquals(R.drawable.ic_volume_up_24dp, shadowOf(icon.getDrawable()).getCreatedFromResId());
        click(page, R.id.iv_volume);
        assertEquals(1f, player(page).getVolume(), 0f);
    }

    @Test
    public void sideDragsSetVolumeAndBrightness() throws Exception {
        ForYouPlayerFragment page = firstPage("gestures.mp4");
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Music volume starts at 0, so only a full drag can bring it up to the maximum.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        for (int id : new int[] {R.id.video_volume_controller, R.id.video_brightness_controller}) {
            View strip = page.requireView().findViewById(id);
            long now = android.os.SystemClock.uptimeMillis();
            // Each strip gets a down at its bottom edge (y = height) and a move to y = 0, a
            // full-height upward drag. That raises music volume to its maximum and window
            // brightness to 1.
            strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, strip.getHeight(), 0));
            strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 0, 0));
        }
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(1f, page.requireActivity().getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void extendedDetailsShowTheChosenLines() throws Exception {
        setting("show_extended_details", true);
        // With extended details on and this value of 1, the details line shows exactly the file
        // name.
        ContextExtensionsKt.getAppPreferences(context).getPrefs().edit().putInt("extended_details", 1).commit();
        ForYouPlayerFragment page = firstPage("details.mp4");
        assertEquals("details.mp4", ((TextView) page.requireView().findViewById(R.id.video_details)).getText().toString());
    }

    @Test
    public void fullScreenHidesTheTabBarAndBackRestoresIt() throws Exception {
        addVideo("full.mp4", 1_000);
        ForYouFragment feed = showFeed();
        settle(() -> playing(page(feed, 0)), 200);
        MainActivity activity = (MainActivity) feed.requireActivity();
        View tabs = activity.findViewById(R.id.main_tabs_holder);
        ImageView icon = page(feed, 0).requireView().findViewById(R.id.iv_fullscreen);
        click(page(feed, 0), R.id.iv_fullscreen);
        // Fullscreen hides the activity's tab bar and switches the page's icon to the exit
        // drawable; back reverses both.
        assertEquals(View.GONE, tabs.getVisibility());
        assertEquals(R.drawable.ic_fullscreen_exit_vector, shadowOf(icon.getDrawable()).getCreatedFromResId());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(R.drawable.ic_fullscreen_vector, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void autoplayAndLoopFollowTheSettings() throws Exception {
        setting("loop_videos", false);
        ForYouPlayerFragment page = firstPage("once.mp4");
        // With looping off the player does not repeat.
        assertEquals(Player.REPEAT_MODE_OFF, player(page).getRepeatMode());
        ForYouFragmentTest.host.pause().stop().destroy();

        setting("loop_videos", true);
        setting("autoplay_videos", false);
        feed = showFeed();
        settle(() -> false, 20);
        // With autoplay off, no player exists after 20 rounds until the play outline is tapped.
        assertNull(player(page(feed, 0)));
        click(page(feed, 0), R.id.video_play_outline);
        settle(() -> playing(page(feed, 0)), 200);
        // Looping on gives REPEAT_MODE_ONE.
        assertEquals(Player.REPEAT_MODE_ONE, player(page(feed, 0)).getRepeatMode());
    }

    @Test
    public void rememberedPositionIsResumedAndSavedOnPause() throws Exception {
        setting("remember_last_video_position", true);
        addVideo("resume.mp4", 1_000);
        // Must match the path addVideo wrote, because the remembered position is keyed by file
        // path.
        String path = new File(context.getExternalFilesDir(null), "Movies/resume.mp4").getPath();
        // Positions are stored in seconds: 4 means playback resumes at 4000 ms or later.
        ContextExtensionsKt.getAppPreferences(context).setLastVideoPosition(path, 4);
        feed = showFeed();
        settle(() -> playing(page(feed, 0)), 200);
        assertTrue(player(page(feed, 0)).getCurrentPosition() >= 4_000);

        player(page(feed, 0)).seekTo(7_000);
        ForYouFragmentTest.host.pause().stop().destroy();
        // A 7000 ms seek is saved as 7 when the activity pauses and stops.
        assertEquals(7, ContextExtensionsKt.getAppPreferences(context).getLastVideoPosition(path));
    }

    @Test
    public void recreatedScreenReleasesTheOldPlayerAndGoesOnFromTheSavedProgress() throws Exception {
        ForYouPlayerFragment page = firstPage("turned.mp4");
        player(page).seekTo(7_000);
        SeekBar bar = page.requireView().findViewById(R.id.video_seekbar);
        // Waits until the seek bar shows progress of at least 7, the value the tests read for the
        // 7000 ms seek.
        settle(() -> bar.getProgress() >= 7, 100);
        // Recreation destroys the old page, whose player is released, so the field reads null.
        ForYouFragmentTest.host.recreate();
        assertNull(player(page));

        // feed() is used instead of showFeed() because the same controller now holds the recreated
        // activity.
        feed = ForYouFragmentTest.feed();
        settle(() -> playing(page(feed, 0)), 200);
        assertTrue(player(page(feed, 0)).getCurrentPosition() >= 7_000);
    }

    @Test
    public void swipeDownAndTapsReachTheListener() throws Exception {
        ForYouPlayerFragment page = firstPage("listener.mp4");
        int[] calls = new int[2];
        // calls[0] counts onSwipeDown and calls[1] counts toggleControls; the other callbacks do
        // nothing.
        page.setListener(new MediaFragment.DetailsListener() {
            public boolean isSwipeEnabled() { return true; }
            public void goToNextItem() { }
            public void goToPrevItem() { }
            public void launchVideoIntent(String path) { }
            public void toggleControls() { calls[1]++; }
            public void onSwipeDown() { calls[0]++; }
        });
        View preview = page.requireView().findViewById(R.id.video_preview);
        long now = android.os.SystemClock.uptimeMillis();
        // A down at y = 50 and an up at y = 300 with the same time make a 250 px downward stroke,
        // which the preview reports as one swipe down.
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 300, 0));
        assertEquals(1, calls[0]);
        click(page, R.id.video_holder);
        assertEquals(1, calls[1]);
    }
}
