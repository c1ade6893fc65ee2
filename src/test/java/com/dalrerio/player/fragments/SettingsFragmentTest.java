/*
 * Starts the full main activity with the fake media provider and consent already accepted, finds
 * its SettingsFragment, and exercises the settings rows by clicking their holder views. The test
 * instance subscribes to BaseEvent on a freshly built default EventBus, so events the settings
 * post arrive in the events list in order. click returns a switch's checked state after the looper
 * has drained, so preference writes, events and overlay changes made by the click can be asserted
 * right after it. Subscribing is the last step of setUp and tearDown unsubscribes, so events from
 * opening the screen are not recorded and later tests keep no listener from this one.
 */
package com.dalrerio.player.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dalrerio.commons.extensions.ContextKt;
import com.dalrerio.player.activities.MainActivity;
import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import app.gallery.AppPreferences;
import app.gallery.ContextExtensionsKt;
import app.gallery.FloatPermissionEvent;
import app.gallery.LockscreenToggledEvent;
import app.gallery.ShortcutToggledEvent;
import common.BaseEvent;
import events.LanguageChangedEvent;
import host.MediaStoreProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private Application app;
    private ActivityController<MainActivity> main;
    private MainActivity activity;
    private SettingsFragment settings;
    /**
     * Filled by onEvent in delivery order. Tests read index 0 for the first toggle and the last
     * entry for the most recent event.
     */
    private final List<BaseEvent> events = new ArrayList<>();

    /**
     * Declared on the BaseEvent type. EventBus by default also delivers subclasses, so every event
     * type the tests cast to arrives here.
     */
    @Subscribe
    public void onEvent(BaseEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // A fresh bus: the main screens that earlier tests left open stay on the old one, so only
        // this test's screen hears the events (as in the app, where one main screen is open).
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Clearing the static field makes the next getDefault() call build a new bus.
        bus.set(null, null);
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Written before the activity is built, so the value is already in place when MainActivity
        // starts.
        ContextExtensionsKt.getAppPreferences(app).setConsentAccepted(true);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        idle();
        // If no SettingsFragment is attached, settings stays null and the first row() call throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment) settings = (SettingsFragment) fragment;
        }
        // Registered only after startup has idled, so startup events are not in the list.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int id) {
        return settings.requireView().findViewById(id);
    }

    /**
     * Clicks the row's holder, not the switch, then idles and reads the switch. The result is
     * therefore the state after the click has taken effect.
     */
    private boolean click(int holder, int switchId) {
        row(holder).performClick();
        idle();
        return ((CompoundButton) row(switchId)).isChecked();
    }

    /** The floating controls on the screen. */
    private List<View> overlays() {
        // The shadow window manager keeps every view added to the window. Only views that contain
        // imgv_FloatControl count as floating controls.
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> controls = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view.findViewById(R.id.imgv_FloatControl) != null) controls.add(view);
        }
        return controls;
    }

    @Test
    public void switchesPersistTheirValuesAndPostTheirEvents() {
        AppPreferences prefs = ContextExtensionsKt.getAppPreferences(app);
        // The analytics flag lives in the base config, not in app preferences.
        assertTrue(click(R.id.settings_analytics_holder, R.id.settings_analytics));
        assertTrue(ContextKt.getBaseConfig(app).isAnalyticsEnabled());
        assertTrue(click(R.id.settings_lockscreen_holder, R.id.settings_lockscreen));
        assertTrue(prefs.isLockscreenEnabled());
        // The lockscreen toggle is at index 0, so turning analytics on posted no BaseEvent before
        // it.
        assertTrue(((LockscreenToggledEvent) events.get(0)).isEnabled());
        assertFalse(click(R.id.settings_lockscreen_holder, R.id.settings_lockscreen));
        assertFalse(prefs.isLockscreenEnabled());
    }

    @Test
    @Config(qualifiers = "fr")
    public void useEnglishShowsTheMainScreenInEnglishAtOnceAndOffBringsBackTheDeviceLanguage() {
        // The test starts under the fr qualifier. The first click switches to English and the
        // second click returns to the device's French, and each click posts a
        // LanguageChangedEvent.
        for (String language : new String[] {"en", "fr"}) {
            // The lookup is repeated on each pass, so that a SettingsFragment on a recreated main
            // screen is the one clicked.
            for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof SettingsFragment) settings = (SettingsFragment) fragment;
            }
            row(R.id.settings_use_english_holder).performClick();
            idle();
            assertTrue(events.get(events.size() - 1) instanceof LanguageChangedEvent);
            assertEquals(language, main.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        }
    }

    @Test
    public void shortcutSwitchShowsAndHidesTheFloatingControl() {
        // Turning the shortcut on without overlay permission still stores the preference and posts
        // ShortcutToggledEvent(true), but it opens the overlay permission screen instead of adding
        // a control.
        assertTrue(click(R.id.settings_shortcut_holder, R.id.settings_shortcut));
        assertTrue(ContextExtensionsKt.getAppPreferences(app).isShortcutEnabled());
        assertTrue(((ShortcutToggledEvent) events.get(0)).isEnabled());
        // Without the overlay permission the overlay setting opens and nothing is shown.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(overlays().isEmpty());
        // Once overlay drawing is allowed, one click turns the switch off and the next turns it on
        // again. That second click adds exactly one floating control and leaves
        // FloatPermissionEvent as the last event.
        ShadowSettings.setCanDrawOverlays(true);
        click(R.id.settings_shortcut_holder, R.id.settings_shortcut);
        assertTrue(click(R.id.settings_shortcut_holder, R.id.settings_shortcut));
        assertEquals(1, overlays().size());
        assertTrue(events.get(events.size() - 1) instanceof FloatPermissionEvent);
        // Turning the switch off removes the floating control again.
        assertFalse(click(R.id.settings_shortcut_holder, R.id.settings_shortcut));
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void hiddenRowsStayHiddenAndRowsOpenTheirScreens() {
        // The battery-optimization and pro-version rows are GONE.
        assertEquals(View.GONE, row(R.id.settings_battery_optimization_holder).getVisibility());
        assertEquals(View.GONE, row(R.id.settings_pro_version_holder).getVisibility());
        row(R.id.settings_feedback_holder).performClick();
        // The feedback row starts an ACTION_SENDTO intent.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());
        row(R.id.settings_about_holder).performClick();
        // The about row opens a dialog whose message view holds the version text.
        assertEquals("Version 1.1.6", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The ads stand-in unlocks nothing, so the switch stays off.
        assertFalse(click(R.id.settings_show_ads_holder, R.id.settings_show_ads));
        // Both the switch and the stored flag are checked, so neither can flip without the other.
        assertFalse(ContextKt.getBaseConfig(app).isShowAds());
    }

    @Test
    public void passwordSetInSettingsIsAskedAtStart() {
        // The password row opens an AlertDialog with an edit text in its custom area. Entering
        // 1234 and confirming turns on both the switch and the base config's protection flag.
        row(R.id.settings_password_protection_holder).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog).setText("1234");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(((CompoundButton) row(R.id.settings_password_protection)).isChecked());
        assertTrue(ContextKt.getBaseConfig(app).isAppPasswordProtectionOn());
        // Resetting the dialog record means getLatestDialog can only return a dialog from the
        // MainActivity built next, which then asks for the password at start.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertTrue(editText((AlertDialog) ShadowDialog.getLatestDialog()) != null);
    }


    /**
     * Takes the first child of the dialog's custom frame as the EditText. A dialog without that
     * frame makes getChildAt throw NullPointerException, and another first child makes the cast
     * fail.
     */
    private static EditText editText(AlertDialog dialog) {
        return (EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
    }
}
