/*
 * Compares File objects by a prefix of their names, with the marker text produced by the local
 * unpack decoder. Each name is cut at the first marker occurrence, or loses its last char when no
 * marker is present, and the prefixes are compared lexicographically.
 */
package com.fenronor.jedai.core.internal;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.File;
import java.util.Comparator;

// Orders files by the part of their names before a marker, or by the name without its last char.
final class FileNameComparator implements Comparator {
    
    /**
     * Arguments are cast to File, so any other type throws ClassCastException.
     */
    @Override
    public final int compare(Object o1, Object o2) {
        String s1, s2;
        File a = (File)o1;
        File b = (File)o2;
        
        s1 = a.getName();
        s2 = b.getName();
        
        // The offset passed to unpack is 127 plus a framework call that returns 0 here, so
        // contains and indexOf search for the same decoded marker.
        int s1Limit = s1.contains(unpack(127 + ExpandableListView.getPackedPositionType(0L), null, null, "").intern())
                    ? s1.indexOf(unpack(127 + View.MeasureSpec.makeMeasureSpec(0, 0), null, null, "").intern())
                    : s1.length()-1;
        
        String sn = s1.substring(0, s1Limit);
        
        // Long.signum of the positive uptime is 1, so 126 plus 1 again gives the 127 offset used
        // for the first name.
        int s2UBound = s2.contains(unpack(127 + (ViewConfiguration.getPressedStateDuration() >> 16), null, null, "").intern())
                     ? s2.indexOf(unpack(126 + Long.signum(SystemClock.uptimeMillis()), null, null, "").intern())
                     : s2.length()-1;
        
        return sn.compareTo(s2.substring(0,s2UBound));
    }
    
	/**
	 * Subtracted from each table entry to give the output char.
	 */
	private static int key = 39;
	private static char[] table = new char[] {};
	/**
	 * fromBytes is tested first, so while it is true the char and int forms are never read.
	 */
	private static boolean fromChars = true;
	private static boolean fromBytes = true;

	// Decodes an obfuscated string from its byte, char or int form, chosen by the static flags.
	private static String unpack(int initialValue, String string,
			int[] ints, String bytes) {
		// ISO-8859-1 maps each char to exactly one byte, so data has one entry per input char.
		byte[] data = bytes != null ? bytes.getBytes(ISO_8859_1) : null;
		int seed = key;
		int x = initialValue;
		char[] chars;
		if (fromBytes) {
			chars = new char[data.length];
			for (int i = 0; i < chars.length; i++)
				chars[i] = (char) (table[data[data.length - 1 - i] + x] - seed);
		} else if (fromChars) {
			chars = new char[string.length()];
			for (int i = 0; i < chars.length; i++)
				chars[i] = (char) (table[string.charAt(string.length() - 1 - i) - x] - seed);
		} else {
			chars = new char[ints.length];
			for (int i = 0; i < chars.length; i++)
				chars[i] = (char) (table[ints[ints.length - 1 - i] - x] - seed);
		}
		return new String(chars);
	}
    /**
     * Declared after the other statics, but unpack only runs once class initialisation has
     * finished, so the charset is set by then.
     */
    private static final java.nio.charset.Charset ISO_8859_1 = java.nio.charset.Charset.forName("ISO-8859-1");
}
