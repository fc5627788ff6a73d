package com.fenronor.jedai.core.internal;

import android.widget.ExpandableListView;

import java.io.UnsupportedEncodingException;

public final class PrivacyChecker {
	private final GeofenceConfig configProvider;

	// Lookup table and settings for the encoded string constants
	private static char[] table;
	private static int shift;
	private static boolean useChars;
	private static boolean useBytes;

	static {
		shift = 9;
		table = new char[]{};
		useBytes = true;
		useChars = true;
	}

	public PrivacyChecker(GeofenceConfig configProvider) {
		this.configProvider = configProvider;
	}

	public final boolean hasGlobalPrivacy() {
		return configProvider.sdkConfig().getFenronorDefaultConfig().getReport().getPrivacy().getGlobal()
				.equals(decode(127 + ExpandableListView.getPackedPositionType(0L), null, null, "").intern());
	}

	// Decodes a string constant by reading the encoded values backwards through the lookup table
	private static String decode(int offset, String chars, int[] codes, String bytes) {
		// The encoded texts are empty in this build; an empty text decodes to itself.
		if (bytes != null && bytes.isEmpty()) {
			return bytes;
		}
		try {
			byte[] byteValues = bytes != null ? bytes.getBytes("") : null;
			char[] charValues = chars != null ? chars.toCharArray() : null;
			if (useBytes) {
				int length = byteValues.length;
				char[] result = new char[length];
				for (int i = 0; i < length; i++) {
					result[i] = (char) (table[byteValues[length - 1 - i] + offset] - shift);
				}
				return new String(result);
			}
			if (useChars) {
				int length = charValues.length;
				char[] result = new char[length];
				for (int i = 0; i < length; i++) {
					result[i] = (char) (table[charValues[length - 1 - i] - offset] - shift);
				}
				return new String(result);
			}
			int length = codes.length;
			char[] result = new char[length];
			for (int i = 0; i < length; i++) {
				result[i] = (char) (table[codes[length - 1 - i] - offset] - shift);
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
