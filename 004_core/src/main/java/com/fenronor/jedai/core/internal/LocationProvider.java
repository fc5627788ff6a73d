/*
 * A ListenerLocationSource whose constructor and getProviderName() both use strings produced by a
 * private decode routine; everything else comes from the superclass. decode runs its input through
 * BlockCipher.transform two characters at a time with four static char keys. It then reads the
 * text length from the first decoded character. The static fields flowCounter and flowState are
 * rewritten during decode and getProviderName.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;

public final class LocationProvider extends ListenerLocationSource {
    private static char thirdKey = '\udbb1';
    private static char secondKey = '\ue6aa';
    private static char fourthKey = '\u6c54';
    private static char firstKey = '\u3b82';
    private static int flowCounter = 0;
    private static int flowState = 1;

    @Inject
    public LocationProvider(Context context, PermissionValidator clientOptions, LocationManager locationManager, SafeParcelable safeParcelable, @Named(value="manager") Handler handler) {
        // Two decoded strings go to the superclass alongside the injected context, permission
        // validator, location manager, parcelable and the handler bound under the name "manager".
        super(context, clientOptions, locationManager, LocationProvider.decode("").intern(), LocationProvider.decode("").intern(), safeParcelable, handler);
    }

    @Override
    public final String getProviderName() {
        int n = flowCounter + 87;
        flowState = n % 128;
        String string = LocationProvider.decode("").intern();
        n = flowCounter + 19;
        flowState = n % 128;
        return string;
    }

    private static String decode(String string) {
        Object object = string;
        int n = flowCounter + 83;
        flowState = n % 128;
        if (object != null) {
            object = string.toCharArray();
        }
        char[] chars = (char[]) object;
        // The input length must be even, because each pass reads chars[index + 1] and an odd
        // length would run past the end on the last pair.
        char[] decoded = new char[chars.length];
        int index = 0;
        char[] pair = new char[2];
        while (index < chars.length) {
            n = flowCounter + 73;
            flowState = n % 128;
            pair[0] = chars[index];
            pair[1] = chars[index + 1];
            BlockCipher.transform(pair, firstKey, secondKey, thirdKey, fourthKey);
            decoded[index] = pair[0];
            decoded[index + 1] = pair[1];
            index += 2;
            n = flowCounter + 85;
            flowState = n % 128;
        }
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (decoded.length == 0) return "";
        // The first decoded character gives the text length and the text starts right after it:
        // decoded characters {3, 'a', 'b', 'c', 'x'} yield "abc", and anything past the count is
        // ignored.
        return new String(decoded, 1, decoded[0]);
    }
}
