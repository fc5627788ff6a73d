package com.fenronor.jedai.debugging.microsegments.room;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of MicrosegmentsOptionsDatabase (version 4), written by hand in the style
 * of the generated DAOs (the build runs no annotation processor). Room.databaseBuilder finds it by
 * its name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MicrosegmentsOptionsDatabase_Impl extends MicrosegmentsOptionsDatabase {
  private volatile MicrosegmentGroupOptionsDao _microsegmentGroupOptionsDao;

  private volatile UpToDateOptionDao _upToDateOptionDao;

  private volatile PoiTypeOptionDao _poiTypeOptionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MicrosegmentGroupOption` (`microsegmentGroup` TEXT NOT NULL, `timeRanges` TEXT NOT NULL, PRIMARY KEY(`microsegmentGroup`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UpToDateOption` (`key` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PoiTypeOption` (`index` TEXT NOT NULL, PRIMARY KEY(`index`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7da12534fe204f62bf0f7ee6a447e530')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `MicrosegmentGroupOption`");
        _db.execSQL("DROP TABLE IF EXISTS `UpToDateOption`");
        _db.execSQL("DROP TABLE IF EXISTS `PoiTypeOption`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // The database's callbacks (MicrosegmentsOptionsDatabase inserts the default options).
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      /**
       * The tables as the entities declare them; a file whose tables differ (after its
       * migrations) is refused.
       */
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsMicrosegmentGroupOption = new HashMap<String, TableInfo.Column>(2);
        _columnsMicrosegmentGroupOption.put("microsegmentGroup", new TableInfo.Column("microsegmentGroup", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicrosegmentGroupOption.put("timeRanges", new TableInfo.Column("timeRanges", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMicrosegmentGroupOption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMicrosegmentGroupOption = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMicrosegmentGroupOption = new TableInfo("MicrosegmentGroupOption", _columnsMicrosegmentGroupOption, _foreignKeysMicrosegmentGroupOption, _indicesMicrosegmentGroupOption);
        final TableInfo _existingMicrosegmentGroupOption = TableInfo.read(_db, "MicrosegmentGroupOption");
        if (! _infoMicrosegmentGroupOption.equals(_existingMicrosegmentGroupOption)) {
          return new RoomOpenHelper.ValidationResult(false, "MicrosegmentGroupOption(com.fenronor.jedai.debugging.microsegments.room.MicrosegmentGroupOption).\n"
                  + " Expected:\n" + _infoMicrosegmentGroupOption + "\n"
                  + " Found:\n" + _existingMicrosegmentGroupOption);
        }
        final HashMap<String, TableInfo.Column> _columnsUpToDateOption = new HashMap<String, TableInfo.Column>(2);
        _columnsUpToDateOption.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpToDateOption.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUpToDateOption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUpToDateOption = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUpToDateOption = new TableInfo("UpToDateOption", _columnsUpToDateOption, _foreignKeysUpToDateOption, _indicesUpToDateOption);
        final TableInfo _existingUpToDateOption = TableInfo.read(_db, "UpToDateOption");
        if (! _infoUpToDateOption.equals(_existingUpToDateOption)) {
          return new RoomOpenHelper.ValidationResult(false, "UpToDateOption(com.fenronor.jedai.debugging.microsegments.room.UpToDateOption).\n"
                  + " Expected:\n" + _infoUpToDateOption + "\n"
                  + " Found:\n" + _existingUpToDateOption);
        }
        final HashMap<String, TableInfo.Column> _columnsPoiTypeOption = new HashMap<String, TableInfo.Column>(1);
        _columnsPoiTypeOption.put("index", new TableInfo.Column("index", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPoiTypeOption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPoiTypeOption = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPoiTypeOption = new TableInfo("PoiTypeOption", _columnsPoiTypeOption, _foreignKeysPoiTypeOption, _indicesPoiTypeOption);
        final TableInfo _existingPoiTypeOption = TableInfo.read(_db, "PoiTypeOption");
        if (! _infoPoiTypeOption.equals(_existingPoiTypeOption)) {
          return new RoomOpenHelper.ValidationResult(false, "PoiTypeOption(com.fenronor.jedai.debugging.microsegments.room.PoiTypeOption).\n"
                  + " Expected:\n" + _infoPoiTypeOption + "\n"
                  + " Found:\n" + _existingPoiTypeOption);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7da12534fe204f62bf0f7ee6a447e530", "7da12534fe204f62bf0f7ee6a447e530");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MicrosegmentGroupOption","UpToDateOption","PoiTypeOption");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MicrosegmentGroupOption`");
      _db.execSQL("DELETE FROM `UpToDateOption`");
      _db.execSQL("DELETE FROM `PoiTypeOption`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MicrosegmentGroupOptionsDao.class, MicrosegmentGroupOptionsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UpToDateOptionDao.class, UpToDateOptionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PoiTypeOptionDao.class, PoiTypeOptionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  @Override
  public MicrosegmentGroupOptionsDao optionsDao() {
    if (_microsegmentGroupOptionsDao != null) {
      return _microsegmentGroupOptionsDao;
    } else {
      synchronized(this) {
        if(_microsegmentGroupOptionsDao == null) {
          _microsegmentGroupOptionsDao = new MicrosegmentGroupOptionsDao_Impl(this);
        }
        return _microsegmentGroupOptionsDao;
      }
    }
  }

  @Override
  public UpToDateOptionDao upToDateOptionDao() {
    if (_upToDateOptionDao != null) {
      return _upToDateOptionDao;
    } else {
      synchronized(this) {
        if(_upToDateOptionDao == null) {
          _upToDateOptionDao = new UpToDateOptionDao_Impl(this);
        }
        return _upToDateOptionDao;
      }
    }
  }

  @Override
  public PoiTypeOptionDao poiTypeOptionsDao() {
    if (_poiTypeOptionDao != null) {
      return _poiTypeOptionDao;
    } else {
      synchronized(this) {
        if(_poiTypeOptionDao == null) {
          _poiTypeOptionDao = new PoiTypeOptionDao_Impl(this);
        }
        return _poiTypeOptionDao;
      }
    }
  }
}
