/*
 * Declares an empty internal class with an empty companion object.
 */
package com.fenronor.jedai.lambda.internal

internal class StateScript() {
    companion object {}
}
