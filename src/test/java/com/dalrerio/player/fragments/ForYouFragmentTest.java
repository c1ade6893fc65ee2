/*
 * Tests the For You feed, a ViewPager2 of ForYouPlayerFragment pages, and supplies the static
 * helpers that ForYouPlayerFragmentTest reuses. addVideo writes a file and inserts its MediaStore
 * row, showFeed builds MainActivity and opens tab 3, and settle runs the main looper while the
 * player's and Room's threads catch up. The static host field holds the activity controller shared
 * by both test classes. Pages are found by their "f"+position tag, and their ExoPlayer is read by
 * reflection, so a page whose player is gone reads as null.
 */
package com.dalrerio.player.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.dalrerio.player.activities.MainActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.gallery.ContextExtensionsKt;
import app.gallery.RefreshVideosEvent;
import app.gallery.ScrollToMediaEvent;
import host.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class ForYouFragmentTest {
    /**
     * Replaced by every showFeed call. A test that rebuilds the activity destroys the previous
     * controller first, and tearDown handles only the latest one.
     */
    static ActivityController<? extends AppCompatActivity> host;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @After
    public void tearDown() {
        // Tests that rebuild or close the activity destroy it themselves; this check keeps
        // tearDown from running a destroyed activity through pause again.
        if (!host.get().isDestroyed()) host.pause().stop().destroy();
    }

    /**
     * Adds a 10 s video to MediaStore. Its content is a constant-bitrate MPEG audio stream, which
     * ExoPlayer's extractors read without a decoder, so the player gets ready under Robolectric.
     */
    static Uri addVideo(String name, long modifiedSec) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ForYouPlayerFragmentTest rebuilds this path as "Movies/<name>" under the external files
        // dir, so the two must stay in step.
        File dir = new File(app.getExternalFilesDir(null), "Movies");
        dir.mkdirs();
        File file = new File(dir, name);
        // One 104-byte frame with only its first four bytes set is written 400 times, giving a
        // 41,600-byte file.
        byte[] frame = new byte[104];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = 0x10;
        frame[3] = 0x64;
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < 400; i++) out.write(frame);
        }
        // The duration the device's metadata reader gives for it.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10400");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        // DATE_MODIFIED is in seconds. The feed tests expect the larger value, "newer", at
        // position 0.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, modifiedSec);
        // Returns the inserted row's content URI; its last path segment is the media id that
        // ScrollToMediaEvent takes.
        return app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    static void grantVideos() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
    }

    static void setting(String key, boolean value) {
        // commit() writes synchronously, so the value is stored before the activity built next
        // reads it.
        ContextExtensionsKt.getAppPreferences(RuntimeEnvironment.getApplication()).getPrefs().edit().putBoolean(key, value).commit();
    }

    /** The For You tab of the Home page, as the app opens it. */
    static ForYouFragment showFeed() {
        ContextExtensionsKt.getAppPreferences(RuntimeEnvironment.getApplication()).setConsentAccepted(true);
        host = Robolectric.buildActivity(MainActivity.class).setup();
        return feed();
    }

    /** The For You tab of the Home page that the host shows. */
    static ForYouFragment feed() {
        // A condition that is never true runs all 20 rounds: 400 ms of looper time plus about 100
        // ms of real sleep, enough for the Home page to attach.
        settle(() -> false, 20);
        CameraFragment home = (CameraFragment) host.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CameraFragment).findFirst().get();
        // Tab 3 holds the For You page, as CameraFragmentTest checks.
        return (ForYouFragment) CameraFragmentTest.openTab(home, 3);
    }

    /** Runs the main looper (and lets the player's and the database's threads work) until the condition holds. */
    static void settle(BooleanSupplier done, int rounds) {
        // The condition is checked before each round, so an already-true condition costs nothing.
        // With 200 rounds the wait is capped at 4 s of looper time and about 1 s of real time.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // idleFor only advances the main looper. This real sleep gives the ExoPlayer and
                // Room worker threads time to post their results.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static ViewPager2 pager(ForYouFragment feed) {
        return feed.requireView().findViewById(R.id.videoPager);
    }

    static ForYouPlayerFragment page(ForYouFragment feed, int position) {
        // Returns null when no page with that tag is attached, for example before the feed has
        // loaded or after the page was removed.
        return (ForYouPlayerFragment) feed.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    static ExoPlayer player(ForYouPlayerFragment page) {
        try {
            // Reads the fragment's private "player" field by name, so renaming that field breaks
            // every helper built on this.
            Field field = ForYouPlayerFragment.class.getDeclaredField("player");
            field.setAccessible(true);
            return (ExoPlayer) field.get(page);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static boolean playing(ForYouPlayerFragment page) {
        // Returns false rather than throwing when the page is missing or its player was released.
        // getPlayWhenReady reports the requested state, which settle then waits on.
        return page != null && player(page) != null && player(page).getPlayWhenReady();
    }

    @Test
    public void feedShowsTheVideosAndSwipingPlaysTheNextAndReleasesTheLast() throws Exception {
        grantVideos();
        Uri older = addVideo("older.mp4", 1_000);
        Uri newer = addVideo("newer.mp4", 2_000);
        ForYouFragment feed = showFeed();
        assertEquals(2, pager(feed).getAdapter().getItemCount());
        // With the permission granted, the permission action button stays hidden.
        assertEquals(View.GONE, feed.requireView().findViewById(R.id.actionButton).getVisibility());

        settle(() -> playing(page(feed, 0)), 200);
        // The newer video (modified 2000) is page 0 and plays first.
        assertEquals(newer, player(page(feed, 0)).getCurrentMediaItem().localConfiguration.uri);
        assertTrue(playing(page(feed, 0)));

        // Jumps without animation, so the page change lands in one step.
        pager(feed).setCurrentItem(1, false);
        settle(() -> playing(page(feed, 1)), 200);
        assertEquals(older, player(page(feed, 1)).getCurrentMediaItem().localConfiguration.uri);
        // Leaving page 0 released its player, so the reflective field reads null.
        assertNull(player(page(feed, 0)));
    }

    @Test
    public void permissionButtonShowsWhileThePermissionIsMissingAndTheFeedReloadsOnTheFlag() throws Exception {
        ForYouFragment feed = showFeed();
        // No permission is granted here, and the feed starts empty.
        assertEquals(0, pager(feed).getAdapter().getItemCount());
        addVideo("first.mp4", 1_000);
        // RefreshVideosEvent(false) reloads the list: the new video appears, and the action button
        // shows because the permission is still missing.
        EventBus.getDefault().post(new RefreshVideosEvent(false));
        settle(() -> pager(feed).getAdapter().getItemCount() == 1, 20);
        assertEquals(1, pager(feed).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, feed.requireView().findViewById(R.id.actionButton).getVisibility());

        grantVideos();
        // After the grant, RefreshVideosEvent(true) reloads again, and the button is hidden within
        // five settle rounds.
        EventBus.getDefault().post(new RefreshVideosEvent(true));
        settle(() -> false, 5);
        assertEquals(View.GONE, feed.requireView().findViewById(R.id.actionButton).getVisibility());
    }

    @Test
    public void scrollsToTheMediaOfAnEventAndReopensAtTheLastVideo() throws Exception {
        grantVideos();
        Uri older = addVideo("older.mp4", 1_000);
        addVideo("newer.mp4", 2_000);
        ForYouFragment feed = showFeed();
        // The id comes from the URI's last segment. "older" sorts after "newer", so the event
        // should move the pager to position 1.
        EventBus.getDefault().post(new ScrollToMediaEvent(Long.parseLong(older.getLastPathSegment()), 1));
        settle(() -> pager(feed).getCurrentItem() == 1, 20);
        assertEquals(1, pager(feed).getCurrentItem());

        host.pause().stop().destroy();
        // The rebuilt feed opens at position 1 again, so the last shown position outlives the
        // activity.
        ForYouFragment again = showFeed();
        assertEquals(1, pager(again).getCurrentItem());
    }
}
