/*
 * Packs a year and month into one int as year*100+month and splits it back with division and
 * remainder: 12 and 3 give 1203, which unpacks to (12, 3). The round trip holds only while month
 * stays between 0 and 99.
 */
package com.fenronor.jedai.core.internal;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class PackedYearMonth {
  @NotNull
  public static final Companion Companion = new Companion();
  public int packed;

  public static final class Companion {
    @NotNull
    public static PackedYearMonth pack(int year, int month) {
      PackedYearMonth p = new PackedYearMonth();
      p.packed = year * 100 + month;
      return p;
    }

    @NotNull
    public static Pair<Integer, Integer> unpack(int packed) {
      int y = packed / 100;
      int m = packed % 100;
      return new Pair<Integer, Integer>(y, m);
    }

    private Companion() {}
  }
}
