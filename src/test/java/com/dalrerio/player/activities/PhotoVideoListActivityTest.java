/*
 * Robolectric tests that drive the photo and video pager activity against a local MediaStore
 * provider filled with three small files. setUp registers the provider, inserts the files and
 * queries them sorted by name, so positions 0, 1 and 2 are a.png, b.mp4 and c.png; it also
 * subscribes the test to the default EventBus. Each test opens the pager the way a grid tap would,
 * waits with settle, then checks titles, pages, dialogs, started intents, posted events or
 * database rows. addMedia, settle and printJobs are static because the large image viewer tests
 * reuse them.
 */
package com.dalrerio.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.print.IPrintManager;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dalrerio.player.App;
import com.dalrerio.player.database.PlayerDatabase;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dalrerio.player.fragments.ForYouPlayerFragment;
import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.gallery.DeleteMediaEvent;
import app.media.MediaItem;
import app.media.MediaStoreQuery;
import app.media.MediaType;
import app.media.SortDirection;
import app.media.SortSettings;
import host.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class PhotoVideoListActivityTest {
    /**
     * The cast assumes the test application is the app's own App class, which holds the media list
     * the activity reads.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * Filled by onAny with every event posted on the default bus while this test is registered.
     */
    private final List<Object> events = new ArrayList<>();
    /** a.png, b.mp4 and c.png, by name. */
    private List<MediaItem> items;

    /** A real file of the given collection in DCIM/Trip, added to the MediaStore. */
    static Uri addMedia(Uri collection, String name) throws Exception {
        // Files go under the app's external files dir, so each test writes real bytes that the
        // provider can size and decode.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Trip");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Each file, whatever its extension, holds the same 8 by 6 PNG, which is where the
            // tests' width of 8 and "Resolution: 8 x 6" come from.
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        // Only the DATA path is given; the provider registered in setUp fills the rest and returns
        // the new row's Uri.
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        return RuntimeEnvironment.getApplication().getContentResolver().insert(collection, values);
    }

    /**
     * Runs at most 100 rounds, and stops early as soon as done is true. Each round advances the
     * main looper clock by 20 ms and sleeps 5 ms of real time so background threads can progress.
     * With () -> false all 100 rounds run: 2 seconds of looper time and at least 500 ms of wall
     * time.
     */
    static void settle(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Wrapped so that callers, many of which declare no checked exceptions, need no
                // throws clause.
                throw new RuntimeException(e);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        // The provider must be registered under the "media" authority before addMedia inserts into
        // it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.png");
        addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "b.mp4");
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "c.png");
        // Queried after all three inserts and sorted ascending by name, so the list order follows
        // the file names rather than the insertion order.
        items = MediaStoreQuery.INSTANCE.query(app.getContentResolver(), MediaType.BOTH, new SortSettings.ByName(SortDirection.Ascending));
        // Registration is undone in tearDown so the default bus, which outlives the test, keeps no
        // reference to this instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus matches events to a subscriber's parameter type, so an Object parameter receives
     * every event posted.
     */
    @Subscribe
    public void onAny(Object event) {
        events.add(event);
    }

    /** As a tap in a photo grid opens it: the list queued in App, then start with the item's Uri. */
    private ActivityController<PhotoVideoListActivity> open(List<MediaItem> list, Uri uri) {
        // The list is copied before it is queued, so a subList view such as the one in
        // deletingTheLastItemClosesTheViewer is not shared with the activity.
        App.companion.setMediaList(new ArrayList<>(list));
        // A plain set-up activity acts as the caller; its shadow records the intent the companion
        // start method fires.
        AppCompatActivity grid = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PhotoVideoListActivity.Companion.start(grid, uri, null, "");
        Intent intent = shadowOf(grid).getNextStartedActivity();
        // Returned unstarted so each test chooses setup() or, as the remote image test does,
        // create() alone.
        return Robolectric.buildActivity(PhotoVideoListActivity.class, intent);
    }

    private PhotoVideoListActivity show(int position) {
        // setup() runs create, start and resume before settle gives pages and loaders their full 2
        // seconds.
        PhotoVideoListActivity activity = open(items, items.get(position).getUri()).setup().get();
        settle(() -> false);
        return activity;
    }

    private static ViewPager2 pager(Activity activity) {
        return activity.findViewById(R.id.photo_video_list);
    }

    private static String title(PhotoVideoListActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private Fragment page(PhotoVideoListActivity activity, int position) {
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, so this
        // lookup expects the adapter's item ids to be the media ids.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + items.get(position).getId());
    }

    @Test
    public void swipesBetweenPhotosAndVideosWithTheirTitles() {
        PhotoVideoListActivity activity = show(0);
        assertEquals("a.png", title(activity));
        SubsamplingScaleImageView photo = page(activity, 0).requireView().findViewById(R.id.album_image);
        // The image view decodes off the main thread, so its source width exists only once isReady
        // turns true.
        settle(photo::isReady);
        assertEquals(8, photo.getSWidth());
        // A tap on the photo hides the controls and leaves the page where it is.
        photo.performClick();
        settle(() -> false);
        assertEquals(0, pager(activity).getCurrentItem());
        assertEquals(0f, activity.findViewById(R.id.bottom_actions).getAlpha(), 0f);

        pager(activity).setCurrentItem(1);
        settle(() -> false);
        assertEquals("b.mp4", title(activity));
        // Position 1 is the b.mp4 item, so the page there is the video fragment.
        assertTrue(page(activity, 1) instanceof ForYouPlayerFragment);

        // The video page's calls for the next and the previous item.
        activity.goToNextItem();
        assertEquals("c.png", title(activity));
        activity.goToPrevItem();
        assertEquals("b.mp4", title(activity));
    }

    @Test
    public void opensWithAnotherAppAndShowsTheProperties() {
        PhotoVideoListActivity activity = show(0);
        activity.findViewById(R.id.bottom_open).performClick();
        // The open button's intent carries the shown item's Uri as its data.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(items.get(0).getUri(), view.getData());

        activity.findViewById(R.id.bottom_info).performClick();
        settle(() -> ShadowDialog.getLatestDialog() != null);
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(shown, shown.contains("Name: a.png"));
        // The expected size is read from the file on disk, so it holds whatever size the PNG
        // encoder produced.
        assertTrue(shown, shown.contains("Size: " + new File(items.get(0).getPath()).length() + " B"));
        assertTrue(shown, shown.contains("Resolution: 8 x 6"));
    }

    private void deleteShown(PhotoVideoListActivity activity) {
        activity.findViewById(R.id.bottom_delete).performClick();
        // The system asks the user; on yes the MediaStore deletes the item and answers RESULT_OK.
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        // Deletes whichever item the pager shows, and does so before the result arrives, so the
        // activity sees the row gone when it handles RESULT_OK.
        app.getContentResolver().delete(items.get(pager(activity).getCurrentItem()).getUri(), null, null);
        activity.onActivityResult(request.requestCode, Activity.RESULT_OK, null);
        settle(() -> false);
    }

    @Test
    public void deleteRemovesTheItemAndTellsTheLists() {
        PhotoVideoListActivity activity = show(0);
        deleteShown(activity);
        // contains relies on DeleteMediaEvent equality by Uri, since a new instance is compared.
        assertTrue(events.contains(new DeleteMediaEvent(items.get(0).getUri())));
        assertEquals(2, pager(activity).getAdapter().getItemCount());
        // After a.png at position 0 is removed, the next item, b.mp4, moves into position 0 and
        // becomes the shown item.
        assertEquals("b.mp4", title(activity));
        assertFalse(new File(items.get(0).getPath()).exists());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deletingTheLastItemClosesTheViewer() {
        // With a single item, deleting it leaves the pager empty, and the test expects the
        // activity to finish.
        List<MediaItem> one = items.subList(0, 1);
        PhotoVideoListActivity activity = open(one, one.get(0).getUri()).setup().get();
        settle(() -> false);
        deleteShown(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void likePersists() throws Exception {
        PhotoVideoListActivity activity = show(0);
        activity.findViewById(R.id.bottom_like).performClick();
        TextView heart = activity.findViewById(R.id.bottom_like_icon);
        // The heart's text color reaching #FF2C54 is what the test takes as the liked state, once
        // the write has had time to finish.
        settle(() -> heart.getCurrentTextColor() == Color.parseColor("#FF2C54"));
        long id = items.get(0).getId();
        // Room refuses queries on the main thread, so the lookup runs on a new thread and get()
        // blocks for its answer.
        assertTrue(Executors.newSingleThreadExecutor().submit(() ->
                PlayerDatabase.getInstance(app).playerHistoryDao().getHistoryByMediaId(id).isLiked()).get());

        // A second activity opened on the same item must read the stored like and color its heart
        // the same way.
        PhotoVideoListActivity again = show(0);
        TextView heartAgain = again.findViewById(R.id.bottom_like_icon);
        settle(() -> heartAgain.getCurrentTextColor() == Color.parseColor("#FF2C54"));
        assertEquals(Color.parseColor("#FF2C54"), heartAgain.getCurrentTextColor());
    }

    /** The names of the jobs the activity hands to the system's print service from now on. */
    static List<String> printJobs(Activity activity) {
        List<String> jobs = new ArrayList<>();
        // The proxy answers every IPrintManager call with null and records the first argument of
        // each print call, which is the job name.
        Object service = Proxy.newProxyInstance(IPrintManager.class.getClassLoader(), new Class<?>[] {IPrintManager.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("print")) jobs.add((String) args[0]);
                    return null;
                });
        Object printManager = activity.getSystemService(Context.PRINT_SERVICE);
        // Swapping the print manager's binder field sends its calls to the proxy instead of a
        // system service.
        ReflectionHelpers.setField(printManager, "mService", service);
        // On a device the print manager of an activity's context belongs to that activity.
        ReflectionHelpers.setField(printManager, "mContext", activity);
        // The list is live: it fills as later print calls reach the proxy, so callers read it
        // after clicking print.
        return jobs;
    }

    @Test
    public void shareAndPrintAndSetAsWallpaperStartTheirSystemScreens() {
        PhotoVideoListActivity activity = show(0);
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share item starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(items.get(0).getUri(), send.getParcelableExtra(Intent.EXTRA_STREAM));

        List<String> printed = printJobs(activity);
        shadowOf(activity).clickMenuItem(R.id.print);
        // The single expected job, "Player", is the name the activity gives its print job.
        assertEquals(List.of("Player"), printed);

        shadowOf(activity).clickMenuItem(R.id.wallpaper);
        Intent wallpaper = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SetWallpaperActivity.class.getName(), wallpaper.getComponent().getClassName());
        assertEquals(items.get(0).getUri(), wallpaper.getData());
        // A RESULT_OK from the wallpaper screen is what makes the activity show the success toast.
        shadowOf(activity).receiveResult(wallpaper, Activity.RESULT_OK, null);
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockedItemsHaveNoActions() {
        List<MediaItem> locked = new ArrayList<>();
        for (MediaItem item : items) {
            // Each copy keeps every field from the getters and changes only the last constructor
            // argument, which is set to true.
            locked.add(new MediaItem(item.getId(), item.getName(), item.getPath(), item.getUri(), item.getDuration(),
                    item.getSize(), item.getDate(), item.getAlbum(), item.getMimeType(), true));
        }
        PhotoVideoListActivity activity = open(locked, locked.get(0).getUri()).setup().get();
        settle(() -> false);
        // With every item locked, the bottom bar and the share, print and wallpaper menu items
        // must all be hidden.
        assertFalse(activity.findViewById(R.id.bottom_actions).isShown());
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.share).isVisible());
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.print).isVisible());
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.wallpaper).isVisible());
    }

    @Test
    public void remoteImagesGoToTheLargeImageViewer() {
        // Only create() runs: the activity finishes during onCreate, so it never reaches start or
        // resume.
        PhotoVideoListActivity activity = open(items, Uri.parse("https://example.com/sea.jpg")).create().get();
        assertTrue(activity.isFinishing());
        Intent large = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowLargeImageActivity.class.getName(), large.getComponent().getClassName());
        assertEquals(Uri.parse("https://example.com/sea.jpg"), large.getParcelableExtra("show_image_uri"));
        assertNotNull(large.getStringExtra("show_title"));

        // A bare intent with only a path extra takes the same route, and the path is passed on
        // unchanged.
        Intent byPath = new Intent(app, PhotoVideoListActivity.class).putExtra("show_image_path", "/sdcard/sea.jpg");
        PhotoVideoListActivity handed = Robolectric.buildActivity(PhotoVideoListActivity.class, byPath).create().get();
        assertTrue(handed.isFinishing());
        assertEquals("/sdcard/sea.jpg", shadowOf(handed).getNextStartedActivity().getStringExtra("show_image_path"));
    }
}
