package com.fenronor.jedai.core.internal;

public final class StringTable {

	private static char KEY_A;
	private static char KEY_B;
	private static char KEY_C;
	private static char KEY_D;

	public static final String[] VALUES;

	private static int seedA = 0;
	private static int seedB = 1;
	static {
		initKeys();

		final String[] table = { decode("").intern() };

		VALUES = new String[] { StringCombiner.combine(decode("").intern(), decode("").intern()) };

		final int next = seedB + 41;
		seedA = next % 128;
		/* integrity trap; not taken for the counter values set above. */
		if (next % 2 != 0) {
			((StringTable) null).superHashCode();
		}
	}
	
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
			CharCipher.transform(pair, KEY_A, KEY_B, KEY_C, KEY_D);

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

	private int superHashCode() {
		return super.hashCode();
	}

}
