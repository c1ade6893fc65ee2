/*
 * Covers MainActivity under Robolectric: its five tabs and pager, top bar colours, which page
 * reopens, the consent and password dialogs, menu items, back handling, the evening alarm, and a
 * Photos tab fed from a test MediaStoreProvider. setUp installs that provider and marks consent as
 * accepted, so only the consent test sees the consent dialog. Tests start the activity through
 * start(), which idles the main looper so work posted during creation has run before anything is
 * checked. Preferences are changed before start() or between pause and resume, so the activity
 * sees them as it starts or resumes.
 */
package com.dalrerio.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.commons.activities.AboutActivity;
import com.dalrerio.commons.activities.CustomizationActivity;
import com.dalrerio.commons.activities.FAQActivity;
import com.dalrerio.commons.extensions.ContextKt;
import com.dalrerio.commons.views.MyViewPager;
import com.dalrerio.player.fragments.PhotosFragment;
import com.google.android.material.tabs.TabLayout;
import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import app.gallery.ContextExtensionsKt;
import app.gallery.ToggleFullscreenEvent;
import app.media.MediaStoreQueryTest;
import host.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Without this, the consent dialog would open on every start and become the latest dialog
        // the other tests look up.
        ContextExtensionsKt.getAppPreferences(app).setConsentAccepted(true);
    }

    /**
     * Runs the full setup on a new activity at each call, so calling it again gives a fresh
     * instance that reads the current preferences.
     */
    private static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the last dialog shown anywhere, which is the one under test only if nothing else has
     * opened a dialog since.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }


    @Test
    public void tabsAndPagesStayInStepInThemeColours() {
        ContextKt.getBaseConfig(app).setAccentColor(Color.RED);
        MainActivity activity = start().get();
        MyViewPager pager = activity.findViewById(R.id.view_pager);
        TabLayout tabs = activity.findViewById(R.id.main_tabs_holder);
        assertEquals(5, tabs.getTabCount());
        // Moving the pager to page 2 must select tab 2, and selecting tab 4 must move the pager to
        // page 4, so each follows the other.
        pager.setCurrentItem(2);
        idle();
        assertEquals(2, tabs.getSelectedTabPosition());
        tabs.getTabAt(4).select();
        idle();
        assertEquals(4, pager.getCurrentItem());
        TextView selected = tabs.getTabAt(4).getCustomView().findViewById(R.id.tab_item_label);
        TextView other = tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_item_label);
        assertEquals(app.getString(R.string.settings), selected.getText().toString());
        // The selected tab's label takes the accent colour set before start, and the other labels
        // take the configured text colour.
        assertEquals(Color.RED, selected.getCurrentTextColor());
        assertEquals(ContextKt.getBaseConfig(app).getTextColor(), other.getCurrentTextColor());
    }

    /** The bar's colour, and the colours of its title and of the middle dot of its ⋮ button. */
    private static List<Integer> barColours(MainActivity activity) {
        idle();
        Toolbar bar = activity.findViewById(R.id.action_bar);
        View container = (View) bar.getParent();
        Bitmap drawn = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(drawn));
        Drawable overflow = bar.getOverflowIcon();
        // The icon is drawn at its intrinsic size, so the centre pixel lands on the middle dot.
        Bitmap dots = Bitmap.createBitmap(overflow.getIntrinsicWidth(), overflow.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        overflow.setBounds(0, 0, dots.getWidth(), dots.getHeight());
        overflow.draw(new Canvas(dots));
        TextView title = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView) title = (TextView) bar.getChildAt(i);
        }
        assertEquals(activity.getString(R.string.app_name), title.getText().toString());
        return List.of(drawn.getPixel(1, 1), title.getCurrentTextColor(), dots.getPixel(dots.getWidth() / 2, dots.getHeight() / 2));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void barTitleAndOverflowStandOutFromTheBarInDefaultAndPickedColours() {
        ActivityController<MainActivity> controller = start();
        // With default colours the bar is white and the title and dots are 0xFF333333. After an
        // accent colour is set between pause and resume, the bar takes that colour and both title
        // and dots turn white.
        assertEquals(List.of(Color.WHITE, 0xFF333333, 0xFF333333), barColours(controller.get()));
        controller.pause();
        ContextKt.getBaseConfig(app).setAccentColor(0xFF1E88E5);
        controller.resume();
        assertEquals(List.of(0xFF1E88E5, Color.WHITE, Color.WHITE), barColours(controller.get()));
    }

    @Test
    public void lastPageComesBackUnlessStartOnFirstTab() {
        ActivityController<MainActivity> first = start();
        ((MyViewPager) first.get().findViewById(R.id.view_pager)).setCurrentItem(3);
        // After a pause, the next fresh activity reopens on page 3. Once the start_on_first_tab
        // preference is true, a fresh one opens on page 0 instead.
        first.pause();
        assertEquals(3, ((MyViewPager) start().get().findViewById(R.id.view_pager)).getCurrentItem());
        ContextExtensionsKt.getAppPreferences(app).getPrefs().edit().putBoolean("start_on_first_tab", true).apply();
        assertEquals(0, ((MyViewPager) start().get().findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void consentIsRememberedAndDeclineCloses() {
        ContextExtensionsKt.getAppPreferences(app).setConsentAccepted(false);
        MainActivity activity = start().get();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ContextExtensionsKt.getAppPreferences(app).getConsentAccepted());
        // Clearing the dialog record lets the following assertNull show that the second start
        // opened no consent dialog.
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());

        ContextExtensionsKt.getAppPreferences(app).setConsentAccepted(false);
        MainActivity declined = start().get();
        // Declining with the negative button must finish the activity.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(declined.isFinishing());
    }

    @Test
    public void wrongPasswordClosesTheApp() throws Exception {
        // The stored hash is the lowercase hex SHA-256 of "1234", two hex digits per byte; "1234"
        // is expected to pass the prompt with it.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("1234".getBytes());
        StringBuilder hash = new StringBuilder();
        for (byte b : digest) hash.append(String.format("%02x", b));
        ContextKt.getBaseConfig(app).setPasswordHash(hash.toString());
        ContextKt.getBaseConfig(app).setProtectionOn(true);
        for (String password : new String[] {"1234", "4321"}) {
            MainActivity activity = start().get();
            AlertDialog dialog = dialog();
            editText(dialog).setText(password);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // Each pass starts a new activity; only the wrong entry "4321" may leave it finishing,
            // while "1234" keeps it open.
            assertEquals(password.equals("4321"), activity.isFinishing());
        }
    }

    @Test
    public void menuOpensAboutColoursFaqAndShare() {
        MainActivity activity = start().get();
        shadowOf(activity).clickMenuItem(R.id.about);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The About screen receives a serialized list of three FAQ entries under "app_faq".
        assertEquals(3, ((List<?>) about.getSerializableExtra("app_faq")).size());
        shadowOf(activity).clickMenuItem(R.id.custom);
        assertEquals(CustomizationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // R.id.settings is expected to start FAQActivity.
        shadowOf(activity).clickMenuItem(R.id.settings);
        assertEquals(FAQActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.share);
        // Share starts a chooser whose wrapped intent sits in EXTRA_INTENT; its text must contain
        // the app name and the store URL.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(app.getString(R.string.app_name)) && text.contains(ContextKt.getStoreUrl(app)));
    }

    @Test
    public void backLeavesFullScreenThenAsksThenExits() {
        MainActivity activity = start().get();
        View tabs = activity.findViewById(R.id.main_tabs_holder);
        // Posting the fullscreen event on the default EventBus hides the tabs once the looper is
        // idled.
        EventBus.getDefault().post(new ToggleFullscreenEvent());
        idle();
        assertTrue(activity.getTabsHidden());
        assertEquals(View.GONE, tabs.getVisibility());
        // Back is handled in steps: the first press leaves full screen and brings the tabs back
        // without a dialog. The second opens the exit dialog and keeps the activity, and the third
        // finishes it.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        activity.onBackPressed();
        assertTrue(dialog().isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pressBackTwiceExitsOnlyWithinTwoAndAHalfSeconds() {
        // With the exit dialog off and press-back-twice on, the first press only shows a toast.
        // 2600 ms then pass, beyond the 2.5-second window, so the next press counts as a first
        // press again and only the one after it finishes.
        ContextKt.getBaseConfig(app).setExitDialogDisabled(true);
        ContextKt.getBaseConfig(app).setPressBackTwice(true);
        MainActivity activity = start().get();
        activity.onBackPressed();
        assertEquals(app.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void schedulesTheEveningAlarm() {
        start();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        AlarmManager.AlarmClockInfo clock = alarmManager.getNextAlarmClock();
        assertNotNull(clock);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(clock.getTriggerTime());
        // Only hour and minute are checked: 20:30 in local time, on whatever day the alarm falls.
        assertEquals(20, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, time.get(Calendar.MINUTE));
    }

    /** A one-colour PNG in DCIM/Camera, added to the MediaStore. */
    private static String addPhoto(String name, int colour) throws Exception {
        // The store row is added through MediaStoreQueryTest.addMedia for folder Camera, then a
        // 16x16 PNG is written under DCIM/Camera in the external files folder. The returned path
        // is what the viewer test opens and checks on disk.
        MediaStoreQueryTest.addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Camera", name, 0, 1_000, null);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera/" + name);
        Bitmap picture = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The Photos tab's grid, shown from the start. */
    private static RecyclerView photosGrid(MainActivity activity) {
        ((TabLayout) activity.findViewById(R.id.main_tabs_holder)).getTabAt(2).select();
        idle();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof PhotosFragment) return page.requireView().findViewById(R.id.rv_RecycleList);
        }
        throw new AssertionError("no Photos page");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoCellsShowEachPhotosOwnColour() throws Exception {
        addPhoto("red.png", Color.RED);
        addPhoto("blue.png", Color.BLUE);
        RecyclerView grid = photosGrid(start().get());
        Set<Integer> shown = new HashSet<>();
        // Each round runs 20 ms of looper time and then sleeps a real 5 ms for work off the main
        // thread, for up to 100 rounds, until two distinct centre colours are seen. The set is
        // rebuilt each round, so only the current drawing counts.
        for (int i = 0; i < 100 && shown.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
            shown.clear();
            for (int cell = 0; cell < grid.getChildCount(); cell++) {
                ImageView thumbnail = grid.getChildAt(cell).findViewById(R.id.medium_thumbnail);
                Bitmap drawn = Bitmap.createBitmap(thumbnail.getWidth(), thumbnail.getHeight(), Bitmap.Config.ARGB_8888);
                thumbnail.draw(new Canvas(drawn));
                shown.add(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
            }
        }
        assertEquals(Set.of(Color.RED, Color.BLUE), shown);
    }

    @Test
    public void anImageDeletedInTheViewerByPathLeavesThePhotosTab() throws Exception {
        String kept = addPhoto("kept.png", Color.RED);
        String deleted = addPhoto("deleted.png", Color.BLUE);
        MainActivity activity = start().get();
        RecyclerView grid = photosGrid(activity);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The path start's intent is built into a real ShowLargeImageActivity. Deleting from it
        // and tearing it down must leave the grid with one item while the kept file stays on disk.
        ShowLargeImageActivity.Companion.startWithPath(activity, deleted, "");
        ActivityController<ShowLargeImageActivity> viewer =
                Robolectric.buildActivity(ShowLargeImageActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        viewer.get().findViewById(R.id.bottom_delete).performClick();
        viewer.pause().stop().destroy();
        idle();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertTrue(new File(kept).exists());
    }

    /**
     * The password field is the first child of the dialog's custom view container.
     */
    private static EditText editText(AlertDialog dialog) {
        return (EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
    }
}
