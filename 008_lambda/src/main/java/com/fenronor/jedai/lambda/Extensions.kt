/*
 * Joins a path with a segment or an extension, adding '/' or '.' only where needed.
 */
package com.fenronor.jedai.lambda

import androidx.annotation.Keep

@Keep fun String?.appendSegmentToPath(segment: String): String {
    if (isNullOrEmpty()) return "/$segment"
    // "a/" plus "b" gives "a/b", not "a//b".
    if (this[this.length - 1] == '/') {
        return this + segment
    }
    return "$this/$segment"
}

@Keep fun String?.appendExtensionToFilePath(extension: String): String {
    if (isNullOrEmpty()) return ""
    return "$this.$extension"
}
