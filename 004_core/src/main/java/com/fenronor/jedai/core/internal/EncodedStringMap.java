/*
 * A HashMap from strings to strings whose class loading fills a static char table and a seed,
 * rethrowing any failure during that setup unwrapped.
 */
package com.fenronor.jedai.core.internal;

import java.nio.ByteBuffer;
import java.util.HashMap;

final class EncodedStringMap extends HashMap<String, String> {

  private static char[] encoded;
  private static long seed;
  private static int offset = 0;
  private static int stride = 1;

  // Fills the character table from the packed string data.
  static {
    try {
      final char[] result = new char[14151];
      ByteBuffer.wrap("".getBytes( "ISO-8859-1" )).asCharBuffer().get( result, 0, 14151 );
      encoded = result;
      seed = -7587011671899076946L;
    } catch ( final Throwable e ) {
      throw rethrowUnchecked( e );
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
