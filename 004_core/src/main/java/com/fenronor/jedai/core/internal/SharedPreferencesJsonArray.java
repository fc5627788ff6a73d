/*
 * A JSONArray holding one element: the JSON that the payload's converter makes from the payload's
 * own value, added when the array is built.
 */
package com.fenronor.jedai.core.internal;

import org.json.JSONArray;

final class SharedPreferencesJsonArray extends JSONArray {
    private ReportPayload factory;

    SharedPreferencesJsonArray(ReportPayload factory) {
        this.factory = factory;
        put(this.factory.converter.toJson(this.factory.value));
    }
}
