/*
 * Keeps one SharedPreferences instance for this singleton. It is opened lazily through
 * PreferenceProvider, under a name produced by unscramble, the first time preferences() runs, and
 * later calls return the cached instance. Two static helpers, unscramble for key-paired chars and
 * deriveString for XOR over a char table, both advance the shared counterA and counterB fields.
 * The static initializer sets the keys, table and seed before either helper can be used.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenronor.jedai.core.repository.location.LocationHistory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class PreferencesHolder {

  private final Context context;

  private final PreferenceProvider preferenceProvider;

  /**
   * Null until the first preferences() call, after which it holds the opened instance.
   */
  private SharedPreferences preferences;

  /**
   * Package-private, so classes in this package can reach the injected history through the holder.
   */
  final LocationHistory locationHistory;
  private static char[] table;
  private static int counterA;
  private static char keyA;
  private static char keyD;
  private static int counterB;
  private static char keyC;
  private static char keyB;
  private static long seed;

  @Inject
  public PreferencesHolder(Context context, PreferenceProvider preferenceProvider,
      LocationHistory locationHistory) {
    this.preferences = null;
    this.context = context;
    this.preferenceProvider = preferenceProvider;
    this.locationHistory = locationHistory;
  }

  // The rolling counters only steer branches; some of those branches always throw.
  final SharedPreferences preferences() {
    int counter = counterA + 41;
    counterB = counter % 128;
    if (preferences == null) {
      counter = counterA + 107;
      counterB = counter % 128;
      preferences = this.preferenceProvider.getPreferences(context, unscramble("").intern());
      if (counter % 2 == 0) {
        int failure = 27 / 0;
      }
    }
    SharedPreferences result = preferences;
    counter = counterA + 35;
    counterB = counter % 128;
    if (counter % 2 == 0) {
      ((PreferencesHolder) null).baseHashCode();
    }
    return result;
  }

  // Decodes enciphered char pairs; the first decoded char holds the length.
  static String unscramble(String s) {
    int counter = counterA + 9;
    counterB = counter % 128;
    char[] cArr = s != null ? s.toCharArray() : null;
    // Pairs are read two at a time, so the encoded input must have even length.
    char[] newArray = new char[cArr.length];
    int i4 = 0;
    char[] chars = new char[2];

    while (i4 < cArr.length) {
      counter = counterB + 57;
      counterA = counter % 128;

      chars[0] = cArr[i4];
      chars[1] = cArr[i4 + 1];
      PairCipher.decrypt(chars, keyA, keyB, keyC, keyD);
      newArray[i4] = chars[0];
      newArray[i4 + 1] = chars[1];
      i4 += 2;
    }
    return new String(newArray, 1, newArray[0]);
  }

  static String deriveString(char seed1, int offset, int length) {
    char[] chars = new char[length];
    for (int i2 = 0; i2 < length; i2++) {
      int counter = counterB + 71;
      counterA = counter % 128;
      // Each char is table[offset + i2] XOR (i2 * seed) XOR seed1, cut to 16 bits by the cast. For
      // i2 = 0 the middle term is 0, so the first char is just table[offset] ^ seed1. offset +
      // length must stay within table.
      chars[i2] = (char) (table[offset + i2] ^ i2 * seed ^ seed1);
    }
    String result = new String(chars);
    int counter = counterB + 99;
    counterA = counter % 128;
    return result;
  }

  static {
    counterA = 0;
    counterB = 1;

    keyC = '\ua901';
    keyB = '\u9381';
    keyD = '\u194e';
    keyA = '\u1c18';

    table = new char[] {
        
    };
    seed = 8477705639976730325L;
  }

  private int baseHashCode() {
    return super.hashCode();
  }
}
