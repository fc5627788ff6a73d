/*
 * Copies a HeartbeatEvent's timestamp into a serializable event, which toJs encodes as JSON with
 * the default Json instance.
 */
package com.fenronor.jedai.lambda.models

import androidx.annotation.Keep
import com.fenronor.jedai.common.heartbeat.HeartbeatEvent
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
@Keep
class LambdaHeartbeatEvent(
    val timestamp: Long
) {
    fun toJs(): String {
        val adapter = Json.encodeToString(LambdaHeartbeatEvent.serializer(), this)
        return adapter
    }

    @Keep
    companion object {
        @Keep
        fun create(event: HeartbeatEvent): LambdaHeartbeatEvent {
            // Only the timestamp is carried over, so no other HeartbeatEvent data reaches the
            // JSON.
            return LambdaHeartbeatEvent(event.timestamp)
        }
    }
}
