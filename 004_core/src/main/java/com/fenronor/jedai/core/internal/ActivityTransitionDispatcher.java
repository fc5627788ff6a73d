/*
 * Singleton that receives ActivityTransitionEvents through activityTransitionListener, the object
 * that getListener hands out. For each event it informs the shared LocationEventListener first,
 * then logs it, then fans it out by posting one ActivityTransitionTask per entry in the inherited
 * descriptors collection to that entry's handler. As a result, the shared listener always sees an
 * event before any registered callback, and those callbacks run later on their own handlers rather
 * than on the calling thread.
 */
package com.fenronor.jedai.core.internal;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.fenronor.jedai.common.activity.ActivityEvent;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;

import java.util.Iterator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ActivityTransitionDispatcher extends ListenerRegistry {
    private static final JedAILogger LOGGER = JedAILogger.getLogger(ActivityTransitionDispatcher.class);

    // Encoded log format data and the key used by decode()
    private static char[] encodedChars = new char[]{};
    /**
     * XOR key used by decode; it is multiplied by the character position, so each position gets a
     * different mask.
     */
    private static long decodeKey = 6539730541620825792L;

    @Inject
    public ActivityTransitionDispatcher(LocationEventListener listener) {
        super(listener);
    }

    public final ActivityTransitionCallback activityTransitionListener = new ActivityTransitionCallback() {
        @Override
        public final void onActivityTransition(final ActivityTransitionEvent event) {
            int fromActivityType = event.getActivityType();
            // Only ACTIVITY_TRANSITION_ENTER gives true; every other transition type, including
            // exit, is reported as false.
            boolean enterTransition = (event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_ENTER);
            final long elapsedRealTimeNanos = event.getElapsedRealTimeNanos();

            listener.onStateChanged(fromActivityType, enterTransition, elapsedRealTimeNanos);

            // The format string comes from decode, and the arguments are the activity name, the
            // enter flag and the timestamp; with encodedChars empty, decode returns an empty
            // string.
            LOGGER.fine(decode((char) (KeyEvent.getMaxKeyCode() >> 16), View.MeasureSpec.getMode(0),
                    79 + TextUtils.indexOf("", "", 0)).intern(),
                    ActivityEvent.activityToString(ActivityTransitionSegmenter.toActivityType(fromActivityType)), enterTransition, elapsedRealTimeNanos);

            // Each registration gets its own task on its own handler, so a slow callback delays
            // only its own handler, not this loop or the other registrations.
            for (Iterator iterator = descriptors.iterator(); iterator.hasNext(); ) {
                ListenerHolderKey descriptor = (ListenerHolderKey) iterator.next();
                descriptor.handler.post(new ActivityTransitionTask(descriptor, event));
            }
        }
    };

    // Rebuilds a string by XOR-ing the stored chars with the key, the position and the seed
    private static String decode(char seed, int offset, int length) {
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (encodedChars.length == 0) return "";
        // When encodedChars is non-empty, offset + length must not exceed its length, or the loop
        // throws ArrayIndexOutOfBoundsException.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // The XOR is done in long arithmetic because decodeKey is a long, and the cast to char
            // keeps only the low 16 bits of the result.
            chars[i] = (char) (encodedChars[offset + i] ^ i * decodeKey ^ seed);
        }
        return new String(chars);
    }

    @Override
    public final Object getListener() {
        return activityTransitionListener;
    }
}
