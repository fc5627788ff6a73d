/*
 * Describes a rule by identifier and trigger string, with optional prerequisites defaulting to
 * null.
 */
package com.fenronor.jedai.jema

import androidx.annotation.Keep

@Keep
data class RulesModel(
    val identifier: String,
    val trigger: String,
    val prerequisites: RulePrerequisitesModel? = null
)
