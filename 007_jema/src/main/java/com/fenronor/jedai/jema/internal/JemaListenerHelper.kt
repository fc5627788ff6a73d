package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.api.JemaEventListener

/**
 * Helper for storing the set of JEMA event listeners.
 */
internal class JemaListenerHelper {
    /**
     * A HashSet keeps only one of two equal listeners, and its iteration order is unspecified.
     */
    val listeners: MutableSet<JemaEventListener> = HashSet()
}
