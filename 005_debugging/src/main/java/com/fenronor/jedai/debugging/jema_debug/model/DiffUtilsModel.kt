/*
 * Lets a list diff tell same item apart from same content.
 */
package com.fenronor.jedai.debugging.jema_debug.model

interface DiffUtilsModel<T> {
    fun isSameItem(newModel: T): Boolean
    fun isSameContent(newModel: T): Boolean
}
