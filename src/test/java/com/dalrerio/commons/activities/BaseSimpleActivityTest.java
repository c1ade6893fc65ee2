/*
 * Drives BaseSimpleActivity through a Probe subclass that records the last event: permission
 * callbacks on refusal, grant and an already held permission, EventBus delivery until destruction,
 * saving a chosen colour from CustomizationActivity, and the About screen leading to the FAQ it
 * was given.
 */
package com.dalrerio.commons.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalrerio.commons.extensions.ThemeColorsKt;
import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.gallery.RefreshPhotosEvent;
import common.BaseEvent;
import kotlin.Unit;
import models.FAQItem;

@RunWith(RobolectricTestRunner.class)
public class BaseSimpleActivityTest {
    public static class Probe extends BaseSimpleActivity {
        BaseEvent heard;

        @Override
        public void onEvent(BaseEvent event) {
            heard = event;
        }
    }

    /**
     * setup runs the activity to resumed, so each test starts with a live screen that already
     * hears events.
     */
    private final ActivityController<Probe> controller = Robolectric.buildActivity(Probe.class).setup();
    private final Probe activity = controller.get();
    private final List<Boolean> answers = new ArrayList<>();

    /**
     * Asks for permission 19; the Kotlin callback needs Unit back from Java, and each answer is
     * appended to answers in order.
     */
    private void askForVideos() {
        activity.handlePermission(19, granted -> {
            answers.add(granted);
            return Unit.INSTANCE;
        });
    }

    /**
     * The last request must ask for READ_MEDIA_VIDEO alone; the result goes back with the same
     * request code so the activity can match it to the waiting callback.
     */
    private void reply(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_VIDEO}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    @Test
    public void permissionCallbackHearsRefusalAndGrant() {
        askForVideos();
        reply(PackageManager.PERMISSION_DENIED);
        askForVideos();
        reply(PackageManager.PERMISSION_GRANTED);
        // once held, it is answered without asking
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        // The last request is kept so assertSame can prove the third call asked nothing new.
        ShadowActivity.PermissionsRequest lastRequest = shadowOf(activity).getLastRequestedPermission();
        askForVideos();
        assertSame(lastRequest, shadowOf(activity).getLastRequestedPermission());
        // Refusal gives false, grant true, and the held permission true again without a new
        // request.
        assertEquals(Arrays.asList(false, true, true), answers);
    }

    @Test
    public void appEventsReachOnEventUntilTheScreenCloses() {
        RefreshPhotosEvent event = new RefreshPhotosEvent(true);
        EventBus.getDefault().post(event);
        assertSame(event, activity.heard);
        // After pausing, stopping and destroying, the second post no longer arrives, so heard
        // keeps the first event.
        controller.pause().stop().destroy();
        EventBus.getDefault().post(new RefreshPhotosEvent(false));
        assertSame(event, activity.heard);
    }

    @Test
    public void chosenPrimaryColourIsSavedForTheScreensToReadBack() {
        activity.startCustomizationActivity();
        // The started intent is replayed into a real CustomizationActivity, whose content's first
        // child holds its rows.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        CustomizationActivity screen = Robolectric.buildActivity(CustomizationActivity.class, intent).setup().get();
        ViewGroup rows = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The third row opens a list dialog; item 6 is picked and the main looper idled so work
        // posted by the click finishes.
        rows.getChildAt(2).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 6, 6);
        shadowOf(Looper.getMainLooper()).idle();
        // Reading the colour through the first activity shows the choice was stored where other
        // screens see it.
        assertEquals(0xFF1E88E5, ThemeColorsKt.getProperPrimaryColor(activity));
    }

    @Test
    public void aboutScreenOpensTheFaqItWasGiven() {
        ArrayList<FAQItem> faq = new ArrayList<>(Arrays.asList(new FAQItem(R.string.faq_1_title_commons, R.string.faq_1_text_commons)));
        // The version text "1.1.6" must show in the About screen's first row, and its second row
        // opens the FAQ screen.
        activity.startAboutActivity(R.string.app_name, 0L, "1.1.6", faq, false);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewGroup rows = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) rows.getChildAt(0)).getText().toString().contains("1.1.6"));
        rows.getChildAt(1).performClick();
        FAQActivity faqScreen = Robolectric.buildActivity(FAQActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        ViewGroup scroll = (ViewGroup) ((ViewGroup) faqScreen.findViewById(android.R.id.content)).getChildAt(0);
        // The FAQ screen resolves the item's resource ids, so the shown text holds both the title
        // and the answer strings.
        String shown = ((TextView) scroll.getChildAt(0)).getText().toString();
        assertTrue(shown.contains(faqScreen.getString(R.string.faq_1_title_commons)));
        assertTrue(shown.contains(faqScreen.getString(R.string.faq_1_text_commons)));
    }
}
