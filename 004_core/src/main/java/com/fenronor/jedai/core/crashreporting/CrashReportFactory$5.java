/*
 * JSON array that, when constructed, holds one element: the JSON that access$100(factory) produces
 * for access$000(factory). It also keeps a reference to the factory.
 */
package com.fenronor.jedai.core.crashreporting;

import org.json.JSONArray;

final class CrashReportFactory$5 extends JSONArray {
    private CrashReportFactory factory;

    CrashReportFactory$5(CrashReportFactory factory) {
        super();
        
        this.factory = factory;
        this.put(CrashReportFactory.access$100(factory).toJson(CrashReportFactory.access$000(factory)));
    }
}
