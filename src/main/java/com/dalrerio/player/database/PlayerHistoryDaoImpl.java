/*
 * Maps PlayerHistoryEntry objects to and from rows of the player_history table through Room's
 * statement and cursor helpers. Writes go through an insertion adapter that binds all 52 entity
 * properties, in column order, to one INSERT OR REPLACE statement inside a transaction. Reads run
 * a one-argument SELECT on mediaId, look up every column index by name, and rebuild an entry from
 * the first row. Enum, list and boolean properties pass through one shared Converters instance in
 * both directions, so the stored text or integer form has to round-trip through that object's
 * paired from/to methods.
 */
package com.dalrerio.player.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements PlayerHistoryDao on top of a single RoomDatabase. All statements and adapters are
 * built once in the constructor and reused for the DAO's lifetime, so one instance should be
 * shared rather than created per call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayerHistoryDaoImpl implements PlayerHistoryDao {
  // Database that every adapter, shared statement and query below runs against; it also owns the
  // transaction state used by insert.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE SQL and the 52-parameter binding for an entry; insert calls it and
  // reads back the new row's id.
  private final EntityInsertionAdapter<PlayerHistoryEntry> __insertAdapterOfPlayerHistoryEntry;

  // Holds a delete keyed only on the id column, so an entry passed to it matches at most the rows
  // with that exact id.
  private final EntityDeletionOrUpdateAdapter<PlayerHistoryEntry> __deleteAdapterOfPlayerHistoryEntry;

  // Reusable one-placeholder delete by id; callers bind the id at index 1 after acquiring it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Only converter instance in this DAO; each to/from pair used here must invert the other, or a
  // value that is written and then read back comes out changed.
  private final Converters __converters = new Converters();

  // Stores the database and creates the adapter objects; none of them runs SQL here, and each
  // statement is compiled and cached by Room when it is first acquired.
  public PlayerHistoryDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPlayerHistoryEntry = new EntityInsertionAdapter<PlayerHistoryEntry>(__db) {
      @Override
      public String createQuery() {
        // Lists 52 columns and 52 placeholders; adding or moving a column needs the same change in
        // this list, the placeholder count and the bind indexes below. On a uniqueness conflict
        // SQLite removes the old row and inserts this one, so an existing entry is replaced in
        // full rather than merged.
        return "INSERT OR REPLACE INTO `player_history` (`id`,`mediaId`,`title`,`description`,`content`,`content_tag`,`content_type`,`folder_name`,`category`,`image_url`,`image_path`,`image_filter_path`,`image_filter_type`,`create_time`,`update_time`,`create_date`,`view_count`,`is_edited`,`is_daily`,`is_changed`,`is_pinned`,`is_liked`,`is_favorite`,`is_deleted`,`is_from_image`,`is_from_camera`,`is_from_voice`,`parent_id`,`longs_expand_1`,`longs_expand_2`,`longs_expand_3`,`longs_expand_4`,`strings_expand_1`,`strings_expand_2`,`strings_expand_3`,`strings_expand_4`,`string_expand_1`,`string_expand_2`,`string_expand_3`,`string_expand_4`,`long_expand_1`,`long_expand_2`,`long_expand_3`,`long_expand_4`,`int_expand_1`,`int_expand_2`,`int_expand_3`,`int_expand_4`,`bool_expand_1`,`bool_expand_2`,`bool_expand_3`,`bool_expand_4`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholder n with the n-th column named in createQuery; every index from 1 to 52 is
      // bound on each call, so no value left over from the statement's previous use can leak into
      // the next row.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final PlayerHistoryEntry entity) {
        // The id is a nullable Long, so a new entry without an id binds SQL NULL here instead of a
        // number.
        if (entity.getEntryId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getEntryId());
        }
        // The media id is a primitive and is bound as given, with no null branch.
        statement.bindLong(2, entity.getMediaId());
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        if (entity.getContent() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getContent());
        }
        if (entity.getContentTag() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getContentTag());
        }
        // The content type is stored as text made by the converter; when the converter returns
        // null the column gets NULL instead of a string.
        final String _tmp = __converters.fromContentType(entity.getContentType());
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp);
        }
        if (entity.getFolderName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFolderName());
        }
        if (entity.getCategory() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCategory());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getImageUrl());
        }
        if (entity.getImagePath() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getImagePath());
        }
        if (entity.getImageFilterPath() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getImageFilterPath());
        }
        // The image filter type follows the same rule as the content type: converter text, or NULL
        // when the converter yields null.
        final String _tmp_1 = __converters.fromImageFilterType(entity.getImageFilterType());
        if (_tmp_1 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_1);
        }
        // Times, the date and the view count are bound as integers exactly as the getters return
        // them.
        statement.bindLong(14, entity.getCreateTime());
        statement.bindLong(15, entity.getUpdateTime());
        statement.bindLong(16, entity.getCreateDate());
        statement.bindLong(17, entity.getViewCount());
        // Each flag is turned into an int by the converter before binding, and the reader sends
        // the same columns back through toBoolean, so both sides must agree on the encoding.
        final int _tmp_2 = __converters.fromBoolean(entity.isEdited());
        statement.bindLong(18, _tmp_2);
        final int _tmp_3 = __converters.fromBoolean(entity.isDaily());
        statement.bindLong(19, _tmp_3);
        final int _tmp_4 = __converters.fromBoolean(entity.isChanged());
        statement.bindLong(20, _tmp_4);
        final int _tmp_5 = __converters.fromBoolean(entity.isPinned());
        statement.bindLong(21, _tmp_5);
        final int _tmp_6 = __converters.fromBoolean(entity.isLiked());
        statement.bindLong(22, _tmp_6);
        final int _tmp_7 = __converters.fromBoolean(entity.isFavorite());
        statement.bindLong(23, _tmp_7);
        final int _tmp_8 = __converters.fromBoolean(entity.isDeleted());
        statement.bindLong(24, _tmp_8);
        final int _tmp_9 = __converters.fromBoolean(entity.isFromImage());
        statement.bindLong(25, _tmp_9);
        final int _tmp_10 = __converters.fromBoolean(entity.isFromCamera());
        statement.bindLong(26, _tmp_10);
        final int _tmp_11 = __converters.fromBoolean(entity.isFromVoice());
        statement.bindLong(27, _tmp_11);
        // The parent id is a plain long with no null case.
        statement.bindLong(28, entity.getParentId());
        // Each list property is turned into a single string by the converter; a null result
        // becomes SQL NULL, and on read toLongList receives that null back.
        final String _tmp_12 = __converters.fromLongList(entity.getLongsExpand1());
        if (_tmp_12 == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, _tmp_12);
        }
        final String _tmp_13 = __converters.fromLongList(entity.getLongsExpand2());
        if (_tmp_13 == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, _tmp_13);
        }
        final String _tmp_14 = __converters.fromLongList(entity.getLongsExpand3());
        if (_tmp_14 == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, _tmp_14);
        }
        final String _tmp_15 = __converters.fromLongList(entity.getLongsExpand4());
        if (_tmp_15 == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, _tmp_15);
        }
        // String lists use fromStringList, and the reader pairs it with toStringList on the same
        // four columns.
        final String _tmp_16 = __converters.fromStringList(entity.getStringsExpand1());
        if (_tmp_16 == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, _tmp_16);
        }
        final String _tmp_17 = __converters.fromStringList(entity.getStringsExpand2());
        if (_tmp_17 == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, _tmp_17);
        }
        final String _tmp_18 = __converters.fromStringList(entity.getStringsExpand3());
        if (_tmp_18 == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, _tmp_18);
        }
        final String _tmp_19 = __converters.fromStringList(entity.getStringsExpand4());
        if (_tmp_19 == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, _tmp_19);
        }
        // The four single-string slots are bound directly, with NULL for a null value.
        if (entity.getStringExpand1() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getStringExpand1());
        }
        if (entity.getStringExpand2() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getStringExpand2());
        }
        if (entity.getStringExpand3() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getStringExpand3());
        }
        if (entity.getStringExpand4() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getStringExpand4());
        }
        // The long and int slots are bound as SQLite integers; an int getter widens to long
        // without loss.
        statement.bindLong(41, entity.getLongExpand1());
        statement.bindLong(42, entity.getLongExpand2());
        statement.bindLong(43, entity.getLongExpand3());
        statement.bindLong(44, entity.getLongExpand4());
        statement.bindLong(45, entity.getIntExpand1());
        statement.bindLong(46, entity.getIntExpand2());
        statement.bindLong(47, entity.getIntExpand3());
        statement.bindLong(48, entity.getIntExpand4());
        // The four spare boolean slots go through the same converter as the named flags.
        final int _tmp_20 = __converters.fromBoolean(entity.getBoolExpand1());
        statement.bindLong(49, _tmp_20);
        final int _tmp_21 = __converters.fromBoolean(entity.getBoolExpand2());
        statement.bindLong(50, _tmp_21);
        final int _tmp_22 = __converters.fromBoolean(entity.getBoolExpand3());
        statement.bindLong(51, _tmp_22);
        final int _tmp_23 = __converters.fromBoolean(entity.getBoolExpand4());
        statement.bindLong(52, _tmp_23);
      }
    };
    // Builds a delete that removes rows by primary id only; no other field of the passed entry is
    // consulted.
    this.__deleteAdapterOfPlayerHistoryEntry = new EntityDeletionOrUpdateAdapter<PlayerHistoryEntry>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `player_history` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final PlayerHistoryEntry entity) {
        // With a null id this binds NULL, and since id = NULL is never true in SQL, such a call
        // deletes no row.
        if (entity.getEntryId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getEntryId());
        }
      }
    };
    // Reusable delete with the same WHERE clause as the deletion adapter, but it takes a bare id
    // rather than an entity.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM player_history WHERE id = ?";
        return _query;
      }
    };
  }

  // Returns an empty list because the converters this DAO needs are created in its own field, not
  // supplied through Room's converter registry.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns the entry whose mediaId equals the argument, or null when none exists. The query has
  // no ORDER BY or LIMIT, so if several rows share a mediaId only the first row SQLite yields is
  // used, and the SQL does not fix which row that is.
  @Override
  public PlayerHistoryEntry getHistoryByMediaId(final long mediaId) {
    final String _sql = "SELECT * FROM player_history WHERE mediaId = ?";
    // Borrows a pooled query object sized for one argument; it must be released in the finally
    // block so it goes back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding mediaId as a parameter rather than splicing it into the SQL keeps the statement text
    // constant for every call.
    _statement.bindLong(_argIndex, mediaId);
    // Makes Room raise an error when this blocking read is called inside a suspending transaction,
    // where it could deadlock.
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cursor copying and no cancellation signal, so the cursor stays open
    // on the database until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are found by column name, so the order of columns in SELECT * does not matter; a
      // column missing from the table makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfContentTag = CursorUtil.getColumnIndexOrThrow(_cursor, "content_tag");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
      final int _cursorIndexOfImageFilterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_filter_path");
      final int _cursorIndexOfImageFilterType = CursorUtil.getColumnIndexOrThrow(_cursor, "image_filter_type");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
      final int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edited");
      final int _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "is_daily");
      final int _cursorIndexOfIsChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "is_changed");
      final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pinned");
      final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_liked");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfIsFromImage = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_image");
      final int _cursorIndexOfIsFromCamera = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_camera");
      final int _cursorIndexOfIsFromVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_voice");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfLongsExpand1 = CursorUtil.getColumnIndexOrThrow(_cursor, "longs_expand_1");
      final int _cursorIndexOfLongsExpand2 = CursorUtil.getColumnIndexOrThrow(_cursor, "longs_expand_2");
      final int _cursorIndexOfLongsExpand3 = CursorUtil.getColumnIndexOrThrow(_cursor, "longs_expand_3");
      final int _cursorIndexOfLongsExpand4 = CursorUtil.getColumnIndexOrThrow(_cursor, "longs_expand_4");
      final int _cursorIndexOfStringsExpand1 = CursorUtil.getColumnIndexOrThrow(_cursor, "strings_expand_1");
      final int _cursorIndexOfStringsExpand2 = CursorUtil.getColumnIndexOrThrow(_cursor, "strings_expand_2");
      final int _cursorIndexOfStringsExpand3 = CursorUtil.getColumnIndexOrThrow(_cursor, "strings_expand_3");
      final int _cursorIndexOfStringsExpand4 = CursorUtil.getColumnIndexOrThrow(_cursor, "strings_expand_4");
      final int _cursorIndexOfStringExpand1 = CursorUtil.getColumnIndexOrThrow(_cursor, "string_expand_1");
      final int _cursorIndexOfStringExpand2 = CursorUtil.getColumnIndexOrThrow(_cursor, "string_expand_2");
      final int _cursorIndexOfStringExpand3 = CursorUtil.getColumnIndexOrThrow(_cursor, "string_expand_3");
      final int _cursorIndexOfStringExpand4 = CursorUtil.getColumnIndexOrThrow(_cursor, "string_expand_4");
      final int _cursorIndexOfLongExpand1 = CursorUtil.getColumnIndexOrThrow(_cursor, "long_expand_1");
      final int _cursorIndexOfLongExpand2 = CursorUtil.getColumnIndexOrThrow(_cursor, "long_expand_2");
      final int _cursorIndexOfLongExpand3 = CursorUtil.getColumnIndexOrThrow(_cursor, "long_expand_3");
      final int _cursorIndexOfLongExpand4 = CursorUtil.getColumnIndexOrThrow(_cursor, "long_expand_4");
      final int _cursorIndexOfIntExpand1 = CursorUtil.getColumnIndexOrThrow(_cursor, "int_expand_1");
      final int _cursorIndexOfIntExpand2 = CursorUtil.getColumnIndexOrThrow(_cursor, "int_expand_2");
      final int _cursorIndexOfIntExpand3 = CursorUtil.getColumnIndexOrThrow(_cursor, "int_expand_3");
      final int _cursorIndexOfIntExpand4 = CursorUtil.getColumnIndexOrThrow(_cursor, "int_expand_4");
      final int _cursorIndexOfBoolExpand1 = CursorUtil.getColumnIndexOrThrow(_cursor, "bool_expand_1");
      final int _cursorIndexOfBoolExpand2 = CursorUtil.getColumnIndexOrThrow(_cursor, "bool_expand_2");
      final int _cursorIndexOfBoolExpand3 = CursorUtil.getColumnIndexOrThrow(_cursor, "bool_expand_3");
      final int _cursorIndexOfBoolExpand4 = CursorUtil.getColumnIndexOrThrow(_cursor, "bool_expand_4");
      final PlayerHistoryEntry _result;
      // moveToFirst is false for an empty result, which leads to the null return; only this one
      // row is read even when more match.
      if (_cursor.moveToFirst()) {
        final Long _tmpEntryId;
        // The id is read with a null check so an entry can carry a null id, matching the nullable
        // binding on write.
        if (_cursor.isNull(_cursorIndexOfEntryId)) {
          _tmpEntryId = null;
        } else {
          _tmpEntryId = _cursor.getLong(_cursorIndexOfEntryId);
        }
        final long _tmpMediaId;
        // Primitive columns are read without a null check; on Android's SQLite cursor a NULL
        // stored there reads back as 0.
        _tmpMediaId = _cursor.getLong(_cursorIndexOfMediaId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpContentTag;
        if (_cursor.isNull(_cursorIndexOfContentTag)) {
          _tmpContentTag = null;
        } else {
          _tmpContentTag = _cursor.getString(_cursorIndexOfContentTag);
        }
        // The content type comes back as raw text or null, and the converter alone decides which
        // ContentType it becomes.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfContentType);
        }
        final ContentType _tmpContentType = __converters.toContentType(_tmp);
        final String _tmpFolderName;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpImagePath;
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _tmpImagePath = null;
        } else {
          _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        final String _tmpImageFilterPath;
        if (_cursor.isNull(_cursorIndexOfImageFilterPath)) {
          _tmpImageFilterPath = null;
        } else {
          _tmpImageFilterPath = _cursor.getString(_cursorIndexOfImageFilterPath);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfImageFilterType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfImageFilterType);
        }
        // The image filter type text is decoded by the matching converter method in the same way.
        final ImageFilterType _tmpImageFilterType = __converters.toImageFilterType(_tmp_1);
        final long _tmpCreateTime;
        // Both times are read as longs, the same width they were bound with.
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpCreateDate;
        // The create date and the view count are read as ints to fit the entry's constructor
        // parameters.
        _tmpCreateDate = _cursor.getInt(_cursorIndexOfCreateDate);
        final int _tmpViewCount;
        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
        final boolean _tmpIsEdited;
        final int _tmp_2;
        // Each flag column is read as an int and decoded by toBoolean, the inverse of the
        // fromBoolean used on write.
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsEdited);
        _tmpIsEdited = __converters.toBoolean(_tmp_2);
        final boolean _tmpIsDaily;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDaily);
        _tmpIsDaily = __converters.toBoolean(_tmp_3);
        final boolean _tmpIsChanged;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsChanged);
        _tmpIsChanged = __converters.toBoolean(_tmp_4);
        final boolean _tmpIsPinned;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsPinned);
        _tmpIsPinned = __converters.toBoolean(_tmp_5);
        final boolean _tmpIsLiked;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLiked);
        _tmpIsLiked = __converters.toBoolean(_tmp_6);
        final boolean _tmpIsFavorite;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = __converters.toBoolean(_tmp_7);
        final boolean _tmpIsDeleted;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = __converters.toBoolean(_tmp_8);
        final boolean _tmpIsFromImage;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsFromImage);
        _tmpIsFromImage = __converters.toBoolean(_tmp_9);
        final boolean _tmpIsFromCamera;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsFromCamera);
        _tmpIsFromCamera = __converters.toBoolean(_tmp_10);
        final boolean _tmpIsFromVoice;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsFromVoice);
        _tmpIsFromVoice = __converters.toBoolean(_tmp_11);
        final long _tmpParentId;
        // The parent id is read as a long with no null handling.
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        // Each list column is fetched as text or null and turned back into an ArrayList by the
        // converter; what a null or empty string becomes is up to toLongList.
        final ArrayList<Long> _tmpLongsExpand1;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfLongsExpand1)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfLongsExpand1);
        }
        _tmpLongsExpand1 = __converters.toLongList(_tmp_12);
        final ArrayList<Long> _tmpLongsExpand2;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfLongsExpand2)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfLongsExpand2);
        }
        _tmpLongsExpand2 = __converters.toLongList(_tmp_13);
        final ArrayList<Long> _tmpLongsExpand3;
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfLongsExpand3)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfLongsExpand3);
        }
        _tmpLongsExpand3 = __converters.toLongList(_tmp_14);
        final ArrayList<Long> _tmpLongsExpand4;
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfLongsExpand4)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfLongsExpand4);
        }
        _tmpLongsExpand4 = __converters.toLongList(_tmp_15);
        // The string-list columns are decoded with toStringList, the partner of fromStringList on
        // write.
        final ArrayList<String> _tmpStringsExpand1;
        final String _tmp_16;
        if (_cursor.isNull(_cursorIndexOfStringsExpand1)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getString(_cursorIndexOfStringsExpand1);
        }
        _tmpStringsExpand1 = __converters.toStringList(_tmp_16);
        final ArrayList<String> _tmpStringsExpand2;
        final String _tmp_17;
        if (_cursor.isNull(_cursorIndexOfStringsExpand2)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getString(_cursorIndexOfStringsExpand2);
        }
        _tmpStringsExpand2 = __converters.toStringList(_tmp_17);
        final ArrayList<String> _tmpStringsExpand3;
        final String _tmp_18;
        if (_cursor.isNull(_cursorIndexOfStringsExpand3)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getString(_cursorIndexOfStringsExpand3);
        }
        _tmpStringsExpand3 = __converters.toStringList(_tmp_18);
        final ArrayList<String> _tmpStringsExpand4;
        final String _tmp_19;
        if (_cursor.isNull(_cursorIndexOfStringsExpand4)) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _cursor.getString(_cursorIndexOfStringsExpand4);
        }
        _tmpStringsExpand4 = __converters.toStringList(_tmp_19);
        // The single-string slots keep SQL NULL as a Java null.
        final String _tmpStringExpand1;
        if (_cursor.isNull(_cursorIndexOfStringExpand1)) {
          _tmpStringExpand1 = null;
        } else {
          _tmpStringExpand1 = _cursor.getString(_cursorIndexOfStringExpand1);
        }
        final String _tmpStringExpand2;
        if (_cursor.isNull(_cursorIndexOfStringExpand2)) {
          _tmpStringExpand2 = null;
        } else {
          _tmpStringExpand2 = _cursor.getString(_cursorIndexOfStringExpand2);
        }
        final String _tmpStringExpand3;
        if (_cursor.isNull(_cursorIndexOfStringExpand3)) {
          _tmpStringExpand3 = null;
        } else {
          _tmpStringExpand3 = _cursor.getString(_cursorIndexOfStringExpand3);
        }
        final String _tmpStringExpand4;
        if (_cursor.isNull(_cursorIndexOfStringExpand4)) {
          _tmpStringExpand4 = null;
        } else {
          _tmpStringExpand4 = _cursor.getString(_cursorIndexOfStringExpand4);
        }
        // The spare long and int slots are read directly, with NULL reading as 0.
        final long _tmpLongExpand1;
        _tmpLongExpand1 = _cursor.getLong(_cursorIndexOfLongExpand1);
        final long _tmpLongExpand2;
        _tmpLongExpand2 = _cursor.getLong(_cursorIndexOfLongExpand2);
        final long _tmpLongExpand3;
        _tmpLongExpand3 = _cursor.getLong(_cursorIndexOfLongExpand3);
        final long _tmpLongExpand4;
        _tmpLongExpand4 = _cursor.getLong(_cursorIndexOfLongExpand4);
        final int _tmpIntExpand1;
        _tmpIntExpand1 = _cursor.getInt(_cursorIndexOfIntExpand1);
        final int _tmpIntExpand2;
        _tmpIntExpand2 = _cursor.getInt(_cursorIndexOfIntExpand2);
        final int _tmpIntExpand3;
        _tmpIntExpand3 = _cursor.getInt(_cursorIndexOfIntExpand3);
        final int _tmpIntExpand4;
        _tmpIntExpand4 = _cursor.getInt(_cursorIndexOfIntExpand4);
        // The spare boolean slots decode through toBoolean like the named flags.
        final boolean _tmpBoolExpand1;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfBoolExpand1);
        _tmpBoolExpand1 = __converters.toBoolean(_tmp_20);
        final boolean _tmpBoolExpand2;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfBoolExpand2);
        _tmpBoolExpand2 = __converters.toBoolean(_tmp_21);
        final boolean _tmpBoolExpand3;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfBoolExpand3);
        _tmpBoolExpand3 = __converters.toBoolean(_tmp_22);
        final boolean _tmpBoolExpand4;
        final int _tmp_23;
        _tmp_23 = _cursor.getInt(_cursorIndexOfBoolExpand4);
        _tmpBoolExpand4 = __converters.toBoolean(_tmp_23);
        // Arguments are positional and must follow the constructor's parameter order exactly; a
        // swap between two parameters of the same type would still compile but store each value in
        // the wrong property.
        _result = new PlayerHistoryEntry(_tmpEntryId,_tmpMediaId,_tmpTitle,_tmpDescription,_tmpContent,_tmpContentTag,_tmpContentType,_tmpFolderName,_tmpCategory,_tmpImageUrl,_tmpImagePath,_tmpImageFilterPath,_tmpImageFilterType,_tmpCreateTime,_tmpUpdateTime,_tmpCreateDate,_tmpViewCount,_tmpIsEdited,_tmpIsDaily,_tmpIsChanged,_tmpIsPinned,_tmpIsLiked,_tmpIsFavorite,_tmpIsDeleted,_tmpIsFromImage,_tmpIsFromCamera,_tmpIsFromVoice,_tmpParentId,_tmpLongsExpand1,_tmpLongsExpand2,_tmpLongsExpand3,_tmpLongsExpand4,_tmpStringsExpand1,_tmpStringsExpand2,_tmpStringsExpand3,_tmpStringsExpand4,_tmpStringExpand1,_tmpStringExpand2,_tmpStringExpand3,_tmpStringExpand4,_tmpLongExpand1,_tmpLongExpand2,_tmpLongExpand3,_tmpLongExpand4,_tmpIntExpand1,_tmpIntExpand2,_tmpIntExpand3,_tmpIntExpand4,_tmpBoolExpand1,_tmpBoolExpand2,_tmpBoolExpand3,_tmpBoolExpand4);
      } else {
        // No matching row gives null rather than an exception, so callers must handle a null
        // result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool on every path, including when a
      // column lookup or converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Inserts or replaces one entry and returns the row id SQLite reports for the new row.
  @Override
  public long insert(final PlayerHistoryEntry entry) {
    // Stops this blocking write from running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The single statement runs inside an explicit transaction so the write is committed or rolled
    // back as a whole.
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the entry through the adapter's bind method and runs the INSERT OR
      // REPLACE, returning the new row's id.
      final long _result = __insertAdapterOfPlayerHistoryEntry.insertAndReturnId(entry);
      // Marks the transaction for commit only after the insert returns; if it throws, this line is
      // skipped.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction on every path: it commits when marked successful and rolls back
      // otherwise, so a failed insert leaves the table unchanged.
      __db.endTransaction();
    }
  }
}
