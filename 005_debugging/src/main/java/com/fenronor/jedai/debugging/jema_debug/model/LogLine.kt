/*
 * Numbered log row that counts as the same item by lineId, and as the same content only when the
 * text matches too.
 */
package com.fenronor.jedai.debugging.jema_debug.model

data class LogLine(
    val lineId: Int,
    val text: String
) : DiffUtilsModel<LogLine> {
    override fun isSameItem(newModel: LogLine) = lineId == newModel.lineId

    override fun isSameContent(newModel: LogLine) = this == newModel

}
