/*
 * Declares inserting a history entry and fetching one by media id.
 */
package com.dalrerio.player.database;

public interface PlayerHistoryDao {
    long insert(PlayerHistoryEntry playerHistory);

    PlayerHistoryEntry getHistoryByMediaId(long mediaId);
}
