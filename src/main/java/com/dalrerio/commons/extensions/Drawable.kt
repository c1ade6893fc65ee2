package com.dalrerio.commons.extensions

import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable

fun Drawable.applyColorFilter(color: Int) = mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)

/** A copy of the drawable tinted with the colour. */
@Suppress("DEPRECATION")
fun Resources.getDrawable(drawableId: Int, color: Int): Drawable = getDrawable(drawableId).mutate().apply { applyColorFilter(color) }
