/*
 * Holds three int tables, indexed by CallingUidMode ordinal, that turn an enum constant into a
 * small case number for switch statements. Each table is filled once in the static initializer and
 * sized from values(), so any constant left unassigned stays 0.
 */
package com.fenronor.jedai.core.internal;

/**
 * Ordinal-to-case tables for switches over {@link CallingUidMode}.
 */
public final class CallingUidSwitchMaps {
  public static final int[] $SwitchMap$com$fenronor$jedai$core$internal$CallingUidMode;
  public static final int[] $SwitchMap$com$fenronor$jedai$core$internal$CallingUidMode$;
  public static final int[] SWITCH_MAP_WITH_DEFAULT;

  static {
    $SwitchMap$com$fenronor$jedai$core$internal$CallingUidMode = new int[CallingUidMode.values().length];
    // In these first two tables PRIMARY is 1 and SECONDARY is 2, so DEFAULT reads 0 and reaches a
    // switch's default branch.
    $SwitchMap$com$fenronor$jedai$core$internal$CallingUidMode[CallingUidMode.PRIMARY.ordinal()] = 1;
    $SwitchMap$com$fenronor$jedai$core$internal$CallingUidMode[CallingUidMode.SECONDARY.ordinal()] = 2;
    $SwitchMap$com$fenronor$jedai$core$internal$CallingUidMode$ = new int[CallingUidMode.values().length];
    $SwitchMap$com$fenronor$jedai$core$internal$CallingUidMode$[CallingUidMode.PRIMARY.ordinal()] = 1;
    $SwitchMap$com$fenronor$jedai$core$internal$CallingUidMode$[CallingUidMode.SECONDARY.ordinal()] = 2;
    SWITCH_MAP_WITH_DEFAULT = new int[CallingUidMode.values().length];
    // This table gives DEFAULT its own case, which moves PRIMARY to 2 and SECONDARY to 3.
    SWITCH_MAP_WITH_DEFAULT[CallingUidMode.DEFAULT.ordinal()] = 1;
    SWITCH_MAP_WITH_DEFAULT[CallingUidMode.PRIMARY.ordinal()] = 2;
    SWITCH_MAP_WITH_DEFAULT[CallingUidMode.SECONDARY.ordinal()] = 3;
  }
}
