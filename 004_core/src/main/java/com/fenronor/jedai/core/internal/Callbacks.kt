/*
 * Declares two no-argument hooks, onStart and onStop, that every implementer must provide.
 */
package com.fenronor.jedai.core.internal

interface Callbacks {
    fun onStart()

    fun onStop()
}
