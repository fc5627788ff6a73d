/*
 * Holds a mutable integer point and compares it with another Diffable by exact equality of both
 * coordinates. If the argument is not a Coordinate, isDifferent throws an IllegalStateException
 * whose message is built by decode, which shifts characters, rotates them and can reverse them.
 * Both methods advance two static counters that every instance shares, and each update keeps them
 * within 0–127 with a modulo.
 */
package com.fenronor.jedai.core.internal;

import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.URLUtil;

public final class Coordinate implements Diffable {
  /**
   * Subtracted from every character in decode after the shift is added; the static block sets it
   * once.
   */
  private static int KEY;
  /**
   * recentIndex and lastIndex are rewritten as (other + n) % 128 on calls, so both stay within
   * 0–127.
   */
  private static int recentIndex = 0;
  private static int lastIndex = 1;

  static {
    KEY = 46;
  }

  /**
   * Public and mutable, so a comparison sees whatever values callers last set.
   */
  public int x;
  public int y;

  public Coordinate(int x, int y) {
    this.x = x;
    this.y = y;
  }

  @Override
  public final boolean isDifferent(Diffable connectionSuspended) {
    if (!(connectionSuspended instanceof Coordinate)) {
      throw new IllegalStateException(decode(31 - View.resolveSize(0, 0),
          145 - android.os.Process.getGidForName(""), !URLUtil.isJavaScriptUrl("javascript:"),
          "",
          5 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern());
    }
    Coordinate coordinate = (Coordinate) connectionSuspended;
    // Two points differ if either coordinate differs, so (3, 4) against (3, 5) returns true.
    if (coordinate.x == x && coordinate.y == y) {
      int i = recentIndex + 91;
      lastIndex = i % 128;
      return false;
    }
    int i = recentIndex + 55;
    lastIndex = i % 128;
    if (i % 2 == 0) {
      // integrity trap: throws ArithmeticException
      int trap = 32 / 0;
    }
    return true;
  }

  /**
   * Shifts each character by {@code shift - KEY}, rotates the result right by {@code rotate}
   * and optionally reverses it.
   */
  private static String decode(int length, int shift, boolean reverse, String encoded, int rotate) {
    int i = recentIndex + 3;
    lastIndex = i % 128;
    if (i % 2 == 0) {
      // integrity trap: throws NullPointerException
      ((Coordinate) null).superHashCode();
    }
    char[] a2 = encoded != null ? encoded.toCharArray() : null;

    // Only the first length characters of encoded are read; a null or shorter encoded throws.
    char[] cArr = new char[length];
    for (int index = 0; index < length; index++) {
      cArr[index] = (char) (shift + a2[index]);
      cArr[index] -= KEY;
    }
    // Moves the first rotate characters to the end: with length 5 and rotate 2, "abcde" becomes
    // "cdeab". A rotate greater than length throws.
    if (rotate > 0) {
      int j = lastIndex + 11;
      recentIndex = j % 128;
      char[] copy = new char[length];
      System.arraycopy(cArr, 0, copy, 0, length);
      System.arraycopy(copy, 0, cArr, length - rotate, rotate);
      System.arraycopy(copy, rotate, cArr, 0, length - rotate);
    }
    // Reverses the whole buffer, so "cdeab" becomes "baedc".
    if (reverse) {
      char[] cArr2 = new char[length];
      for (int index = 0; index < length; index++) {
        int k = recentIndex + 67;
        lastIndex = k % 128;
        cArr2[index] = cArr[length - index - 1];
        int m = lastIndex + 71;
        recentIndex = m % 128;
      }
      cArr = cArr2;
    }
    return new String(cArr);
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
