/*
 * Tests the Home page (CameraFragment) inside MainActivity: its XTabLayout and ViewPager of four
 * sub-pages, switched by a tab tap, a simulated swipe or a ScrollToMediaEvent. host(), pager() and
 * openTab() are public statics that ForYouFragmentTest reuses to reach the For You tab.
 */
package com.dalrerio.player.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.dalrerio.player.activities.MainActivity;
import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.gallery.ContextExtensionsKt;
import app.gallery.ScrollToMediaEvent;
import host.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class CameraFragmentTest {
    /** MainActivity's first page, with the MediaStore stand-in in place. */
    public static CameraFragment host() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Consent is stored before the activity is built, so its creation already sees it.
        ContextExtensionsKt.getAppPreferences(RuntimeEnvironment.getApplication()).setConsentAccepted(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 400 ms of looper time lets posted startup work attach the fragments before they are
        // searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The first CameraFragment among the activity's fragments is returned; the test fails if
        // none is attached.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof CameraFragment) return (CameraFragment) page;
        }
        throw new AssertionError("no Home page");
    }

    public static ViewPager pager(CameraFragment fragment) {
        return fragment.requireView().findViewById(R.id.view_pager);
    }

    /** Taps the tab at this position and returns the page it shows. */
    public static Fragment openTab(CameraFragment fragment, int position) {
        XTabLayout tabs = fragment.requireView().findViewById(R.id.tab_layout);
        tabs.getTabAt(position).view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Asks the pager's adapter for the item at that position and casts it to Fragment, so the
        // caller can check which page class sits there.
        return (Fragment) pager(fragment).getAdapter().instantiateItem(pager(fragment), position);
    }

    @Test
    public void subTabsSwitchByTapAndSwipe() {
        CameraFragment fragment = host();
        ViewPager pager = pager(fragment);
        XTabLayout tabs = fragment.requireView().findViewById(R.id.tab_layout);
        // The pager opens on position 3, the last of the four tabs, and the tab strip agrees.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(3, tabs.getSelectedTabPosition());
        assertEquals("Tools", tabs.getTabAt(0).getText().toString());
        assertEquals("Wallpaper", tabs.getTabAt(1).getText().toString());
        assertTrue(openTab(fragment, 0) instanceof ToolsFragment);
        assertTrue(openTab(fragment, 1) instanceof WallpaperFragment);
        assertTrue(openTab(fragment, 2) instanceof PlayingListFragment);
        assertTrue(openTab(fragment, 3) instanceof ForYouFragment);

        // a swipe to the right shows the page on the left, and its tab is selected
        long t = SystemClock.uptimeMillis();
        // The drag starts at w/5 and moves w/8 five times, 10 ms apart, ending at w/5 + 5w/8 after
        // 60 ms. For w = 400 that is 80 to 330 px, a rightward drag of more than half the width,
        // which takes the pager from page 3 to page 2.
        int y = pager.getHeight() / 2, w = pager.getWidth();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w / 5f, y, 0));
        for (int i = 1; i <= 5; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w / 5f + i * w / 8f, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, w / 5f + 5 * w / 8f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, tabs.getSelectedTabPosition());
    }

    @Test
    public void playingListTapEventOpensForYou() {
        CameraFragment fragment = host();
        openTab(fragment, 0);
        // Only the event's second argument changes between the two posts. With 2 the pager stays
        // on tab 0; with 1 it moves to tab 3.
        EventBus.getDefault().post(new ScrollToMediaEvent(7L, 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager(fragment).getCurrentItem());
        EventBus.getDefault().post(new ScrollToMediaEvent(7L, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager(fragment).getCurrentItem());
    }
}
