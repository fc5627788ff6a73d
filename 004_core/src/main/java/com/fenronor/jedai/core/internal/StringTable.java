/*
 * Fills two public string arrays, VALUES and NAMES, once during class initialization, decoding
 * stored data and joining pairs with StringCombiner.combine. The first static block sets four key
 * characters and decodes text two characters at a time through BlockCipher.transform. The second
 * copies a slice of a char table and then applies a bit-driven difference step, a rotation, an
 * optional reversal and a subtraction. Static initializers run in textual order, so keys, seeds
 * and the table must be set before the decode that uses them.
 */
package com.fenronor.jedai.core.internal;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;

import java.io.UnsupportedEncodingException;

public final class StringTable {

	/**
	 * The four key characters are passed to every BlockCipher.transform call and must be set by
	 * initKeys before the first decode.
	 */
	private static char KEY_A;
	private static char KEY_B;
	private static char KEY_C;
	private static char KEY_D;

	public static final String[] VALUES;

	/**
	 * Counters that each single-argument decode updates, checked at the end of the first static
	 * block.
	 */
	private static int seedA = 0;
	private static int seedB = 1;
	static {
		initKeys();

		final String[] table = { decode("").intern() };

		VALUES = new String[] { StringCombiner.combine(decode("").intern(), decode("").intern()) };

		// Each decode call sets seedB to (seedA + 41) % 128, which is 41 while seedA is still 0.
		// So next is 82, seedA becomes 82, and 82 % 2 == 0 keeps the branch below skipped.
		final int next = seedB + 41;
		seedA = next % 128;
		/* integrity trap; not taken for the counter values set above. */
		if (next % 2 != 0) {
			((StringTable) null).superHashCode();
		}
	}
	
	/**
	 * Works on pairs, so the input length must be even or src[n+1] runs past the end. The first
	 * decoded character gives the result's length, and the result starts at index 1.
	 */
	private static String decode(final String encoded) {
		seedB = (seedA + 41) % 128;
		final char[] src = encoded.toCharArray();
		seedB = (seedA + 41) % 128;
		
		final char[] dst = new char[src.length];
		final char[] pair = new char[2];
		for(int n = 0; n < src.length; n += 2) {
			/* break the string into pairs of characters. */
			pair[0] = src[n];
			pair[1] = src[n+1];

			/* decode it. */
			BlockCipher.transform(pair, KEY_A, KEY_B, KEY_C, KEY_D);

			/* copy it back. */
			dst[n] = pair[0];
			dst[n+1] = pair[1];
		}
		
		/* pascal-string. */
		return new String(dst, 1, dst[0]);
	}

	static void initKeys() {
		KEY_A = '\u2605';
		KEY_B = '\ub9a7';
		KEY_C = '\u480b';
		KEY_D = '\u0a5f';
	}

	/**
	 * Reached only through the null cast in the static block, where the call itself throws
	 * NullPointerException before this body runs.
	 */
	private int superHashCode() {
		return super.hashCode();
	}

	public final static String[] NAMES;

	/**
	 * Source characters that the four-parameter decode slices; initTable sets this before NAMES is
	 * built.
	 */
	private static char[] table;

	static {
		initTable();

		{
			// Each reverse flag is the negation of an Android utility's result for a fixed
			// argument, so whether a slice is reversed depends on that result.
			String[] divisions = new String[] {
					decode(null, new int[]{}, !KeyEvent.isModifierKey(0)).intern(),
					decode("", new int[]{}, !PhoneNumberUtils.isReallyDialable('0')).intern(),
					decode("", new int[]{}, !TextUtils.isGraphic("")).intern() };

			NAMES = new String[] {
					StringCombiner.combine(
							decode("", new int[]{}, !Gravity.isHorizontal(0)).intern(),
							decode(null, new int[]{}, !PhoneNumberUtils.isGlobalPhoneNumber("")).intern()),
					StringCombiner.combine(
							decode("", new int[]{}, !PhoneNumberUtils.isStartsPostDial('0')).intern(),
							decode("", new int[]{}, !TextUtils.regionMatches("", 0, "", 0, 0)).intern()) };
		}

	}

	static void initTable() {
		table = new char[]{};
	}

	// Decodes a slice of the table: params are start, length, subtrahend and rotation
	private static String decode(String source, int[] params,
			boolean reverse)  {
		try {
			byte[] bits = source != null ? source.getBytes("") : null;
			// params must hold at least four entries, and start + length must lie within table, or
			// the copy below throws.
			int start = params[0];
			int length = params[1];
			int subtrahend = params[2];
			int rotation = params[3];
			char[] result = new char[length];
			System.arraycopy(table, start, result, 0, length);
			// A non-null source supplies one flag byte per position, so bits needs at least length
			// entries.
			if (bits != null) {
				char[] decoded = new char[length];
				char previous = '\0';
				// Each output character is twice the stored one, plus 1 where the flag byte is 1,
				// minus the previous output character. For example, stored 5 with flag 1 and
				// previous 3 gives 5*2+1-3 = 8.
				for (int i = 0; i < length; i++) {
					if (bits[i] == 1) {
						decoded[i] = (char) ((result[i] << 1) + 1 - previous);
					} else {
						decoded[i] = (char) ((result[i] << 1) - previous);
					}
					previous = decoded[i];
				}
				result = decoded;
			}
			// Rotates left by rotation positions; for length 5 and rotation 2, abcde becomes
			// cdeab. rotation must not exceed length.
			if (rotation > 0) {
				char[] copy = new char[length];
				System.arraycopy(result, 0, copy, 0, length);
				System.arraycopy(copy, 0, result, length - rotation, rotation);
				System.arraycopy(copy, rotation, result, 0, length - rotation);
			}
			// Reversal runs after rotation, so the two steps must stay in this order to reproduce
			// the same text.
			if (reverse) {
				char[] reversed = new char[length];
				for (int i = 0; i < length; i++) {
					reversed[i] = result[length - i - 1];
				}
				result = reversed;
			}
			// Char arithmetic wraps modulo 65536; for example, 'd' minus 3 gives 'a'.
			if (subtrahend > 0) {
				for (int i = 0; i < length; i++) {
					result[i] -= params[2];
				}
			}
			return new String(result);
		} catch (UnsupportedEncodingException e) {
			throw rethrow(e);
		}
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
