/*
 * Fills a lookup table indexed by Stats.Type ordinal once, in a static initializer, so later
 * lookups are plain array reads.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.stats.Stats;

/**
 * Switch map from Stats.Type constants to their case numbers.
 */
final class StatsTypeOrdinalMap {
  /**
   * Sized from the enum's constant count at run time, so any constant not listed below keeps the
   * default value 0.
   */
  static final int[] ordinals = new int[Stats.Type.values().length];

  static {
    try {
      // Example: ordinals[USUALLY_ENTER_HOME_AFTER_WORK.ordinal()] becomes 1. Each entry sits in
      // its own try, so a constant missing from Stats.Type at run time raises NoSuchFieldError
      // only for that entry and the rest are still filled.
      ordinals[Stats.Type.USUALLY_ENTER_HOME_AFTER_WORK.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[Stats.Type.USUALLY_LEAVE_HOME_TO_WORK.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[Stats.Type.USUALLY_ENTER_WORK.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[Stats.Type.USUALLY_LEAVE_WORK.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[Stats.Type.HOME_TO_WORK_COMMUTE_TIME.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[Stats.Type.WORK_TO_HOME_COMMUTE_TIME.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
  }
}
