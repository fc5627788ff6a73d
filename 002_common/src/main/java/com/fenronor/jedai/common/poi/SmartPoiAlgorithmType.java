package com.fenronor.jedai.common.poi;

/**
 * Enum for smart places algorithms types
 */
public enum  SmartPoiAlgorithmType {
    /**
     * PoiAlgorithmType1Config type
     */
    Algorithm_1(1),
    /**
     * PoiAlgorithmType3Config type
     */
    Algorithm_3(3),
    /**
     * PoiAlgorithmType4Config type
     */
    Algorithm_4(4),
    /**
     * PoiAlgorithmType6 type
     */
    Algorithm_6(6),
    /**
     * PoiAlgorithmType7 type
     */
    Algorithm_7(7),
    /**
     * PoiAlgorithmType11Config type
     */
    Algorithm_11(11),
    Algorithm_12(12);

    /**
     * The ids skip numbers and differ from ordinal(). For example, Algorithm_11 has ordinal 5 but
     * id 11, so store and compare the id, not the ordinal.
     */
    private final int mAlgorithmTypeId;

    SmartPoiAlgorithmType(int mAlgorithmTypeId) {
        this.mAlgorithmTypeId = mAlgorithmTypeId;
    }

    /**
     * @return the internal algorithm type id
     */
    public int getAlgorithmTypeId() {
        return mAlgorithmTypeId;
    }
}
