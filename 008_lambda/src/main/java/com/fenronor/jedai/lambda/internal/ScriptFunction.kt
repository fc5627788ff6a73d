/*
 * Wraps a script body as a global function assignment named by name.
 */
package com.fenronor.jedai.lambda.internal

internal class ScriptFunction(var name: String,
                              var body: String) {

    fun toFunctionSource(): String {
        // Produces "name = function(event) {" + newline + body + newline + "}"; the missing var
        // makes it a global.
        return """$name = function(event) {
$body
}"""
    }
}
