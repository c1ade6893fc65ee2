package app.gallery;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void repeatButtonStepsThroughTheModesAndKeepsTheLast() {
        AppPreferences preferences = ContextExtensionsKt.getAppDatabase(context);
        assertEquals(MusicPlaybackSetting.REPEAT_PLAYLIST, preferences.getRepeatMode());
        preferences.setRepeatMode(preferences.getRepeatMode().nextMode());
        assertEquals(MusicPlaybackSetting.REPEAT_SONG, ContextExtensionsKt.getAppDatabase(context).getRepeatMode());
        assertEquals(MusicPlaybackSetting.REPEAT_OFF, MusicPlaybackSetting.REPEAT_SONG.nextMode());
    }
}
