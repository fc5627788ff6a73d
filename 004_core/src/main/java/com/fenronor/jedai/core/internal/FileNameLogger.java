/*
 * Runnable that logs a file's name at fine level through LocationFileManager's logger, prefixed by
 * text that the local unpack decodes. The file is fixed at construction, and the message is built
 * only when run executes.
 */
package com.fenronor.jedai.core.internal;

import android.view.View;

import java.io.File;

final class FileNameLogger implements Runnable {

	private File file;

	FileNameLogger(File file) {
		this.file = file;
	}

	@Override
	public final void run() {
		// MeasureSpec.getSize(0) is 0, so the offset passed is 127.
		LocationFileManager.getLogger().fine(unpack(127 - View.MeasureSpec.getSize(0), null, null, "").intern() + file.getName());
	}
	
	/**
	 * Subtracted from each decoded table entry.
	 */
	private static int key = 265;
	private static char[] table = new char[] {};
	private static boolean fromChars = true;
	/**
	 * With both flags true, the byte branch is taken, and string and ints are ignored.
	 */
	private static boolean fromBytes = true;

	// Decodes an obfuscated string from its byte, char or int form, chosen by the static flags.
	private static String unpack(int initialValue, String string,
			int[] ints, String bytes) {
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
	 * One byte per char keeps data the same length as the input string.
	 */
	private static final java.nio.charset.Charset ISO_8859_1 = java.nio.charset.Charset.forName("ISO-8859-1");

}
