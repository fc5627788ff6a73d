/*
 * Dagger module that provides two singleton bindings. getFastestInterval is obtained by casting
 * the injected isFastestIntervalExplicitlySet. getInterval is constructed from a context, system
 * time, location history and three other injected collaborators. A private companion holds a key
 * and a char decoder.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.repository.location.LocationHistory
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class setExpirationDuration {
    @Singleton
    @Provides
    fun provideFastestInterval(set: isFastestIntervalExplicitlySet): getFastestInterval {
        // Throws ClassCastException when the bound instance is not a getFastestInterval.
        return set as getFastestInterval
    }

    @Singleton
    @Provides
    fun provideInterval(
        context: Context,
        adidNotFoundException: updateActivityWithType,
        yahooApiException: SystemTime,
        yahooLocation: getStatusCode,
        yahooLocationResultBuilder: create,
        converter: LocationHistory,
    ): getInterval {
        // @Singleton makes Dagger construct this once per component and reuse it. The arguments
        // follow the constructor's parameter order.
        return getInterval(
            context,
            adidNotFoundException,
            yahooApiException,
            yahooLocation,
            yahooLocationResultBuilder,
            converter
        )
    }

    private companion object {
        private var key = -6514872950077890269L

        // Each char is xored with its index times the first char and with the key.
        @Suppress("unused")
        private fun decode(encoded: String?): String {
            // Input must be non-null and non-empty. The first char only seeds the xor, so a 4-char
            // input yields 3 chars.
            val chars = encoded!!.toCharArray()
            val c = chars[0]
            val key = key
            val cArr = CharArray(chars.size - 1)
            for (i in 1 until chars.size) {
                cArr[i - 1] =
                    ((chars[i].code xor (i * c.code)).toLong() xor key).toInt().toChar()
            }
            return String(cArr)
        }
    }
}
