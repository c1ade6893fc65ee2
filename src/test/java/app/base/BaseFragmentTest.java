/*
 * Checks that a BaseFragment subclass inflates the layout it names and receives EventBus posts
 * through onEvent only while it is added; Page records the last event it was given.
 */
package app.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;


import androidx.fragment.app.FragmentActivity;

import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.gallery.RefreshPhotosEvent;
import common.BaseEvent;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {
    public static class Page extends BaseFragment {
        BaseEvent heard;

        @Override
        public int getLayoutId() {
            return R.layout.fragment_base_recycle;
        }

        @Override
        public void onEvent(BaseEvent event) {
            heard = event;
        }
    }

    @Test
    public void pageShowsItsLayoutAndHearsEventsWhileItsViewExists() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        // commitNow runs the transaction at once, so the view exists and the fragment can hear the
        // post that follows.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertNotNull(page.requireView().findViewById(R.id.rv_RecycleList));
        RefreshPhotosEvent event = new RefreshPhotosEvent(true);
        EventBus.getDefault().post(event);
        // assertSame shows the posted object itself arrived.
        assertSame(event, page.heard);
        // After removal a new post must not reach the page, so heard still holds the first event
        // by identity.
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        EventBus.getDefault().post(new RefreshPhotosEvent(false));
        assertSame(event, page.heard);
    }
}
