/*
 * Supplies the Room database implementation over two SQLite tables, user_ai_draw_record and
 * user_ai_selected_picture_history_record, at schema version 4. Room calls createOpenHelper to
 * build the SQLite helper. Its delegate creates, drops, validates and opens these tables. Room
 * calls createInvalidationTracker so that writes to either table reach change observers.
 * clearAllTables empties both tables in one transaction and then compacts the file. drawDao builds
 * one DAO lazily and returns it to every caller, guarded by a volatile field and a lock on this
 * database object.
 */
package com.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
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

import app.telrovo.dao.DaoBase;
import app.telrovo.dao.DaoRequirements;
import app.telrovo.dao.SelectedPictureHistoryDaoImpl;
import app.telrovo.dao.SelectedPictureHistoryDao;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AiDrawDatabase_Impl extends AiDrawDatabase {
  // Holds the lazily built DAO. It is volatile so that a thread seeing it non-null in the unlocked
  // check in drawDao also sees a fully constructed object.
  public volatile SelectedPictureHistoryDao aiDrawDao;

  @Override
  public void clearAllTables() {
    // The deletes, checkpoint and VACUUM below do disk I/O, so Room's main-thread assertion is
    // applied before any of them start.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, if a statement
      // throws, neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_ai_draw_record`");
      _db.execSQL("DELETE FROM `user_ai_selected_picture_history_record`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws, so the transaction is always closed before cleanup.
      // Without setTransactionSuccessful having run, it rolls back.
      super.endTransaction();
      // A full WAL checkpoint copies the log back into the main file so the following VACUUM can
      // actually shrink it. The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller still holds
      // an outer transaction on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: there are no FTS shadow tables and no views, so only the two named
    // tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_ai_draw_record","user_ai_selected_picture_history_record");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 is the schema version. RoomOpenHelper compares it with the version stored in the file
    // to choose between create, migrate or destructive drop.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These column names, types, NOT NULL flags and key must match onValidateSchema exactly,
        // or every open after creation fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_ai_draw_record` (`AUTO_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AI_CREATE_TYPE` INTEGER NOT NULL, `AI_CREATE_ID` TEXT, `AI_RESULT_URL` TEXT, `RESOURCE_ID` TEXT, `RESULT_CODE` INTEGER NOT NULL, `NAME` TEXT, `CATEGORY_ID` TEXT, `CATEGORY_NAME` TEXT, `TOPIC_ID` TEXT, `TOPIC_NAME` TEXT, `COVER_URL` TEXT, `ORIGIN_URL` TEXT, `WIDTH` INTEGER NOT NULL, `HEIGHT` INTEGER NOT NULL, `FINISH_FILE_PATH` TEXT, `YJ_KEY_WORD` TEXT, `YJ_ratio` TEXT, `YJ_style` TEXT, `YJ_guidingForce` TEXT, `YJ_engine` TEXT, `YJ_enableFaceEnhance` TEXT, `YJ_colorMania` TEXT, `YJ_pictureCorrelation` TEXT, `CREATE_TIME` INTEGER NOT NULL, `USER_KEY_WORD` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_ai_selected_picture_history_record` (`AUTO_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CREATE_TIME` INTEGER NOT NULL, `UPDATE_TIME` INTEGER NOT NULL, `USER_LOCAL_FILE_PATH` TEXT)");
        // room_master_table holds the identity hash written on the next line. On later opens
        // RoomOpenHelper compares the stored hash with the one passed to its constructor to detect
        // a schema change without a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ac5f0edcb361fc409358bffbbcf8101c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used on destructive migration. Only the two entity tables are dropped; room_master_table
        // stays and is rewritten by INSERT OR REPLACE when the tables are created again.
        _db.execSQL("DROP TABLE IF EXISTS `user_ai_draw_record`");
        _db.execSQL("DROP TABLE IF EXISTS `user_ai_selected_picture_history_record`");
        // mCallbacks may be null, hence the check before each loop over the registered callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open connection is stored in the base class and tracking is set up on it before any
        // registered callback receives it in onOpen.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers before migration steps alter tables. Here this
        // matters only if such triggers exist in the file.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file. The first mismatch returns a failed result whose message holds both shapes,
        // and Room reports it as an error on open.
        final HashMap<String, TableInfo.Column> _columnsUserAiDrawRecord = new HashMap<String, TableInfo.Column>(26);
        // The arguments are name, affinity, NOT NULL, primary-key position and default. AUTO_ID is
        // INTEGER, NOT NULL and key position 1; every other column uses position 0, meaning not
        // part of the key.
        _columnsUserAiDrawRecord.put("AUTO_ID", new TableInfo.Column("AUTO_ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiDrawRecord.put("AI_CREATE_TYPE", new TableInfo.Column("AI_CREATE_TYPE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiDrawRecord.put("AI_CREATE_ID", new TableInfo.Column("AI_CREATE_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiDrawRecord.put("AI_RESULT_URL", new TableInfo.Column("AI_RESULT_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiDrawRecord.put("RESOURCE_ID", new TableInfo.Column("RESOURCE_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiDrawRecord.put("RESULT_CODE", new TableInfo.Column("RESULT_CODE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiDrawRecord.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiDrawRecord.put("CATEGORY_ID", new TableInfo.Column("CATEGORY_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiDrawRecord.put("CATEGORY_NAME", new TableInfo.Column("CATEGORY_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiDrawRecord.put("TOPIC_ID", new TableInfo.Column("TOPIC_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiDrawRecord.put("TOPIC_NAME", new TableInfo.Column("TOPIC_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiDrawRecord.put("COVER_URL", new TableInfo.Column("COVER_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiDrawRecord.put("ORIGIN_URL", new TableInfo.Column("ORIGIN_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiDrawRecord.put("WIDTH", new TableInfo.Column("WIDTH", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiDrawRecord.put("HEIGHT", new TableInfo.Column("HEIGHT", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiDrawRecord.put("FINISH_FILE_PATH", new TableInfo.Column("FINISH_FILE_PATH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiDrawRecord.put("YJ_KEY_WORD", new TableInfo.Column("YJ_KEY_WORD", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiDrawRecord.put("YJ_ratio", new TableInfo.Column("YJ_ratio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiDrawRecord.put("YJ_style", new TableInfo.Column("YJ_style", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiDrawRecord.put("YJ_guidingForce", new TableInfo.Column("YJ_guidingForce", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiDrawRecord.put("YJ_engine", new TableInfo.Column("YJ_engine", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiDrawRecord.put("YJ_enableFaceEnhance", new TableInfo.Column("YJ_enableFaceEnhance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiDrawRecord.put("YJ_colorMania", new TableInfo.Column("YJ_colorMania", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiDrawRecord.put("YJ_pictureCorrelation", new TableInfo.Column("YJ_pictureCorrelation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiDrawRecord.put("CREATE_TIME", new TableInfo.Column("CREATE_TIME", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiDrawRecord.put("USER_KEY_WORD", new TableInfo.Column("USER_KEY_WORD", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserAiDrawRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserAiDrawRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserAiDrawRecord = new TableInfo("user_ai_draw_record", _columnsUserAiDrawRecord, _foreignKeysUserAiDrawRecord, _indicesUserAiDrawRecord);
        final TableInfo _existingUserAiDrawRecord = TableInfo.read(_db, "user_ai_draw_record");
        // TableInfo equality compares the columns, foreign keys and indices. Because both expected
        // sets are empty, an extra index or foreign key in the file also counts as a mismatch.
        if (! _infoUserAiDrawRecord.equals(_existingUserAiDrawRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "user_ai_draw_record(com.ai.db.bean.AiDrawRecord).\n"
                  + " Expected:\n" + _infoUserAiDrawRecord + "\n"
                  + " Found:\n" + _existingUserAiDrawRecord);
        }
        // The second table is only checked once the first has matched.
        final HashMap<String, TableInfo.Column> _columnsUserAiSelectedPictureHistoryRecord = new HashMap<String, TableInfo.Column>(4);
        _columnsUserAiSelectedPictureHistoryRecord.put("AUTO_ID", new TableInfo.Column("AUTO_ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiSelectedPictureHistoryRecord.put("CREATE_TIME", new TableInfo.Column("CREATE_TIME", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiSelectedPictureHistoryRecord.put("UPDATE_TIME", new TableInfo.Column("UPDATE_TIME", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAiSelectedPictureHistoryRecord.put("USER_LOCAL_FILE_PATH", new TableInfo.Column("USER_LOCAL_FILE_PATH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserAiSelectedPictureHistoryRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserAiSelectedPictureHistoryRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserAiSelectedPictureHistoryRecord = new TableInfo("user_ai_selected_picture_history_record", _columnsUserAiSelectedPictureHistoryRecord, _foreignKeysUserAiSelectedPictureHistoryRecord, _indicesUserAiSelectedPictureHistoryRecord);
        final TableInfo _existingUserAiSelectedPictureHistoryRecord = TableInfo.read(_db, "user_ai_selected_picture_history_record");
        if (! _infoUserAiSelectedPictureHistoryRecord.equals(_existingUserAiSelectedPictureHistoryRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "user_ai_selected_picture_history_record(com.ai.db.bean.SelectedPictureHistoryRecord).\n"
                  + " Expected:\n" + _infoUserAiSelectedPictureHistoryRecord + "\n"
                  + " Found:\n" + _existingUserAiSelectedPictureHistoryRecord);
        }
        // Reached only when both tables match their expected shapes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ac5f0edcb361fc409358bffbbcf8101c", "14d875001201dd6dabb43295a3cb1609");
    // A null configuration.name makes the helper open an in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory in the configuration, so the SQLite implementation is
    // whatever the database builder chose.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The list is empty, so there are no auto-migrations and no spec instances are looked up from
    // the map.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is empty to match the empty auto-migration list, so the builder need not supply any
    // AutoMigrationSpec.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO class maps to the converter classes its dependencies() method reports. Room uses
    // this map to match the DAOs with type converters supplied to the builder.
    _typeConvertersMap.put(DaoBase.class, DaoRequirements.dependencies());
    _typeConvertersMap.put(SelectedPictureHistoryDao.class, SelectedPictureHistoryDaoImpl.dependencies());
    return _typeConvertersMap;
  }

  @Override
  public SelectedPictureHistoryDao drawDao() {
    // This fast path skips locking once the DAO exists, relying on the volatile read.
    if (aiDrawDao != null) {
      return aiDrawDao;
    } else {
      synchronized(this) {
        // The field is rechecked under the lock, so two threads racing past the first check still
        // build only one DAO.
        if(aiDrawDao == null) {
          aiDrawDao = new SelectedPictureHistoryDaoImpl(this);
        }
        return aiDrawDao;
      }
    }
  }
}
