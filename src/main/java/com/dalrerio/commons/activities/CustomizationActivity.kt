/*
 * Shows one row per colour setting of the config, each with a square in its current colour.
 * Tapping a row opens a palette dialog. The pick is written into the config through the row's
 * property reference, and the activity is recreated so the rows redraw.
 */
package com.dalrerio.commons.activities

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dalrerio.commons.extensions.baseConfig
import com.dalrerio.commons.extensions.toHex
import com.smart.player.music.videoplayer.hd.video.player.cn.R
import kotlin.reflect.KMutableProperty0

/**
 * Lets the user pick the text, background and primary colours. Each choice is saved in the config
 * at once; the screens read it again when they resume.
 */
class CustomizationActivity : BaseSimpleActivity() {
    private val palette = intArrayOf(Color.WHITE, Color.BLACK, 0xFF333333.toInt(), 0xFFF57C00.toInt(), 0xFFE53935.toInt(),
        0xFF43A047.toInt(), 0xFF1E88E5.toInt(), 0xFF8E24AA.toInt())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = baseConfig
        val rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // Property references let pickColor read and write the matching config field without
        // knowing which one it is.
        for ((label, color) in listOf(R.string.text_color to config::textColor, R.string.background_color to config::backgroundColor,
                R.string.primary_color to config::accentColor)) {
            rows.addView(TextView(this).apply {
                text = swatch(color.get(), getString(label))
                setPadding(48, 48, 48, 48)
                setOnClickListener { pickColor(color) }
            })
        }
        setContentView(rows)
    }

    /**
     * The span covers only index 0, the square, so the label keeps the normal text colour.
     */
    private fun swatch(color: Int, label: String) =
        SpannableString("■ $label").apply { setSpan(ForegroundColorSpan(color), 0, 1, 0) }

    private fun pickColor(color: KMutableProperty0<Int>) {
        AlertDialog.Builder(this).setItems(palette.map { swatch(it, it.toHex()) }.toTypedArray<CharSequence>()) { _, which ->
            color.set(palette[which])
            // Recreating runs onCreate again, which reads the saved value, so the row's square
            // shows the new colour.
            recreate()
        }.show()
    }
}
