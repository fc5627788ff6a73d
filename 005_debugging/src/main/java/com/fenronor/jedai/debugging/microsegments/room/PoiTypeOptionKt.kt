/*
 * Shared query text, so the list and LiveData reads select identical rows.
 */
@file:JvmName("PoiTypeOptionKt")

package com.fenronor.jedai.debugging.microsegments.room

internal const val getAllTypesQuery = "SELECT * FROM PoiTypeOption"
