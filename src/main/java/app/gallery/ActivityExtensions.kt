package app.gallery

import android.app.Activity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** True while the status bar of the activity's window is hidden (full screen). */
fun Activity.isFullscreenActivity() =
    ViewCompat.getRootWindowInsets(window.decorView)?.isVisible(WindowInsetsCompat.Type.statusBars()) == false
