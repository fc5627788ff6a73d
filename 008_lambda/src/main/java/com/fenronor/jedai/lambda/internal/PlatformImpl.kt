/*
 * Exposes the clock to lambda scripts and supplies the JavaScript that wraps it. The script's
 * Platform.now rebuilds a Date from the bridge's seconds value, and the script also adds Date and
 * Array helpers.
 */
package com.fenronor.jedai.lambda.internal

import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.lambda.api.LambdaAPIBuilder
import com.fenronor.jedai.lambda.platform.Platform

internal class PlatformImpl(private val systemTime: SystemTime) : Platform,
    LambdaAPIBuilder {

    /**
     * Returns the current time in seconds; the generated script multiplies it by 1000.
     */
    override fun nowMilliseconds(): Int {
        val unixTimestamp: Int
        // Integer division drops the milliseconds, e.g. 1700000000123 ms becomes 1700000000.
        unixTimestamp = (systemTime.currentTimeMillis() / 1000).toInt()
        return unixTimestamp
    }

    override fun generate(): String {

        // Dates from now() have whole-second precision. todayDayOfWeek indexes the names by
        // getDay, where 0 is Sunday. addHours changes the Date in place and includes is built on
        // indexOf.
        return """
                var Platform = {
                    now : function() {
                        return new Date(__platformImpl.nowMilliseconds() * 1000);
                        },
                    todayDayOfWeek : function() {
                        return ['sunday', 'monday', 'tuesday', 'wednesday', 'thursday', 'friday', 'saturday'][this.now().getDay()]
                        }
                };
                
                // date extension
                Date.prototype.addHours = function(hours) {
                    var time = this.getTime();
                    time += hours * 3600000;
                    this.setTime(time);
                };  
                
                Array.prototype.includes = function(value) {
                    return this.indexOf(value) != -1;
                };
            """
    }

    override fun getKey(): String {
        return "__platformImpl"
    }
}
