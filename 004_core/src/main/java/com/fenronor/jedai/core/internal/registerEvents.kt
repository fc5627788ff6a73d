/*
 * Supplies app-wide Dagger singletons: a country list, two existing objects cast to other
 * interfaces, a SystemTime picked by playback mode, DevTools built from four timers, and a
 * background Handler with coroutine dispatchers. The background dispatcher wraps the background
 * handler, and that handler starts the background thread. In playback mode the main handler stands
 * in for the background one, so the thread is never created.
 */
package com.fenronor.jedai.core.internal

import android.os.Handler
import android.os.HandlerThread
import com.fenronor.jedai.common.DevTools
import com.fenronor.jedai.common.playback.PlaybackConfig
import com.fenronor.jedai.core.common.SystemTime
import dagger.Lazy
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

@Module
class registerEvents {
    companion object {
        private var keyLong = 4125712477925235015L
    }

    @Provides
    @Singleton
    fun provideCountries() = includeOperationalCountries()

    @Provides
    @Singleton
    fun providePlaceV1Updater(devTools: getDevTools): updateActivityWithType = devTools as updateActivityWithType

    @Provides
    @Singleton
    fun providePlaceV1Rate(validator: validate): setInVehicleLocationRate = validator as setInVehicleLocationRate

    @Provides
    @Singleton
    fun provideSystemTime(
        playbackConfig: PlaybackConfig,
        deviceTime: Lazy<DeviceSystemTime>,
        playbackTime: Lazy<PlaybackSystemTime>
    ): SystemTime =
        if (playbackConfig.isPlaybackMode())
            /**
             * Through Lazy, only the chosen implementation is ever built; the other one is never
             * created.
             */
            playbackTime.get()
        else
            deviceTime.get()

    @Provides
    @Singleton
    fun provideDevTools(
        normalTimer: getFastestInterval,
        prePostTimer: create,
        normalTimer2: setPaddingRelative,
        highPriorityTimer: setLeftTopRightBottom
    ): DevTools =
        enableIntegrationLogs(normalTimer, prePostTimer, normalTimer2, highPriorityTimer)

    @Provides
    @Named("background")
    @Singleton
    fun provideBackgroundThread(): HandlerThread {
        // The thread is created but not started here; provideBackgroundHandler starts it.
        return HandlerThread(decryptText("").intern())
    }

    @Singleton
    @Provides
    @Named("background")
    fun provideBackgroundHandler(
        playbackConfig: PlaybackConfig,
        @Named("background") backgroundThread: Lazy<HandlerThread>,
        @Named("main") mainHandler: Lazy<Handler>
    ): Handler {
        // In playback mode, background work runs on the main looper.
        if (playbackConfig.isPlaybackMode()) {
            return mainHandler.get()
        }
        val handlerThread = backgroundThread.get()
        // The thread must be started before looper is read. Otherwise looper is null and the
        // Handler cannot be built. As a singleton, start runs once, and a second start would
        // throw.
        handlerThread.start()
        return Handler(handlerThread.looper)
    }

    @Singleton
    @Provides
    @Named("background")
    fun provideBackgroundDispatcher(@Named("background") handler: Handler): HandlerDispatcher {
        return handler.asCoroutineDispatcher(decryptText("").intern())
    }

    @Singleton
    @Provides
    @Named("main")
    fun provideMainDispatcher(@Named("main") handler: Handler): HandlerDispatcher {
        return handler.asCoroutineDispatcher(decryptText("").intern())
    }

    // Decodes an obfuscated string; the first four chars of the decoded buffer are the key.
    private fun decryptText(string: String?): String {
        val counter2 = 4
        // Chars before index 4 act as a repeating key, and each later char is XORed with it and
        // with (i - 4) * keyLong.
        val v = LocationSettingsRequest.setVersion(keyLong, string?.toCharArray())
        for (i in counter2 until v.size) {
            val a = (v[i].code.toLong() xor v[i % 4].code.toLong() xor (i - counter2) * keyLong).toInt().toChar()
            v[i] = a
        }
        // The four key chars are dropped from the result.
        return String(v, counter2, v.size - counter2)
    }
}
