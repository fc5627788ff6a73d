/*
 * Bridges activity transition events from the update client to a single registered Receiver. start
 * registers an internal callback with the update client, but only when the registrar reports
 * enabled, and stop removes it under the same check. Each event is wrapped in an
 * ActivityDispatchTask and handed to the dispatch executor, which runs dispatch. dispatch drops
 * unknown activity types, reads the current time and last known location, then calls onEnter or
 * onExit. Call setReceiver before start: start only warns when no receiver is set, and dispatch
 * discards events while the receiver is null.
 */
package com.fenronor.jedai.core.internal

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.location.Location
import android.text.AndroidCharacter
import android.widget.ExpandableListView
import com.fenronor.jedai.common.activity.ActivityEvent
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.repository.location.LocationHistory
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import javax.inject.Inject
import javax.inject.Singleton

@SuppressLint("MissingPermission", "InlinedApi")
@Singleton
class ActivityTransitionManager @Inject constructor(private val context: Context,
                                                    private val systemTime: SystemTime,
                                                    private val locationHistory: LocationHistory,
                                                    private val registrar: ActivityTransitionRegistrar,
                                                    private val updateClient: ActivityUpdateClient,
                                                    private val dispatcher: ActivityDispatchExecutor) :
   ActivityTransitionListener {

   /**
    * Each setReceiver call replaces this. While it is null, dispatch does its lookups and then
    * drops the event.
    */
   private var listener: ActivityTransitionListener.Receiver? = null
   /**
    * The event's transitionType is reduced to a boolean enter flag, and its elapsed realtime nanos
    * pass through unchanged as the task's elapsed value.
    */
   private val callback = object : ActivityTransitionCallback {
      override fun onActivityTransition(event: ActivityTransitionEvent) =
         dispatcher.execute(ActivityDispatchTask(this@ActivityTransitionManager,
                                                 event.activityType,
                                                 event.transitionType == ActivityTransition.ACTIVITY_TRANSITION_ENTER,
                                                 event.elapsedRealTimeNanos), false)
   }

   /**
    * dispatch builds its tag with this same decode call and offset expression, so events carry the
    * same tag this returns.
    */
   override fun getTag(): String =
      decode(128 + java.lang.Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)), null, null, "").intern()

   override fun start() {
      // A missing receiver only logs a warning, and registration still goes ahead.
      if (listener == null) logger.warning(decode(127 + Color.red(0), null, null, "").intern())
      // When the registrar reports disabled for this context, no callback is registered at all.
      if (registrar.isEnabled(context)) updateClient.requestUpdates(callback)
   }

   override fun stop() {
      // Applies the same enabled check as start before removing the callback.
      if (registrar.isEnabled(context)) updateClient.removeUpdates(callback)
   }

   override fun setReceiver(receiver: ActivityTransitionListener.Receiver) {
      listener = receiver
   }

   companion object {

      private val logger = JedAILogger.getLogger(LogSource::class.java)

      /**
       * Static state read by decode: the lookup table, the value subtracted from each looked-up
       * char, and two switches that choose which input decode reads.
       */
      private var table = ""
      private var offset = 20
      private var byteTransform = true
      private var charTransform = true

      /**
       * Lives in the companion, so it takes the manager explicitly to reach its receiver, clock
       * and location history.
       */
      internal fun dispatch(manager: ActivityTransitionManager,
                            type: Int,
                            enter: Boolean,
                            elapsed: Long) {
         // ActivityCodes maps the raw type to an index. An unknown type gives -1, which is logged
         // with the type and returned without calling the receiver.
         val index = ActivityCodes.indexOf(type)
         if (index == -1) {
            logger.fine(decode(123 + AndroidCharacter.getEastAsianWidth('0'), null, null, "").intern(), type)
            return
         }
         // Logs the activity name derived from the index, together with the enter flag.
         logger.fine(decode(-16777089 - Color.rgb(0, 0, 0), null, null, "").intern(),
                     ActivityEvent.activityToString(index), enter)
         val now = manager.systemTime.currentTimeMillis()
         // A non-null result is a pair: its first element becomes the elapsedMillis argument and
         // its second the location.
         val version = manager.locationHistory.getLastLocation(null, null)
         // Defaults for when no last location exists, so receivers then get 0 and a null location.
         var locTime = 0L
         var location: Location? = null
         if (version != null) {
            locTime = version.first
            location = version.second
         }
         val tag = decode(128 + java.lang.Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)),
                          null, null, "").intern()
         // The receiver gets the raw type, not the ActivityCodes index, plus the task's elapsed
         // nanos as eventNanos.
         manager.listener?.let {
            if (enter) {
               it.onEnter(now, locTime, location, tag, 0, type, elapsed)
            } else {
               it.onExit(now, locTime, location, tag, 1, type, elapsed)
            }
         }
      }

      // Decodes an embedded string by reverse lookup in the static character table.
      private fun decode(offset: Int,
                         text: String?,
                         codes: IntArray?,
                         key: String?): String {
         // Only the input chosen below needs to be non-null; the others may stay null.
         val keyBytes = key?.toByteArray(charset(""))
         val sourceChars = text?.toCharArray()
         val localTable = table
         // Inside decode the name offset refers to the parameter, so the companion field is read
         // through this.offset into localKey.
         val localKey = this.offset

         // The flags are checked in order: byteTransform reads key bytes, else charTransform reads
         // text chars, else codes. The chosen input must be non-null, or the !! throws.
         return when {
            byteTransform -> {
               val size = keyBytes!!.size
               // Reads the input backwards: output char i comes from element size-1-i plus the
               // offset parameter, used as a table index, minus localKey. With size 3, output 0
               // reads element 2 and output 2 reads element 0.
               CharArray(size) { i -> (localTable[(keyBytes[size - 1 - i] + offset).toInt()] - localKey).toChar() }.run {
                  String(this)
               }
            }
            charTransform -> {
               val size = sourceChars!!.size
               // Same reversed lookup, but the offset parameter is subtracted from the char code
               // instead of added.
               CharArray(size) { i -> (localTable[sourceChars[size - 1 - i].code - offset] - localKey).toChar() }.run {
                  String(this)
               }
            }
            else -> {
               val size = codes!!.size
               // Same reversed lookup as the char branch, applied to raw int codes.
               CharArray(size) { i -> (localTable[codes[size - 1 - i] - offset] - localKey).toChar() }.run {
                  String(this)
               }
            }
         }
      }
   }
}
