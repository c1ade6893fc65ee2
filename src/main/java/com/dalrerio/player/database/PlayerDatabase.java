package com.dalrerio.player.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's one history database; Room builds PlayerDatabase_Impl for it. Queries run off the
 * main thread (the callers use Dispatchers.IO).
 */
public abstract class PlayerDatabase extends RoomDatabase {
    private static volatile PlayerDatabase instance;

    public abstract PlayerHistoryDao playerHistoryDao();

    public static PlayerDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayerDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), PlayerDatabase.class, "player_history.db").build();
                }
            }
        }
        return instance;
    }
}
