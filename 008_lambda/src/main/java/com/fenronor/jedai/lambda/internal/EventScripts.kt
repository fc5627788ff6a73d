/*
 * Holds the JavaScript for Event.fire, which turns the user object into a JSON string and passes
 * it to __eventImpl.fire.
 */
package com.fenronor.jedai.lambda.internal

internal class EventScripts {

    companion object {
        fun buildFireEventScript() =
                """
            var Event = {
                fire : function(identifier, userObject) {
                    __eventImpl.fire(identifier, JSON.stringify(userObject));
                }
            };
        """
    }
}
