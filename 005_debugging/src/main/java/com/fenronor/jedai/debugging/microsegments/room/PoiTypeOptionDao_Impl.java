package com.fenronor.jedai.debugging.microsegments.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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
import java.util.concurrent.Callable;

/**
 * Room's implementation of PoiTypeOptionDao, written by hand in the style of
 * MicrosegmentGroupOptionsDao_Impl (the build runs no annotation processor).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PoiTypeOptionDao_Impl implements PoiTypeOptionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PoiTypeOption> __insertionAdapterOfPoiTypeOption;

  private final EntityDeletionOrUpdateAdapter<PoiTypeOption> __deletionAdapterOfPoiTypeOption;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTypes;

  public PoiTypeOptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPoiTypeOption = new EntityInsertionAdapter<PoiTypeOption>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PoiTypeOption` (`index`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PoiTypeOption value) {
        if (value.getIndex() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIndex());
        }
      }
    };
    this.__deletionAdapterOfPoiTypeOption = new EntityDeletionOrUpdateAdapter<PoiTypeOption>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by the primary key, the type itself.
        return "DELETE FROM `PoiTypeOption` WHERE `index` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PoiTypeOption value) {
        if (value.getIndex() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIndex());
        }
      }
    };
    this.__preparedStmtOfDeleteAllTypes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PoiTypeOption";
        return _query;
      }
    };
  }

  @Override
  public void insertPoiTypes(PoiTypeOption... poiTypes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPoiTypeOption.insert(poiTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPoiTypes(List<PoiTypeOption> poiTypes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPoiTypeOption.insert(poiTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPoiTypes(String... poiTypes) {
    PoiTypeOptionDao.DefaultImpls.insertPoiTypes(this, poiTypes);
  }

  @Override
  public void deletePoiTypes(PoiTypeOption... poiTypes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPoiTypeOption.handleMultiple(poiTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePoiTypes(List<PoiTypeOption> poiTypes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPoiTypeOption.handleMultiple(poiTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePoiTypes(String... poiTypes) {
    PoiTypeOptionDao.DefaultImpls.deletePoiTypes(this, poiTypes);
  }

  @Override
  public void deleteAllTypes() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTypes.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTypes.release(_stmt);
    }
  }

  @Override
  public List<PoiTypeOption> getAllPoiTypes() {
    final String _sql = "SELECT * FROM PoiTypeOption";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final List<PoiTypeOption> _result = new ArrayList<PoiTypeOption>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PoiTypeOption _item;
        final String _tmpIndex;
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _tmpIndex = null;
        } else {
          _tmpIndex = _cursor.getString(_cursorIndexOfIndex);
        }
        _item = new PoiTypeOption(_tmpIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<PoiTypeOption>> getAllPoiTypesLiveData() {
    final String _sql = "SELECT * FROM PoiTypeOption";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs again after every write to the PoiTypeOption table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"PoiTypeOption"}, false, new Callable<List<PoiTypeOption>>() {
      @Override
      public List<PoiTypeOption> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final List<PoiTypeOption> _result = new ArrayList<PoiTypeOption>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PoiTypeOption _item;
            final String _tmpIndex;
            if (_cursor.isNull(_cursorIndexOfIndex)) {
              _tmpIndex = null;
            } else {
              _tmpIndex = _cursor.getString(_cursorIndexOfIndex);
            }
            _item = new PoiTypeOption(_tmpIndex);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<PoiTypeOption>> getAllPoiTypesDistinctLiveData() {
    return PoiTypeOptionDao.DefaultImpls.getAllPoiTypesDistinctLiveData(this);
  }

  @Override
  public List<String> getAllPoiTypesAsString() {
    final String _sql = "SELECT `index` FROM PoiTypeOption";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
