/*
 * Checks that an ExitDialog over a plain BaseSimpleActivity keeps the activity on its negative
 * button and finishes it on its positive one.
 */
package com.dalrerio.commons.dialogs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.dalrerio.commons.activities.BaseSimpleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
    /**
     * Clicks a button of the newest dialog and idles the main looper so click work posted there
     * runs before the asserts.
     */
    private static void choose(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cancelStaysAndOkLeaves() {
        BaseSimpleActivity activity = Robolectric.buildActivity(BaseSimpleActivity.class).setup().get();
        new ExitDialog(activity);
        choose(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        // A new dialog is shown for the second choice, and getLatestDialog then finds it.
        new ExitDialog(activity);
        choose(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
