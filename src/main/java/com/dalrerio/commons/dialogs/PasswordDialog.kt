package com.dalrerio.commons.dialogs

import android.app.Activity
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.dalrerio.commons.extensions.toast
import com.smart.player.music.videoplayer.hd.video.player.cn.R
import java.security.MessageDigest

/**
 * Sets or checks the app password. With an empty [requiredHash] any non-empty password is set;
 * otherwise only the password whose SHA-256 hash is [requiredHash] passes and a wrong one is
 * refused with a toast. [callback] gets the entered password's hash, the protection type (the
 * stored [protectionType]; 0, a password, the one kind offered, when setting) and whether it passed;
 * cancel fails it.
 */
class PasswordDialog(activity: Activity, requiredHash: String, protectionType: Int, callback: (String, Int, Boolean) -> Unit) {
    init {
        val type = maxOf(protectionType, 0)
        val input = EditText(activity).apply { inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD }
        AlertDialog.Builder(activity)
            .setTitle(R.string.password)
            .setView(input)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _, _ ->
                val password = input.text.toString()
                val hash = MessageDigest.getInstance("SHA-256").digest(password.toByteArray()).joinToString("") { "%02x".format(it) }
                val passed = if (requiredHash.isEmpty()) password.isNotEmpty() else hash == requiredHash
                if (!passed) {
                    activity.toast(R.string.wrong_password)
                }
                callback(hash, type, passed)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback("", type, false) }
            .show()
    }
}
