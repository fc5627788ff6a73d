/*
 * Implements OnCompleteListener as a singleton that hands each callback to the injected entities
 * object. read also starts JedAIForegroundService with an action intent, but only while a
 * foreground notification exists.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.content.Intent
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.service.JedAIForegroundService
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OnCanceledListener @Inject constructor(private val entities: getEntities) : OnCompleteListener {

    /**
     * entities runs first. If there is no foreground notification, no intent is built and the
     * service is left alone.
     */
    override fun read(context: Context) {
        entities.executeInternal()
        if (JedAIApiWrapperThreadSafe.getForegroundNotification() != null) {
            // Hand the foreground service an intent carrying the encoded action
            val intent = Intent(context, JedAIForegroundService::class.java)
            intent.setAction(JedAIForegroundService.decodeChars(7 + TextUtils.indexOf("", "", 0), 28 - TextUtils.getOffsetAfter("", 0), (23873 + PhoneNumberUtils.toaFromString("")).toChar()).intern())
            JedAIForegroundService.start(context, intent)
        }
    }

    /**
     * This is a plain delegation with no notification check.
     */
    override fun TransportationModelExecutor() {
        entities.TransportationModelExecutorImpl()
    }
}
