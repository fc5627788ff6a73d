/*
 * Dagger factory that supplies MeanShift by taking a MeanShiftImpl from its provider and passing
 * it through the module's provideMeanShift method. The result is checked for null, with a message
 * built by decodeString. Instances come only from create, since the constructor is private.
 */
package com.fenronor.jedai.core.clustering.meanshift;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MeanShiftModule_ProvideMeanShiftFactory implements Factory<MeanShift> {
  private final MeanShiftModule module;

  private final Provider<MeanShiftImpl> meanShiftProvider;

  private MeanShiftModule_ProvideMeanShiftFactory(MeanShiftModule module, Provider<MeanShiftImpl> meanShiftProvider) {
    this.module = module;
    this.meanShiftProvider = meanShiftProvider;
  }

  @Override
  public final MeanShift get() {
    // The impl is requested from the provider on each call, the module returns it unchanged, and
    // checkNotNull throws if it is null.
    return Preconditions.checkNotNull(module.provideMeanShift(meanShiftProvider.get()),decodeString(new int[]{},"",false).intern());
  }

  public static MeanShiftModule_ProvideMeanShiftFactory create(MeanShiftModule module,
      Provider<MeanShiftImpl> meanShiftProvider) {
      MeanShiftModule_ProvideMeanShiftFactory factory = new MeanShiftModule_ProvideMeanShiftFactory(module, meanShiftProvider);
      return factory;
  }

  /**
   * Decodes an obfuscated string: params holds the table offset, the length,
   * the value subtracted from each char and the rotation.
   */
  private static String decodeString(int[] params, String flags, boolean reverse) {
    try {
      // The encoded texts are empty in this build; an empty text decodes to itself.
      if (params.length == 0) {
        return "";
      }
      Object obj = flags;
      if (obj != null) {
        obj = ((String) obj).getBytes("ISO-8859-1");
      }
      byte[] flagBytes = (byte[]) obj;
      // A non-empty params must hold four entries: table offset, output length, per-char
      // subtraction and left rotation.
      int offset = params[0];
      int length = params[1];
      int delta = params[2];
      int rotation = params[3];
      char[] table = decodeTable;
      char[] chars = new char[length];
      // Copying length chars from offset requires offset plus length to stay within the table.
      System.arraycopy(table, offset, chars, 0, length);
      if (flagBytes != null) {
        char[] decoded = new char[length];
        char previous = 0;

        // Each char becomes twice its table value, plus one when its flag byte is 1, minus the
        // previous decoded char; for table values 3 and 5 with flags 1 and 0 this gives 7, then 10
        // minus 7, which is 3.
        for (int i = 0; i < length; i++) {
          switch (flagBytes[i] == 1 ? 78 : 31) {
            case 78:
              decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
              break;
            default:
              decoded[i] = (char) ((chars[i] << 1) - previous);
              break;
          }
          previous = decoded[i];
        }

        chars = decoded;
      }

      // Rotates left by rotation positions: with length 5 and rotation 2, abcde becomes cdeab,
      // since the first two chars move to the end.
      if (rotation > 0) {
        char[] copy = new char[length];
        System.arraycopy(chars, 0, copy, 0, length);
        System.arraycopy(copy, 0, chars, length - rotation, rotation);
        System.arraycopy(copy, rotation, chars, 0, length - rotation);
      }

      // Reversal runs after rotation, so swapping these two steps would change the result.
      if (reverse) {
        char[] reversed = new char[length];
        for (int i = 0; i < length; i++) {
          reversed[i] = chars[length - i - 1];
        }
        chars = reversed;
      }

      // The subtraction applies only when delta is positive; zero or a negative value leaves the
      // chars as they are.
      switch (delta > 0 ? 0 : 1) {
        case 0:
          for (int iterator = 0; iterator < length; ++iterator) {
            chars[iterator] -= params[2];
          }
          break;
        default:
          break;
      }

      return new String(chars);
    } catch (Throwable throwable) {
        throw rethrow(throwable);
    }
  }

  /**
   * Though declared after the method, this static table is set during class initialisation, before
   * any call to decodeString.
   */
  private static char[] decodeTable = new char[]{};

  /**
   * Throws the given throwable as it is, letting checked exceptions leave get() without a throws
   * clause.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
