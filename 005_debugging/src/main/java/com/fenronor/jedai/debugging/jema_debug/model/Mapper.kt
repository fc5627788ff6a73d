/*
 * One-way conversion from E to T, contravariant in the input and covariant in the output.
 */
package com.fenronor.jedai.debugging.jema_debug.model

interface Mapper<in E, out T> {
    fun mapFrom(source: E): T
}
