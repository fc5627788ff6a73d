/*
 * Receives script event fires, with the user object passed as JSON text.
 */
package com.fenronor.jedai.lambda.events

import androidx.annotation.Keep

@Keep
interface Event {
    fun fire(identifier: String, userObject: String)
}
