package com.dalrerio.player.fragments

import com.dalrerio.player.App
import com.dalrerio.player.database.PlayerDatabase
import com.dalrerio.player.database.PlayerHistoryEntry

internal class LoadHistoryTask(
    private val fragment: ForYouPlayerFragment
) {
    suspend operator fun invoke(): PlayerHistoryEntry? {
        // Throws if the fragment has no media; the DAO's nullable result is returned unchanged.
        return PlayerDatabase.getInstance(App.companion.context).playerHistoryDao().getHistoryByMediaId(fragment.media!!.id)
    }
}
