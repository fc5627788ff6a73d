/*
 * Stores and reads one manifest URL string in a private SharedPreferences file, always going
 * through the application context so any Context passed in reaches the same app-wide file.
 */
package com.fenronor.jedai.debugging.jema_debug.common

import android.content.Context

private const val COMMON_PREFS = "CommonApplicationNameSpace"
private const val MANIFEST_URL = "JemaManifestUrl"

object SharedPreferencesCommonUtils {

    /**
     * Returns null until storeManifestUrl has run, because null is the default passed to
     * getString.
     */
    fun getCurrentManifestUrl(context: Context): String? {
        return (context.applicationContext.getSharedPreferences(
            COMMON_PREFS,
            Context.MODE_PRIVATE
        ) ?: throw Exception("SharedPreferencesUtils need to be initialized first"))
            .getString(MANIFEST_URL, null)
    }


    /**
     * apply() commits to memory at once, so getCurrentManifestUrl sees the new URL right away,
     * while the disk write happens in the background.
     */
    fun storeManifestUrl(context: Context,url: String)  {
        context.applicationContext.getSharedPreferences(
            COMMON_PREFS,
            Context.MODE_PRIVATE
        )?.edit()?.putString(MANIFEST_URL, url)?.apply()
            ?: throw Exception("SharedPreferencesUtils need to be initialized first")
    }
}
