package com.fenronor.jedai.core.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the missing statement-list helper of repository.JedAIDatabaseHelper: joins the
 * table, index and view statements into the one list the database helper creates its schema from.
 */
public final class co {

    private co() {
    }

    /**
     * The statements of all arrays, array after array, each in its own order.
     */
    public static String[] onEvent(String[][] statementArrays) {
        List<String> statements = new ArrayList<>();
        for (String[] array : statementArrays) {
            statements.addAll(Arrays.asList(array));
        }
        return statements.toArray(new String[0]);
    }

    /**
     * The tables first, then the indexes on them, then the pieces built on both.
     */
    public static String[] TransportationModelExecutorImpl(String[] tables, String[] indexes,
                                                           String[] pieces) {
        return onEvent(new String[][]{tables, indexes, pieces});
    }
}
