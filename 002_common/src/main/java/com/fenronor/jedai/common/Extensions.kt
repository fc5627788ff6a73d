/*
 * Null-tolerant String helpers that join a path segment with one slash, append a file extension
 * and return the text after the last slash.
 */
package com.fenronor.jedai.common

import androidx.annotation.Keep

@Keep
@JvmName("appendSegmentToPath")
fun String?.appendSegmentToPath(segment: String) : String {
    if (this.isNullOrEmpty()) {
        return "/$segment"
    }
    return if (this.last() == '/') {
        "$this$segment"
    } else {
        "$this/$segment"
    }
}
@Keep
@JvmName("appendExtensionToFilePath")
fun String?.appendExtensionToFilePath(extension: String) : String {
    if (this.isNullOrEmpty()) {
        return ""
    }
    return "$this.$extension"
}

fun String?.lastPathComponent(): String {
    if (this.isNullOrEmpty()) {
        return ""
    }
    // With no slash, lastIndexOf returns -1, so the whole string comes back; "a/b/" yields "".
    val index = this.lastIndexOf('/')
    return this.substring(index+1)
}
