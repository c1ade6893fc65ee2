/*
 * Settings screen in which each row holder gets a click listener that flips its switch and writes
 * the new value to the config or app preferences; some rows also post an EventBus event.
 * onViewCreated runs one init method per row, and the init methods read the stored value into the
 * switch before wiring the click, while two rows are hidden instead. The password row opens a
 * PasswordDialog and changes protection only when its callback reports a match. onEvent keeps the
 * ads and lockscreen switches in step with UnlockEvent and LockscreenToggledEvent. Views come from
 * findViewCached, whose cache is emptied in onDestroyView.
 */
package com.dalrerio.player.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.dalrerio.commons.activities.BaseSimpleActivity;
import com.dalrerio.commons.dialogs.AboutDialog;
import com.dalrerio.commons.dialogs.ConfirmationDialog;
import com.dalrerio.commons.dialogs.PasswordDialog;
import com.dalrerio.commons.extensions.ActivityExtensionsKt;
import com.dalrerio.commons.extensions.ConfigExtensionsKt;
import com.dalrerio.commons.extensions.ViewExtensionsKt;
import com.dalrerio.commons.views.MySwitchCompat;
import com.dalrerio.player.App;
import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import common.BaseEvent;
import events.DialogResultEvent;
import events.LanguageChangedEvent;
import app.gallery.ContextExtensionsKt;
import app.gallery.LockscreenToggledEvent;
import app.gallery.ShortcutToggledEvent;
import app.gallery.UnlockEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public final class SettingsFragment extends BaseSimpleFragment {
    /**
     * Keyed by view id and filled by findViewCached; cleared in onDestroyView.
     */
    public Map<Integer,View> viewCache = new LinkedHashMap<>();

    @Override
    public int getLayoutId() {
        return com.smart.player.music.videoplayer.hd.video.player.cn.R.layout.fragment_settings;
    }



    /**
     * The switch is toggled first and its new state is then read back, so the saved preference and
     * the posted LockscreenToggledEvent always match what the switch shows.
     */
    private static final void toggleLockscreen(SettingsFragment fragment, View view) {
        ((MySwitchCompat) fragment.findViewCached(R.id.settings_lockscreen)).toggle();
        boolean enabled = ((MySwitchCompat) fragment.findViewCached(R.id.settings_lockscreen)).isChecked();
        Context context = fragment.requireContext();
        ContextExtensionsKt.getAppPreferences(context).setLockscreenEnabled(enabled);
        // When this fragment gets the event in onEvent, the switch is set to the value it already
        // shows.
        EventBus.getDefault().post(new LockscreenToggledEvent(enabled));
    }

    private final void initEnglishSetting() {
        RelativeLayout settings_use_english_holder = (RelativeLayout) findViewCached(R.id.settings_use_english_holder);
        Context context = requireContext();
        // The row shows when English was toggled before or the device language is not en; on a
        // device set to French it always shows, on an English device only after a toggle has been
        // recorded.
        ViewExtensionsKt.setVisibleIf(settings_use_english_holder, ConfigExtensionsKt.getConfig(context).isUseEnglishToggled() || !"en".equals(Locale.getDefault().getLanguage()));
        MySwitchCompat settings_use_english = (MySwitchCompat) findViewCached(R.id.settings_use_english);
        Context context2 = requireContext();
        settings_use_english.setChecked(ConfigExtensionsKt.getConfig(context2).isUseEnglish());
        ((RelativeLayout) findViewCached(R.id.settings_use_english_holder)).setOnClickListener(view -> toggleEnglish(this, view));
    }

    /**
     * Flips the switch, saves its new state as the use-English setting and posts
     * LanguageChangedEvent; applying the language is left to whoever handles that event.
     */
    private static final void toggleEnglish(SettingsFragment fragment, View view) {
        ((MySwitchCompat) fragment.findViewCached(R.id.settings_use_english)).toggle();
        Context context = fragment.requireContext();
        ConfigExtensionsKt.getConfig(context).setUseEnglish(((MySwitchCompat) fragment.findViewCached(R.id.settings_use_english)).isChecked());
        EventBus.getDefault().post(new LanguageChangedEvent());
    }

    private final void initPasswordProtection() {
        MySwitchCompat settings_password_protection = (MySwitchCompat) findViewCached(R.id.settings_password_protection);
        Context context = requireContext();
        settings_password_protection.setChecked(ConfigExtensionsKt.getConfig(context).isProtectionOn());
        ((RelativeLayout) findViewCached(R.id.settings_password_protection_holder)).setOnClickListener(view -> showPasswordDialog(this, view));
    }

    private static final void showPasswordDialog(SettingsFragment fragment, View view) {
        // -1 is passed when protection is off; otherwise the stored protection type goes to the
        // dialog along with the stored hash.
        int currProtection = -1;
        Context context = fragment.requireContext();
        if (ConfigExtensionsKt.getConfig(context).isProtectionOn()) {
            Context context2 = fragment.requireContext();
            currProtection = ConfigExtensionsKt.getConfig(context2).getProtectionType();
        }
        FragmentActivity activity = fragment.requireActivity();
        Context context3 = fragment.requireContext();
        String currentHash = ConfigExtensionsKt.getConfig(context3).getPasswordHash();
        // Kotlin function object of arity 3; the dialog calls invoke, which unboxes the arguments
        // into onPasswordSet and returns Unit.
        final class PasswordCallback extends Lambda implements Function3 {
            PasswordCallback() {
                super(3);
            }

            public final void onPasswordSet(final String hash, final int type, final boolean match) {
                // A false match leaves both the switch and the config untouched.
                if (match) {
                    Context context = fragment.requireContext();
                    // Protection is flipped: if it was on, it is turned off and the hash is set to
                    // an empty string; if it was off, it is turned on with the new hash. The type
                    // is stored either way.
                    boolean wasProtectionOn = ConfigExtensionsKt.getConfig(context).isProtectionOn();
                    ((MySwitchCompat) fragment.findViewCached(R.id.settings_password_protection)).setChecked(!wasProtectionOn);
                    Context context2 = fragment.requireContext();
                    ConfigExtensionsKt.getConfig(context2).setProtectionOn(!wasProtectionOn);

                    Context context3 = fragment.requireContext();
                    ConfigExtensionsKt.getConfig(context3).setPasswordHash(wasProtectionOn ? "" : hash);

                    Context context4 = fragment.requireContext();
                    ConfigExtensionsKt.getConfig(context4).setProtectionType(type);

                    Context context5 = fragment.requireContext();
                    // Reading isProtectionOn again gives the value just written, so the dialog
                    // only appears when protection was switched on. A type of 2 picks the
                    // fingerprint_setup_successfully message, any other type
                    // protection_setup_successfully.
                    if (ConfigExtensionsKt.getConfig(context5).isProtectionOn()) {
                        Context context6 = fragment.requireContext();
                        int message = ConfigExtensionsKt.getConfig(context6).getProtectionType() == 2 ? com.smart.player.music.videoplayer.hd.video.player.cn.R.string.fingerprint_setup_successfully : com.smart.player.music.videoplayer.hd.video.player.cn.R.string.protection_setup_successfully;
                        FragmentActivity activity2 = fragment.requireActivity();
                        // NoOpAction is the dialog's callback, so confirming does nothing more.
                        new ConfirmationDialog(activity2, "", message, com.smart.player.music.videoplayer.hd.video.player.cn.R.string.ok, 0,
                                true, "", NoOpAction.INSTANCE);
                    }

                }
            }

            @Override
            public Object invoke(Object v, Object v1, Object v2) {
                onPasswordSet((String) v, ((Number) v1).intValue(), (Boolean) v2);
                return Unit.INSTANCE;
            }
        }
        // The dialog is created with its callback and this method returns; the settings change
        // happens later, inside PasswordCallback.
        new PasswordDialog(activity, currentHash, currProtection, new PasswordCallback());
    }

    private final void initShortcutSetting() {
        MySwitchCompat shortcutSwitch = (MySwitchCompat) findViewCached(R.id.settings_shortcut);
        Context context = requireContext();
        shortcutSwitch.setChecked(ContextExtensionsKt.getAppPreferences(context).isShortcutEnabled());
        ((RelativeLayout) findViewCached(R.id.settings_shortcut_holder)).setOnClickListener(view -> toggleShortcut(this, view));
    }

    /**
     * Same pattern as toggleLockscreen: flip, read back, save to app preferences, then post
     * ShortcutToggledEvent with that value.
     */
    private static final void toggleShortcut(SettingsFragment fragment, View view) {
        ((MySwitchCompat) fragment.findViewCached(R.id.settings_shortcut)).toggle();
        boolean enabled = ((MySwitchCompat) fragment.findViewCached(R.id.settings_shortcut)).isChecked();
        Context context = fragment.requireContext();
        ContextExtensionsKt.getAppPreferences(context).setShortcutEnabled(enabled);
        EventBus.getDefault().post(new ShortcutToggledEvent(enabled));
    }

    /**
     * The battery optimization row is hidden and gets no click listener.
     */
    private final void hideBatteryOptimization() {
        RelativeLayout holder = (RelativeLayout) findViewCached(R.id.settings_battery_optimization_holder);
        ViewExtensionsKt.hide(holder);
    }

    private final void initAboutAction() {
        ((RelativeLayout) findViewCached(R.id.settings_about_holder)).setOnClickListener(view -> showAboutDialog(this, view));
    }

    private static final void showAboutDialog(SettingsFragment fragment, View view) {
        FragmentActivity activity = fragment.requireActivity();
        // PostEventAction posts a DialogResultEvent when the about dialog invokes its callback.
        new AboutDialog(activity, PostEventAction.INSTANCE);
    }

    private final void initFeedbackAction() {
        ((RelativeLayout) findViewCached(R.id.settings_feedback_holder)).setOnClickListener(view -> SettingsFragment.openFeedback(this, view));
    }

    /**
     * Does nothing when there is no BaseSimpleActivity.
     */
    private static final void openFeedback(SettingsFragment fragment, View view) {
        BaseSimpleActivity baseActivity = fragment.getBaseActivity();
        if (null != baseActivity)
            baseActivity.showFeedback();
    }

    private final void initAdsToggle() {
        MySwitchCompat settings_show_ads = (MySwitchCompat) findViewCached(R.id.settings_show_ads);
        Context context = requireContext();
        settings_show_ads.setChecked(ConfigExtensionsKt.getConfig(context).isShowAds());
        ((RelativeLayout) findViewCached(R.id.settings_show_ads_holder)).setOnClickListener(view -> toggleAds(this, view));
        Context context2 = requireContext();
        // If ads are already on, the ads dialog opens as soon as the view is created.
        if (ConfigExtensionsKt.getConfig(context2).isShowAds()) {
            App.companion.getAdsDialog().open();
        }
    }

    /**
     * Turning ads off takes effect here: the switch is unchecked, false is saved and the ads
     * dialog is dismissed. Turning them on only opens the ads dialog; the switch and config become
     * true later, when onEvent gets an UnlockEvent whose isUnlocked is true.
     */
    private static final void toggleAds(SettingsFragment fragment, View view) {
        if (((MySwitchCompat) fragment.findViewCached(R.id.settings_show_ads)).isChecked()) {
            ((MySwitchCompat) fragment.findViewCached(R.id.settings_show_ads)).toggle();
            Context context = fragment.requireContext();
            ConfigExtensionsKt.getConfig(context).setShowAds(((MySwitchCompat) fragment.findViewCached(R.id.settings_show_ads)).isChecked());
            App.companion.getAdsDialog().dismiss();
        } else {
            App.companion.getAdsDialog().open();
        }
    }

    private final void hideProVersion() {
        // The holder is hidden first, yet it still gets a click listener that calls
        // openProVersion.
        RelativeLayout holder = (RelativeLayout) findViewCached(R.id.settings_pro_version_holder);
        ViewExtensionsKt.hide(holder);
        ((RelativeLayout) findViewCached(R.id.settings_pro_version_holder)).setOnClickListener(view -> openProVersion(this, view));
    }

    private static final void openProVersion(SettingsFragment fragment, View view) {
        FragmentActivity activity = fragment.requireActivity();
        ActivityExtensionsKt.openProVersion(activity);
    }

    private final void initAnalyticsToggle() {
        MySwitchCompat enable_analytics = (MySwitchCompat) findViewCached(R.id.settings_analytics);
        Context context = requireContext();
        enable_analytics.setChecked(ConfigExtensionsKt.getConfig(context).isAnalyticsEnabled());
        ((RelativeLayout) findViewCached(R.id.settings_analytics_holder)).setOnClickListener(view -> toggleAnalytics(this, view));
    }

    /**
     * Flips the switch and saves its new state; unlike the lockscreen and shortcut toggles, no
     * event is posted.
     */
    private static final void toggleAnalytics(SettingsFragment fragment, View view) {
        ((MySwitchCompat) fragment.findViewCached(R.id.settings_analytics)).toggle();
        Context context = fragment.requireContext();
        ConfigExtensionsKt.getConfig(context).setAnalyticsEnabled(((MySwitchCompat) fragment.findViewCached(R.id.settings_analytics)).isChecked());
    }

    private final void initLockscreenToggle() {
        MySwitchCompat settings_lockscreen = (MySwitchCompat) findViewCached(R.id.settings_lockscreen);
        Context context = requireContext();
        settings_lockscreen.setChecked(ContextExtensionsKt.getAppPreferences(context).isLockscreenEnabled());
        ((RelativeLayout) findViewCached(R.id.settings_lockscreen_holder)).setOnClickListener(view -> toggleLockscreen(this, view));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // getView() is already set when onViewCreated runs, so each init method can find its views
        // through findViewCached.
        super.onViewCreated(view, savedInstanceState);
        initFeedbackAction();
        initShortcutSetting();
        initEnglishSetting();
        initPasswordProtection();
        initAnalyticsToggle();
        initLockscreenToggle();
        initAdsToggle();
        hideBatteryOptimization();
        initAboutAction();
        hideProVersion();
    }

    @Override
    public void onEvent(final BaseEvent event) {
        super.onEvent(event);
        // An UnlockEvent whose isUnlocked is false is ignored; a true one is the only way the ads
        // switch is turned on, as toggleAds explains.
        if (event instanceof UnlockEvent) {
            if (((UnlockEvent) event).isUnlocked()) {
                MySwitchCompat mySwitchCompat = (MySwitchCompat) findViewCached(R.id.settings_show_ads);
                mySwitchCompat.setChecked(true);
                Context context = requireContext();
                ConfigExtensionsKt.getConfig(context).setShowAds(true);
            }
        } else if (event instanceof LockscreenToggledEvent) {
            // Only the switch is updated here; toggleLockscreen saves the preference before it
            // posts this event.
            MySwitchCompat mySwitchCompat = (MySwitchCompat) findViewCached(R.id.settings_lockscreen);

            mySwitchCompat.setChecked(((LockscreenToggledEvent) event).isEnabled());
        }
    }

    /**
     * The cache is cleared after the superclass call, so views of the destroyed hierarchy are not
     * kept.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Same caching rule as in CameraFragment: null results are never cached, and the cache is
     * emptied in onDestroyView.
     */
    public View findViewCached(int viewId) {
        // Returns as soon as a newly found view is cached; otherwise v is the cached view, or null
        // when getView() is null or the id is missing.
        Map<Integer, View> map = viewCache;
        View v = map.get(viewId);
        if (null == v) {
            View view = getView();
            if (null != view) {
                v = view.findViewById(viewId);
                if (null != v) {
                    map.put(viewId, v);
                    return v;
                }
            }
        }
        return v;
    }


    /**
     * Zero-argument Kotlin function object whose invoke calls run and returns Unit; its single
     * INSTANCE is handed to AboutDialog.
     */
    static final class PostEventAction extends Lambda implements Function0 {
        public static final PostEventAction INSTANCE = new PostEventAction();

        PostEventAction() {
            super(0);
        }

        public void run() {
            EventBus.getDefault().post(new DialogResultEvent());
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }
    }

    /**
     * Zero-argument function with an empty run, handed to ConfirmationDialog so that confirming
     * triggers nothing.
     */
    static final class NoOpAction extends Lambda implements Function0 {
        public static final NoOpAction INSTANCE = new NoOpAction();

        NoOpAction() {
            super(0);
        }

        public void run() {
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }
    }
}
