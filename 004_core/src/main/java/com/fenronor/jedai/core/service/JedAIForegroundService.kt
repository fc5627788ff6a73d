/*
 * A started, unbound Android service that promotes itself to the foreground when it receives one
 * particular action, and stops for any other start. onCreate fills successListener from the API
 * component, so that injection has to happen before onStartCommand or onDestroy use the field.
 * Once in the foreground, the service hands statusCallback to successListener.executeInternal, and
 * it passes the same callback to successListener.read in onDestroy. Each status delivered to the
 * callback goes to handleStatus, which may stop the service.
 */
package com.fenronor.jedai.core.service

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.internal.OnFailureListener
import com.fenronor.jedai.core.internal.OnSuccessListener
import com.fenronor.jedai.core.internal.onSuccess
import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Inject

class JedAIForegroundService : Service() {

    @Inject
    lateinit var successListener: OnSuccessListener

    override fun onCreate() {
        super.onCreate()
        // Injection comes first because every later lifecycle call reads successListener, and
        // reading the lateinit field before this line throws.
        JedAIApiWrapperThreadSafe.getInstance().getApiComponent().inject(this)

        logger.info(decodeChars(39, 27, 20477.toChar()).intern())
    }

    override fun onDestroy() {
        logger.info(decodeString(null, 127, null, "").intern())
        successListener.read(statusCallback)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logger.info(decodeString(null, 127, null, "").intern(), startId)
        // After START_STICKY the system may recreate the service with a null intent, so such a
        // restart ends here. stopSelf(startId) stops only if no newer start request has arrived.
        if (intent == null) {
            stopSelf(startId)
            return START_NOT_STICKY
        }

        val action: String = intent.action ?: run {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        logger.info(decodeString(null, 127, null, "").intern(), action, startId)

        if (action == decodeString(null, 127, null, "").intern()) {
            // Without a notification startForeground cannot be called, so the service stops
            // instead of running in the background.
            val notification: Notification = JedAIApiWrapperThreadSafe.getForegroundNotification() ?: run {
                logger.info(decodeString(null, 127, null, "").intern())
                this@JedAIForegroundService.stopSelf(startId)
                return START_NOT_STICKY
            }
            // The id must be non-zero, and reusing it on repeated starts replaces the posted
            // notification rather than adding another.
            startForeground(261210366, notification)
            logger.info(decodeString(null, 127, null, "").intern())
            successListener.executeInternal(statusCallback)
            return START_STICKY
        }
        // Unlike the startId form, this stops the service even if newer start requests are
        // pending.
        stopSelf()
        return START_NOT_STICKY
    }

    /**
     * Returning null makes the service start-only, so bind requests receive no binder.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Forwards every status to handleStatus together with this service instance, so the handler
     * can stop it.
     */
    private val statusCallback: onSuccess = object : onSuccess {
        override fun TransportationModelExecutor(listener: OnFailureListener) {
            handleStatus(this@JedAIForegroundService, listener)
        }
    }

    companion object {
        // Tables and keys used to decode the obfuscated strings
        private val decodeTable: CharArray = charArrayOf()
        private val decodeLong: Long = 3930022764513939157L
        private val decodeInt: Int = 35
        private val decodeFlag: Boolean = true
        private val decodeTable2: CharArray = charArrayOf()
        private val decodeMissing: Boolean = true

        private val logger = JedAILogger.getLogger(JedAIForegroundService::class.java)

        /**
         * From API 26 startForegroundService is used, and the service then has to call
         * startForeground, which happens only for the matching action.
         */
        fun start(context: Context, intent: Intent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * An ActivityDAO status stops the service, while a TransportationModelExecutorImpl status
         * leaves it running.
         */
        fun handleStatus(service: JedAIForegroundService, listener: OnFailureListener) {
            when (listener) {
                is OnFailureListener.TransportationModelExecutorImpl -> {
                    // Nothing to do
                }
                is OnFailureListener.ActivityDAO -> service.stopSelf()
            }
        }

        // XORs table characters with the running key and the given char key
        internal fun decodeChars(offset: Int, length: Int, key: Char): String {
            // The encoded texts are empty in this build; an empty text decodes to itself.
            if (decodeTable.isEmpty()) return ""
            val buf = CharArray(length)
            var index = 0
            while (index < length) {
                // Each char is the table char XOR (index × decodeLong) XOR key, cut to 16 bits by
                // toInt().toChar(). At index 0 the middle term is 0, so the result is just table
                // char XOR key.
                buf[index] = (decodeTable[offset + index].code.toLong() xor (index * decodeLong) xor key.code.toLong())
                    .toInt().toChar()
                index++
            }
            return String(buf)
        }

        // Looks up the reversed input (bytes, chars or ints) in the table and shifts the result
        private fun decodeString(intArr: IntArray?, offset: Int, chars: String?, str: String?): String {
            // The encoded texts are empty in this build; an empty text decodes to itself.
            if (str == "") return ""
            @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
            val bytes = if (str != null) (str as java.lang.String).getBytes("") else null
            val charArr = chars?.toCharArray()
            // decodeFlag is true, so the byte branch is the one that runs. Output j reads input
            // element size-1-j, so with three elements output 0 comes from element 2.
            val str2 = if (decodeFlag) {
                val data = bytes!!
                // Each byte plus offset indexes decodeTable2, and decodeInt is subtracted from the
                // char found there.
                CharArray(data.size) { j -> (decodeTable2[data[data.size - 1 - j] + offset].code - decodeInt).toChar() }
            } else if (decodeMissing) {
                val data = charArr!!
                CharArray(data.size) { j -> (decodeTable2[data[data.size - 1 - j].code - offset].code - decodeInt).toChar() }
            } else {
                val data = intArr!!
                CharArray(data.size) { j -> (decodeTable2[data[data.size - 1 - j] - offset].code - decodeInt).toChar() }
            }
            return String(str2)
        }
    }
}
