/*
 * A value pair that can serve as a hash key: equals requires the same api instance and the same
 * id, and hashCode mixes both.
 */
package com.fenronor.jedai.core.internal;

/**
 * Immutable pair of a {@link GoogleApi} and a long identifier.
 */
public class GoogleApiPair {

  public final GoogleApi api;
  public final long id;

  public GoogleApiPair(GoogleApi api, long id) {
    this.api = api;
    this.id = id;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    GoogleApiPair that = (GoogleApiPair) o;

    if (id != that.id) return false;
    return api == that.api;
  }

  @Override
  public int hashCode() {
    int result = api.hashCode();
    // Folds the 64-bit id into 32 bits by xoring its high and low halves.
    result = 31 * result + (int) (id ^ (id >>> 32));
    return result;
  }

  private static long cipherKey = 6187655621621919569L;

  // Decodes an obfuscated string literal.
  private static String decode(String encoded) {
    char[] chars = encoded != null ? encoded.toCharArray() : null;
    char[] decoded = KeyedCharCipher.decode(cipherKey, chars);
    // From index 4 on, each char is xored with one of the first four chars in turn and with (i -
    // 4) * cipherKey narrowed to char. The first four chars are then dropped from the result.
    for (int i = 4; i < decoded.length; i++)
      decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * cipherKey);
    return new String(decoded, 4, decoded.length - 4);
  }

  @Override
  public String toString() {
    return new StringBuilder().append(decode("").intern()).append(api).append(decode("").intern()).append(id).append('}').toString();
  }
}
