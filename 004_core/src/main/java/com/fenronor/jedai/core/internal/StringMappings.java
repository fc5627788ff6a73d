/*
 * Exposes an EncodedStringMap as a shared, read-only static map.
 */
package com.fenronor.jedai.core.internal;

import java.util.Collections;
import java.util.Map;

public final class StringMappings {

    public static final Map<String, String> entries = Collections.unmodifiableMap(new EncodedStringMap());
}
