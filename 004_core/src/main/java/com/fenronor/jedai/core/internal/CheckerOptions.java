/*
 * Turns a checker tag into a new ProximityChecker built around one injected dependency, comparing
 * the tag against strings that decrypt rebuilds from a static character table. getChecker first
 * narrows the tag by its hash code and confirms it with equals, which records a case number. A
 * second switch then builds the checker for that number. Every call returns a fresh instance, and
 * an unknown tag yields null. The static initializer fills charTable when the class loads, so it
 * is ready before any lookup.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.PixelFormat;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.inject.Inject;

public final class CheckerOptions implements ApiOptions {
    private final PlaceStore placeStore;
    private final GeofenceConfig geofenceConfig;
    private final DayClock dayClock;
    private final SettingsStore settingsStore;
    private final EventLog eventLog;

    // Character table that the obfuscated strings are cut from.
    private static char[] charTable;

    @Inject
    CheckerOptions(PlaceStore placeStore, GeofenceConfig geofenceConfig, DayClock dayClock, SettingsStore settingsStore, EventLog eventLog) {
        this.placeStore = placeStore;
        this.geofenceConfig = geofenceConfig;
        this.dayClock = dayClock;
        this.settingsStore = settingsStore;
        this.eventLog = eventLog;
    }

    @Override
    @Nullable
    public final ProximityChecker getChecker(@NonNull String checkerTag) {
        // Stays -1 when no tag matches, which falls to the default branch below and returns null.
        byte b = -1;
        // A hash code only picks a candidate, and two tags can share one, so each case still
        // checks equals before setting the case number.
        switch (checkerTag.hashCode()) {
            case -1859049732:
                if (checkerTag.equals(decrypt("", new int[]{}, !WindowManager.LayoutParams.mayUseInputMethod(0)).intern())) {
                    b = 1;
                    break;
                }
                break;
            case -1723775574:
                if (checkerTag.equals(decrypt("", new int[]{}, !PhoneNumberUtils.isVoiceMailNumber("")).intern())) {
                    b = 3;
                    break;
                }
                break;
            case -649755003:
                if (checkerTag.equals(decrypt("", new int[]{}, !PhoneNumberUtils.isReallyDialable('0')).intern())) {
                    b = 2;
                    break;
                }
                break;
            case -154884861:
                if (checkerTag.equals(decrypt("", new int[]{}, !PixelFormat.formatHasAlpha(0)).intern())) {
                    b = 0;
                    break;
                }
                break;
            case 419694896:
                if (checkerTag.equals(decrypt("", new int[]{}, !TextUtils.regionMatches("", 0, "", 0, 0)).intern())) {
                    b = 5;
                    break;
                }
                break;
            case 759104649:
                if (checkerTag.equals(decrypt("", new int[]{}, PhoneNumberUtils.isDialable('0')).intern())) {
                    b = 4;
                    break;
                }
                break;
            default:
                break;
        }

        // Each checker gets only the dependency it needs, so adding a tag means a new hash case
        // above and a matching number here.
        switch (b) {
            case 0:
                return new SelectedChecker(placeStore);
            case 1:
                return new AnimationChecker(placeStore);
            case 2:
                return new DistanceChecker(geofenceConfig);
            case 3:
                return new TimeTracker(dayClock);
            case 4:
                return new PopupChecker(eventLog);
            case 5:
                return new TitleChecker(eventLog);
            default:
                return null;
        }
    }

    // params: offset into the table, length, value to subtract, rotation.
    private static String decrypt(String encoded, int[] params, boolean reverse) {
        try {
            byte[] bits;
            if (encoded != null) {
                bits = encoded.getBytes("");
            } else {
                bits = null;
            }

            // params must hold at least four entries, and offset plus length must lie inside
            // charTable, or arraycopy throws.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] chars = new char[length];
            System.arraycopy(charTable, offset, chars, 0, length);
            char[] buffer;
            int i;
            if (bits != null) {
                buffer = new char[length];
                char previous = '\0';

                // Each output char is twice the table char, plus one when the matching byte is 1,
                // minus the previous output: for table chars 65 and 66 with bytes 0 and 1 this
                // gives 130, then 133 - 130 = 3.
                for (i = 0; i < length; ++i) {
                    if (bits[i] == 1) {
                        buffer[i] = (char) ((chars[i] << 1) + 1 - previous);
                    } else {
                        buffer[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = buffer[i];
                }

                chars = buffer;
            }

            // Rotates left by rotation places: with length 5 and rotation 2, 'abcde' becomes
            // 'cdeab'.
            if (rotation > 0) {
                buffer = new char[length];
                System.arraycopy(chars, 0, buffer, 0, length);
                System.arraycopy(buffer, 0, chars, length - rotation, rotation);
                System.arraycopy(buffer, rotation, chars, 0, length - rotation);
            }

            if (reverse) {
                buffer = new char[length];

                for (i = 0; i < length; ++i) {
                    buffer[i] = chars[length - i - 1];
                }

                chars = buffer;
            }

            // The subtraction runs last, after rotation and reversal, and only when the amount is
            // positive.
            if (shift > 0) {
                for (i = 0; i < length; ++i) {
                    chars[i] -= params[2];
                }
            }

            return new String(chars);
        } catch (Throwable thrown) {
            // Any failure, checked or not, escapes unchanged through sneakyThrow instead of being
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable is thrown as it is.
        // The RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    static {
        charTable = new char[]{};
    }
}
