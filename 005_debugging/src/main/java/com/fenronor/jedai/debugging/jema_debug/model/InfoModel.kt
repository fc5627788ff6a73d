/*
 * Key-value row that counts as the same item by id, and as the same content only when id and value
 * both match.
 */
package com.fenronor.jedai.debugging.jema_debug.model

data class InfoModel(val id: String, val value: String) :
    DiffUtilsModel<InfoModel> {
    override fun isSameItem(newModel: InfoModel) = id == newModel.id
    override fun isSameContent(newModel: InfoModel) = this == newModel
}
