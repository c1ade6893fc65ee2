package com.dalrerio.commons.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ActivityTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<Boolean> results = new ArrayList<>();

    private static EditText findInput(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText input = findInput(((ViewGroup) view).getChildAt(i));
            if (input != null) return input;
        }
        return null;
    }

    private void unlock(String password) {
        ActivityKt.handleAppPasswordProtection(activity, success -> {
            results.add(success);
            return Unit.INSTANCE;
        });
        if (password != null) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            findInput(dialog.getWindow().getDecorView()).setText(password);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theAppLockLetsOnlyTheStoredPasswordIn() {
        unlock(null);
        // SHA-256 of "1234", as the password dialog stores it
        ContextKt.getBaseConfig(activity).setProtectionOn(true);
        ContextKt.getBaseConfig(activity).setPasswordHash("03ac674216f3e15c761ee1a5e255f067953623c8b388b4459e13f978d7c846f4");
        unlock("0000");
        unlock("1234");
        assertEquals(Arrays.asList(true, false, true), results);
    }

    @Test
    public void aPathIsSharedThroughTheFileProvider() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.jpg");
        photo.createNewFile();
        ActivityKt.sharePath(activity, photo.getAbsolutePath(), "com.smart.player.music.videoplayer.hd.video.player.cn");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.smart.player.music.videoplayer.hd.video.player.cn.provider", uri.getAuthority());
        assertEquals("image/jpeg", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
