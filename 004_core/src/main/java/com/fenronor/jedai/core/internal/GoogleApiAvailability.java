/*
 * Runs SQL statements against a caller-supplied SQLite database: setupDatabase executes each entry
 * of a static statement array in order, while resetDatabase and upgradeDatabase execute one
 * statement each, rebuilt at runtime by decode from a character table. The static initializer
 * fills that table and the key before creating INSTANCE and LOGGER, so decode works only after
 * class initialization. Every method also steps two shared counters, sequence and state, modulo
 * 128.
 */
package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class GoogleApiAvailability {
  @NotNull
  public static final GoogleApiAvailability INSTANCE;

  public static final JedAILogger LOGGER;

  private GoogleApiAvailability() {

  }

  public static void resetDatabase(SQLiteDatabase db) {
    int counter = state + 33;
    sequence = counter % 128;
    long elapsedRealtime = SystemClock.elapsedRealtime();
    // The three decode arguments are computed from runtime calls rather than written as literals;
    // the result is interned before execution.
    db.execSQL(decode(34 + (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1), 436 - TextUtils.indexOf("", ""), (char) (14178 - AndroidCharacter.getEastAsianWidth('0'))).intern());
    counter = state + 13;
    sequence = counter % 128;
  }

  public static void setupDatabase(SQLiteDatabase db) {
    // Statements run in array order, so a later statement may rely on objects created by an
    // earlier one.
    String[] statements = addPoints.getVersion;
    int length = statements.length;
    Collection destination = new ArrayList(length);
    for (int destinationIndex = 0; destinationIndex < length; destinationIndex++) {
      int counter = sequence + 33;
      state = counter % 128;
      String str = statements[destinationIndex];
      db.execSQL(str);
      destination.add(Unit.INSTANCE);
      counter = state + 89;
      sequence = counter % 128;
    }
  }

  public static void upgradeDatabase(SQLiteDatabase db) {
    int counter = sequence + 67;
    state = counter % 128;
    // The branch follows the parity of the shifted counter: with sequence at 0, counter is 67,
    // which is odd, so the else branch runs.
    if (counter % 2 == 0) {
      float maxVolume = AudioTrack.getMaxVolume();
      db.execSQL(decode(944 % (maxVolume > 2.0F ? 1 : maxVolume == 2.0F ? 0 : -1), 21389 / View.resolveSize(0, 1), (char) (60826 >> (ViewConfiguration.getEdgeSlop() << 27))).intern());
    } else {
      float maxVolume = AudioTrack.getMaxVolume();
      db.execSQL(decode(472 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), 950 - View.resolveSize(0, 0), (char) (60826 - (ViewConfiguration.getEdgeSlop() >> 16))).intern());
    }
  }

  // XOR-decodes a slice of the encoded character table
  public static String decode(int startIndex, int size, char seed) {
    char[] decodedChars = new char[size];
    for (int i = 0; i < size; i++) {
      int counter = state + 77;
      sequence = counter % 128;
      // The long product i * key is cut to its low 16 bits by the char cast; at i = 0 that product
      // is 0, so the first char is just the table entry XOR seed.
      decodedChars[i] = (char)(encodedChars[startIndex + i] ^ i * key ^ seed);
      counter = sequence + 117;
      state = counter % 128;
    }
    return new String(decodedChars);
  }

  static void loadEncodedChars() {
        char[] encodedChars = new char[1421];
        try {
            String s = new String();
            ByteBuffer.wrap(s.getBytes("ISO-8859-1")).asCharBuffer().get(encodedChars, 0, encodedChars.length);
            GoogleApiAvailability.encodedChars = encodedChars;
        } catch (Throwable t) {
            // Wraps checked exceptions so this method needs no throws clause.
            throw rethrow(t);
        }
        key = -3581640718878910473L;
    }

  // Rethrows any throwable unchanged without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable propagates unchanged.
    throw (T) thrown;
  }

  private static char[] encodedChars;
  private static long key;
  private static int sequence = 0;
  /**
   * Both counters stay in 0..127 because each update takes a remainder by 128 of a non-negative
   * sum.
   */
  private static int state = 1;

  static {
    // Must precede any decode call, since decode reads encodedChars and key.
    loadEncodedChars();
    INSTANCE = new GoogleApiAvailability();
    LOGGER = JedAILogger.Companion.getLogger(GoogleApiAvailability.class);
    int counter = state + 101;
    sequence = counter % 128;
  }
}
