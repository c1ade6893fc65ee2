/*
 * Robolectric test that the music player activity binds MusicPlayerService while it exists. The
 * shadow application hands a service instance built in the test to any bind of that component.
 * After setup and an idle main looper, the activity's private musicService field must hold that
 * very instance. Destroying the activity must leave exactly one unbound connection.
 */
package com.dalrerio.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.dalrerio.player.services.MusicPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest {
    @Test
    public void playerScreenBindsTheServiceWhileItLives() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicPlayerService service = Robolectric.buildService(MusicPlayerService.class).create().get();
        // onBind(null) gives the binder that the activity's later bindService call receives, so
        // the bound object is this service and not a new one.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class), service.onBind(null));

        ActivityController<MusicPlayerActivity> screen = Robolectric.buildActivity(MusicPlayerActivity.class).setup();
        // The connection callback is posted to the main looper, so the field stays unset until the
        // looper runs it.
        shadowOf(Looper.getMainLooper()).idle();
        Field field = MusicPlayerActivity.class.getDeclaredField("musicService");
        field.setAccessible(true);
        assertSame(service, field.get(screen.get()));

        screen.destroy();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
