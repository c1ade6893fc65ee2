package com.dalrerio.commons.extensions

import android.content.Context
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
    /** Applies the saved settings that hold app-wide: the English locale when "use English" is on. */
    @JvmStatic
    fun apply(context: Context) {
        if (context.config.isUseEnglish) {
            val resources = context.resources
            resources.configuration.setLocale(Locale.ENGLISH)
            @Suppress("DEPRECATION")
            resources.updateConfiguration(resources.configuration, resources.displayMetrics)
        }
    }
}
