/*
 * Declares a class whose only member is an empty companion object.
 */
package com.fenronor.jedai.lambda.internal

class ConsoleSupport {
    companion object
}
