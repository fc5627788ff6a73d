/*
 * Carries a report version and a mutable error message, null by default.
 */
package com.fenronor.jedai.jema.models

import androidx.annotation.Keep

@Keep
data class JedAIJemaCampaignReportModel(
  val version: Int,
  var error: String? = null
)
