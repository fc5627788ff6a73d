/*
 * Injectable holder of a mutable set of event listeners.
 */
package com.fenronor.jedai.lambda.internal

import com.fenronor.jedai.lambda.api.LambdaEventListener
import javax.inject.Inject

class LambdaListenerHelper @Inject constructor() {

    /**
     * A HashSet, so adding an equal listener twice keeps only one entry.
     */
    val listeners: MutableSet<LambdaEventListener> = HashSet()
}
