/*
 * Stores three doubles with value semantics, built from doubles, floats or a float array. equals
 * compares each component with Double.compare and hashCode folds the same IEEE bit patterns, so
 * equal vectors always hash alike. dominantAxisFlag reduces the vector to one of three flags, and
 * toString joins the components with separator strings that decodeString rebuilds from the static
 * char table. The static stateA and stateB counters are shared by every instance and updated
 * inside toString, hashCode, equals and decodeString.
 */
package com.fenronor.jedai.core.internal;

import android.content.res.Configuration;
import android.view.WindowManager;
import android.webkit.URLUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Vector3 {
    
    /**
     * All three fields are final, so a Vector3 never changes after construction and can be shared
     * without copying.
     */
    public final double x, y, z;
    
    public Vector3(double xs, double ys, double zs) {
        x = xs;
        y = ys;
        z = zs;
    }

    // From the first three values of the model's raw output.
    public Vector3(float[] values) {
        // Reads indices 0 to 2 only and ignores extra entries. A shorter array throws
        // ArrayIndexOutOfBoundsException and null throws NullPointerException, both before any
        // field is set.
        this(values[0], values[1], values[2]);
    }

    public Vector3(float xs, float ys, float zs) {
        // Widening float to double is exact, so a vector built from floats equals one built from
        // the same values given as doubles.
        this((double) xs, (double) ys, (double) zs);
    }

    // Flag of the largest component (the first one on ties): 2, 4 or 8.
    public int dominantAxisFlag() {
        // Example: (5, 5, 1) gives 2; (1, 3, 3) fails x >= y and then passes y >= z, giving 4. A
        // NaN makes its comparisons false, so NaN in x falls through to the y and z test, and NaN
        // in z yields 8.
        if (x >= y && x >= z) {
            return 2;
        }
        return y >= z ? 4 : 8;
    }
    
    @NotNull
    @Override
    public final String toString() {
        int i = 2 % 2;
        // Each component is appended through StringBuilder's double formatting, such as 1.5, NaN
        // or 1.0E10. The four surrounding strings are interned results of decodeString, and each
        // boolean argument only decides whether decodeString reverses its characters.
        String result = new StringBuilder()
            .append(decodeString("", new int[] {}, !URLUtil.isDataUrl("data:")).intern())
            .append(x)
            .append(decodeString("", new int[] {}, !URLUtil.isDataUrl("data:")).intern())
            .append(y)
            .append(decodeString("", new int[] {}, Configuration.needNewResources(0, 0)).intern())
            .append(z)
            .append(decodeString("", new int[] {}, WindowManager.LayoutParams.mayUseInputMethod(0)).intern())
            .toString();
        int i1 = stateB + 31;
        stateA = i1 % 128;
        if (i1 % 2 != 0) {
        }
        return result;
    }
    
    @Override
    public final int hashCode() {
        int i = 2 % 2;
        int i1 = stateB + 51;
        stateA = i1 % 128;
        if (i1 % 2 != 0) {
        }
        // Each component is folded like Double.hashCode, XORing the high and low 32 bits, and the
        // folds are combined as 31*(31*hx + hy) + hz. Example: (0, 0, 0) hashes to 0, but (-0.0,
        // 0, 0) folds x to Integer.MIN_VALUE, and 961 times that wraps back to -2147483648. This
        // matches equals, which also keeps -0.0 distinct.
        long bits = Double.doubleToLongBits(x);
        int v2 = 31 * ((int) (bits ^ (bits >>> 32)))
            + ((int) (Double.doubleToLongBits(y) ^ (Double.doubleToLongBits(y) >>> 32)));
        long bits2 = Double.doubleToLongBits(z);
        int result = 31 * v2 + ((int) (bits2 ^ (bits2 >>> 32)));
        int i2 = stateA + 13;
        stateB = i2 % 128;
        if (i2 % 2 == 0) {
        }
        return result;
    }
    
    @Override
    public final boolean equals(@Nullable Object o) {
        int i = 2 % 2;
        
        if (this != o) {
            int i1 = stateB + 9;
            stateA = i1 % 128;
            if (i1 % 2 != 0) {
                boolean isVector = o instanceof Vector3;
                int notVector;
                try {
                    int length = ((Object[]) null).length;
                    notVector = isVector ? 0 : 1;
                } catch (Throwable th) {
                    throw th;
                }
                switch (notVector) {
                    case 1:
                        return false;
                    default:
                        break;
                }
            } else {
                // null fails instanceof, so on this path null and every non-Vector3 object return
                // false.
                switch ((o instanceof Vector3) ? 68 : 6) {
                    case 68:
                        break;
                    default:
                        return false;
                }
            }
            Vector3 vector3 = (Vector3) o;
            // Double.compare treats NaN as equal to NaN and -0.0 as different from 0.0, which
            // agrees with hashCode's bit-based folding. A mismatch in x or y returns before z is
            // examined.
            if (Double.compare(x, vector3.x) != 0 || Double.compare(y, vector3.y) != 0) {
                return false;
            }
            int i2 = stateB + 5;
            stateA = i2 % 128;
            if (i2 % 2 != 0) {
            }
            switch (Double.compare(z, vector3.z) == 0 ? 38 : 40) {
                case 38:
                    break;
                default:
                    return false;
            }
        }
        int i3 = stateA + 47;
        stateB = i3 % 128;
        if (i3 % 2 == 0) {
            Object obj = null;
            try {
                int length = ((Object[]) obj).length;
                return true;
            } catch (Throwable th) {
                throw th;
            }
        }
        return true;
    }
    
    /**
     * Copies length chars of the static table starting at offset. If obj is non-null, each char is
     * rebuilt from the previous result. The array is then rotated by rotate, optionally reversed,
     * and finally lowered by subtract. params is read as offset, length, subtract and rotate, in
     * that order.
     */
    private static String decodeString(String obj, int[] iArr, boolean z) {
        try {
            String str = obj;
            int i = 2 % 2;
            // ISO-8859-1 turns each char of obj into exactly one byte, so bytes[i] lines up with
            // data[i]; obj must be at least length chars long.
            byte[] bytes = str != null ? str.getBytes("ISO-8859-1") : null;
            int[] params = iArr;
            boolean reverse = z;
            int offset = params[0];
            int length = params[1];
            int subtract = params[2];
            int rotate = params[3];
            char[] table2 = table;
            char[] data = new char[length];
            // arraycopy throws IndexOutOfBoundsException when offset plus length runs past the end
            // of the table.
            System.arraycopy(table2, offset, data, 0, length);
            if (bytes != null) {
                int i5 = stateB + 29;
                stateA = i5 % 128;
                if (i5 % 2 != 0) {
                }
                char[] accumulator = new char[length];
                char previous = 0;
                int i6 = 0;
                int i7 = stateB + 19;
                stateA = i7 % 128;
                if (i7 % 2 != 0) {
                    int i8 = 5 >>> 3;
                } else {
                    int i9 = 2 % 2;
                }
                while (i6 < length) {
                    if (bytes[i6] == 1) {
                        // Example with made-up values: table chars 5 and 7 with bytes 1 and 0 give
                        // 2*5+1-0 = 11, then 2*7-11 = 3.
                        accumulator[i6] = (char) ((data[i6] << 1) + 1 - previous);
                    } else {
                        accumulator[i6] = (char) ((data[i6] << 1) - previous);
                    }
                    previous = accumulator[i6];
                    i6++;
                    int i10 = stateA + 61;
                    stateB = i10 % 128;
                    if (i10 % 2 == 0) {
                        int i11 = 5 << 5;
                        continue;
                    } else {
                        int i12 = 2 % 2;
                    }
                }
                data = accumulator;
            }
            // Moves the first rotate chars to the end. Example: with length 5 and rotate 2, abcde
            // becomes cdeab.
            switch (rotate > 0 ? 94 : 72) {
                case 94: {
                    char[] maskBuffer = new char[length];
                    System.arraycopy(data, 0, maskBuffer, 0, length);
                    System.arraycopy(maskBuffer, 0, data, length - rotate, rotate);
                    System.arraycopy(maskBuffer, rotate, data, 0, length - rotate);
                    break;
                }
                default:
                    break;
            }
            // Reversal happens after rotation, so rotate always counts positions in the unreversed
            // order.
            switch (reverse ? 90 : 79) {
                case 79:
                    break;
                default:
                    char[] reversed = new char[length];
                    for (int i13 = 0; i13 < length; i13++) {
                        reversed[i13] = data[(length - i13) - 1];
                    }
                    data = reversed;
                    break;
            }
            // Every char drops by subtract, wrapping within the 16-bit char range; a subtract of 0
            // or below leaves the chars unchanged.
            switch (subtract > 0 ? 11 : 60) {
                case 11:
                    int i14 = 0;
                    int i15 = stateA + 19;
                    stateB = i15 % 128;
                    if (i15 % 2 == 0) {
                        int i16 = 4 % 4;
                    } else {
                        int i17 = 2 % 2;
                    }
                    while (true) {
                        switch (i14 < length ? 94 : 58) {
                            case 58:
                                return new String(data);
                            default:
                                data[i14] = (char) (data[i14] - params[2]);
                                i14++;
                                int i18 = 2 % 2;
                        }
                    }
                default:
                    return new String(data);
            }
        } catch (Throwable undeclared) {
            // Every failure, checked or unchecked, leaves through rethrow with its original type.
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic casts are erased at run time, so the original throwable propagates unchanged.
        // The RuntimeException return type only lets callers write throw rethrow(...) so that the
        // compiler accepts it.
        throw (T) thrown;
    }
    
    /**
     * Each update stores a non-negative sum modulo 128, keeping both counters within 0 to 127.
     * Whatever they hold, toString, hashCode and decodeString return the same value.
     */
    private static int stateA = 0;
    private static int stateB = 1;
    /**
     * Source for every decodeString slice; the offset and length in params index into this array.
     */
    private static char[] table;
    
    static {
        table = new char[]{};
    }
}
