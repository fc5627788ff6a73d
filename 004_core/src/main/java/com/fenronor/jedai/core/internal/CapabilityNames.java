/*
 * Builds the single-entry capabilities array when the class loads. The static initializer sets the
 * four cipher keys first, then turns enciphered strings back into text with unscramble and joins
 * two of them through StringCombiner.
 */
package com.fenronor.jedai.core.internal;

public final class CapabilityNames {

  public static final String[] capabilities;
  private static int counterB;
  private static char keyD;
  private static char keyB;
  private static int counterA;
  private static char keyC;
  private static char keyA;

  static {
    counterA = 0;
    counterB = 1;
    // initKeys has to run before any unscramble call, because PairCipher.decrypt reads the four
    // key fields.
    initKeys();
    String[] decoded = {unscramble("").intern(), unscramble("").intern()};
    capabilities = new String[] {
      StringCombiner.combine(unscramble("").intern(), unscramble("").intern())
    };

    // The counters wrap modulo 128 after each step and only choose branches; they never change the
    // decoded text.
    int counter = counterA + 117;
    counterB = counter % 128;
  }

  // Decodes enciphered char pairs; the first decoded char holds the length.
  private static String unscramble(String s) {
    char[] cArr = null;
    if (s != null) {
      int counter = counterB + 49;
      counterA = counter % 128;
      cArr = s.toCharArray();
      if (counter % 2 != 0) {
        ((CapabilityNames) null).baseHashCode();
      }
    }
    char[] newArray = new char[cArr.length];
    int i2 = 0;

    char[] chars = new char[2];
    int counter = counterA + 55;
    counterB = counter % 128;

    // Input is consumed two chars per pass, so the encoded string must have even length for
    // cArr[i2 + 1] to stay in range.
    while (i2 < cArr.length) {
      chars[0] = cArr[i2];
      chars[1] = cArr[i2 + 1];
      PairCipher.decrypt(chars, keyA, keyB, keyC, keyD);
      newArray[i2] = chars[0];
      newArray[i2 + 1] = chars[1];

      i2 += 2;
    }
    // newArray[0] is the length, so the result is the next newArray[0] chars; a length larger than
    // the remaining chars makes the String constructor throw.
    return new String(newArray, 1, newArray[0]);
  }
  static void initKeys() {

    keyC = '\u8d93';
    keyB = '\ua626';
    keyD = '\ub5ab';
    keyA = '\ue717';

  }

  private int baseHashCode() {
    return super.hashCode();
  }
}
