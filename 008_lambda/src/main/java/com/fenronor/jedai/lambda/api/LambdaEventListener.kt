/*
 * Callback interface whose one method receives each LambdaEvent.
 */
package com.fenronor.jedai.lambda.api

import androidx.annotation.Keep

@Keep
interface LambdaEventListener {
    fun onLambdaEvent(lambdaEvent: LambdaEvent)
}
