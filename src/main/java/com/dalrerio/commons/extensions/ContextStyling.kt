/*
 * Gives the primary colour under one more name, through getProperPrimaryColor.
 */
package com.dalrerio.commons.extensions

import android.content.Context

fun Context.getPrimaryColor() = getProperPrimaryColor()
