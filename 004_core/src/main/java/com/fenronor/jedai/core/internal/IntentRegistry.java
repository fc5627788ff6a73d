/*
 * Receives broadcast intents through one shared listener and fans each one out to every registered
 * listener entry. For an intent that has an action, it first reads a Bluetooth device and two int
 * extras and reports them to the inherited eventListener. It then posts an IntentDispatchTask to
 * each entry's handler, so every listener gets the same intent on its own thread. The extra keys
 * are built at run time by decode, which combines state and key char arrays through KeyScheduler.
 * getListener hands out the shared listener for registration.
 */
package com.fenronor.jedai.core.internal;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import java.util.Iterator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class IntentRegistry extends ListenerRegistry {

    public final IntentListener intentListener = new IntentListener() {
        // Mixing values, set once in the static block and XORed into every char that decode
        // produces.
        private static long mixLong;
        private static int mixInt;
        private static char mixChar;
        private static int counterA = 0;
        private static int counterB = 1;

        static {
            mixInt = 0;
            mixChar = '\u81e8';
            mixLong = 0L;
        }

        @Override
        public final void onIntent(Intent intent) {
            int i2 = 2 % 2;
            if (intent != null) {
                int i5 = counterB + 39;
                counterA = i5 % 128;
                // An intent with no action is neither reported nor dispatched; it falls through
                // past the dispatch loop.
                if (intent.getAction() != null) {
                    BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra(decode((char) (-48 + AndroidCharacter.getMirror('0')), "", "", "", 1363792411 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern());
                    char c = (char) TextUtils.getTrimmedLength("");
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
                    // A missing int extra yields Integer.MIN_VALUE rather than 0, and the event
                    // listener receives that value as is.
                    int intExtra = intent.getIntExtra(decode(c, "", "", "", -1598299808 - (complexToFraction > 0.0f ? 1 : (complexToFraction == 0.0f ? 0 : -1))).intern(), Integer.MIN_VALUE);
                    float length = PointF.length(0.0f, 0.0f);
                    int intExtra2 = intent.getIntExtra(decode((char) (45392 - (length > 0.0f ? 1 : (length == 0.0f ? 0 : -1))), "", "", "", -905046872 - Drawable.resolveOpacity(0, 0)).intern(), Integer.MIN_VALUE);
                    // The event listener is called before any dispatch task is posted, so this
                    // call has returned before any registered listener can run.
                    IntentRegistry.this.eventListener.onBluetoothEvent(bluetoothDevice, intExtra, intExtra2);
                    Iterator it = IntentRegistry.this.entries.iterator();
                    while (it.hasNext()) {
                        ListenerEntry descriptor = (ListenerEntry) it.next();
                        // Each entry gets its own task holding the same Intent object, run on that
                        // entry's handler rather than on the caller's thread.
                        descriptor.handler.post(new IntentDispatchTask(descriptor, intent));
                        int i7 = counterA + 91;
                        counterB = i7 % 128;
                        int i9 = 2 % 2;
                    }
                    return;
                }
            }

            int i10 = counterA + 93;
            counterB = i10 % 128;
            if (i10 % 2 == 0) {
                int i11 = 55 / 0;
            }
        }

        // Decodes an extra key by XOR with a key stream derived from the state and key chars.
        private static String decode(char c, String state, String key, String input, int shift) {
            int i2 = 2 % 2;
            char[] cs = null;
            if (input != null) {
                int i3 = counterA + 121;
                counterB = i3 % 128;
                cs = input.toCharArray();
            }
            char[] cs2 = null;
            if (key != null) {
                cs2 = key.toCharArray();
            }
            char[] cs3 = null;
            if (state != null) {
                int i4 = counterA + 87;
                counterB = i4 % 128;
                cs3 = state.toCharArray();
                if (i4 % 2 == 0) {
                    int i5 = ((Object[]) null).length;
                }
            }

            // state, key and input must all be non-null here, and the work is done on copies of
            // the state and key arrays.
            char[] stateChars = (char[]) cs3.clone();
            char[] keyChars = (char[]) cs2.clone();
            // c is folded into the first state char and shift is added to the third key char, so
            // key must have at least three chars and state at least four.
            stateChars[0] ^= c;
            keyChars[2] += (char) shift;
            int length = cs.length;
            char[] cs5 = new char[length];
            int i7 = 0;

            while (i7 < length) {
                // KeyScheduler.step is called for each position before that position's state char
                // is read.
                KeyScheduler.step(stateChars, keyChars, i7);
                // Output char i is input char i XORed with state char (i+3)%4 and the three static
                // mixing values; for example, i=0 reads stateChars[3] and i=1 reads stateChars[0].
                cs5[i7] = (char) (cs[i7] ^ stateChars[(i7 + 3) % 4] ^ mixLong ^ mixInt ^ mixChar);
                i7++;
                int i9 = counterA + 39;
                counterB = i9 % 128;
            }

            return new String(cs5);
        }
    };

    /**
     * Dagger builds this singleton and passes the LocationEventListener up to ListenerRegistry.
     */
    @Inject
    public IntentRegistry(LocationEventListener listener) {
        super(listener);
    }

    /**
     * Returns the same anonymous listener every time, so registration and unregistration refer to
     * one object.
     */
    @Override
    public final Object getListener() {
        return this.intentListener;
    }
}
