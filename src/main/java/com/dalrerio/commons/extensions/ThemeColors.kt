package com.dalrerio.commons.extensions

import android.content.Context
import android.graphics.Color
import androidx.core.graphics.ColorUtils

fun Context.getProperTextColor() = baseConfig.textColor

fun Context.getProperBackgroundColor() = baseConfig.backgroundColor

fun Context.getProperPrimaryColor() = baseConfig.accentColor

fun Context.getTextColor() = getProperTextColor()

fun Context.getAccentColor() = getProperPrimaryColor()

fun Context.getThemeBackgroundColor() = getProperBackgroundColor()

/** The bottom tabs stand out a little from the background: light grey on white, else 4% lighter. */
fun Context.getBottomNavigationBackgroundColor(): Int {
    val background = getProperBackgroundColor()
    return if (background == Color.WHITE) 0xFFF2F2F2.toInt() else ColorUtils.blendARGB(background, Color.WHITE, 0.04f)
}

/** The primary colour darkened by 8%, as material status bars are. */
fun Context.getColoredMaterialStatusBarColor() = ColorUtils.blendARGB(getProperPrimaryColor(), Color.BLACK, 0.08f)

/** Dark grey for light colours, white for dark ones. */
fun Int.getContrastColor(): Int {
    val y = (299 * Color.red(this) + 587 * Color.green(this) + 114 * Color.blue(this)) / 1000
    return if (y >= 149 && this != Color.BLACK) 0xFF333333.toInt() else Color.WHITE
}

fun Int.toHex() = String.format("#%06X", 0xFFFFFF and this)
