/*
 * Room database holding the single Attribution table at schema version 1. It hands out one shared
 * AttributionDao_Impl per instance. It can clear all rows on demand. Through RoomOpenHelper it
 * creates, drops and validates that table. When the database opens, the delegate stores the
 * database handle and starts the invalidation tracker on the Attribution table. Any registered
 * callbacks are then notified on create, open and destructive migration.
 */
package ru.mibetec.model.attribution.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AttributionDatabase_Impl extends AttributionDatabase {
  /**
   * This field is volatile because attributionDao uses double-checked locking. The volatile field
   * makes a DAO built on one thread visible to the others.
   */
  private volatile AttributionDao _attributionDao;

  @Override
  public AttributionDao attributionDao() {
    // Fast path without locking, taken once the DAO exists.
    if (_attributionDao != null) {
      return _attributionDao;
    } else {
      synchronized(this) {
        // The field is re-checked under the lock because another thread may have created the DAO
        // while this one waited.
        if(_attributionDao == null) {
          _attributionDao = new AttributionDao_Impl(this);
        }
        return _attributionDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Clearing is blocking work, so it is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction. On an exception, endTransaction in the finally block
      // rolls it back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Attribution`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint is forced. Its result cursor is closed
      // at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while one is still open on this
      // connection, for example an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so the tracker watches only the Attribution table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Attribution");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets schema version 1. The two hash strings passed after the delegate are handed
    // to RoomOpenHelper to compare against what is stored on disk.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // attributionSource is the primary key, and campaign is the only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Attribution` (`attributionSource` TEXT NOT NULL, `mediaSource` TEXT NOT NULL, `campaign` TEXT, `installTime` INTEGER NOT NULL, PRIMARY KEY(`attributionSource`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash, the same string as the first hash passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '688c408f6b5ea2a2b063de4092d2e328')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the table and then notifies each registered callback of the destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `Attribution`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before the invalidation tracker is initialized and before callbacks
        // run, so both can use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns, each given a not-null flag and a primary key position:
        // attributionSource is at key position 1, and the others are 0 (not part of the key).
        final HashMap<String, TableInfo.Column> _columnsAttribution = new HashMap<String, TableInfo.Column>(4);
        _columnsAttribution.put("attributionSource", new TableInfo.Column("attributionSource", "TEXT", true, 1, null, 1));
        _columnsAttribution.put("mediaSource", new TableInfo.Column("mediaSource", "TEXT", true, 0, null, 1));
        _columnsAttribution.put("campaign", new TableInfo.Column("campaign", "TEXT", false, 0, null, 1));
        _columnsAttribution.put("installTime", new TableInfo.Column("installTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttribution = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAttribution = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAttribution = new TableInfo("Attribution", _columnsAttribution, _foreignKeysAttribution, _indicesAttribution);
        final TableInfo _existingAttribution = TableInfo.read(_db, "Attribution");
        // If the table on disk differs from the expected definition, an invalid result is
        // returned. Its message describes both the expected and the found definitions.
        if (! _infoAttribution.equals(_existingAttribution)) {
          return new RoomOpenHelper.ValidationResult(false, "Attribution(ru.mibetec.model.attribution.local.Attribution).\n"
                  + " Expected:\n" + _infoAttribution + "\n"
                  + " Found:\n" + _existingAttribution);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "688c408f6b5ea2a2b063de4092d2e328", "ac7086fb0777c24d911e32ea28d2e816");
    // The helper is built from the configuration's context, name and factory, with the callback
    // above attached.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }
}
