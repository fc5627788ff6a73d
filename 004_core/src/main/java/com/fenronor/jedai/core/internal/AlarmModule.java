/*
 * Dagger module with two providers: PlacesCount is bound to the LocationResult instance Dagger
 * supplies, and AlarmManager is fetched from the Context as a system service whose name is built
 * at runtime by decode. decode shifts each source character using the static charOffset, rotates
 * the array left and may reverse it.
 */
package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.content.Context;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import dagger.Module;
import dagger.Provides;

@Module
public final class AlarmModule {
    /**
     * Amount subtracted from every character decode produces; assigned 84 once when the class
     * loads.
     */
    private static int charOffset;
    private static int branchSeed = 0;
    private static int branchState = 1;

    static {
        charOffset = 84;
    }

    @Provides
    public final PlacesCount providePlacesCount(LocationResult locationResult) {
        int zero = 2 % 2;
        int step = branchSeed + 73;
        branchState = step % 128;
        if (step % 2 == 0) {}
        int nextStep = branchSeed + 93;
        branchState = nextStep % 128;
        if (nextStep % 2 == 0) {}
        // LocationResult must be a PlacesCount subtype, so this binding returns the same object
        // rather than building a new one.
        return locationResult;
    }


    @Provides
    public final AlarmManager provideAlarmManager(Context context) {
        int zero = 2 % 2;
        int step = branchSeed + 123;
        branchState = step % 128;
        if (step % 2 == 0) {}
        float minVolume = AudioTrack.getMinVolume();
        // The name handed to getSystemService is whatever decode returns for these
        // runtime-computed arguments; the cast assumes the service found is an AlarmManager.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(decode(5
                - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                189 + (ViewConfiguration.getDoubleTapTimeout() >> 16), !TextUtils.equals("", ""),
                "", 2 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern());
        int nextStep = branchSeed + 9;
        branchState = nextStep % 128;
        if (nextStep % 2 == 0) {
            int unused = 80 / 0;
        }
        return alarmManager;
    }

    // Shifts each character by the base and fixed offset, then rotates and optionally reverses the result
    private static String decode(int length, int base, boolean reverse, String encoded, int rotation) {
        Object data = encoded;
        int zero = 2 % 2;
        if (data != null) {
            data = ((String) data).toCharArray();
        }
        char[] source = (char[]) data;
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each output char is base plus the source char minus charOffset, e.g. base 100 and
            // source 65 give 100 + 65 - 84 = 81; source needs at least length chars.
            chars[i] = (char) (base + source[i]);
            chars[i] -= charOffset;
        }
        if (rotation > 0) {
            int step = branchSeed + 35;
            branchState = step % 128;
            if (step % 2 == 0) {}
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            // Left rotation by rotation places: for abcde with rotation 2, copy[0..1] lands at the
            // end and copy[2..4] at the front, giving cdeab.
            System.arraycopy(copy, 0, chars, length - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, length - rotation);
            int nextStep = branchSeed + 19;
            branchState = nextStep % 128;
            if (nextStep % 2 == 0) {
                int unused = 3 >> 3;
            } else {
                int unused = 2 % 2;
            }
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = chars[length - i - 1];
            }
            chars = reversed;
        }
        return new String(chars);
    }
}
