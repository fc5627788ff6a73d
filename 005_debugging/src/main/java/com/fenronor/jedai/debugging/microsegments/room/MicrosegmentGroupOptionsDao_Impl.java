/*
 * Stores and reads MicrosegmentGroupOption rows in a Room database, turning each group and its
 * time ranges into strings through one shared converters instance. Writes go through two adapters
 * built once in the constructor: insert-or-replace for saving and delete-by-group for removal,
 * with each call wrapped in its own transaction. Reads come in blocking and LiveData forms over
 * the same two SELECT statements. The blocking reads run once and release their query, while the
 * LiveData reads keep the query and rerun it whenever Room reports the table changed.
 */
package com.fenronor.jedai.debugging.microsegments.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenronor.jedai.common.stats.MicrosegmentGroup;
import com.fenronor.jedai.common.stats.TimeRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MicrosegmentGroupOptionsDao_Impl implements MicrosegmentGroupOptionsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MicrosegmentGroupOption> __insertionAdapterOfMicrosegmentGroupOption;

  private final EntityDeletionOrUpdateAdapter<MicrosegmentGroupOption> __deletionAdapterOfMicrosegmentGroupOption;

  // One converters instance serves every adapter and query, so stored strings and parsed values
  // always go through the same mapping in both directions.
  private final MicrosegmentGroupOptionConverters __microsegmentGroupOptionConverters = new MicrosegmentGroupOptionConverters();

  public MicrosegmentGroupOptionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMicrosegmentGroupOption = new EntityInsertionAdapter<MicrosegmentGroupOption>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the group and 2 is the time ranges, matching the bind indexes below; OR
        // REPLACE swaps out a conflicting row instead of failing the insert.
        return "INSERT OR REPLACE INTO `MicrosegmentGroupOption` (`microsegmentGroup`,`timeRanges`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MicrosegmentGroupOption value) {
        final String _tmp;
        _tmp = __microsegmentGroupOptionConverters.fromMicrosegmentGroup(value.getMicrosegmentGroup());
        // A null converter result is bound as SQL NULL, because Android's bindString does not
        // accept null.
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __microsegmentGroupOptionConverters.fromTimeRanges(value.getTimeRanges());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfMicrosegmentGroupOption = new EntityDeletionOrUpdateAdapter<MicrosegmentGroupOption>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on the group column alone, so only the group is bound and the time
        // ranges of the passed object play no part in which row is removed.
        return "DELETE FROM `MicrosegmentGroupOption` WHERE `microsegmentGroup` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MicrosegmentGroupOption value) {
        final String _tmp;
        _tmp = __microsegmentGroupOptionConverters.fromMicrosegmentGroup(value.getMicrosegmentGroup());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
      }
    };
  }

  @Override
  public void insertOptions(MicrosegmentGroupOption... options) {
    // Room's guard against running this blocking write while a suspending transaction is active on
    // the database.
    __db.assertNotSuspendingTransaction();
    // All options in one call commit together: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction in the finally block rolls the whole batch back.
    __db.beginTransaction();
    try {
      // An empty array inserts nothing and the empty transaction still commits.
      __insertionAdapterOfMicrosegmentGroupOption.insert(options);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOptions(List<MicrosegmentGroupOption> options) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMicrosegmentGroupOption.insert(options);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOptions(MicrosegmentGroupOption... options) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each option is deleted in turn inside the one transaction; the count of removed rows that
      // handleMultiple returns is not used.
      __deletionAdapterOfMicrosegmentGroupOption.handleMultiple(options);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOptions(List<MicrosegmentGroupOption> options) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMicrosegmentGroupOption.handleMultiple(options);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MicrosegmentGroupOption getGroupOptions(MicrosegmentGroup group) {
    // LIKE instead of = makes the match case-insensitive for ASCII letters in SQLite, and any % or
    // _ in the converted group string acts as a wildcard.
    final String _sql = "SELECT * FROM MicrosegmentGroupOption WHERE MicrosegmentGroupOption.microsegmentGroup LIKE ?";
    // The query object comes from Room's pool with one argument slot and must be released
    // afterwards, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __microsegmentGroupOptionConverters.fromMicrosegmentGroup(group);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    // The false flag asks for no copied cursor, and null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if the table lacks either column, before any row is read.
      final int _cursorIndexOfMicrosegmentGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "microsegmentGroup");
      final int _cursorIndexOfTimeRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "timeRanges");
      final MicrosegmentGroupOption _result;
      // Only the first row is read, so if the LIKE pattern matches several rows the others are
      // ignored; with no match the result is null rather than an exception.
      if(_cursor.moveToFirst()) {
        final MicrosegmentGroup _tmpMicrosegmentGroup;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMicrosegmentGroup)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfMicrosegmentGroup);
        }
        // A NULL column reaches the converter as null, so the converter decides what a missing
        // group becomes.
        _tmpMicrosegmentGroup = __microsegmentGroupOptionConverters.toMicrosegmentGroup(_tmp_1);
        final List<TimeRange> _tmpTimeRanges;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTimeRanges)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfTimeRanges);
        }
        _tmpTimeRanges = __microsegmentGroupOptionConverters.toTimeRanges(_tmp_2);
        _result = new MicrosegmentGroupOption(_tmpMicrosegmentGroup,_tmpTimeRanges);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even when a column lookup or a
      // converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<MicrosegmentGroupOption> getGroupOptionsLiveData(MicrosegmentGroup group) {
    final String _sql = "SELECT * FROM MicrosegmentGroupOption WHERE MicrosegmentGroupOption.microsegmentGroup LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __microsegmentGroupOptionConverters.fromMicrosegmentGroup(group);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The tracker reruns the Callable each time the MicrosegmentGroupOption table is invalidated
    // while the LiveData is observed; false means the query is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MicrosegmentGroupOption"}, false, new Callable<MicrosegmentGroupOption>() {
      @Override
      public MicrosegmentGroupOption call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMicrosegmentGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "microsegmentGroup");
          final int _cursorIndexOfTimeRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "timeRanges");
          final MicrosegmentGroupOption _result;
          if(_cursor.moveToFirst()) {
            final MicrosegmentGroup _tmpMicrosegmentGroup;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMicrosegmentGroup)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMicrosegmentGroup);
            }
            _tmpMicrosegmentGroup = __microsegmentGroupOptionConverters.toMicrosegmentGroup(_tmp_1);
            final List<TimeRange> _tmpTimeRanges;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTimeRanges)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTimeRanges);
            }
            _tmpTimeRanges = __microsegmentGroupOptionConverters.toTimeRanges(_tmp_2);
            _result = new MicrosegmentGroupOption(_tmpMicrosegmentGroup,_tmpTimeRanges);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the same bound query is reused on every rerun.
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
  public List<MicrosegmentGroupOption> getAllOptions() {
    // Ordering is by the stored string form of the group, not by any order defined on
    // MicrosegmentGroup itself.
    final String _sql = "SELECT * FROM MicrosegmentGroupOption ORDER BY MicrosegmentGroupOption.microsegmentGroup ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMicrosegmentGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "microsegmentGroup");
      final int _cursorIndexOfTimeRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "timeRanges");
      // The list is sized to the row count up front; an empty table yields an empty list, never
      // null.
      final List<MicrosegmentGroupOption> _result = new ArrayList<MicrosegmentGroupOption>(_cursor.getCount());
      // moveToNext starts before the first row, so every row, including the first, is converted
      // and added in query order.
      while(_cursor.moveToNext()) {
        final MicrosegmentGroupOption _item;
        final MicrosegmentGroup _tmpMicrosegmentGroup;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfMicrosegmentGroup)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMicrosegmentGroup);
        }
        _tmpMicrosegmentGroup = __microsegmentGroupOptionConverters.toMicrosegmentGroup(_tmp);
        final List<TimeRange> _tmpTimeRanges;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTimeRanges)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTimeRanges);
        }
        _tmpTimeRanges = __microsegmentGroupOptionConverters.toTimeRanges(_tmp_1);
        _item = new MicrosegmentGroupOption(_tmpMicrosegmentGroup,_tmpTimeRanges);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<MicrosegmentGroupOption>> getAllOptionsLiveData() {
    final String _sql = "SELECT * FROM MicrosegmentGroupOption ORDER BY MicrosegmentGroupOption.microsegmentGroup ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This query has no arguments, so nothing is bound before the LiveData is built; each rerun
    // scans the whole table again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MicrosegmentGroupOption"}, false, new Callable<List<MicrosegmentGroupOption>>() {
      @Override
      public List<MicrosegmentGroupOption> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMicrosegmentGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "microsegmentGroup");
          final int _cursorIndexOfTimeRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "timeRanges");
          final List<MicrosegmentGroupOption> _result = new ArrayList<MicrosegmentGroupOption>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MicrosegmentGroupOption _item;
            final MicrosegmentGroup _tmpMicrosegmentGroup;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMicrosegmentGroup)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMicrosegmentGroup);
            }
            _tmpMicrosegmentGroup = __microsegmentGroupOptionConverters.toMicrosegmentGroup(_tmp);
            final List<TimeRange> _tmpTimeRanges;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTimeRanges)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTimeRanges);
            }
            _tmpTimeRanges = __microsegmentGroupOptionConverters.toTimeRanges(_tmp_1);
            _item = new MicrosegmentGroupOption(_tmpMicrosegmentGroup,_tmpTimeRanges);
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
  public LiveData<MicrosegmentGroupOption> getGroupOptionsDistinctLiveData(MicrosegmentGroup group) {
    // Delegates to the interface's default body, passing this DAO as the receiver.
    return MicrosegmentGroupOptionsDao.DefaultImpls.getGroupOptionsDistinctLiveData(this, group);
  }

  @Override
  public LiveData<List<MicrosegmentGroupOption>> getAllOptionsDistinctLiveData() {
    // Same delegation as above, for the list form.
    return MicrosegmentGroupOptionsDao.DefaultImpls.getAllOptionsDistinctLiveData(this);
  }

  // Returns an empty list because this DAO builds its own converters instance in its field
  // initializer instead of receiving one from the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
