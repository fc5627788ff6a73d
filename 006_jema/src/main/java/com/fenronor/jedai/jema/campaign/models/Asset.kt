/*
 * Describes an asset by name, type and md5 string, with a serializer generated by
 * kotlinx.serialization.
 */
package com.fenronor.jedai.jema.campaign.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Asset(
    val name: String,
    val type: String,
    val md5: String
)
