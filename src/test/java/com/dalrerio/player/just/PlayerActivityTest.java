/*
 * Covers the video player's error view for a file it cannot open, and the portrait check in
 * PlayerUtils. The error is not shown during setup, so the first test waits in bounded rounds of
 * real sleep plus advanced looper time.
 */
package com.dalrerio.player.just;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.android.exoplayer2.Format;
import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    @Test
    public void uriItCannotOpenShowsError() throws Exception {
        // Points at a file in the app's files directory that is never created.
        Uri missing = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing.mp4"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).setData(missing);
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        View error = controller.get().findViewById(R.id.player_error);
        // Up to 100 rounds, each sleeping 20 ms and advancing the looper clock by 50 ms, stopping
        // as soon as the error view is VISIBLE.
        for (int i = 0; i < 100 && error.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        controller.destroy();
    }

    @Test
    public void portraitIsTallerThanWideAfterRotation() {
        // 720x1280 is portrait and 1280x720 is not. 1280x720 rotated 90 degrees counts as portrait
        // because the displayed width and height swap. A null format is not portrait.
        assertTrue(PlayerUtils.INSTANCE.isPortraitVideo(new Format.Builder().setWidth(720).setHeight(1280).build()));
        assertFalse(PlayerUtils.INSTANCE.isPortraitVideo(new Format.Builder().setWidth(1280).setHeight(720).build()));
        assertTrue(PlayerUtils.INSTANCE.isPortraitVideo(new Format.Builder().setWidth(1280).setHeight(720).setRotationDegrees(90).build()));
        assertFalse(PlayerUtils.INSTANCE.isPortraitVideo(null));
    }
}
