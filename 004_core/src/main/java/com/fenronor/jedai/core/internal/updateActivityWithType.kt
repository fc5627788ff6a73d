package com.fenronor.jedai.core.internal

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Stand-in for the missing device-information helper: the countries of the mobile network and of
 * the SIM card, and whether the fine location permission is granted.
 */
@Singleton
open class updateActivityWithType @Inject constructor() {

    /**
     * The country code of the mobile network, or null when there is none.
     */
    open fun getSize1(context: Context): String? =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.networkCountryIso

    /**
     * The country code of the SIM card, or null when there is none.
     */
    open fun `PlaceV1$Manifest`(context: Context): String? =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.simCountryIso

    /**
     * Whether the app holds the fine location permission.
     */
    open fun getDefaultInstance(context: Context): Boolean =
        context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
}
