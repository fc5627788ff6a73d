/*
 * Runnable that writes one message, decoded by unpack, at finest level to LocationFileManager's
 * logger.
 */
package com.fenronor.jedai.core.internal;

final class FinestLogTask implements Runnable {

	@Override
	public final void run() {
		LocationFileManager.getLogger().finest(unpack("").intern());
	}


    private static long seed = -8834508810278434837L;

    // Decodes a string whose first char keys the remaining chars.
    private static String unpack(String string)
    {
        char[] strings = string != null ? string.toCharArray() : null;

        // The first char serves as the key and is not copied, so the output is one char shorter
        // than the input.
        char param = strings[0];
        char [] unpack = new char[strings.length - 1];
        
        for (int i = 1; i < strings.length; i++)
            unpack[i-1] = (char) (strings[i] ^ (i * param) ^ seed);

        return new String(unpack);
    }
}
