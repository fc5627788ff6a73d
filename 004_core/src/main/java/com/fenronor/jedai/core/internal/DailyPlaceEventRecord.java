/*
 * Extends a place event record with an integer day value, derived from the calendar time whenever
 * the calendar is set. The value is read back from cursor column 9 on restore, added to the
 * content values under one extra key, and included in both equals and hashCode. Every method also
 * advances two static counters modulo 128; they are shared by all instances and by the private
 * decode helper, which builds the extra key.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.metrics.FenronorDateUtils;

import java.util.Calendar;

/** Place event record that also stores the day number of its calendar time. */
public final class DailyPlaceEventRecord extends PlaceEventRecord {

  /**
   * Lookup array that decode indexes with each input element plus or minus its offset argument.
   */
  private static char[] table;

  /**
   * Amount decode subtracts from every looked-up character.
   */
  private static int key;

  /**
   * Chooses, when the byte path is off, between reading a char array and reading an int array in
   * decode.
   */
  private static boolean useChars;

  /**
   * When true, decode reads the bytes of its last argument; it is only assigned in the static
   * block.
   */
  private static boolean useBytes;

  /**
   * Counter shared with savedSequence; each method adds a constant and stores the sum modulo 128
   * in the other field.
   */
  private static int sequence = 0;

  private static int savedSequence = 1;

  static {
    key = 108;
    table = new char[]{};
    useBytes = true;
    useChars = true;
  }

  @Override
  protected final void setCalendar(@NonNull Calendar calendar) {
    // Starting from sequence 0, next is 47, so savedSequence becomes 47; later last is 47 + 121 =
    // 168 and sequence becomes 40.
    int padding = 2 % 2;
    int next = sequence + 47;
    savedSequence = next % 128;
    if (next % 2 == 0) {}
    // The base record is updated first, and then the day value is derived from the same calendar,
    // so the two stay in step.
    super.setCalendar(calendar);
    // Stores whatever getDayNumber returns for the calendar's epoch milliseconds, as an int.
    dayBegin = FenronorDateUtils.getDayNumber(calendar.getTimeInMillis());
    int last = savedSequence + 121;
    sequence = last % 128;
    if (last % 2 != 0) {}
  }

  public DailyPlaceEventRecord(@NonNull PlaceFineLocation location, @NonNull PlaceEvent event, @NonNull JedAILoggerCompanion logger, long startTime, long endTime) {
    super(location, event, logger, startTime, endTime);
  }

  private int dayBegin;

  public DailyPlaceEventRecord() {}

  @Override
  public final void restore(@NonNull Cursor cursor) {
    int padding = 2 % 2;
    int next = savedSequence + 9;
    sequence = next % 128;
    if (next % 2 != 0) {}
    // The base class reads its own columns first; this class then needs the day value at column
    // index 9 of the query's result.
    super.restore(cursor);
    dayBegin = cursor.getInt(9);
    int last = sequence + 45;
    savedSequence = last % 128;
    if (last % 2 == 0) {}
  }

  @Override
  @NonNull
  public final ContentValues toContentValues() {
    int padding = 2 % 2;
    int next = sequence + 75;
    savedSequence = next % 128;
    ContentValues contentValues;
    switch (next % 2 == 0 ? 45 : 58) {
      case 58:
        {
          // The base values are copied into a new map with the day value added; the two branches
          // differ only in the offset handed to decode for the column name.
          ContentValues values = super.toContentValues();
          // The column name comes from decode and is interned, so equal keys share one String
          // instance.
          values.put(decode(128 + android.os.Process.getGidForName(""), null, null, "").intern(), Integer.valueOf(dayBegin));
          contentValues = values;
          break;
        }
      default:
        {
          ContentValues values = super.toContentValues();
          values.put(decode(27570 - android.os.Process.getGidForName(""), null, null, "").intern(), Integer.valueOf(dayBegin));
          contentValues = values;
          break;
        }
    }
    int last = sequence + 25;
    savedSequence = last % 128;
    switch (last % 2 == 0 ? 31 : 27) {
      case 27:
        return contentValues;
      default:
        try {
          int quotient = 10 / 0;
          return contentValues;
        } catch (Throwable e) {
          throw e;
        }
    }
  }

