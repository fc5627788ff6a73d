/*
 * Runs a fixed series of SQL statements against the given database, rebuilding each statement at
 * run time from one character table loaded in the static initializer. upgrade executes four single
 * statements, then splits one decoded block on a decoded separator and executes each piece in
 * order, so an SQLException stops the sequence at that point.
 */
package com.fenronor.jedai.core.internal;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.nio.ByteBuffer;

public final class DatabaseUpgrader {

	private static char[] chars;
	private static long key;

	private static int state = 0, nextState = 1;

	static {
		try {
			char[] cArray = new char[875];
			ByteBuffer.wrap(""
					.getBytes("ISO-8859-1")).asCharBuffer().get(cArray, 0, 875);
			chars = cArray;
			key = -8681678182679744121L;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	
	public static void upgrade(final SQLiteDatabase db) throws SQLException {
		nextState = (state + 5) % 128;
		decode((char) 0, 0, 11).intern();
		decode((char) 4497, 11, 14).intern();
		db.execSQL(decode((char) 10695, 25, 48).intern());
		db.execSQL(decode((char) 0, 73, 284).intern());
		db.execSQL(decode((char) 49387, 357, 268).intern());
		db.execSQL(decode((char) 40405, 625, 25).intern());
		// The block is split first because execSQL runs one statement per call.
		for (final String sql : decode((char) 0, 650, 224).intern().split(decode((char) 0, 874, 1).intern())) {
			db.execSQL(sql);
			nextState = (state + 115) % 128;
		}
	}
	
	
	
	// Decodes a slice of the packed character table using the given mask.
	private static String decode(final char mask, final int offset, final int length) {
		final int start = state + 23;
		nextState = start % 128;
		final char[] result = new char[length];
		
		@SuppressWarnings("unused")
		int alt = 2 % 2;
		
		for (int i = start % 2 == 0 ? 1 : 0; i < length;) {
			final int step = state + 35;
			nextState = step % 128;
			if (step % 2 == 0) {
				result[i] = (char) (chars[offset / i] % (i + key) % mask);
				i += 25;
			} else {
				result[i] = (char) (chars[offset + i] ^ i * key ^ mask);
				++i;
			}
		}
		
		return new String(result);
	}
	
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
