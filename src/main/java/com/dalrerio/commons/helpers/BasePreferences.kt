/*
 * Typed properties over one private SharedPreferences file named "Prefs". Each getter reads from
 * it with its own default, and each setter writes through apply, which updates the in-memory
 * values at once and saves to disk in the background. Colours, run counters, the app lock and
 * language flags all share this one store.
 */
package com.dalrerio.commons.helpers

import android.content.Context
import android.graphics.Color
import com.dalrerio.commons.extensions.getNavigationBarHeight

/**
 * The one settings object over the app's SharedPreferences ("Prefs"): Prefs.getConfig, ContextKt.getBaseConfig,
 * ConfigExtensionsKt.getConfig, ctx.baseConfig and ctx.config all return it; AppPreferences extends it.
 */
open class BasePreferences(context: Context) {
    /**
     * Keeps the application context so this object does not hold an activity; the fallback covers
     * a context whose applicationContext is null.
     */
    protected val context: Context = context.applicationContext ?: context
    /**
     * Every property below reads and writes this file, so any other code opening "Prefs" sees the
     * same values.
     */
    val prefs = this.context.getSharedPreferences("Prefs", Context.MODE_PRIVATE)

    fun contains(key: String) = prefs.contains(key)
    /**
     * Each write opens its own editor and applies on its own, so several setters in a row make
     * several separate applies.
     */
    private fun bool(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    private fun int(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    /** App.java checks contains("app_install_version") before writing the first-run defaults, so the version code is that key. */
    var versionCode: Long
        get() = prefs.getLong("app_install_version", 0L)
        set(value) = prefs.edit().putLong("app_install_version", value).apply()
    /**
     * Reads 0 until first written, as versionCode does.
     */
    var installTime: Long
        get() = prefs.getLong("install_time", 0L)
        set(value) = prefs.edit().putLong("install_time", value).apply()
    /**
     * Reads "" until set; the non-null default is what lets the !! hold for a missing key.
     */
    var appId: String
        get() = prefs.getString("app_id", "")!!
        set(value) = prefs.edit().putString("app_id", value).apply()
    var appRunCount: Int
        get() = prefs.getInt("app_run_count", 0)
        set(value) = int("app_run_count", value)

    /**
     * Colours are stored as packed ARGB ints with opaque defaults; the theme colour helpers read
     * these three through baseConfig.
     */
    var textColor: Int
        get() = prefs.getInt("text_color", 0xFF333333.toInt())
        set(value) = int("text_color", value)
    var backgroundColor: Int
        get() = prefs.getInt("background_color", Color.WHITE)
        set(value) = int("background_color", value)
    var accentColor: Int
        get() = prefs.getInt("accent_color", 0xFFF57C00.toInt())
        set(value) = int("accent_color", value)
    /** Default colour of drawing tools (AppPreferences' last editor draw colour): the primary colour. */
    val defaultColor get() = accentColor

    var showThumbnails: Boolean
        get() = prefs.getBoolean("show_thumbnails", true)
        set(value) = bool("show_thumbnails", value)
    /**
     * -1 is returned until a tab is stored, so it is not a valid tab index.
     */
    var defaultTab: Int
        get() = prefs.getInt("default_tab", -1)
        set(value) = int("default_tab", value)
    var lastUsedViewPagerPage: Int
        get() = prefs.getInt("last_used_view_pager_page", 0)
        set(value) = int("last_used_view_pager_page", value)
    var exitDialogDisabled: Boolean
        get() = prefs.getBoolean("exit_dialog_disabled", false)
        set(value) = bool("exit_dialog_disabled", value)
    var pressBackTwice: Boolean
        get() = prefs.getBoolean("press_back_twice", false)
        set(value) = bool("press_back_twice", value)

    /** The app lock: the settings screen writes isProtectionOn/passwordHash/protectionType, MainActivity reads isAppPasswordProtectionOn. */
    var isProtectionOn: Boolean
        get() = prefs.getBoolean("app_password_protection", false)
        set(value) = bool("app_password_protection", value)
    /**
     * Read-only alias of isProtectionOn under a second name.
     */
    val isAppPasswordProtectionOn get() = isProtectionOn
    /**
     * The hash is stored exactly as given; this class neither computes nor checks it.
     */
    var passwordHash: String
        get() = prefs.getString("app_password_hash", "")!!
        set(value) = prefs.edit().putString("app_password_hash", value).apply()
    var protectionType: Int
        get() = prefs.getInt("app_protection_type", 0)
        set(value) = int("app_protection_type", value)

    var isUseEnglishToggled: Boolean
        get() = prefs.getBoolean("was_use_english_toggled", false)
        set(value) = bool("was_use_english_toggled", value)
    var isUseEnglish: Boolean
        get() = prefs.getBoolean("use_english", false)
        set(value) {
            // Any write, even of false, marks the choice as made; this setter never clears that
            // flag.
            isUseEnglishToggled = true
            bool("use_english", value)
        }
    var isAnalyticsEnabled: Boolean
        get() = prefs.getBoolean("analytics_enabled", false)
        set(value) = bool("analytics_enabled", value)
    var isShowAds: Boolean
        get() = prefs.getBoolean("show_ads", false)
        set(value) = bool("show_ads", value)
    var blackBackground: Boolean
        get() = prefs.getBoolean("black_background", false)
        set(value) = bool("black_background", value)
    var useBlackStatusBar: Boolean
        get() = prefs.getBoolean("use_black_status_bar", false)
        set(value) = bool("use_black_status_bar", value)
    var skipMediaRefresh: Boolean
        get() = prefs.getBoolean("skip_media_refresh", false)
        set(value) = bool("skip_media_refresh", value)

    /**
     * Computed from the context on each read, not stored in the preferences.
     */
    val navigationBarHeight get() = context.getNavigationBarHeight()
}
