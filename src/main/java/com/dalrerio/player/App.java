/*
 * Starts the process-wide app: it publishes the context and instance in static fields through
 * Companion, writes default settings on first launch, applies the theme, runs Startup.init and
 * listens for screen and power broadcasts until onTerminate. Companion also holds shared state for
 * other code: a media list, a float control built lazily by FloatControlFactory, and an ads dialog
 * made on first request. getContext throws until setContext has run, so anything needing the
 * context must come after attachBaseContext, including the float control and ads dialog.
 */
package com.dalrerio.player;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;

import com.dalrerio.commons.extensions.Prefs;
import com.dalrerio.commons.extensions.ThemeHelper;
import com.dalrerio.player.ads.AdsDialog;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import floatwindow.FloatControl;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.media.MediaItem;

public final class App extends Application {
    /**
     * Made in the constructor, registered in onCreate and unregistered in onTerminate, always as
     * this same object so the unregister call can match it.
     */
    private final BroadcastReceiver screenReceiver;
    public static App instance;
    public static Context appContext;
    private static List<MediaItem> mediaList;
    private static AdsDialog adsDialog;
    /**
     * FloatControlFactory runs on the first getValue call, not when the class loads.
     */
    private static final Lazy<FloatControl> floatControlLazy = LazyKt.lazy(FloatControlFactory.instance);
    public static final Companion companion = new Companion();

    private final void registerScreenReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
            intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            // A failure here is printed and swallowed so startup goes on.
            registerReceiver(this.screenReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final void unregisterScreenReceiver() {
        try {
            unregisterReceiver(this.screenReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Stores the base context early, so getContext works before onCreate, which then swaps in
        // the application context.
        if (context != null) {
            companion.setContext(context);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        companion.setContext(getApplicationContext());
        companion.setInstance(this);
        try {
            // First launch: write the default settings.
            if (!Prefs.getConfig(this).contains("app_install_version")) {
                // Runs only when the key is absent, so settings already stored survive later
                // launches.
                Prefs.getConfig(this).setVersionCode(100010006L);
                Prefs.getConfig(this).setInstallTime(System.currentTimeMillis());
                Prefs.getConfig(this).setAccentColor(Color.WHITE);
                Prefs.getConfig(this).setBackgroundColor(Color.BLACK);
                Prefs.getConfig(this).setTextColor(Color.WHITE);
                Prefs.getConfig(this).setShowThumbnails(false);
                Prefs.getConfig(this).setDefaultTab(-1);
            }
            ThemeHelper.apply(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if the settings block threw, since that exception is caught above.
        Startup.init(this);
        registerScreenReceiver();
    }

    @Override
    public void onTerminate() {
        unregisterScreenReceiver();
        super.onTerminate();
    }

    public App() {
        super();
        this.screenReceiver = new ScreenStateReceiver();
    }

    public static final class Companion {
        private Companion() {
        }

        public final void clearMediaList() {
            App.mediaList = null;
        }

        public final List<MediaItem> getMediaList() {
            // Null and empty lists are both reported as null; a non-empty list comes back as a new
            // ArrayList, so callers can't change the shared list through it.
            if (App.mediaList != null && !App.mediaList.isEmpty()) {
                return new ArrayList<>(App.mediaList);
            }
            return null;
        }

        public final Context getContext() {
            Context context = App.appContext;
            if (context != null) {
                return context;
            }
            // Throws when no context was set, so the return below is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("context");
            return null;
        }

        public final FloatControl getFloatControl() {
            return App.floatControlLazy.getValue();
        }

        public final AdsDialog getAdsDialog() {
            if (App.adsDialog == null) {
                App.adsDialog = new AdsDialog(getContext());
            }
            return App.adsDialog;
        }

        /**
         * Takes the floating control off the screen, if it was ever built.
         */
        public final void release() {
            // Checks isInitialized first so release never builds a control only to take it down.
            if (App.floatControlLazy.isInitialized()) {
                getFloatControl().release();
            }
        }

        public final int getMediaCount() {
            if (App.mediaList != null && !App.mediaList.isEmpty()) {
                return App.mediaList.size();
            }
            return 0;
        }

        public final void setContext(Context context) {
            App.appContext = context;
        }

        public final void setInstance(App application) {
            App.instance = application;
        }

        public final void setMediaList(List<MediaItem> mediaList) {
            // Keeps the caller's list as given, so later changes to it show through getMediaList
            // copies.
            App.mediaList = mediaList;
        }
    }
}
