package com.dalrerio.commons.dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * A message ([message], or the string [messageId] when it is empty) with a [positive] button that
 * runs [callback], and a [negative] button unless it is 0.
 */
class ConfirmationDialog(activity: Activity, message: String, messageId: Int, positive: Int, negative: Int,
                         cancelOnTouchOutside: Boolean, dialogTitle: String?, callback: () -> Unit) {
    init {
        val builder = AlertDialog.Builder(activity)
            .setTitle(dialogTitle)
            .setMessage(message.ifEmpty { activity.getString(messageId) })
            .setPositiveButton(positive) { _, _ -> callback() }
        if (negative != 0) {
            builder.setNegativeButton(negative, null)
        }
        builder.show().setCanceledOnTouchOutside(cancelOnTouchOutside)
    }
}