  @Override
  public final boolean equals(Object paramObject) {
    int padding = 2 % 2;
    // The same reference counts as an identity match and skips every field comparison.
    switch (this == paramObject ? 0 : 1) {
      case 0:
        {
          int next = sequence + 107;
          savedSequence = next % 128;
          return next % 2 != 0;
        }
      default:
        if (paramObject != null) {
          int next = sequence + 37;
          savedSequence = next % 128;
          switch (next % 2 == 0 ? 56 : 24) {
            case 56:
              {
                Class<?> ownClass = getClass();
                Class<?> otherClass = paramObject.getClass();
                int result;
                try {
                  int length = ((Object[]) null).length;
                  result = ownClass != otherClass ? 69 : 21;
                } catch (Throwable e) {
                  throw e;
                }
                switch (result) {
                  case 21:
                    break;
                  default:
                    return false;
                }
                break;
              }
            default:
              // Classes must match exactly, so an instance of another PlaceEventRecord type is not
              // equal even if its shared fields match.
              if (getClass() != paramObject.getClass()) {
                return false;
              }
              break;
          }
          // The base fields must match before the day values are compared.
          if (!super.equals(paramObject)) {
            return false;
          }
          DailyPlaceEventRecord other = (DailyPlaceEventRecord) paramObject;
          if (dayBegin == other.dayBegin) {
            return true;
          }
          return false;
        }
        return false;
    }
  }

  @Override
  public final int hashCode() {
    int padding = 2 % 2;
    int next = sequence + 119;
    savedSequence = next % 128;
    if (next % 2 == 0) {}
    // Folds the day value into the base hash with factor 31, the same field equals compares; for
    // example, base hash 10 and day 3 give 313.
    int i5 = super.hashCode() * 31 + dayBegin;
    int i7 = sequence + 99;
    savedSequence = i7 % 128;
    switch (i7 % 2 == 0 ? 50 : 30) {
      case 30:
        return i5;
      default:
        try {
          int length = ((Object[]) null).length;
          return i5;
        } catch (Throwable e) {
          throw e;
        }
    }
  }

  /**
   * Builds a string by reading the chosen input from its last element to its first, indexing table
   * with each element adjusted by offset, and subtracting key from each result.
   */
  private static String decode(int i, String stringKey, int[] inputArray, String outputKey) {
    try {
      Object bytesSource = outputKey;
      Object charsSource = stringKey;
      int padding = 2 % 2;
      int next = savedSequence + 93;
      sequence = next % 128;
      if (next % 2 != 0) {}
      if (bytesSource != null) {
        bytesSource = ((String) bytesSource).getBytes("");
      }
      byte[] bytes = (byte[]) bytesSource;
      // The char path and int path subtract offset from each element, while the byte path adds it.
      if (charsSource != null) {
        charsSource = ((String) charsSource).toCharArray();
      }
      char[] inputChars = (char[]) charsSource;
      int offset = i;
      char[] lookup = table;
      int shift = key;
      switch (useBytes ? 1 : 0) {
        case 0:
          {
            if (useChars) {
              int step = sequence + 99;
              savedSequence = step % 128;
              if (step % 2 == 0) {}
              // Output position index takes input position len - 1 - index, so the text comes out
              // reversed.
              int len = inputChars.length;
              char[] x = new char[len];
              int index = 0;
              while (index < len) {
                x[index] = (char) (lookup[inputChars[len - 1 - index] - offset] - shift);
                index++;
                int loopStep = sequence + 67;
                savedSequence = loopStep % 128;
                if (loopStep % 2 == 0) {}
                int loopPadding = 2 % 2;
              }
              return new String(x);
            }
            int length = inputArray.length;
            char[] result = new char[length];
            for (int index = 0; index < length; index++) {
              int step = sequence + 79;
              savedSequence = step % 128;
              if (step % 2 == 0) {}
              result[index] = (char) (lookup[inputArray[length - 1 - index] - offset] - shift);
            }
            return new String(result);
          }
        default:
          {
            int step = sequence + 111;
            savedSequence = step % 128;
            if (step % 2 == 0) {}
            int length = bytes.length;
            char[] arr = new char[length];
            int index = 0;
            while (true) {
              switch (index < length ? 59 : 36) {
                case 59:
                  {
                    int loopStep = sequence + 67;
                    savedSequence = loopStep % 128;
                    if (loopStep % 2 == 0) {}
                    // A byte can be negative, so the table index bytes[...] + offset depends on
                    // offset to stay in range.
                    arr[index] = (char) (lookup[bytes[length - 1 - index] + offset] - shift);
                    index++;
                    continue;
                  }
                default:
                  return new String(arr);
              }
            }
          }
      }
    } catch (Throwable e) {
      // Any throwable, including checked ones such as an encoding error from getBytes, leaves
      // decode unchanged and undeclared.
      throw rethrow(e);
    }
  }

  /** Rethrows any throwable without declaring it. */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to the erased type T is unchecked, so the original throwable propagates as it is;
    // the RuntimeException return type lets callers write throw rethrow(e).
    throw (T) thrown;
  }

}
