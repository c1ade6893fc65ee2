package com.dalrerio.player.fragments

import com.dalrerio.player.App
import com.dalrerio.player.database.PlayerDatabase
import com.dalrerio.player.database.PlayerHistoryEntry

/**
 * A like is stored by inserting the whole history entry.
 */
internal class SetLikeTask(
    private val entry: PlayerHistoryEntry,
) {
    suspend operator fun invoke(): Long {
        return PlayerDatabase.getInstance(App.companion.context).playerHistoryDao().insert(entry)
    }
}
