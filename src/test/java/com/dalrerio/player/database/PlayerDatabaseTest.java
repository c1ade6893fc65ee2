/*
 * Robolectric tests of the Room database behind the viewers' like button and of its schema check
 * on reopen. One test writes, toggles and rewrites a history entry for media id 42 through the DAO
 * and counts the rows. The other opens a separate database file, drops Room's identity table and
 * reopens the file so that Room validates the schema again.
 */
package com.dalrerio.player.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class PlayerDatabaseTest {
    // The screens reach the database on Dispatchers.IO; Room refuses the main thread.
    private static <T> T io(Callable<T> work) throws Exception {
        // get() blocks until the work ends and rethrows any failure of the work, wrapped in an
        // ExecutionException, so a failing query fails the test.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Test
    public void likeOfNewItemIsStoredThenToggledOff() throws Exception {
        PlayerDatabase db = PlayerDatabase.getInstance(RuntimeEnvironment.getApplication());
        PlayerHistoryDao dao = db.playerHistoryDao();
        // An id with no entry reads as null, which is the case of a new item.
        assertNull(io(() -> dao.getHistoryByMediaId(42)));

        // as the viewers' like button: a new entry, toggled, written
        PlayerHistoryEntry entry = new PlayerHistoryEntry(null, 42, "clip", "/sdcard/clip.mp4", 1L, 1L);
        entry.setLiked(!entry.isLiked());
        io(() -> dao.insert(entry));
        PlayerHistoryEntry stored = io(() -> dao.getHistoryByMediaId(42));
        assertTrue(stored.isLiked());
        assertEquals("clip", stored.getTitle());

        stored.setLiked(!stored.isLiked());
        // The entry written here is the one read back from the table, so it carries the stored
        // row's key.
        io(() -> dao.insert(stored));
        assertFalse(io(() -> dao.getHistoryByMediaId(42)).isLiked());

        // A count of 1 shows the second insert wrote over the first row instead of adding a row.
        try (Cursor c = io(() -> db.query("SELECT COUNT(*) FROM player_history", null))) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0)); // the toggle replaced the row
        }
    }

    @Test
    public void reopenedDatabaseValidatesAgainstTheSchema() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A file name of its own keeps this test away from the shared instance that getInstance
        // returns.
        PlayerDatabase first = Room.databaseBuilder(app, PlayerDatabase.class, "check.db").build();
        // Opening the writable database creates the tables and the identity table, so the drop has
        // something to remove.
        first.getOpenHelper().getWritableDatabase().execSQL("DROP TABLE room_master_table");
        first.close();

        // without its identity record Room checks the tables against PlayerDatabase_Impl's schema, then records the hash
        PlayerDatabase second = Room.databaseBuilder(app, PlayerDatabase.class, "check.db").build();
        try (Cursor c = io(() -> second.query("SELECT identity_hash FROM room_master_table", null))) {
            c.moveToFirst();
            // The expected value is the hash generated for the current schema; a schema change
            // changes the hash, and this expected string must change with it.
            assertEquals("214af77032b689ea550d7a7ae9b73626", c.getString(0));
        }
    }
}
