/*
 * Names the three value kinds a statistic can carry, each with a string label.
 */
package com.fenronor.jedai.common.stats;

public enum DataType {
    STRING("StringValue"),
    DECIMAL("DecimalValue"),
    INTEGER("IntegerValue");

    private final String mValue;

    DataType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
