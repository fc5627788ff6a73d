/*
 * Maps Validity ordinals to switch case numbers; only CURRENT gets case 1, and every other
 * constant keeps 0.
 */
package com.fenronor.jedai.core.internal;

public final class ValiditySwitchMap {
    public static final int[] $SwitchMap$com$fenronor$jedai$core$internal$Validity;

    static {
        $SwitchMap$com$fenronor$jedai$core$internal$Validity = new int[Validity.values().length];
        $SwitchMap$com$fenronor$jedai$core$internal$Validity[Validity.CURRENT.ordinal()] = 1;
    }
}
