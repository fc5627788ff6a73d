/*
 * Carries an event identifier and a map of user values.
 */
package com.fenronor.jedai.lambda.api

import androidx.annotation.Keep

@Keep
data class LambdaEvent(val identifier: String, val userObject: Map<String, Any?>)
