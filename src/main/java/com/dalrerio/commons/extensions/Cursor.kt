/*
 * Reads a column of the current row by name; a missing column throws instead of returning a value.
 */
package com.dalrerio.commons.extensions

import android.database.Cursor

fun Cursor.getLongValue(key: String) = getLong(getColumnIndexOrThrow(key))

fun Cursor.getStringValue(key: String): String? = getString(getColumnIndexOrThrow(key))
