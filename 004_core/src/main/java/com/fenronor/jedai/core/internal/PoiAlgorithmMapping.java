/*
 * Lookup table for switching over SmartPoiAlgorithmType, translating an enum constant's ordinal
 * into a compact case number.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;

public final class PoiAlgorithmMapping {
    // Maps each supported SmartPoiAlgorithmType ordinal to a switch index.
    public static final int[] $SwitchMap$com$fenronor$jedai$common$poi$SmartPoiAlgorithmType;

    static {
        // Sized from values() so every constant has a slot. Constants not assigned below keep 0,
        // which matches no case and falls to a switch's default branch.
        $SwitchMap$com$fenronor$jedai$common$poi$SmartPoiAlgorithmType = new int[SmartPoiAlgorithmType.values().length];
        // Case numbers 1 to 6 follow the listed order; for example, Algorithm_7 maps to 4.
        $SwitchMap$com$fenronor$jedai$common$poi$SmartPoiAlgorithmType[SmartPoiAlgorithmType.Algorithm_1.ordinal()] = 1;
        $SwitchMap$com$fenronor$jedai$common$poi$SmartPoiAlgorithmType[SmartPoiAlgorithmType.Algorithm_3.ordinal()] = 2;
        $SwitchMap$com$fenronor$jedai$common$poi$SmartPoiAlgorithmType[SmartPoiAlgorithmType.Algorithm_4.ordinal()] = 3;
        $SwitchMap$com$fenronor$jedai$common$poi$SmartPoiAlgorithmType[SmartPoiAlgorithmType.Algorithm_7.ordinal()] = 4;
        $SwitchMap$com$fenronor$jedai$common$poi$SmartPoiAlgorithmType[SmartPoiAlgorithmType.Algorithm_11.ordinal()] = 5;
        $SwitchMap$com$fenronor$jedai$common$poi$SmartPoiAlgorithmType[SmartPoiAlgorithmType.Algorithm_12.ordinal()] = 6;
    }
}
