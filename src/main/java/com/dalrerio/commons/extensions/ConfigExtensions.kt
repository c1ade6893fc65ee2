package com.dalrerio.commons.extensions

import android.content.Context
import android.content.res.Resources
import com.dalrerio.commons.helpers.BasePreferences
import java.util.Locale

/** A wrapper over the one "Prefs" store; every accessor of the settings (baseConfig, Prefs.getConfig) ends here. */
val Context.config: BasePreferences get() = BasePreferences(this)

object Prefs {
    @JvmStatic
    fun getConfig(context: Context) = context.config

    @JvmStatic
    fun showToast(context: Context, id: Int, length: Int) = context.toast(id, length)
}

object ThemeHelper {
    /** Applies the saved settings that hold app-wide: the English locale when "use English" is on, else the device's. */
    @JvmStatic
    fun apply(context: Context) {
        val resources = context.resources
        @Suppress("DEPRECATION")
        resources.configuration.setLocale(if (context.config.isUseEnglish) Locale.ENGLISH else Resources.getSystem().configuration.locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(resources.configuration, resources.displayMetrics)
    }
}
