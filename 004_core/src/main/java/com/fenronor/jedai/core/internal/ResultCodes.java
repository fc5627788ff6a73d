/*
 * Fixed set of two integer codes, 1032 and 1056, used for membership checks.
 */
package com.fenronor.jedai.core.internal;

import java.util.HashSet;
import java.util.Set;

public final class ResultCodes {

    public static final Set<Integer> CODES = new HashSet<Integer>() {
        {
            add(1032);
            add(1056);
        }
    };
}
