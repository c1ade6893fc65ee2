package com.dalrerio.commons.dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import models.RadioItem

/** One choice among [items], [checkedItemId] marked; [callback] gets the chosen item's id. */
class RadioGroupDialog(activity: Activity, items: ArrayList<RadioItem>, checkedItemId: Int, titleId: Int, callback: (Any) -> Unit) {
    init {
        AlertDialog.Builder(activity)
            .setTitle(titleId)
            .setSingleChoiceItems(items.map { it.title }.toTypedArray<CharSequence>(), items.indexOfFirst { it.id == checkedItemId }) { dialog, which ->
                dialog.dismiss()
                callback(items[which].id)
            }
            .show()
    }
}
