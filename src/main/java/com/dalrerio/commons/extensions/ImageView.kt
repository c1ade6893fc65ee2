/*
 * Tints an image view's content with one colour in SRC_IN mode, keeping the image's shape.
 */
package com.dalrerio.commons.extensions

import android.graphics.PorterDuff
import android.widget.ImageView

fun ImageView.applyColorFilter(color: Int) = setColorFilter(color, PorterDuff.Mode.SRC_IN)

fun ImageView.setTint(color: Int) = applyColorFilter(color)
