/*
 * Implements the database with a single player_history table, built around a RoomOpenHelper
 * delegate at schema version 1. The delegate creates the table, its unique id index and Room's
 * master table holding the identity hash. On later opens it compares the live table with an
 * expected TableInfo and fails with both descriptions when they differ. Lifecycle hooks forward
 * create, open and destructive-migration events to each registered callback in list order. onOpen
 * first stores the database and starts the invalidation tracker, which watches player_history. The
 * DAO is built lazily, once per instance.
 */
package com.dalrerio.player.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PlayerDatabase_Impl extends PlayerDatabase {
  /**
   * Volatile so the unsynchronized first check below sees a DAO that another thread has fully
   * built and published.
   */
  private volatile PlayerHistoryDao _playerHistoryDao;

  @Override
  public PlayerHistoryDao playerHistoryDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists. The second check
    // inside the lock keeps two racing threads from each building one, so every caller gets the
    // same PlayerHistoryDaoImpl.
    if (_playerHistoryDao != null) {
      return _playerHistoryDao;
    } else {
      synchronized(this) {
        if(_playerHistoryDao == null) {
          _playerHistoryDao = new PlayerHistoryDaoImpl(this);
        }
        return _playerHistoryDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table here has an FTS shadow table and no view depends on a
    // table, so only player_history itself is observed for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "player_history");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 1 given to the Delegate is the schema version. The two trailing strings are the identity
    // hash and the legacy hash; the hash stored in room_master_table is checked against them when
    // an existing database is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Runs when the database has no tables yet. Besides the schema, it writes the identity hash
      // so that later opens can compare it.
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // The columns, types and NOT NULL flags here must match the map built in onValidateSchema below, or the
        // comparison there fails when Room validates an existing database.
        db.execSQL("CREATE TABLE IF NOT EXISTS `player_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mediaId` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `content` TEXT NOT NULL, `content_tag` TEXT NOT NULL, `content_type` TEXT NOT NULL, `folder_name` TEXT NOT NULL, `category` TEXT NOT NULL, `image_url` TEXT NOT NULL, `image_path` TEXT NOT NULL, `image_filter_path` TEXT NOT NULL, `image_filter_type` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `create_date` INTEGER NOT NULL, `view_count` INTEGER NOT NULL, `is_edited` INTEGER NOT NULL, `is_daily` INTEGER NOT NULL, `is_changed` INTEGER NOT NULL, `is_pinned` INTEGER NOT NULL, `is_liked` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `is_from_image` INTEGER NOT NULL, `is_from_camera` INTEGER NOT NULL, `is_from_voice` INTEGER NOT NULL, `parent_id` INTEGER NOT NULL, `longs_expand_1` TEXT NOT NULL, `longs_expand_2` TEXT NOT NULL, `longs_expand_3` TEXT NOT NULL, `longs_expand_4` TEXT NOT NULL, `strings_expand_1` TEXT NOT NULL, `strings_expand_2` TEXT NOT NULL, `strings_expand_3` TEXT NOT NULL, `strings_expand_4` TEXT NOT NULL, `string_expand_1` TEXT NOT NULL, `string_expand_2` TEXT NOT NULL, `string_expand_3` TEXT NOT NULL, `string_expand_4` TEXT NOT NULL, `long_expand_1` INTEGER NOT NULL, `long_expand_2` INTEGER NOT NULL, `long_expand_3` INTEGER NOT NULL, `long_expand_4` INTEGER NOT NULL, `int_expand_1` INTEGER NOT NULL, `int_expand_2` INTEGER NOT NULL, `int_expand_3` INTEGER NOT NULL, `int_expand_4` INTEGER NOT NULL, `bool_expand_1` INTEGER NOT NULL, `bool_expand_2` INTEGER NOT NULL, `bool_expand_3` INTEGER NOT NULL, `bool_expand_4` INTEGER NOT NULL)");
        // This index must match the entry added to _indicesPlayerHistory in onValidateSchema, including its name
        // and uniqueness.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_player_history_id` ON `player_history` (`id`)");
        // Room's own bookkeeping table. The fixed row id 42 makes the INSERT OR REPLACE below
        // always overwrite one single row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the first string passed to RoomOpenHelper after the callback;
        // change both together whenever the schema changes.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '214af77032b689ea550d7a7ae9b73626')");
      }

      // Used for a destructive migration: the table is dropped here and then recreated by
      // createAllTables.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // The table is dropped before the mCallbacks run, so they see a database without
        // player_history.
        db.execSQL("DROP TABLE IF EXISTS `player_history`");
        // Each of these loops guards against a null mCallbacks and calls the callbacks by index,
        // in list order.
        if (PlayerDatabase_Impl.this.mCallbacks != null) {
          final int _size = PlayerDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            PlayerDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(final SupportSQLiteDatabase db) {
        if (PlayerDatabase_Impl.this.mCallbacks != null) {
          final int _size = PlayerDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            PlayerDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker and the mCallbacks run, so they all see this db.
        PlayerDatabase_Impl.this.mDatabase = db;
        PlayerDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (PlayerDatabase_Impl.this.mCallbacks != null) {
          final int _size = PlayerDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            PlayerDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Drops Room's FTS content-sync triggers before migration steps run, so the steps work on
        // tables without those triggers attached.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // Compares the table found on disk with the expected shape built below from the entity.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Capacity 52 matches the 52 columns put below. Each Column gives the name, type affinity,
        // NOT NULL flag, primary key position (0 for none), default value (null here) and the
        // createdFrom marker.
        final HashMap<String, TableInfo.Column> _columnsPlayerHistory = new HashMap<String, TableInfo.Column>(52);
        // id is the only column with a primary key position (1) and the only one not marked NOT
        // NULL. This matches the INTEGER PRIMARY KEY AUTOINCREMENT definition without NOT NULL in
        // the CREATE statement.
        _columnsPlayerHistory.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsPlayerHistory.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("content_tag", new TableInfo.Column("content_tag", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("content_type", new TableInfo.Column("content_type", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("folder_name", new TableInfo.Column("folder_name", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("image_path", new TableInfo.Column("image_path", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("image_filter_path", new TableInfo.Column("image_filter_path", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("image_filter_type", new TableInfo.Column("image_filter_type", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("create_date", new TableInfo.Column("create_date", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("view_count", new TableInfo.Column("view_count", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("is_edited", new TableInfo.Column("is_edited", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("is_daily", new TableInfo.Column("is_daily", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("is_changed", new TableInfo.Column("is_changed", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("is_pinned", new TableInfo.Column("is_pinned", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("is_liked", new TableInfo.Column("is_liked", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("is_from_image", new TableInfo.Column("is_from_image", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("is_from_camera", new TableInfo.Column("is_from_camera", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("is_from_voice", new TableInfo.Column("is_from_voice", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("longs_expand_1", new TableInfo.Column("longs_expand_1", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("longs_expand_2", new TableInfo.Column("longs_expand_2", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("longs_expand_3", new TableInfo.Column("longs_expand_3", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("longs_expand_4", new TableInfo.Column("longs_expand_4", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("strings_expand_1", new TableInfo.Column("strings_expand_1", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("strings_expand_2", new TableInfo.Column("strings_expand_2", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("strings_expand_3", new TableInfo.Column("strings_expand_3", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("strings_expand_4", new TableInfo.Column("strings_expand_4", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("string_expand_1", new TableInfo.Column("string_expand_1", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("string_expand_2", new TableInfo.Column("string_expand_2", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("string_expand_3", new TableInfo.Column("string_expand_3", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("string_expand_4", new TableInfo.Column("string_expand_4", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("long_expand_1", new TableInfo.Column("long_expand_1", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("long_expand_2", new TableInfo.Column("long_expand_2", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("long_expand_3", new TableInfo.Column("long_expand_3", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("long_expand_4", new TableInfo.Column("long_expand_4", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("int_expand_1", new TableInfo.Column("int_expand_1", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("int_expand_2", new TableInfo.Column("int_expand_2", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("int_expand_3", new TableInfo.Column("int_expand_3", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("int_expand_4", new TableInfo.Column("int_expand_4", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("bool_expand_1", new TableInfo.Column("bool_expand_1", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("bool_expand_2", new TableInfo.Column("bool_expand_2", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("bool_expand_3", new TableInfo.Column("bool_expand_3", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("bool_expand_4", new TableInfo.Column("bool_expand_4", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayerHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayerHistory = new HashSet<TableInfo.Index>(1);
        // The expected index is unique, covers the single column id and sorts it ascending.
        _indicesPlayerHistory.add(new TableInfo.Index("index_player_history_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoPlayerHistory = new TableInfo("player_history", _columnsPlayerHistory, _foreignKeysPlayerHistory, _indicesPlayerHistory);
        // Reads the live table's columns, foreign keys and indices from the open database. equals
        // then compares everything built above, including the empty foreign key set.
        final TableInfo _existingPlayerHistory = TableInfo.read(db, "player_history");
        // On a mismatch, opening fails with a message that names the table and its entity class
        // and prints the expected and found descriptions. A true result lets the open continue.
        if (!_infoPlayerHistory.equals(_existingPlayerHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "player_history(com.dalrerio.player.database.PlayerHistoryEntry).\n"
                  + " Expected:\n" + _infoPlayerHistory + "\n"
                  + " Found:\n" + _existingPlayerHistory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "214af77032b689ea550d7a7ae9b73626", "3ef7414ad0ff53b976eba147828bd42d");
    // Passes the configured file name; with a null name, Android's helper keeps the database in
    // memory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the helper. The database file is not opened here
    // but when a readable or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread before doing blocking work.
    super.assertNotMainThread();
    // Deletes every row but keeps the table, its index and the AUTOINCREMENT counter, so ids
    // issued afterwards continue past the largest one used before.
    runInTransaction(() -> getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `player_history`"));
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationsSpecs) {
    // No entries: nothing is supplied for any AutoMigrationSpec.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, matching the empty list from getAutoMigrations, so no spec has to be supplied when
    // the database is built.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the DAO interface against the converter classes that PlayerHistoryDaoImpl reports,
    // so Room knows which converters the DAO depends on.
    _typeConvertersMap.put(PlayerHistoryDao.class, PlayerHistoryDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
