package com.fenronor.jedai.debugging.microsegments.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room's implementation of UpToDateOptionDao, written by hand in the style of
 * MicrosegmentGroupOptionsDao_Impl (the build runs no annotation processor).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UpToDateOptionDao_Impl implements UpToDateOptionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UpToDateOption> __insertionAdapterOfUpToDateOption;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTimestamp;

  public UpToDateOptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUpToDateOption = new EntityInsertionAdapter<UpToDateOption>(__db) {
      @Override
      public String createQuery() {
        // REPLACE: the row of the same key is overwritten, so the table keeps one timestamp.
        return "INSERT OR REPLACE INTO `UpToDateOption` (`key`,`timestamp`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpToDateOption value) {
        stmt.bindLong(1, value.getKey());
        stmt.bindLong(2, value.getTimestamp());
      }
    };
    this.__preparedStmtOfDeleteTimestamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UpToDateOption";
        return _query;
      }
    };
  }

  @Override
  public void setTimestamp(UpToDateOption timestamp) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUpToDateOption.insert(timestamp);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setTimestamp(long timestamp) {
    UpToDateOptionDao.DefaultImpls.setTimestamp(this, timestamp);
  }

  @Override
  public void deleteTimestamp() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTimestamp.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTimestamp.release(_stmt);
    }
  }

  @Override
  public long getTimestamp() {
    final String _sql = "SELECT timestamp FROM UpToDateOption LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // No row yet: the primitive's default, which the callers read as "not set".
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Long> getTimestampLiveData() {
    final String _sql = "SELECT timestamp FROM UpToDateOption LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs again after every write to the UpToDateOption table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"UpToDateOption"}, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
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
  public LiveData<Long> getTimestampDistinctLiveData() {
    return UpToDateOptionDao.DefaultImpls.getTimestampDistinctLiveData(this);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
