package com.dalrerio.player.database;

import androidx.room.g0_2;
import androidx.room.n_2;

import d1.a_2;
import d1.b_2;
import e1.f_2;
import f1.g_2;
import f1.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PlayerDatabase_Impl extends PlayerDatabase {
  private volatile PlayerHistoryDao _playerHistoryDao;

  @Override
  public PlayerHistoryDao getPlayerHistoryDao() {
    // The field is volatile and checked again under the lock, so concurrent callers share one
    // PlayerHistoryDaoImpl and the lock is taken only while the field is still null.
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
  protected n_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only "player_history" is passed as a table name; both maps stay empty because no table or
    // view needs entries in them.
    return new n_2(this, _shadowTablesMap, _viewTables, "player_history");
  }

  @Override
  protected h_2 h(final androidx.room.h_2 config) {
    final g0_2 _openCallback = new g0_2(config, new g0_2.a_2(1) {
      @Override
      public void a(final g_2 db) {
        // The columns, types and NOT NULL flags here must match the map built in g below, or the
        // comparison there fails for newly created databases.
        db.h("CREATE TABLE IF NOT EXISTS `player_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mediaId` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `content` TEXT NOT NULL, `content_tag` TEXT NOT NULL, `content_type` TEXT NOT NULL, `folder_name` TEXT NOT NULL, `category` TEXT NOT NULL, `image_url` TEXT NOT NULL, `image_path` TEXT NOT NULL, `image_filter_path` TEXT NOT NULL, `image_filter_type` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `create_date` INTEGER NOT NULL, `view_count` INTEGER NOT NULL, `is_edited` INTEGER NOT NULL, `is_daily` INTEGER NOT NULL, `is_changed` INTEGER NOT NULL, `is_pinned` INTEGER NOT NULL, `is_liked` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `is_from_image` INTEGER NOT NULL, `is_from_camera` INTEGER NOT NULL, `is_from_voice` INTEGER NOT NULL, `parent_id` INTEGER NOT NULL, `longs_expand_1` TEXT NOT NULL, `longs_expand_2` TEXT NOT NULL, `longs_expand_3` TEXT NOT NULL, `longs_expand_4` TEXT NOT NULL, `strings_expand_1` TEXT NOT NULL, `strings_expand_2` TEXT NOT NULL, `strings_expand_3` TEXT NOT NULL, `strings_expand_4` TEXT NOT NULL, `string_expand_1` TEXT NOT NULL, `string_expand_2` TEXT NOT NULL, `string_expand_3` TEXT NOT NULL, `string_expand_4` TEXT NOT NULL, `long_expand_1` INTEGER NOT NULL, `long_expand_2` INTEGER NOT NULL, `long_expand_3` INTEGER NOT NULL, `long_expand_4` INTEGER NOT NULL, `int_expand_1` INTEGER NOT NULL, `int_expand_2` INTEGER NOT NULL, `int_expand_3` INTEGER NOT NULL, `int_expand_4` INTEGER NOT NULL, `bool_expand_1` INTEGER NOT NULL, `bool_expand_2` INTEGER NOT NULL, `bool_expand_3` INTEGER NOT NULL, `bool_expand_4` INTEGER NOT NULL)");
        // This index must match the entry added to _indicesPlayerHistory in g, including its name
        // and uniqueness.
        db.h("CREATE UNIQUE INDEX IF NOT EXISTS `index_player_history_id` ON `player_history` (`id`)");
        db.h("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the first string passed to g0_2 after the callback;
        // change both together whenever the schema changes.
        db.h("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '214af77032b689ea550d7a7ae9b73626')");
      }

      @Override
      public void b(final g_2 db) {
        // The table is dropped before the h callbacks run, so they see a database without
        // player_history.
        db.h("DROP TABLE IF EXISTS `player_history`");
        if (PlayerDatabase_Impl.this.h != null) {
          final int _size = PlayerDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            PlayerDatabase_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      protected void c(final g_2 db) {
        if (PlayerDatabase_Impl.this.h != null) {
          final int _size = PlayerDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            PlayerDatabase_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(final g_2 db) {
        // a is set before t and the h callbacks run, so they all see this db.
        PlayerDatabase_Impl.this.a = db;
        PlayerDatabase_Impl.this.t(db);
        if (PlayerDatabase_Impl.this.h != null) {
          final int _size = PlayerDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            PlayerDatabase_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void f(final g_2 db) {
        e1.c_2.a(db);
      }

      @Override
      public void e(final g_2 db) {
      }

      @Override
      protected g0_2.b_2 g(final g_2 db) {
        // The capacity of 52 equals the number of columns put below.
        final HashMap<String, f_2.a_2> _columnsPlayerHistory = new HashMap<String, f_2.a_2>(52);
        // id is the only column with false and 1, matching that it alone lacks NOT NULL and is the
        // PRIMARY KEY in the CREATE statement.
        _columnsPlayerHistory.put("id", new f_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsPlayerHistory.put("mediaId", new f_2.a_2("mediaId", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("title", new f_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("description", new f_2.a_2("description", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("content", new f_2.a_2("content", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("content_tag", new f_2.a_2("content_tag", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("content_type", new f_2.a_2("content_type", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("folder_name", new f_2.a_2("folder_name", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("category", new f_2.a_2("category", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("image_url", new f_2.a_2("image_url", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("image_path", new f_2.a_2("image_path", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("image_filter_path", new f_2.a_2("image_filter_path", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("image_filter_type", new f_2.a_2("image_filter_type", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("create_time", new f_2.a_2("create_time", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("update_time", new f_2.a_2("update_time", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("create_date", new f_2.a_2("create_date", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("view_count", new f_2.a_2("view_count", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("is_edited", new f_2.a_2("is_edited", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("is_daily", new f_2.a_2("is_daily", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("is_changed", new f_2.a_2("is_changed", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("is_pinned", new f_2.a_2("is_pinned", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("is_liked", new f_2.a_2("is_liked", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("is_favorite", new f_2.a_2("is_favorite", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("is_deleted", new f_2.a_2("is_deleted", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("is_from_image", new f_2.a_2("is_from_image", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("is_from_camera", new f_2.a_2("is_from_camera", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("is_from_voice", new f_2.a_2("is_from_voice", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("parent_id", new f_2.a_2("parent_id", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("longs_expand_1", new f_2.a_2("longs_expand_1", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("longs_expand_2", new f_2.a_2("longs_expand_2", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("longs_expand_3", new f_2.a_2("longs_expand_3", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("longs_expand_4", new f_2.a_2("longs_expand_4", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("strings_expand_1", new f_2.a_2("strings_expand_1", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("strings_expand_2", new f_2.a_2("strings_expand_2", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("strings_expand_3", new f_2.a_2("strings_expand_3", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("strings_expand_4", new f_2.a_2("strings_expand_4", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("string_expand_1", new f_2.a_2("string_expand_1", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("string_expand_2", new f_2.a_2("string_expand_2", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("string_expand_3", new f_2.a_2("string_expand_3", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("string_expand_4", new f_2.a_2("string_expand_4", "TEXT", true, 0, null, 1));
        _columnsPlayerHistory.put("long_expand_1", new f_2.a_2("long_expand_1", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("long_expand_2", new f_2.a_2("long_expand_2", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("long_expand_3", new f_2.a_2("long_expand_3", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("long_expand_4", new f_2.a_2("long_expand_4", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("int_expand_1", new f_2.a_2("int_expand_1", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("int_expand_2", new f_2.a_2("int_expand_2", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("int_expand_3", new f_2.a_2("int_expand_3", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("int_expand_4", new f_2.a_2("int_expand_4", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("bool_expand_1", new f_2.a_2("bool_expand_1", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("bool_expand_2", new f_2.a_2("bool_expand_2", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("bool_expand_3", new f_2.a_2("bool_expand_3", "INTEGER", true, 0, null, 1));
        _columnsPlayerHistory.put("bool_expand_4", new f_2.a_2("bool_expand_4", "INTEGER", true, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysPlayerHistory = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesPlayerHistory = new HashSet<f_2.d_2>(1);
        // Ascending, unique and on id alone, as in the CREATE INDEX statement.
        _indicesPlayerHistory.add(new f_2.d_2("index_player_history_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        final f_2 _infoPlayerHistory = new f_2("player_history", _columnsPlayerHistory, _foreignKeysPlayerHistory, _indicesPlayerHistory);
        final f_2 _existingPlayerHistory = f_2.a(db, "player_history");
        // Any difference in columns, foreign keys or indices fails with both descriptions in the
        // message, so the map, the CREATE statements and the hash must change together.
        if (!_infoPlayerHistory.equals(_existingPlayerHistory)) {
          return new g0_2.b_2(false, "player_history(com.dalrerio.player.database.PlayerHistoryEntry).\n"
                  + " Expected:\n" + _infoPlayerHistory + "\n"
                  + " Found:\n" + _existingPlayerHistory);
        }
        return new g0_2.b_2(true, null);
      }
    }, "214af77032b689ea550d7a7ae9b73626", "3ef7414ad0ff53b976eba147828bd42d");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.b)
        .c(config.c)
        .b(_openCallback)
        .a();
    final h_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<b_2> j(
      final Map<Class<? extends a_2>, a_2> autoMigrationsSpecs) {
    // No entries: nothing is supplied for any a_2 spec.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends a_2>> n() {
    final HashSet<Class<? extends a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> o() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Only PlayerHistoryDao is listed; its converters come from PlayerHistoryDaoImpl.
    _typeConvertersMap.put(PlayerHistoryDao.class, PlayerHistoryDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
