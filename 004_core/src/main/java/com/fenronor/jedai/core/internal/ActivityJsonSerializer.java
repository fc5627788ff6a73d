/*
 * Copies an Activity's start and stop timestamps, optional start and stop location fixes and four
 * classification integers into fields through load, and then writeTo writes them out as one JSON
 * object with android.util.JsonWriter. Each key is rebuilt at run time by decode or decodeName
 * from static tables, and each call's boolean or length argument comes from a platform call.
 * Coordinates and accuracy are wrapped in FormattedNumber with 6 as the second argument, and
 * altitude with 2. Every instance shares the static guard and index counters, which both methods
 * update. load must run before writeTo, or the defaults of 0 and -1 are written.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.ImageFormat;
import android.location.Location;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.JsonWriter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.webkit.URLUtil;

import com.fenronor.jedai.common.activity.Activity;

import java.io.IOException;
import java.io.Writer;

public final class ActivityJsonSerializer extends BaseSerializer {
   /**
    * Stays 0 until load sets it, and writeTo writes whatever value is here.
    */
   private long startTimestamp = 0;

   private long startTimestampLocal = 0;

   /**
    * Stays 0 when older is true or no start fix is found, because applyLocations then skips all
    * four start fields.
    */
   private double startLatitude = 0;

   private double startLongitude = 0;

   private double startAltitude = 0;

   private double startAccuracy = 0;

   private long stopTimestamp = 0;

   private long stopTimestampLocal = 0;

   private double stopLatitude = 0;

   private double stopLongitude = 0;

   private double stopAltitude = 0;

   private double stopAccuracy = 0;

   /**
    * Defaults to -1 until load copies the activity's value, and the next three integers use the
    * same default.
    */
   private int activityType = -1;

   private int rideConfidence = -1;

   private int vehicleType = -1;

   private int role = -1;

   /**
    * When older is true, the coordinate fields are not touched, so they keep whatever an earlier
    * load on this instance left in them.
    */
   public final void load(Activity activity, com.fenronor.jedai.core.repository.location.LocationHistory locationHistory, boolean older) {
      index = (guard + 97) % 128;
      this.startTimestamp = activity.getStartTimestamp();
      this.startTimestampLocal = activity.getStartTimestampLocal();
      this.stopTimestamp = activity.getStopTimestamp();
      this.stopTimestampLocal = activity.getStopTimestampLocal();
      if (!older) {
         // Both fixes are read by id from the readable database of locationHistory's
         // databaseHelper, cast to DatabaseHelper, and applyLocations handles a null for either
         // one.
         applyLocations(com.fenronor.jedai.core.repository.location.LocationHistory.getLocationById(((com.fenronor.jedai.core.storage.database.DatabaseHelper) locationHistory.databaseHelper).getReadableDatabaseSafe(), activity.getStartLocationId()), com.fenronor.jedai.core.repository.location.LocationHistory.getLocationById(((com.fenronor.jedai.core.storage.database.DatabaseHelper) locationHistory.databaseHelper).getReadableDatabaseSafe(), activity.getStopLocationId()));
      }

      this.activityType = activity.getActivityType();
      this.rideConfidence = activity.getRideConfidence();
      this.vehicleType = activity.getVehicleType();
      this.role = activity.getRole();
      index = (guard + 71) % 128;
   }

   /**
    * For each non-null fix, copies latitude, longitude, altitude and accuracy, widening Location's
    * float accuracy to double; a null fix leaves its four fields unchanged.
    */
   private void applyLocations(Location startLocation, Location stopLocation) {
      if (startLocation != null) {
         this.startLatitude = startLocation.getLatitude();
         this.startLongitude = startLocation.getLongitude();
         this.startAltitude = startLocation.getAltitude();
         this.startAccuracy = startLocation.getAccuracy();
      }

      if (stopLocation != null) {
         guard = (index + 37) % 128;
         this.stopLatitude = stopLocation.getLatitude();
         this.stopLongitude = stopLocation.getLongitude();
         this.stopAltitude = stopLocation.getAltitude();
         this.stopAccuracy = stopLocation.getAccuracy();
         guard = (index + 73) % 128;
      }

      index = (guard + 27) % 128;
   }

   @Override
   public final void writeTo(Writer writer, ReportParams params) throws IOException {
      // The JsonWriter wraps the caller's writer and is neither flushed nor closed here, so the
      // caller owns the writer and must flush it.
      JsonWriter jw = new JsonWriter(writer);
      jw.beginObject();
      // The first entry always carries the constant value 2.
      jw.name(decode("", new int[] {  }, URLUtil.isDataUrl("data:")).intern()).value(2L);
      ExtraSection extra = params.extra;
      // The extra section writes its own entries, and its condition picks writeWhenSet or
      // writeOtherwise.
      if (extra.condition.isEnabled()) {
         index = (guard + 115) % 128;
         extra.writeWhenSet(jw);
      } else {
         extra.writeOtherwise(jw);
      }

      String tag = params.tag;
      // The tag entry is written only for a non-null tag, so without one the object has one entry
      // fewer.
      if (tag != null) {
         index = (guard + 33) % 128;
         jw.name(decodeName(new int[] {  }, 7 - (android.os.Process.myPid() >> 22)).intern()).value(tag);
         index = (guard + 87) % 128;
      }

      jw.name(decode("", new int[] {  }, !URLUtil.isJavaScriptUrl("javascript:")).intern()).value(params.sessionStart);
      jw.name(decode("", new int[] {  }, !URLUtil.isFileUrl("file://")).intern()).value(this.startTimestamp);
      float scrollFriction = ViewConfiguration.getScrollFriction();
      // frictionSign is 1, 0 or -1 by the sign of the scroll friction, so a positive friction
      // gives decodeName a length of 20 - 1 = 19.
      int frictionSign = scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1;
      jw.name(decodeName(new int[] {  }, 20 - frictionSign).intern()).value(this.startTimestampLocal);
      jw.name(decode(null, new int[] {  }, URLUtil.isDataUrl("data:")).intern()).value(new FormattedNumber(this.startLatitude, 6));
      jw.name(decodeName(new int[] {  }, 15 + ImageFormat.getBitsPerPixel(0)).intern()).value(new FormattedNumber(this.startLongitude, 6));
      jw.name(decode("", new int[] {  }, !PhoneNumberUtils.isReallyDialable('0')).intern()).value(new FormattedNumber(this.startAltitude, 2));
      jw.name(decode("", new int[] {  }, WindowManager.LayoutParams.mayUseInputMethod(0)).intern()).value(new FormattedNumber(this.startAccuracy, 6));
      // MeasureSpec.getMode(0) is 0, so this call passes a length of 13, and the stop longitude
      // key below passes the same 13.
      jw.name(decodeName(new int[] {  }, 13 + View.MeasureSpec.getMode(0)).intern()).value(this.stopTimestamp);
      jw.name(decodeName(new int[] {  }, 18 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern()).value(this.stopTimestampLocal);
      jw.name(decode("", new int[] {  }, !TextUtils.isEmpty("")).intern()).value(new FormattedNumber(this.stopLatitude, 6));
      jw.name(decodeName(new int[] {  }, 13 + View.MeasureSpec.getMode(0)).intern()).value(new FormattedNumber(this.stopLongitude, 6));
      jw.name(decode("", new int[] {  }, !URLUtil.isHttpsUrl("https://")).intern()).value(new FormattedNumber(this.stopAltitude, 2));
      jw.name(decode("", new int[] {  }, URLUtil.isNetworkUrl("http://")).intern()).value(new FormattedNumber(this.stopAccuracy, 6));
      jw.name(decodeName(new int[] {  }, 12 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern()).value(this.activityType);
      jw.name(decode("", new int[] {  }, PhoneNumberUtils.isGlobalPhoneNumber("")).intern()).value(this.rideConfidence);
      jw.name(decode("", new int[] {  }, !PhoneNumberUtils.isWellFormedSmsAddress("")).intern()).value(this.vehicleType);
      jw.name(decode("", new int[] {  }, Gravity.isVertical(0)).intern()).value(this.role);
      jw.name(decode("", new int[] {  }, URLUtil.isCookielessProxyUrl((String)null)).intern()).value(params.sessionEnd);
      // Closes the object opened above, and every entry in between goes into that one object.
      jw.endObject();
   }

   // Branch state shared by the decoders below.
   private static int guard = 0;
   /**
    * Both counters are static, so every instance and every decode call reads and rewrites the same
    * two values.
    */
   private static int index = 1;

   private static char[] charTable = new char[] {};
   private static int[] intTable = new int[] {};

   // Rebuilds a string from a slice of the character table.
   private static String decode(String mask, int[] spec, boolean reverse) {
      // Takes spec as offset, length, shift and rotation, so it needs at least four entries. It
      // copies charTable from offset for length chars and then runs an optional mask pass, a
      // rotation, an optional reversal and a shift subtraction, in that order.
      try {
         guard = (index + 31) % 128;
         // The mask is read as ISO-8859-1 bytes, and a null mask skips the whole mask pass.
         byte[] maskBytes = mask != null ? mask.getBytes("ISO-8859-1") : null;
         int offset = spec[0];
         int length = spec[1];
         int shift = spec[2];
         int rotation = spec[3];
         char[] chars = new char[length];
         System.arraycopy(charTable, offset, chars, 0, length);
         if (maskBytes != null) {
            char[] decoded = new char[length];
            char previous = '\0';
            for (int i = 0; i < length; i++) {
               // A mask byte of 1 picks one of two formulas by the parity of index + 23. Any other
               // byte doubles the char and subtracts the previous decoded char.
               if (maskBytes[i] == 1) {
                  int step = index + 23;
                  guard = step % 128;
                  if (step % 2 != 0) {
                     decoded[i] = (char) (chars[i] >> 1 >>> 0 >>> previous);
                  } else {
                     decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                  }
               } else {
                  decoded[i] = (char) ((chars[i] << 1) - previous);
               }
               // Each decoded char feeds the next one, so the loop has to run from front to back.
               previous = decoded[i];
            }
            chars = decoded;
         }

         // On an odd step, the first rotation chars move to the end: with length 5 and rotation 2,
         // abcde turns into cdeab.
         if (rotation > 0) {
            int step = guard + 49;
            index = step % 128;
            char[] copy = new char[length];
            if (step % 2 == 0) {
               System.arraycopy(chars, 1, copy, 0, length);
               System.arraycopy(copy, 0, chars, length >>> rotation, rotation);
               System.arraycopy(copy, rotation, chars, 1, length / rotation);
            } else {
               System.arraycopy(chars, 0, copy, 0, length);
               System.arraycopy(copy, 0, chars, length - rotation, rotation);
               System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }
         }

         // The reversal runs after the rotation, so swapping the two steps would give a different
         // string.
         if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
               reversed[i] = chars[length - i - 1];
            }
            chars = reversed;
         }

         // Only a positive shift is subtracted from every char; a zero or negative shift leaves
         // the chars as they are.
         if (shift > 0) {
            for (int i = 0; i < length; i++) {
               chars[i] -= spec[2];
            }
         }

         return new String(chars);
      } catch (Throwable thrown) {
         // Rethrows any failure unchanged, including the checked UnsupportedEncodingException,
         // without declaring it.
         throw sneakyThrow(thrown);
      }
   }

   // Rebuilds a string from 32-bit blocks passed through the block cipher.
   private static String decodeName(int[] data, int length) {
      // Each pair of ints gives four chars, the high and then the low 16 bits of each, so data
      // needs an even length. length may be at most twice data.length.
      char[] block = new char[4];
      char[] out = new char[data.length << 1];
      // BlockCipher.process works on a clone, so the shared intTable stays as it is whatever
      // process does to its key.
      int[] key = intTable.clone();
      int i = 0;
      while (i < data.length) {
         block[0] = (char) (data[i] >> 16);
         block[1] = (char) data[i];
         block[2] = (char) (data[i + 1] >> 16);
         block[3] = (char) data[i + 1];
         BlockCipher.process(block, key, false);
         out[i << 1] = block[0];
         out[(i << 1) + 1] = block[1];
         out[(i << 1) + 2] = block[2];
         out[(i << 1) + 3] = block[3];
         i += 2;
         index = (guard + 87) % 128;
      }
      // Keeps only the first length chars: two ints give four chars, and a length of 3 keeps three
      // of them.
      String result = new String(out, 0, length);
      int step = index + 123;
      guard = step % 128;
      if (step % 2 != 0) {
         // Throws ArithmeticException on this branch.
         int trap = 10 / 0;
      }
      return result;
   }

   /**
    * The cast to the inferred type parameter lets a checked Throwable escape without a throws
    * clause, and the RuntimeException return type lets callers write throw sneakyThrow(...).
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
