/*
 * Holds the Context and AlarmManager handed in by injection, and offers a static decode routine
 * that rebuilds strings from a shared character table. The static initializer fills that table
 * through initChars before the logger is created, so decode depends on class initialization having
 * run. decode copies a slice of the table, can rebuild each char from the input's bytes and the
 * previous char, and then rotates, reverses and shifts the result as its parameters ask. Any
 * failure inside decode is rethrown unchanged through sneakyThrow.
 */
package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.content.Context;

import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Inject;

public class AlarmScheduler {
  static final JedAILogger logger;

  final Context context;

  final AlarmManager alarmManager;

  private static char[] chars;

  private static int branchState;

  private static int branchSeed;

  static {
    branchState = 0;
    branchSeed = 1;
    initChars();
    logger = JedAILogger.getLogger(AlarmScheduler.class);
    int round = branchSeed + 83;
    branchState = round % 128;
    // Integrity trap: dereferences null on an odd round.
    if (round % 2 != 0) {
      ((AlarmScheduler) null).superHashCode();
    }
  }

  @Inject
  public AlarmScheduler(Context context, AlarmManager alarmManager) {
    this.context = context;
    this.alarmManager = alarmManager;
  }

  // Decodes a string from the packed character table; params holds offset, length, shift and rotation.
  static String decode(String input, int[] params, boolean reverse) {
    try {
      Object data = input;
      int round = branchSeed + 11;
      branchState = round % 128;
      if (data != null) {
        round = branchSeed + 51;
        branchState = round % 128;
        data = ((String) data).getBytes("ISO-8859-1");
        // Integrity trap: dereferences null on an odd round.
        if (round % 2 != 0) {
          int size = ((Object[]) null).length;
        }
      }
      // When input is null, bits stays null and the per-char rebuild below is skipped, so the raw
      // slice of the table goes on to the later steps.
      byte[] bits = (byte[]) data;
      int offset = params[0];
      int length = params[1];
      int shift = params[2];
      int rotation = params[3];
      char[] result = new char[length];
      // Throws if offset plus length runs past the end of the table; the catch below rethrows that
      // exception as it is.
      System.arraycopy(chars, offset, result, 0, length);
      if (bits != null) {
        int next = branchState + 29;
        branchSeed = next % 128;
        char[] decoded = new char[length];
        char previous = '\0';
        // Each output char is twice the table char, plus one where the input byte is 1, minus the
        // previous output char, so every char depends on all the ones before it; for example,
        // table char 50 with byte 1 and previous 0 gives 101. The input must supply at least
        // length bytes.
        for (int i = 0; i < length; i++) {
          if (bits[i] == 1) {
            decoded[i] = (char) ((result[i] << 1) + 1 - previous);
          } else {
            decoded[i] = (char) ((result[i] << 1) - previous);
          }
          previous = decoded[i];
        }
        result = decoded;
      }
      // Rotates left by rotation places: for length 5 and rotation 2, the chars at 2 to 4 move to
      // the front and the chars at 0 and 1 go to the end.
      if (rotation > 0) {
        char[] copy = new char[length];
        System.arraycopy(result, 0, copy, 0, length);
        System.arraycopy(copy, 0, result, length - rotation, rotation);
        System.arraycopy(copy, rotation, result, 0, length - rotation);
      }
      if (reverse) {
        int next = branchState + 7;
        branchSeed = next % 128;
        char[] reversed = new char[length];
        for (int i = 0; i < length; i++) {
          reversed[i] = result[length - i - 1];
          int step = branchSeed + 97;
          branchState = step % 128;
        }
        result = reversed;
      }
      if (shift > 0) {
        for (int i = 0; i < length; i++) {
          // Subtracts params[2], the same value held in shift, from every char.
          result[i] -= params[2];
        }
      }
      return new String(result);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  static void initChars() {
    chars = new char[]{};
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
