/*
 * Drives the password dialog and then the app's lock prompt through Robolectric, typing into each
 * dialog's text field and pressing its positive button. The password set through PasswordDialog
 * yields a hash, which is stored in the shared preferences with protection switched on.
 * handleAppPasswordProtection is then expected to check entries against that hash, so both lock
 * prompts must come after the save. The hash and passed fields carry the callback results from the
 * lambdas back to the assertions.
 */
package com.dalrerio.commons.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dalrerio.commons.activities.BaseSimpleActivity;
import com.dalrerio.commons.extensions.ActivityKt;
import com.dalrerio.commons.extensions.ConfigExtensionsKt;
import com.dalrerio.commons.helpers.BasePreferences;
import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class PasswordDialogTest {
    private final BaseSimpleActivity activity = Robolectric.buildActivity(BaseSimpleActivity.class).setup().get();
    private String hash;
    private Boolean passed;

    /**
     * Acts on whichever dialog was shown last, so it must be called right after the code that
     * opens one. The text field is taken as the first child of the custom view container. The main
     * looper is idled so the click's posted callbacks run before the caller asserts.
     */
    static void answer(String password) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passwordSetInSettingsLocksTheAppAndAWrongOneIsRefused() {
        // the settings row: no protection yet, so the password entered is the new one
        new PasswordDialog(activity, "", -1, (newHash, type, match) -> {
            hash = newHash;
            passed = match;
            return Unit.INSTANCE;
        });
        answer("secret");
        assertTrue(passed);
        BasePreferences config = ConfigExtensionsKt.getConfig(activity);
        // Protection is switched on and the hash from the dialog's callback is stored, so the lock
        // prompts below compare entries against the password just set.
        config.setProtectionOn(true);
        config.setPasswordHash(hash);

        // MainActivity's lock asks for it
        ActivityKt.handleAppPasswordProtection(activity, success -> {
            passed = success;
            return Unit.INSTANCE;
        });
        // The wrong entry must report failure through the callback and show the wrong-password
        // toast. passed is overwritten by each callback, so each assertion reads only the latest
        // prompt's answer.
        answer("wrong");
        assertFalse(passed);
        assertEquals(activity.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());

        ActivityKt.handleAppPasswordProtection(activity, success -> {
            passed = success;
            return Unit.INSTANCE;
        });
        answer("secret");
        assertTrue(passed);
    }
}
