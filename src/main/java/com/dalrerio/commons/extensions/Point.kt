/*
 * Formats a point's x and y as a resolution, e.g. "1920 x 1080".
 */
package com.dalrerio.commons.extensions

import android.graphics.Point

fun Point.formatAsResolution() = "$x x $y"
