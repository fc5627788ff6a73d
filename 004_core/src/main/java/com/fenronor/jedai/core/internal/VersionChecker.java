/*
 * Holds one decoded string, version, computed when the singleton is constructed. checkVersion
 * reports whether it is present and differs from a second decoded reference string. The static
 * decode turns a source sequence into text by walking it from its last element to its first and
 * mapping each value through the shared table and tableOffset.
 */
package com.fenronor.jedai.core.internal;

import android.view.ViewConfiguration;

import java.nio.charset.StandardCharsets;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VersionChecker {
  public static final com.fenronor.jedai.core.logger.JedAILogger logger =
      com.fenronor.jedai.core.logger.JedAILogger.getLogger(VersionChecker.class);


  @Inject
  public VersionChecker() { }

  /**
   * Field initializers run during construction, so version is decoded once per VersionChecker
   * instance, with an offset derived from a ViewConfiguration value.
   */
  public String version = VersionChecker.decode(127 - (ViewConfiguration.getFadingEdgeLength() >> 16), null, null, "").intern();


  public final boolean checkVersion() {
    // The while loop never repeats, because every path through the body returns. It acts as a null
    // check, so a null version yields false.
    while (version != null) {
      if (version.isEmpty()) {
        return false;
      } else if (version.equals(VersionChecker.decode(127 + (ViewConfiguration.getScrollBarFadeDuration() >> 16), null, null, "").intern())) {
        return false;
      }
      return true;
    }
    return false;
  }

  // Decodes a string by reading its source backwards and mapping each value through the lookup table.
  public static String decode(int offset, String chars, int[] codes, String byteSource) {
    char[] charSource = null;
    byte[] bytes = byteSource == null ? null : byteSource.getBytes(StandardCharsets.ISO_8859_1);
    if (chars != null) {
      charSource = chars.toCharArray();
    }

    // The static table and tableOffset are shared by every call. Each output char is a table entry
    // minus tableOffset.
    char[] lookup = table;

    int shift = tableOffset;
    // The static flags pick the source. When useBytes is set, the ISO-8859-1 bytes are used with
    // offset added. Otherwise the int codes or the chars are used, with offset subtracted.
    if (useBytes) {
      char[] result = new char[bytes.length];
      int index = 0;
      while (index < result.length) {
        result[index] = (char) (lookup[bytes[bytes.length - 1 - index] + offset] - shift);
        index++;
      }
      return new String(result);
    } else if (!useCharArray) {
      char[] result = new char[codes.length];
      int index = 0;
      while (index < result.length) {
        result[index] = (char) (lookup[codes[codes.length - 1 - index] - offset] - shift);
        index++;
      }
      return new String(result);
    }
    char[] result = new char[charSource.length];
    int index = 0;
    while (index < result.length) {
      result[index] = (char) (lookup[charSource[charSource.length - 1 - index] - offset] - shift);
      index++;
    }
    return new String(result);
  }

  private static int tableOffset = 69;

  private static char[] table = new char[] {
  };

  private static boolean useBytes = true;

  private static boolean useCharArray = true;
}
