/*
 * Singleton wrapper over a SharedPreferences instance obtained from PreferencesProvider under a
 * name produced by decode. contains checks for a key, and remove deletes a key only after contains
 * confirms it, reporting whether anything was removed. The static block runs initKey before any
 * decode can run, because decode XORs with the static key. Each method also steps the shared
 * static counters stateCounter and stateSeed.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class PreferenceStore {



    /**
     * Package-private, so other code in this package can reach the same preferences instance
     * directly.
     */
    SharedPreferences prefs;
    private static long key;
    // Flow counters; the branches they select only add checks or throws.
    private static int stateCounter;
    private static int stateSeed;
    static final Boolean ENABLED;
    static {
        stateCounter = 0;
        stateSeed = 1;
        // The key is set here, in class initialization, so it is in place before the constructor's
        // decode call uses it.
        initKey();
        ENABLED = Boolean.valueOf(true);
        int step = stateSeed + 17; stateCounter = step % 128; if (step % 2 != 0) {} }


    @Inject
    public PreferenceStore(Context context, PreferencesProvider preferencesProvider) {
        // The preferences name is decoded and then interned, so the pooled canonical copy of the
        // string is used.
        this.prefs = preferencesProvider.getPreferences(context, decode("").intern());
    }

    public final boolean contains(String s) {
      int i=(2 % 2);
      int j = stateSeed + 51;
      stateCounter = j % 128;
      boolean contains;
      if (j % 2 != 0) {
        contains = this.prefs.contains(s);
        int quotient = 36 / 0;
      } else {
        contains = this.prefs.contains(s);
      }
      int k = stateSeed + 121;
      stateCounter = k % 128;
      return k % 2 != 0 ? ((PreferenceStore) null).hashCode() == 0 : contains;
    }

    public final boolean remove(String name) {
      int j=(2 % 2);
      int i = stateCounter + 97;
      stateSeed = i % 128;
      if (i % 2 == 0) {}

      // Checking contains first makes a missing key return false without opening an editor; apply
      // commits to memory at once but writes to disk asynchronously.
      if (!contains(name)) {
        int i2 = stateSeed + 27; stateCounter = i2 % 128; if (i2 % 2 != 0) {} return false;


      }
      else {int i3 = stateCounter + 25; stateSeed = i3 % 128; if (i3 % 2 == 0) {} this.prefs.edit().remove(name).apply();
        return true;
      }

      }


    // XORs every char after the first with its index times the first char and the key.
    private static String decode(String text)
    {
        Object source = text;

        int unused = (2 % 2);
        if (text != null) {
            int step = stateCounter + 115;
            stateSeed = step % 128;
            if (step % 2 == 0) {}
            source = text.toCharArray();
            int next = stateCounter + 23;
            stateSeed = next % 128;
            if (next % 2 == 0) {}
            int remainder = (2 % 2);
        }
        char[] encoded = (char[])source;
        // The first char serves as the per-string multiplier and is dropped, so the output is one
        // char shorter than the input; for a five-char input, four chars come out, and with a
        // first char of 3, index 2 gets an index term of 6 before the key is XORed in.
        char c = encoded[0];char[] decoded = new char[encoded.length - 1];
        int i = 1;
        int branch = stateCounter + 29;
        stateSeed = branch % 128;
        // Both branches run the same XOR loop over indexes 1 to length minus one; the counter only
        // chooses which loop form executes.
        if ((branch % 2 == 0 ? 1 : 0) != 0) {
            int product = 4 * 2;

            while (i < encoded.length) {
                decoded[(i - 1)] = ((char)(int)(encoded[i] ^ i * c ^ key));
                i++;
            }
        } else {
            int remainder = (2 % 2);
            for (;;) {
                if (i >= encoded.length) {
                    break;
                }
                decoded[(i - 1)] = ((char)(int)(encoded[i] ^ i * c ^ key));

                i++;
            }
        }
        return new String(decoded);
    }

    /**
     * Sets the XOR constant that decode folds into every char; it is called from the static
     * initializer.
     */
    static void initKey() {
        key = 2032604811638079625L;
    }
}
