/*
 * Supplies the JavaScript that defines the global JedAI object, whose nine functions take no
 * arguments and return whatever the same-named method on __jedaiImpl returns.
 */
package com.fenronor.jedai.lambda.internal

internal class JedAIScripts {

    companion object {
        /**
         * These names must match the methods of LambdaJedAIAPIImpl, whose getKey gives
         * __jedaiImpl; a function added here needs a matching method there.
         */
        fun buildJedAiObjectScript() =
                """
                var JedAI = {
                    lastKnownLocation : function() {
                        return __jedaiImpl.lastKnownLocation()
                    },
                    currentCountry : function() {
                        return __jedaiImpl.currentCountry()
                    },
                    currentVisit : function() {
                        return __jedaiImpl.currentVisit()
                    },
                    currentActivity : function() {
                        return __jedaiImpl.currentActivity()
                    },
                    lastVisit : function() {
                        return __jedaiImpl.lastVisit()
                    },
                    lastActivity : function() {
                        return __jedaiImpl.lastActivity()
                    },
                    currentGeofenceList : function() {
                        return __jedaiImpl.currentGeofenceList()
                    },
                    distanceFromHome : function() {
                        return __jedaiImpl.distanceFromHome()
                    },
                    distanceFromWork : function() {
                        return __jedaiImpl.distanceFromWork()
                    }
                };
            """
    }
}
