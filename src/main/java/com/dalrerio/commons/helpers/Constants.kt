package com.dalrerio.commons.helpers

import android.os.Build
import android.os.Looper

fun isRPlus() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

fun isTiramisuPlus() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

fun isOnMainThread() = Looper.myLooper() == Looper.getMainLooper()

/** Runs the block off the main thread (at once when already off it). */
fun runInBackground(callback: () -> Unit) {
    if (isOnMainThread()) Thread { callback() }.start() else callback()
}

object Helpers {
    /** True when the granular READ_MEDIA_* permissions apply. */
    @JvmStatic
    fun isNewApi() = isTiramisuPlus()
}

object TimeHelper {
    @JvmStatic
    fun currentDate() = java.util.Date()
}
