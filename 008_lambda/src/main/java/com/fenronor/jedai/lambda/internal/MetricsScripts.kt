/*
 * Generates, per metric name, JavaScript that adds an object with get and getAll to Metrics; both
 * forward to __metricsImpl with the metric name as the first argument.
 */
package com.fenronor.jedai.lambda.internal

internal class MetricsScripts {

    companion object {
        /**
         * metricName is inserted as-is as a property name and inside single quotes, so it has to
         * be a valid identifier, and Metrics must already exist when this runs. The time range
         * comes first in the script but is passed last: get('day', 1) calls
         * __metricsImpl.get(name, 1, '', 'day'). Only undefined arguments are replaced: get uses
         * '' for a missing index and getAll uses null, while a missing time range is '' in both.
         */
        fun buildMetricsScript(metricName: String) =
            """
            Metrics.$metricName = {
                get : function(timeRangeName, index1, index2) {
                    var trName;
                    var x1;
                    var x2;
                    
                    if (typeof timeRangeName === "undefined") {
                        trName = ''
                    } else {
                        trName = timeRangeName
                    }
                    
                    if (typeof index1 === "undefined") {
                        x1 = ''
                    } else {
                        x1 = index1
                    }
                    if (typeof index2 === "undefined") {
                        x2 = ''
                    } else {
                        x2  = index2
                    }
                    
                    return __metricsImpl.get('$metricName', x1, x2, trName);
                },
                getAll : function(timeRangeName, index1, index2) {
                    var trName;
                    var x1;
                    var x2;
                    
                    if (typeof timeRangeName === "undefined") {
                        trName = ''
                    } else {
                        trName = timeRangeName
                    }
                    
                    if (typeof index1 === "undefined") {
                        x1 = null
                    } else {
                        x1 = index1
                    }
                    if (typeof index2 === "undefined") {
                        x2 = null
                    } else {
                        x2  = index2
                    }
                    return __metricsImpl.getAll('$metricName', x1, x2, trName);
                }
            };
        """
    }
}
