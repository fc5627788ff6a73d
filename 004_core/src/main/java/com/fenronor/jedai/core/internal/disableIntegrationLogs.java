/*
 * Builds, once when the class is first initialized, a public lookup table that maps computed
 * string keys to small two-element int arrays. The table is an anonymous HashMap subclass whose
 * instance initializer computes each key with the private decode helper and stores it with put, so
 * every entry exists before any code can read the field. decode turns a key character, a start
 * offset and a length into a string by combining a slice of keyChars with a position-dependent
 * mask taken from seed. Each numeric argument to decode is assembled from platform calls with
 * fixed inputs, so on a running device it settles to a small constant. The static counters stateA
 * and stateB are rewritten on every decode call but never enter the characters it returns.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Process;
import android.os.SystemClock;
import android.telephony.PhoneNumberUtils;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance state and has no methods of its own; all work happens while the map field
 * below is initialized, which the JVM does once during class initialization on first active use.
 */
public final class disableIntegrationLogs {
    /**
     * The field is final but the map is a plain mutable HashMap, so later code can still add,
     * replace or remove entries and can change the int arrays in place. Lookups use String.equals
     * and hashCode, so a caller does not need the interned instance to find an entry, and get
     * returns null for a key that was never stored rather than a default pair.
     */
    public static final Map<String, int[]> PlaceV1$Manifest = new HashMap<String, int[]>() {
        // Shared counter inside the map subclass, starting at 0. Each decode call overwrites it
        // with (stateB + 103) % 128, so after the first call it holds 104 (1 + 103); its value
        // depends on how many calls and loop passes ran before, not on any argument.
        private static int stateA = 0;
        // Second shared counter, starting at 1 and read by the first decode call. Every loop pass
        // inside decode overwrites it with (stateA + 105) % 128; with stateA at 104 that gives 209
        // % 128 = 81. The two counters feed each other in the fixed order the initializer makes
        // its calls.
        private static int stateB = 1;

        {
            // The three arguments reduce to constants when the platform values sit in their usual
            // ranges. getPressedStateDuration() shifted right by 16 is 0 for any duration below
            // 65536 ms, so the key char is 0. getMaxVolume() returns 1.0, so the comparison chain
            // yields 1 and the offset is 1 - 1 = 0. Color.alpha(0) takes the top byte of 0, giving
            // length 2 + 0 = 2, so this key is built from keyChars[0] and keyChars[1].
            String key = decode(
                    (char) (ViewConfiguration.getPressedStateDuration() >> 16),
                    1 - (AudioTrack.getMaxVolume() > 0f ? 1 : (AudioTrack.getMaxVolume() == 0f ? 0 : -1)),
                    2 + Color.alpha(0)
            ).intern();
            // intern() returns the pooled String with this content, so equal keys built anywhere
            // in the process share one object. put stores a freshly allocated array, so no two
            // entries share a value array; if a later key decodes to the same text, its put
            // replaces this value.
            put(key, new int[]{7, 1});

            // getPackedPositionForChild(0, 0) sets the child flag in the top bit, so the packed
            // long is negative; the comparison chain maps it to -1 and the char becomes 1 + (-1) =
            // 0. View.MeasureSpec.getSize(0) masks the mode bits off 0 and returns 0, keeping the
            // length at 2; when the TextUtils.indexOf call returns 0 the offset is 2, right after
            // the first key's slice.
            String key1 = decode(
                    (char) (1 + (ExpandableListView.getPackedPositionForChild(0, 0) < 0 ? -1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : 1))),
                    2 + (TextUtils.indexOf("", "", 0, 0)),
                    2 + (View.MeasureSpec.getSize(0))
            ).intern();
            // Stores {6, 7} instead of the {7, 1} pair that most entries here carry; the table
            // records only the numbers, so any reader of the map has to take each entry's pair as
            // stored rather than assume a shared value.
            put(key1, new int[]{6, 7});

            // AndroidCharacter.getEastAsianWidth('0') returns EAST_ASIAN_WIDTH_NARROW, which is 4,
            // so the char is 4 - 4 = 0. getMaximumFlingVelocity() >> 16 is 0 for velocities below
            // 65536, giving offset 4, and getWindowTouchSlop() >> 8 is 0 for a slop below 256,
            // giving length 2.
            String key2 = decode(
                    (char) (AndroidCharacter.getEastAsianWidth('0') - 4),
                    4 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    2 - (ViewConfiguration.getWindowTouchSlop() >> 8)
            ).intern();
            put(key2, new int[]{5, 6});

            // PhoneNumberUtils.toaFromString returns 129 for any number that does not start with
            // '+', the empty string included, so the char is -129 + 129 = 0. uptimeMillis() is
            // positive on a running device, so the sign chain gives 1 and the length is 1 + 1 = 2;
            // the offset is 6 while getDoubleTapTimeout() stays below 65536.
            String key3 = decode(
                    (char) (-129 + PhoneNumberUtils.toaFromString("")),
                    6 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                    1 + (SystemClock.uptimeMillis() < 0 ? -1 : (SystemClock.uptimeMillis() == 0 ? 0 : 1))
            ).intern();
            put(key3, new int[]{7, 1});

            // getPackedPositionType(0) returns 0 because the child flag of 0 is clear, so the char
            // is 0. The offset is 8 plus the TextUtils.indexOf result, and the length stays 2
            // because getSize(0) is 0.
            String key4 = decode(
                    (char) (ExpandableListView.getPackedPositionType(0)),
                    8 + (TextUtils.indexOf("", "", 0)),
                    2 - (View.MeasureSpec.getSize(0))
            ).intern();
            put(key4, new int[]{7, 1});

            // TextUtils.lastIndexOf finds no '0' in an empty string and returns -1, so the char is
            // 1 + (-1) = 0. PointF.length(0, 0) is the length of a zero vector, 0.0, whose sign
            // term is 0, leaving the offset at 10; getPackedPositionGroup(0) reads group 0, so the
            // length is 2.
            String key5 = decode(
                    (char) (1 + (TextUtils.lastIndexOf("", '0'))),
                    10 - (PointF.length(0, 0) > 0 ? 1 : (PointF.length(0, 0) == 0 ? 0 : -1)),
                    2 + (ExpandableListView.getPackedPositionGroup(0))
            ).intern();
            put(key5, new int[]{7, 1});

            // getTrimmedLength("") is 0. Process.myPid() >> 22 is 0 for any pid below 4194304,
            // giving offset 12. The length is -127 + 129 = 2 with the same toaFromString value as
            // the key before.
            String key6 = decode(
                    (char) (TextUtils.getTrimmedLength("")),
                    12 + (Process.myPid() >> 22),
                    -127 + (PhoneNumberUtils.toaFromString(""))
            ).intern();
            put(key6, new int[]{7, 1});

            // Same shape as the previous key with the thread id in place of the process id:
            // myTid() >> 22 is 0 for ids below 4194304, so the offset is 14, and Color.green(0) is
            // 0, so the length is 2.
            String key7 = decode(
                    (char) (TextUtils.indexOf("", "", 0)),
                    14 + (Process.myTid() >> 22),
                    2 + (Color.green(0))
            ).intern();
            put(key7, new int[]{7, 1});

            // indexOf("", '0', 0) returns -1 for a missing character, so the char is 3983 - (-1) =
            // 3984. View.resolveSize(0, 0) returns the wanted size 0 when the spec mode is
            // UNSPECIFIED, giving offset 16, and getOffsetBefore("", 0) returns 0 at the start of
            // text, giving length 2.
            String key8 = decode(
                    (char) (3983 - (TextUtils.indexOf("", '0', 0))),
                    16 - (View.resolveSize(0, 0)),
                    2 - (TextUtils.getOffsetBefore("", 0))
            ).intern();
            put(key8, new int[]{7, 1});

            // Color.red(0) is 0. Drawable.resolveOpacity returns its first argument when both are
            // equal, so it gives 0 and the offset is 18. getGlobalActionKeyTimeout() is a positive
            // duration, so the sign chain gives 1 and the length is 3 - 1 = 2.
            String key9 = decode(
                    (char) (Color.red(0)),
                    18 - (Drawable.resolveOpacity(0, 0)),
                    3 - (ViewConfiguration.getGlobalActionKeyTimeout() < 0 ? -1 : (ViewConfiguration.getGlobalActionKeyTimeout() == 0 ? 0 : 1))
            ).intern();
            put(key9, new int[]{7, 1});

            // The offset is 21 + (-1) = 20, since lastIndexOf finds no '0' in the empty string;
            // with the previous key at 18 and length 2, this shows the slices laid end to end in
            // keyChars. makeMeasureSpec(0, 0) combines size 0 and mode 0 into 0, so the length is
            // 2.
            String key10 = decode(
                    (char) (View.MeasureSpec.getSize(0)),
                    21 + (TextUtils.lastIndexOf("", '0')),
                    2 + (View.MeasureSpec.makeMeasureSpec(0, 0))
            ).intern();
            put(key10, new int[]{7, 1});

            // currentThreadTimeMillis() is compared with -1 rather than 0, so any thread time of 0
            // or more yields 1 and the char is 1 - 1 = 0. getEdgeSlop() >> 16 is 0 for small
            // slops, giving offset 22; complexToFraction(0, 0, 0) is 0.0, so the length is 2 - 0 =
            // 2.
            String key11 = decode(
                    (char) (1 - (SystemClock.currentThreadTimeMillis() < -1 ? -1 : (SystemClock.currentThreadTimeMillis() == -1 ? 0 : 1))),
                    22 + (ViewConfiguration.getEdgeSlop() >> 16),
                    2 - (TypedValue.complexToFraction(0, 0, 0) > 0 ? 1 : (TypedValue.complexToFraction(0, 0, 0) == 0 ? 0 : -1))
            ).intern();
            put(key11, new int[]{7, 1});

            String key12 = decode(
                    (char) (-1 - (Process.getGidForName(""))),
                    24 + (ExpandableListView.getPackedPositionGroup(0)),
                    2 - (View.MeasureSpec.makeMeasureSpec(0, 0))
            ).intern();
            put(key12, new int[]{7, 1});

            // AudioTrack.getMinVolume() returns 0.0, so the sign chain gives 0 and the char is 0.
            // getTouchSlop() >> 8 is 0 for a slop below 256, so the offset is 26, and Color.red(0)
            // keeps the length at 2.
            String key13 = decode(
                    (char) (AudioTrack.getMinVolume() > 0 ? 1 : (AudioTrack.getMinVolume() == 0 ? 0 : -1)),
                    26 + (ViewConfiguration.getTouchSlop() >> 8),
                    2 + (Color.red(0))
            ).intern();
            put(key13, new int[]{7, 1});

            // complexToFraction(0, 0, 0) is 0.0, so the offset stays 28.
            // AndroidCharacter.getMirror returns its argument for a character with no mirrored
            // form, and '0' is code 48, so the length is -46 + 48 = 2.
            String key14 = decode(
                    (char) (Color.alpha(0)),
                    28 + (TypedValue.complexToFraction(0, 0, 0) > 0 ? 1 : (TypedValue.complexToFraction(0, 0, 0) == 0 ? 0 : -1)),
                    -46 + (AndroidCharacter.getMirror('0'))
            ).intern();
            put(key14, new int[]{7, 1});

            // uptimeMillis() is positive, so the sign chain gives 1 and the char is 7768 - 1 =
            // 7767. The offset is 30 - 0 = 30, and getMaxKeyCode() >> 16 is 0 for key codes below
            // 65536, so the length is 2.
            String key15 = decode(
                    (char) (7768 - (SystemClock.uptimeMillis() < 0 ? -1 : (SystemClock.uptimeMillis() == 0 ? 0 : 1))),
                    30 - (ExpandableListView.getPackedPositionGroup(0)),
                    2 - (KeyEvent.getMaxKeyCode() >> 16)
            ).intern();
            put(key15, new int[]{7, 1});

            // The same uptime sign gives char 9501 - 1 = 9500. The offset is 31 - (-1) = 32, and
            // getMaximumDrawingCacheSize() >> 24 is 0 for any cache size below 16777216 bytes, so
            // the length is 2.
            String key16 = decode(
                    (char) (9501 - (SystemClock.uptimeMillis() < 0 ? -1 : (SystemClock.uptimeMillis() == 0 ? 0 : 1))),
                    31 - (TextUtils.lastIndexOf("", '0')),
                    2 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)
            ).intern();
            put(key16, new int[]{7, 1});

            // The offset is 35 - 1 = 34 when getGlobalActionKeyTimeout() is positive, which places
            // this slice right after the previous one at 32; the char is 3189 because getSize(0)
            // is 0.
            String key17 = decode(
                    (char) (3189 + (View.MeasureSpec.getSize(0))),
                    35 - (ViewConfiguration.getGlobalActionKeyTimeout() < 0 ? -1 : (ViewConfiguration.getGlobalActionKeyTimeout() == 0 ? 0 : 1)),
                    2 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)
            ).intern();
            put(key17, new int[]{7, 1});

            // The length uses 1 - lastIndexOf("", '0') = 1 - (-1) = 2, the same value other keys
            // reach as 2 + 0; the offset is 36 while getTapTimeout() stays below 65536.
            String key18 = decode(
                    (char) (49093 + (TextUtils.indexOf("", "", 0))),
                    36 - (ViewConfiguration.getTapTimeout() >> 16),
                    1 - (TextUtils.lastIndexOf("", '0'))
            ).intern();
            put(key18, new int[]{7, 1});

            String key19 = decode(
                    (char) (View.MeasureSpec.getSize(0)),
                    38 + (ViewConfiguration.getPressedStateDuration() >> 16),
                    3 + (TextUtils.lastIndexOf("", '0'))
            ).intern();
            put(key19, new int[]{7, 1});

            // ImageFormat.getBitsPerPixel is called with format 0, ImageFormat.UNKNOWN, for which
            // it returns -1, so the length is 3 + (-1) = 2. getPackedPositionType(0) is 0, giving
            // offset 40.
            String key20 = decode(
                    (char) (TextUtils.getTrimmedLength("")),
                    40 - (ExpandableListView.getPackedPositionType(0)),
                    3 + (ImageFormat.getBitsPerPixel(0))
            ).intern();
            put(key20, new int[]{7, 1});

            // View.MeasureSpec.getMode(0) keeps only the top two bits of 0, so the char is 0; the
            // length is 3 - 1 = 2 because uptimeMillis() is positive.
            String key21 = decode(
                    (char) (View.MeasureSpec.getMode(0)),
                    42 - (ViewConfiguration.getPressedStateDuration() >> 16),
                    3 - (SystemClock.uptimeMillis() < 0 ? -1 : (SystemClock.uptimeMillis() == 0 ? 0 : 1))
            ).intern();
            put(key21, new int[]{7, 1});

            // The positive global action key timeout gives sign 1, so the char is 18445 + 1 =
            // 18446; the offset is 44 - getMode(0) = 44 and the length 2 for a double-tap timeout
            // under 65536.
            String key22 = decode(
                    (char) (18445 + (ViewConfiguration.getGlobalActionKeyTimeout() < 0 ? -1 : (ViewConfiguration.getGlobalActionKeyTimeout() == 0 ? 0 : 1))),
                    44 - (View.MeasureSpec.getMode(0)),
                    2 + (ViewConfiguration.getDoubleTapTimeout() >> 16)
            ).intern();
            put(key22, new int[]{6, 7});

            String key23 = decode(
                    (char) (12475 + (PointF.length(0, 0) > 0 ? 1 : (PointF.length(0, 0) == 0 ? 0 : -1))),
                    46 + (ExpandableListView.getPackedPositionGroup(0)),
                    2 - (ViewConfiguration.getDoubleTapTimeout() >> 16)
            ).intern();
            put(key23, new int[]{7, 1});

            // getPackedPositionChild(0) returns -1 because 0 is not a child position, so the char
            // is -1 - (-1) = 0. getOffsetAfter("", 0) returns the text length 0 at the end of
            // text, giving offset 48. Color.rgb(0, 0, 0) is opaque black, 0xFF000000, which as an
            // int is -16777216, so the length is -16777214 - (-16777216) = 2.
            String key24 = decode(
                    (char) (-1 - (ExpandableListView.getPackedPositionChild(0))),
                    48 - (TextUtils.getOffsetAfter("", 0)),
                    -16777214 - (Color.rgb(0, 0, 0))
            ).intern();
            put(key24, new int[]{7, 1});

            // indexOf("", '0', 0) is -1, so the char is -1 - (-1) = 0, and
            // getPackedPositionChild(0) is -1, so the offset is 51 - 1 = 50; getOffsetBefore("",
            // 0) keeps the length at 2.
            String key25 = decode(
                    (char) (-1 - (TextUtils.indexOf("", '0', 0))),
                    51 + (ExpandableListView.getPackedPositionChild(0)),
                    2 + (TextUtils.getOffsetBefore("", 0))
            ).intern();
            put(key25, new int[]{7, 1});

            // Color.argb(0, 0, 0, 0) packs four zero channels into 0, giving offset 52.
            // elapsedRealtime() is positive, so the length is 3 - 1 = 2; the char is 1662 -
            // getMode(0) = 1662.
            String key26 = decode(
                    (char) (1662 - (View.MeasureSpec.getMode(0))),
                    52 + (Color.argb(0, 0, 0, 0)),
                    3 - (SystemClock.elapsedRealtime() < 0 ? -1 : (SystemClock.elapsedRealtime() == 0 ? 0 : 1))
            ).intern();
            put(key26, new int[]{7, 1});

            // complexToFloat(0) turns a zero complex value into 0.0, whose sign term makes the
            // char 0; the offset is 54 and the length 2 because the group and alpha calls both
            // return 0.
            String key27 = decode(
                    (char) (TypedValue.complexToFloat(0) > 0 ? 1 : (TypedValue.complexToFloat(0) == 0 ? 0 : -1)),
                    54 + (ExpandableListView.getPackedPositionGroup(0)),
                    2 + (Color.alpha(0))
            ).intern();
            put(key27, new int[]{7, 1});

            // getPackedPositionForChild(0, 0) is negative, so its sign term is -1 and the length
            // is 3 + (-1) = 2. The thread-time comparison gives 1, so the offset is 57 - 1 = 56.
            String key28 = decode(
                    (char) (62716 + (ViewConfiguration.getScrollDefaultDelay() >> 16)),
                    57 - (SystemClock.currentThreadTimeMillis() < -1 ? -1 : (SystemClock.currentThreadTimeMillis() == -1 ? 0 : 1)),
                    3 + (ExpandableListView.getPackedPositionForChild(0, 0) < 0 ? -1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : 1))
            ).intern();
            put(key28, new int[]{7, 1});

            // Uses the thread-time sign in the other direction: the offset is 57 + 1 = 58,
            // directly after the previous key. The char is 60841 - (-1) = 60842 because
            // getPackedPositionChild(0) is -1.
            String key29 = decode(
                    (char) (60841 - (ExpandableListView.getPackedPositionChild(0))),
                    57 + (SystemClock.currentThreadTimeMillis() < -1 ? -1 : (SystemClock.currentThreadTimeMillis() == -1 ? 0 : 1)),
                    2 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)
            ).intern();
            put(key29, new int[]{7, 1});

            String key30 = decode(
                    (char) (View.MeasureSpec.getSize(0)),
                    60 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                    2 - (ViewConfiguration.getTouchSlop() >> 8)
            ).intern();
            put(key30, new int[]{7, 1});

            String key31 = decode(
                    (char) (Color.alpha(0)),
                    62 - (TextUtils.indexOf("", "", 0, 0)),
                    2 - (TextUtils.indexOf("", "", 0, 0))
            ).intern();
            put(key31, new int[]{7, 1});

            // Adding Color.rgb(0, 0, 0) cancels the large constant: 16777280 + (-16777216) = 64,
            // the offset that follows the previous slice at 62. The length is -127 + 129 = 2 from
            // toaFromString("").
            String key32 = decode(
                    (char) (KeyEvent.getDeadChar(0, 0)),
                    16777280 + (Color.rgb(0, 0, 0)),
                    -127 + (PhoneNumberUtils.toaFromString(""))
            ).intern();
            put(key32, new int[]{7, 1});

            String key33 = decode(
                    (char) (TextUtils.getOffsetAfter("", 0)),
                    66 + (Color.red(0)),
                    1 + (ViewConfiguration.getZoomControlsTimeout() < 0 ? -1 : (ViewConfiguration.getZoomControlsTimeout() == 0 ? 0 : 1))
            ).intern();
            put(key33, new int[]{7, 1});

            // The char is 51926 when myPid() >> 22 is 0; Color.blue(0) is 0, so the offset is 68,
            // and resolveSize(0, 0) keeps the length at 2.
            String key34 = decode(
                    (char) (51926 + (Process.myPid() >> 22)),
                    68 + (Color.blue(0)),
                    2 + (View.resolveSize(0, 0))
            ).intern();
            put(key34, new int[]{7, 1});

            String key35 = decode(
                    (char) (ViewConfiguration.getJumpTapTimeout() >> 16),
                    70 - (PointF.length(0, 0) > 0 ? 1 : (PointF.length(0, 0) == 0 ? 0 : -1)),
                    2 + (Color.argb(0, 0, 0, 0))
            ).intern();
            put(key35, new int[]{7, 1});

            // indexOf("", '0', 0) is -1, so the char is 55428 + 1 = 55429. lastIndexOf("", '0', 0)
            // also finds nothing and returns -1, so the offset is 73 - 1 = 72. getCapsMode with no
            // requested modes returns 0, keeping the length at 2.
            String key36 = decode(
                    (char) (55428 - (TextUtils.indexOf("", '0', 0))),
                    73 + (TextUtils.lastIndexOf("", '0', 0)),
                    2 + (TextUtils.getCapsMode("", 0, 0))
            ).intern();
            put(key36, new int[]{7, 1});

            // getEastAsianWidth('0') is 4, so the offset is 78 - 4 = 74, continuing from 72;
            // getMinVolume() is 0.0, so the length is 2 - 0 = 2.
            String key37 = decode(
                    (char) (-1 - (Process.getGidForName(""))),
                    78 - (AndroidCharacter.getEastAsianWidth('0')),
                    2 - (AudioTrack.getMinVolume() > 0 ? 1 : (AudioTrack.getMinVolume() == 0 ? 0 : -1))
            ).intern();
            put(key37, new int[]{7, 1});

            // The offset is 76 when indexOf("", "", 0) returns 0, and the char is 806 plus
            // getPackedPositionType(0), which is 0.
            String key38 = decode(
                    (char) (806 + (ExpandableListView.getPackedPositionType(0))),
                    76 - (TextUtils.indexOf("", "", 0)),
                    2 + (ViewConfiguration.getWindowTouchSlop() >> 8)
            ).intern();
            put(key38, new int[]{7, 1});

            // The length is -16777214 - (-16777216) = 2, the same cancellation against opaque
            // black used earlier; the offset 78 follows from getSize(0) being 0.
            String key39 = decode(
                    (char) (Color.green(0)),
                    78 - (View.MeasureSpec.getSize(0)),
                    -16777214 - (Color.rgb(0, 0, 0))
            ).intern();
            put(key39, new int[]{7, 1});

            // The length is 16777218 + (-16777216) = 2, the mirror image of the subtraction used
            // in other keys; makeMeasureSpec(0, 0) is 0, so the char is 0.
            String key40 = decode(
                    (char) (View.MeasureSpec.makeMeasureSpec(0, 0)),
                    80 - (TextUtils.indexOf("", "", 0, 0)),
                    16777218 + (Color.rgb(0, 0, 0))
            ).intern();
            put(key40, new int[]{7, 1});

            String key41 = decode(
                    (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                    82 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                    2 + (TextUtils.indexOf("", "", 0, 0))
            ).intern();
            put(key41, new int[]{7, 1});

            // getPackedPositionForChild(0, 0) is negative, so the offset is 83 - (-1) = 84. The
            // length is -2 + getEastAsianWidth('0') = -2 + 4 = 2, and getOffsetBefore("", 0) gives
            // char 0.
            String key42 = decode(
                    (char) (TextUtils.getOffsetBefore("", 0)),
                    83 - (ExpandableListView.getPackedPositionForChild(0, 0) < 0 ? -1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : 1)),
                    -2 + (AndroidCharacter.getEastAsianWidth('0'))
            ).intern();
            put(key42, new int[]{7, 1});

            String key43 = decode(
                    (char) (-1 - (TextUtils.lastIndexOf("", '0', 0))),
                    86 - (TypedValue.complexToFraction(0, 0, 0) > 0 ? 1 : (TypedValue.complexToFraction(0, 0, 0) == 0 ? 0 : -1)),
                    2 - (ViewConfiguration.getPressedStateDuration() >> 16)
            ).intern();
            put(key43, new int[]{7, 1});

            // getBitsPerPixel(0) is -1, so the char is -1 - (-1) = 0. indexOf("", '0', 0) is also
            // -1, so the length is 1 - (-1) = 2; the offset is 88 for a pressed-state duration
            // under 65536.
            String key44 = decode(
                    (char) (-1 - (ImageFormat.getBitsPerPixel(0))),
                    88 - (ViewConfiguration.getPressedStateDuration() >> 16),
                    1 - (TextUtils.indexOf("", '0', 0))
            ).intern();
            put(key44, new int[]{7, 1});

            // Process.getThreadPriority returns a Linux nice value between -20 and 19, so 20 +
            // priority lies in 0..39 and shifting right by 6 gives 0, leaving the length at 2.
            // getCapsMode with no requested modes returns 0, so the offset is 90.
            String key45 = decode(
                    (char) (ExpandableListView.getPackedPositionType(0)),
                    90 - (TextUtils.getCapsMode("", 0, 0)),
                    2 - ((20 + Process.getThreadPriority(0)) >> 6)
            ).intern();
            put(key45, new int[]{7, 1});

            // getElapsedCpuTime() is positive once the process has run, so the length is 1 + 1 =
            // 2; PointF.length(0, 0) is 0.0, so the char is 0, and Color.green(0) keeps the offset
            // at 92.
            String key46 = decode(
                    (char) (PointF.length(0, 0) > 0 ? 1 : (PointF.length(0, 0) == 0 ? 0 : -1)),
                    92 - (Color.green(0)),
                    1 + (Process.getElapsedCpuTime() < 0 ? -1 : (Process.getElapsedCpuTime() == 0 ? 0 : 1))
            ).intern();
            put(key46, new int[]{7, 1});

            String key47 = decode(
                    (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                    94 + (TextUtils.indexOf("", "")),
                    1 - (TextUtils.indexOf("", '0', 0))
            ).intern();
            put(key47, new int[]{7, 1});

            String key48 = decode(
                    (char) (59515 - (View.resolveSize(0, 0))),
                    97 + (TextUtils.lastIndexOf("", '0', 0)),
                    2 + ((20 + Process.getThreadPriority(0)) >> 6)
            ).intern();
            put(key48, new int[]{7, 1});

            String key49 = decode(
                    (char) (64802 + (ExpandableListView.getPackedPositionType(0))),
                    99 - (Process.getElapsedCpuTime() < 0 ? -1 : (Process.getElapsedCpuTime() == 0 ? 0 : 1)),
                    2 - (Color.argb(0, 0, 0, 0))
            ).intern();
            put(key49, new int[]{7, 1});

            String key50 = decode(
                    (char) (20961 + (Color.argb(0, 0, 0, 0))),
                    100 + (Color.argb(0, 0, 0, 0)),
                    2 + (View.MeasureSpec.getMode(0))
            ).intern();
            put(key50, new int[]{7, 1});

            String key51 = decode(
                    (char) (28539 + (TextUtils.lastIndexOf("", '0', 0, 0))),
                    102 - (TextUtils.indexOf("", "", 0, 0)),
                    1 + (ViewConfiguration.getGlobalActionKeyTimeout() < 0 ? -1 : (ViewConfiguration.getGlobalActionKeyTimeout() == 0 ? 0 : 1))
            ).intern();
            put(key51, new int[]{7, 1});

            // Subtracting toaFromString("") = 129 from 233 gives offset 104, following the slice
            // at 102. getBitsPerPixel(0) is -1, so the length is 1 + 1 = 2, and the positive
            // timeout makes the char 45985 + 1 = 45986.
            String key52 = decode(
                    (char) (45985 + (ViewConfiguration.getGlobalActionKeyTimeout() < 0 ? -1 : (ViewConfiguration.getGlobalActionKeyTimeout() == 0 ? 0 : 1))),
                    233 - (PhoneNumberUtils.toaFromString("")),
                    1 - (ImageFormat.getBitsPerPixel(0))
            ).intern();
            put(key52, new int[]{7, 1});

            // A positive zoom-controls timeout gives sign 1 and char 51899 - 1 = 51898;
            // PointF.length(0, 0) is 0.0, so the length is 2 - 0 = 2, and the offset is 106 for a
            // touch slop under 256.
            String key53 = decode(
                    (char) (51899 - (ViewConfiguration.getZoomControlsTimeout() < 0 ? -1 : (ViewConfiguration.getZoomControlsTimeout() == 0 ? 0 : 1))),
                    106 + (ViewConfiguration.getTouchSlop() >> 8),
                    2 - (PointF.length(0, 0) > 0 ? 1 : (PointF.length(0, 0) == 0 ? 0 : -1))
            ).intern();
            put(key53, new int[]{7, 1});

            String key54 = decode(
                    (char) (-1 - TextUtils.lastIndexOf("", '0', 0)),
                    108 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    1 - TextUtils.lastIndexOf("", '0')
            ).intern();
            put(key54, new int[]{7, 1});

            String key55 = decode(
                    (char) (14945 - (View.MeasureSpec.getMode(0))),
                    110 + (ViewConfiguration.getScrollDefaultDelay() >> 16),
                    2 + (TextUtils.getOffsetBefore("", 0))
            ).intern();
            put(key55, new int[]{7, 1});

            String key56 = decode(
                    (char) (40018 + (ViewConfiguration.getMaximumFlingVelocity() >> 16)),
                    112 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                    2 + (View.MeasureSpec.getMode(0))
            ).intern();
            put(key56, new int[]{7, 1});

            // getMirror('0') returns '0' itself, so '0' - '0' gives char 0; the offset is 114 and
            // the length 2 while getLongPressTimeout() stays below 65536.
            String key57 = decode(
                    (char) ('0' - (AndroidCharacter.getMirror('0'))),
                    114 + (View.MeasureSpec.getSize(0)),
                    2 + (ViewConfiguration.getLongPressTimeout() >> 16)
            ).intern();
            put(key57, new int[]{7, 1});

            // The thread-time sign is 1, so the length is 3 - 1 = 2; Color.blue(0) is 0, giving
            // char 62522, and the zero PointF length leaves the offset at 116.
            String key58 = decode(
                    (char) (62522 - (Color.blue(0))),
                    116 + (PointF.length(0, 0) > 0 ? 1 : (PointF.length(0, 0) == 0 ? 0 : -1)),
                    3 - (SystemClock.currentThreadTimeMillis() < -1 ? -1 : (SystemClock.currentThreadTimeMillis() == -1 ? 0 : 1))
            ).intern();
            put(key58, new int[]{7, 1});

            // The negative packed child position gives sign -1, so the offset is 119 - 1 = 118;
            // the char is 6030 and the length 2 when both id shifts by 22 are 0.
            String key59 = decode(
                    (char) (6030 + (Process.myPid() >> 22)),
                    119 + (ExpandableListView.getPackedPositionForChild(0, 0) < 0 ? -1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : 1)),
                    2 + (Process.myTid() >> 22)
            ).intern();
            put(key59, new int[]{7, 1});

            String key60 = decode(
                    (char) (ExpandableListView.getPackedPositionType(0)),
                    119 + (SystemClock.currentThreadTimeMillis() < -1 ? -1 : (SystemClock.currentThreadTimeMillis() == -1 ? 0 : 1)),
                    1 - (Process.getGidForName(""))
            ).intern();
            put(key60, new int[]{7, 1});

            // lastIndexOf("", '0', 0) is -1, so the char is 0; the thread-time sign makes the
            // offset 123 - 1 = 122, and the length is 2 for a long-press timeout under 65536.
            String key61 = decode(
                    (char) (1 + (TextUtils.lastIndexOf("", '0', 0))),
                    123 - (SystemClock.currentThreadTimeMillis() < -1 ? -1 : (SystemClock.currentThreadTimeMillis() == -1 ? 0 : 1)),
                    2 + (ViewConfiguration.getLongPressTimeout() >> 16)
            ).intern();
            // Another {6, 7} entry; its key slice starts at 122, so reordering these puts would
            // not change which text maps to which pair, only the order the counters advance in.
            put(key61, new int[]{6, 7});

            String key62 = decode(
                    (char) (Color.blue(0)),
                    123 - (TextUtils.indexOf("", '0', 0)),
                    2 + (ViewConfiguration.getPressedStateDuration() >> 16)
            ).intern();
            put(key62, new int[]{7, 1});

            String key63 = decode(
                    (char) (1 + (TextUtils.lastIndexOf("", '0', 0))),
                    126 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    1 - (TextUtils.indexOf("", '0', 0, 0))
            ).intern();
            put(key63, new int[]{7, 1});

            String key64 = decode(
                    (char) (1422 - (SystemClock.currentThreadTimeMillis() < -1 ? -1 : (SystemClock.currentThreadTimeMillis() == -1 ? 0 : 1))),
                    129 + (TextUtils.lastIndexOf("", '0')),
                    2 - (ViewConfiguration.getScrollDefaultDelay() >> 16)
            ).intern();
            put(key64, new int[]{6, 7});

            String key65 = decode(
                    (char) (32469 + (ViewConfiguration.getTapTimeout() >> 16)),
                    130 - (ExpandableListView.getPackedPositionGroup(0)),
                    2 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)
            ).intern();
            put(key65, new int[]{7, 1});

            String key66 = decode(
                    (char) (ViewConfiguration.getJumpTapTimeout() >> 16),
                    132 - (TextUtils.indexOf("", "", 0)),
                    2 - (ExpandableListView.getPackedPositionType(0))
            ).intern();
            put(key66, new int[]{7, 1});

            String key67 = decode(
                    (char) (356 + (ViewConfiguration.getMinimumFlingVelocity() >> 16)),
                    134 + (ViewConfiguration.getScrollBarSize() >> 8),
                    2 + (KeyEvent.getDeadChar(0, 0))
            ).intern();
            put(key67, new int[]{7, 1});

            String key68 = decode(
                    (char) (14890 + (KeyEvent.getDeadChar(0, 0))),
                    136 - (View.MeasureSpec.getMode(0)),
                    2 + (ViewConfiguration.getTapTimeout() >> 16)
            ).intern();
            put(key68, new int[]{7, 1});

            String key69 = decode(
                    (char) (24879 - (View.MeasureSpec.makeMeasureSpec(0, 0))),
                    138 - (View.MeasureSpec.makeMeasureSpec(0, 0)),
                    1 + (Process.getElapsedCpuTime() < 0 ? -1 : (Process.getElapsedCpuTime() == 0 ? 0 : 1))
            ).intern();
            put(key69, new int[]{7, 1});

            // Adding toaFromString("") = 129 to 11 gives offset 140. getElapsedCpuTime() is
            // positive, so the char is 1 - 1 = 0, and indexOf("", '0', 0) = -1 makes the length 3
            // - 1 = 2.
            String key70 = decode(
                    (char) (1 - (Process.getElapsedCpuTime() < 0 ? -1 : (Process.getElapsedCpuTime() == 0 ? 0 : 1))),
                    11 + (PhoneNumberUtils.toaFromString("")),
                    3 + (TextUtils.indexOf("", '0', 0))
            ).intern();
            put(key70, new int[]{7, 1});

            // The offset is 13 + 129 = 142, continuing from 140 with the same toaFromString value;
            // Color.blue(0) keeps the length at 2.
            String key71 = decode(
                    (char) (ViewConfiguration.getTouchSlop() >> 8),
                    13 + (PhoneNumberUtils.toaFromString("")),
                    2 + (Color.blue(0))
            ).intern();
            put(key71, new int[]{7, 1});

            // getBitsPerPixel(0) = -1 makes the char 1 + (-1) = 0; the offset is 144 and the
            // length -127 + 129 = 2.
            String key72 = decode(
                    (char) (1 + (ImageFormat.getBitsPerPixel(0))),
                    144 + (ViewConfiguration.getTapTimeout() >> 16),
                    -127 + (PhoneNumberUtils.toaFromString(""))
            ).intern();
            put(key72, new int[]{7, 1});

            String key73 = decode(
                    (char) (35953 + (TypedValue.complexToFloat(0) > 0 ? 1 : (TypedValue.complexToFloat(0) == 0 ? 0 : -1))),
                    146 - (Color.blue(0)),
                    2 - (TextUtils.getTrimmedLength(""))
            ).intern();
            put(key73, new int[]{7, 1});

            String key74 = decode(
                    (char) (ViewConfiguration.getTapTimeout() >> 16),
                    149 + (TextUtils.indexOf("", '0', 0)),
                    2 - (View.MeasureSpec.getSize(0))
            ).intern();
            put(key74, new int[]{7, 1});

            // getScrollFriction() is a positive float, so its sign term is 1 and the char is 45344
            // - 1 = 45343. The zoom-controls timeout is positive, giving length 1 + 1 = 2; the
            // offset is 150 for a window touch slop under 256.
            String key75 = decode(
                    (char) (45344 - (ViewConfiguration.getScrollFriction() > 0 ? 1 : (ViewConfiguration.getScrollFriction() == 0 ? 0 : -1))),
                    150 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                    1 + (ViewConfiguration.getZoomControlsTimeout() < 0 ? -1 : (ViewConfiguration.getZoomControlsTimeout() == 0 ? 0 : 1))
            ).intern();
            put(key75, new int[]{7, 1});

            String key76 = decode(
                    (char) (2152 - (ViewConfiguration.getEdgeSlop() >> 16)),
                    152 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                    2 - (Process.myPid() >> 22)
            ).intern();
            put(key76, new int[]{7, 1});

            // complexToFraction(0, 0, 0) is 0.0, so the char stays 34566; resolveOpacity(0, 0)
            // returns 0, giving offset 154, and makeMeasureSpec(0, 0) keeps the length at 2.
            String key77 = decode(
                    (char) (34566 + (TypedValue.complexToFraction(0, 0, 0) > 0 ? 1 : (TypedValue.complexToFraction(0, 0, 0) == 0 ? 0 : -1))),
                    154 + (Drawable.resolveOpacity(0, 0)),
                    2 - (View.MeasureSpec.makeMeasureSpec(0, 0))
            ).intern();
            put(key77, new int[]{7, 1});

            String key78 = decode(
                    (char) (TextUtils.indexOf("", "", 0, 0)),
                    156 - (Process.myPid() >> 22),
                    2 - (TextUtils.getCapsMode("", 0, 0))
            ).intern();
            put(key78, new int[]{7, 1});

            String key79 = decode(
                    (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                    158 + ((20 + Process.getThreadPriority(0)) >> 6),
                    2 + (Color.red(0))
            ).intern();
            put(key79, new int[]{7, 1});

            // getMaxVolume() is 1.0, so the offset is 159 + 1 = 160. lastIndexOf("", '0', 0, 0)
            // finds nothing and returns -1, so the length is 3 - 1 = 2.
            String key80 = decode(
                    (char) (Process.myPid() >> 22),
                    159 + (AudioTrack.getMaxVolume() > 0 ? 1 : (AudioTrack.getMaxVolume() == 0 ? 0 : -1)),
                    3 + (TextUtils.lastIndexOf("", '0', 0, 0))
            ).intern();
            put(key80, new int[]{7, 1});

            String key81 = decode(
                    (char) (33954 + (ViewConfiguration.getDoubleTapTimeout() >> 16)),
                    162 - (KeyEvent.getDeadChar(0, 0)),
                    2 - (View.MeasureSpec.makeMeasureSpec(0, 0))
            ).intern();
            put(key81, new int[]{7, 1});

            String key82 = decode(
                    (char) (AudioTrack.getMinVolume() > 0 ? 1 : (AudioTrack.getMinVolume() == 0 ? 0 : -1)),
                    164 - (KeyEvent.getMaxKeyCode() >> 16),
                    2 + (ViewConfiguration.getFadingEdgeLength() >> 16)
            ).intern();
            put(key82, new int[]{7, 1});

            String key83 = decode(
                    (char) (19043 + (View.MeasureSpec.makeMeasureSpec(0, 0))),
                    165 - (TextUtils.lastIndexOf("", '0', 0, 0)),
                    1 - (TextUtils.indexOf("", '0', 0, 0))
            ).intern();
            put(key83, new int[]{7, 1});

            // getMaxVolume() makes the char 1 - 1 = 0; complexToFraction gives 0, so the offset is
            // 168; lastIndexOf returns -1, so the length is 1 + 1 = 2.
            String key84 = decode(
                    (char) (1 - (AudioTrack.getMaxVolume() > 0 ? 1 : (AudioTrack.getMaxVolume() == 0 ? 0 : -1))),
                    168 - (TypedValue.complexToFraction(0, 0, 0) > 0 ? 1 : (TypedValue.complexToFraction(0, 0, 0) == 0 ? 0 : -1)),
                    1 - (TextUtils.lastIndexOf("", '0', 0))
            ).intern();
            put(key84, new int[]{7, 1});

            String key85 = decode(
                    (char) (9862 + (Color.alpha(0))),
                    170 + (ViewConfiguration.getTapTimeout() >> 16),
                    2 - (View.MeasureSpec.getSize(0))
            ).intern();
            put(key85, new int[]{7, 1});

            String key86 = decode(
                    (char) (Color.blue(0)),
                    173 - (ViewConfiguration.getScrollFriction() > 0 ? 1 : (ViewConfiguration.getScrollFriction() == 0 ? 0 : -1)),
                    2 + (ViewConfiguration.getJumpTapTimeout() >> 16)
            ).intern();
            put(key86, new int[]{7, 1});

            String key87 = decode(
                    (char) (Process.myPid() >> 22),
                    174 - (Process.myTid() >> 22),
                    2 - ((20 + Process.getThreadPriority(0)) >> 6)
            ).intern();
            put(key87, new int[]{7, 1});

            // The char is 2747 - 129 = 2618 from toaFromString(""); Color.green(0) gives offset
            // 176, and elapsedRealtime() is positive, so the length is 3 - 1 = 2.
            String key88 = decode(
                    (char) (2747 - (PhoneNumberUtils.toaFromString(""))),
                    176 - (Color.green(0)),
                    3 - (SystemClock.elapsedRealtime() < 0 ? -1 : (SystemClock.elapsedRealtime() == 0 ? 0 : 1))
            ).intern();
            put(key88, new int[]{7, 1});

            String key89 = decode(
                    (char) (50536 + (Color.alpha(0))),
                    178 + (PointF.length(0, 0) > 0 ? 1 : (PointF.length(0, 0) == 0 ? 0 : -1)),
                    2 + (Process.myPid() >> 22)
            ).intern();
            put(key89, new int[]{7, 1});

            // toaFromString("") = 129 cancels the -129, giving char 0; the offset is 180 for a tap
            // timeout under 65536, and the length is 2 for a thread id under 4194304.
            String key90 = decode(
                    (char) (-129 + (PhoneNumberUtils.toaFromString(""))),
                    180 + (ViewConfiguration.getTapTimeout() >> 16),
                    2 - (Process.myTid() >> 22)
            ).intern();
            put(key90, new int[]{7, 1});

            String key91 = decode(
                    (char) (23853 + (TextUtils.getOffsetAfter("", 0))),
                    182 + (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                    2 + (Process.myPid() >> 22)
            ).intern();
            put(key91, new int[]{7, 1});

            String key92 = decode(
                    (char) (52468 - (TextUtils.indexOf("", '0', 0, 0))),
                    184 + (Color.argb(0, 0, 0, 0)),
                    2 + (AudioTrack.getMinVolume() > 0 ? 1 : (AudioTrack.getMinVolume() == 0 ? 0 : -1))
            ).intern();
            put(key92, new int[]{7, 1});

            String key93 = decode(
                    (char) (62990 - (TextUtils.indexOf("", '0', 0, 0))),
                    185 + (AudioTrack.getMaxVolume() > 0 ? 1 : (AudioTrack.getMaxVolume() == 0 ? 0 : -1)),
                    1 - (TextUtils.lastIndexOf("", '0'))
            ).intern();
            put(key93, new int[]{7, 1});

            String key94 = decode(
                    (char) (49023 + (ViewConfiguration.getTapTimeout() >> 16)),
                    187 - (TextUtils.lastIndexOf("", '0', 0)),
                    3 + (TextUtils.lastIndexOf("", '0', 0, 0))
            ).intern();
            put(key94, new int[]{7, 1});

            String key95 = decode(
                    (char) (32244 - (ViewConfiguration.getGlobalActionKeyTimeout() < 0 ? -1 : (ViewConfiguration.getGlobalActionKeyTimeout() == 0 ? 0 : 1))),
                    190 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                    2 + (Process.myPid() >> 22)
            ).intern();
            put(key95, new int[]{7, 1});

            String key96 = decode(
                    (char) (-1 + (SystemClock.currentThreadTimeMillis() < -1 ? -1 : (SystemClock.currentThreadTimeMillis() == -1 ? 0 : 1))),
                    192 + (TextUtils.indexOf("", "", 0, 0)),
                    1 + (SystemClock.uptimeMillis() < 0 ? -1 : (SystemClock.uptimeMillis() == 0 ? 0 : 1))
            ).intern();
            put(key96, new int[]{7, 1});

            String key97 = decode(
                    (char) (1 + (TextUtils.indexOf("", '0'))),
                    194 - (TextUtils.indexOf("", "", 0)),
                    2 - (TypedValue.complexToFraction(0, 0, 0) > 0 ? 1 : (TypedValue.complexToFraction(0, 0, 0) == 0 ? 0 : -1))
            ).intern();
            put(key97, new int[]{7, 1});

            String key98 = decode(
                    (char) (57978 + (ViewConfiguration.getEdgeSlop() >> 16)),
                    196 - (Process.myTid() >> 22),
                    2 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)
            ).intern();
            put(key98, new int[]{7, 1});

            String key99 = decode(
                    (char) (47458 + (TextUtils.getCapsMode("", 0, 0))),
                    198 + ((20 + Process.getThreadPriority(0)) >> 6),
                    2 - (ViewConfiguration.getLongPressTimeout() >> 16)
            ).intern();
            put(key99, new int[]{7, 1});

            String key100 = decode(
                    (char) (24202 - (TypedValue.complexToFraction(0, 0, 0) > 0 ? 1 : (TypedValue.complexToFraction(0, 0, 0) == 0 ? 0 : -1))),
                    201 + (ExpandableListView.getPackedPositionForChild(0, 0) < 0 ? -1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : 1)),
                    2 - (Process.myTid() >> 22)
            ).intern();
            put(key100, new int[]{7, 1});

            String key101 = decode(
                    (char) (42604 + (TypedValue.complexToFloat(0) > 0 ? 1 : (TypedValue.complexToFloat(0) == 0 ? 0 : -1))),
                    202 + (Color.green(0)),
                    3 + (ExpandableListView.getPackedPositionForChild(0, 0) < 0 ? -1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : 1))
            ).intern();
            put(key101, new int[]{7, 1});

            String key102 = decode(
                    (char) (KeyEvent.getMaxKeyCode() >> 16),
                    204 - (TextUtils.indexOf("", "", 0, 0)),
                    2 + (AudioTrack.getMinVolume() > 0 ? 1 : (AudioTrack.getMinVolume() == 0 ? 0 : -1))
            ).intern();
            put(key102, new int[]{6, 7});

            String key103 = decode(
                    (char) (49173 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
                    205 - (ImageFormat.getBitsPerPixel(0)),
                    3 - (ViewConfiguration.getZoomControlsTimeout() < 0 ? -1 : (ViewConfiguration.getZoomControlsTimeout() == 0 ? 0 : 1))
            ).intern();
            put(key103, new int[]{7, 1});

            // getBitsPerPixel(0) is -1, so the char is 9933 + 1 = 9934. complexToFloat(0) is 0.0,
            // giving offset 208, and the four-argument indexOf finds no '0' in empty text, so the
            // length is 1 - (-1) = 2.
            String key104 = decode(
                    (char) (9933 - (ImageFormat.getBitsPerPixel(0))),
                    208 - (TypedValue.complexToFloat(0) > 0 ? 1 : (TypedValue.complexToFloat(0) == 0 ? 0 : -1)),
                    1 - (TextUtils.indexOf("", '0', 0, 0))
            ).intern();
            // Stores {1, 1}, a pair unlike the {7, 1} and {6, 7} values around it; the map keeps
            // it as given.
            put(key104, new int[]{1, 1});

            String key105 = decode(
                    (char) (43413 - (ExpandableListView.getPackedPositionChild(0))),
                    210 + (ViewConfiguration.getEdgeSlop() >> 16),
                    2 + (TextUtils.indexOf("", "", 0, 0))
            ).intern();
            put(key105, new int[]{7, 1});

            String key106 = decode(
                    (char) (2147 - (Color.blue(0))),
                    212 + (ViewConfiguration.getTapTimeout() >> 16),
                    2 + ((20 + Process.getThreadPriority(0)) >> 6)
            ).intern();
            put(key106, new int[]{6, 7});

            // TextUtils.indexOf("", "") gives the char; getMinVolume() is 0.0, so the offset is
            // 214 + 0 = 214, and getOffsetAfter("", 0) returns 0, keeping the length at 2.
            String key107 = decode(
                    (char) (TextUtils.indexOf("", "")),
                    214 + (AudioTrack.getMinVolume() > 0 ? 1 : (AudioTrack.getMinVolume() == 0 ? 0 : -1)),
                    2 + (TextUtils.getOffsetAfter("", 0))
            ).intern();
            // Stores {6, 6}, which matches neither of the two pairs used by most other entries.
            put(key107, new int[]{6, 6});

            String key108 = decode(
                    (char) (-129 + (PhoneNumberUtils.toaFromString(""))),
                    216 + (ViewConfiguration.getScrollDefaultDelay() >> 16),
                    -16777214 - (Color.rgb(0, 0, 0))
            ).intern();
            put(key108, new int[]{7, 1});

            String key109 = decode(
                    (char) (Color.alpha(0)),
                    218 + (Color.alpha(0)),
                    2 + (ViewConfiguration.getJumpTapTimeout() >> 16)
            ).intern();
            put(key109, new int[]{7, 1});

            String key110 = decode(
                    (char) (19686 - (Process.getGidForName(""))),
                    220 - (AudioTrack.getMinVolume() > 0 ? 1 : (AudioTrack.getMinVolume() == 0 ? 0 : -1)),
                    2 - (ViewConfiguration.getScrollBarSize() >> 8)
            ).intern();
            put(key110, new int[]{7, 1});

            String key111 = decode(
                    (char) (14579 + (Process.getElapsedCpuTime() < 0 ? -1 : (Process.getElapsedCpuTime() == 0 ? 0 : 1))),
                    222 - (TypedValue.complexToFloat(0) > 0 ? 1 : (TypedValue.complexToFloat(0) == 0 ? 0 : -1)),
                    2 - (Drawable.resolveOpacity(0, 0))
            ).intern();
            put(key111, new int[]{7, 1});

            String key112 = decode(
                    (char) (58477 + (ViewConfiguration.getMaximumFlingVelocity() >> 16)),
                    224 - (TextUtils.indexOf("", "", 0, 0)),
                    1 - (TextUtils.lastIndexOf("", '0', 0))
            ).intern();
            put(key112, new int[]{6, 7});

            String key113 = decode(
                    (char) (48392 + (Color.red(0))),
                    230 - (AndroidCharacter.getEastAsianWidth('0')),
                    1 - (ImageFormat.getBitsPerPixel(0))
            ).intern();
            put(key113, new int[]{7, 1});

            String key114 = decode(
                    (char) (17062 - (Color.blue(0))),
                    227 + (AudioTrack.getMaxVolume() > 0 ? 1 : (AudioTrack.getMaxVolume() == 0 ? 0 : -1)),
                    2 - (TextUtils.indexOf("", ""))
            ).intern();
            put(key114, new int[]{7, 1});

            String key115 = decode(
                    (char) (39642 - (TypedValue.complexToFloat(0) > 0 ? 1 : (TypedValue.complexToFloat(0) == 0 ? 0 : -1))),
                    229 + (ViewConfiguration.getScrollFriction() > 0 ? 1 : (ViewConfiguration.getScrollFriction() == 0 ? 0 : -1)),
                    1 - (TextUtils.indexOf("", '0', 0))
            ).intern();
            put(key115, new int[]{7, 1});

            String key116 = decode(
                    (char) (Process.myPid() >> 22),
                    232 - (TextUtils.indexOf("", "")),
                    2 + (Color.alpha(0))
            ).intern();
            put(key116, new int[]{7, 1});

            String key117 = decode(
                    (char) (1 + (TextUtils.lastIndexOf("", '0'))),
                    234 + (ViewConfiguration.getTouchSlop() >> 8),
                    3 + (Process.getGidForName(""))
            ).intern();
            put(key117, new int[]{7, 1});

            String key118 = decode(
                    (char) (54206 + (ViewConfiguration.getLongPressTimeout() >> 16)),
                    236 + (PointF.length(0, 0) > 0 ? 1 : (PointF.length(0, 0) == 0 ? 0 : -1)),
                    3 + (TextUtils.indexOf("", '0'))
            ).intern();
            put(key118, new int[]{7, 1});

            String key119 = decode(
                    (char) (47398 - (ViewConfiguration.getTapTimeout() >> 16)),
                    238 + (ViewConfiguration.getJumpTapTimeout() >> 16),
                    2 + (ViewConfiguration.getLongPressTimeout() >> 16)
            ).intern();
            put(key119, new int[]{7, 1});

            String key120 = decode(
                    (char) (TextUtils.indexOf("", "", 0)),
                    240 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                    2 + (ViewConfiguration.getLongPressTimeout() >> 16)
            ).intern();
            put(key120, new int[]{7, 1});

            String key121 = decode(
                    (char) (View.getDefaultSize(0, 0)),
                    242 - (View.MeasureSpec.makeMeasureSpec(0, 0)),
                    2 + (View.MeasureSpec.getMode(0))
            ).intern();
            put(key121, new int[]{7, 1});

            String key122 = decode(
                    (char) (-1 - (ImageFormat.getBitsPerPixel(0))),
                    243 + (ViewConfiguration.getGlobalActionKeyTimeout() < 0 ? -1 : (ViewConfiguration.getGlobalActionKeyTimeout() == 0 ? 0 : 1)),
                    3 + (TextUtils.lastIndexOf("", '0'))
            ).intern();
            put(key122, new int[]{6, 7});

            // Color.rgb(0, 0, 0) is -16777216, so 16784159 + (-16777216) = 6943 before the cast;
            // that fits in 16 bits, so the char keeps it unchanged. View.getDefaultSize(0, 0)
            // returns the size 0 for an unspecified spec, giving offset 246.
            String key123 = decode(
                    (char) (16784159 + (Color.rgb(0, 0, 0))),
                    246 + (View.getDefaultSize(0, 0)),
                    1 - (TextUtils.indexOf("", '0', 0, 0))
            ).intern();
            put(key123, new int[]{7, 1});

            String key124 = decode(
                    (char) (TypedValue.complexToFloat(0) > 0 ? 1 : (TypedValue.complexToFloat(0) == 0 ? 0 : -1)),
                    248 - (AudioTrack.getMinVolume() > 0 ? 1 : (AudioTrack.getMinVolume() == 0 ? 0 : -1)),
                    2 - (ViewConfiguration.getTouchSlop() >> 8)
            ).intern();
            put(key124, new int[]{7, 1});

            String key125 = decode(
                    (char) (28605 - (Process.getGidForName(""))),
                    249 - (TextUtils.indexOf("", '0', 0, 0)),
                    2 + (KeyEvent.getDeadChar(0, 0))
            ).intern();
            put(key125, new int[]{7, 1});

            String key126 = decode(
                    (char) (28792 - (TextUtils.lastIndexOf("", '0', 0))),
                    252 - (ViewConfiguration.getEdgeSlop() >> 16),
                    1 - (ExpandableListView.getPackedPositionForChild(0, 0) < 0 ? -1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : 1))
            ).intern();
            put(key126, new int[]{7, 1});

            String key127 = decode(
                    (char) (3747 + (ViewConfiguration.getMinimumFlingVelocity() >> 16)),
                    254 + (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                    2 - (Color.blue(0))
            ).intern();
            put(key127, new int[]{7, 1});

            String key128 = decode(
                    (char) (17447 + (SystemClock.elapsedRealtime() < 0 ? -1 : (SystemClock.elapsedRealtime() == 0 ? 0 : 1))),
                    256 - (TextUtils.getOffsetBefore("", 0)),
                    3 - (SystemClock.elapsedRealtime() < 0 ? -1 : (SystemClock.elapsedRealtime() == 0 ? 0 : 1))
            ).intern();
            put(key128, new int[]{7, 1});

            String key129 = decode(
                    (char) (12009 - (PhoneNumberUtils.toaFromString(""))),
                    258 - (TypedValue.complexToFloat(0) > 0 ? 1 : (TypedValue.complexToFloat(0) == 0 ? 0 : -1)),
                    2 - (Drawable.resolveOpacity(0, 0))
            ).intern();
            put(key129, new int[]{7, 1});

            String key130 = decode(
                    (char) (20 + (Process.getThreadPriority(0)) >> 6),
                    260 - (View.resolveSize(0, 0)),
                    1 + (SystemClock.elapsedRealtime() < 0 ? -1 : (SystemClock.elapsedRealtime() == 0 ? 0 : 1))
            ).intern();
            put(key130, new int[]{7, 1});

            String key131 = decode(
                    (char) (58724 - (PointF.length(0, 0) > 0 ? 1 : (PointF.length(0, 0) == 0 ? 0 : -1))),
                    262 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                    2 - (TypedValue.complexToFloat(0) > 0 ? 1 : (TypedValue.complexToFloat(0) == 0 ? 0 : -1))
            ).intern();
            put(key131, new int[]{7, 1});

            String key132 = decode(
                    (char) (9232 + (Color.blue(0))),
                    263 + (ViewConfiguration.getGlobalActionKeyTimeout() < 0 ? -1 : (ViewConfiguration.getGlobalActionKeyTimeout() == 0 ? 0 : 1)),
                    2 - (TextUtils.getOffsetAfter("", 0))
            ).intern();
            put(key132, new int[]{7, 1});

            String key133 = decode(
                    (char) (40513 - (ExpandableListView.getPackedPositionType(0))),
                    266 + (ViewConfiguration.getScrollDefaultDelay() >> 16),
                    2 + (ViewConfiguration.getTapTimeout() >> 16)
            ).intern();
            put(key133, new int[]{7, 1});

            String key134 = decode(
                    (char) (ExpandableListView.getPackedPositionGroup(0)),
                    269 + (ExpandableListView.getPackedPositionForChild(0, 0) < 0 ? -1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : 1)),
                    2 + (ViewConfiguration.getEdgeSlop() >> 16)
            ).intern();
            put(key134, new int[]{7, 1});

            String key135 = decode(
                    (char) (24535 + (Color.red(0))),
                    269 - (TextUtils.indexOf("", '0', 0, 0)),
                    2 + (View.resolveSize(0, 0))
            ).intern();
            put(key135, new int[]{6, 7});

            String key136 = decode(
                    (char) (15812 - (Process.getGidForName(""))),
                    272 + (Color.green(0)),
                    2 + (ViewConfiguration.getEdgeSlop() >> 16)
            ).intern();
            put(key136, new int[]{6, 7});

            String key137 = decode(
                    (char) (11334 + (Color.alpha(0))),
                    274 - (Drawable.resolveOpacity(0, 0)),
                    2 + (TextUtils.indexOf("", "", 0))
            ).intern();
            put(key137, new int[]{7, 1});

            // getPackedPositionForGroup(0) packs group 0 with no child flag into 0, so its sign
            // term is 0 and the offset is 276; the positive zoom-controls timeout gives length 3 -
            // 1 = 2.
            String key138 = decode(
                    (char) (Process.myTid() >> 22),
                    276 - (ExpandableListView.getPackedPositionForGroup(0) < 0 ? -1 : (ExpandableListView.getPackedPositionForGroup(0) == 0 ? 0 : 1)),
                    3 - (ViewConfiguration.getZoomControlsTimeout() < 0 ? -1 : (ViewConfiguration.getZoomControlsTimeout() == 0 ? 0 : 1))
            ).intern();
            put(key138, new int[]{7, 1});

            String key139 = decode(
                    (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                    278 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                    2 - (TextUtils.indexOf("", "", 0))
            ).intern();
            put(key139, new int[]{7, 1});

            String key140 = decode(
                    (char) (43788 + (TypedValue.complexToFloat(0) > 0 ? 1 : (TypedValue.complexToFloat(0) == 0 ? 0 : -1))),
                    280 - (View.resolveSize(0, 0)),
                    3 - (AudioTrack.getMaxVolume() > 0 ? 1 : (AudioTrack.getMaxVolume() == 0 ? 0 : -1))
            ).intern();
            put(key140, new int[]{7, 1});

            String key141 = decode(
                    (char) (25768 + (TextUtils.indexOf("", ""))),
                    281 - (TextUtils.indexOf("", '0', 0)),
                    2 + (Color.argb(0, 0, 0, 0))
            ).intern();
            put(key141, new int[]{7, 1});

            String key142 = decode(
                    (char) (13485 + (TextUtils.lastIndexOf("", '0', 0, 0))),
                    284 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                    2 + (TextUtils.getOffsetAfter("", 0))
            ).intern();
            put(key142, new int[]{7, 1});

            String key143 = decode(
                    (char) (ExpandableListView.getPackedPositionType(0)),
                    287 - (SystemClock.elapsedRealtime() < 0 ? -1 : (SystemClock.elapsedRealtime() == 0 ? 0 : 1)),
                    2 - (ViewConfiguration.getLongPressTimeout() >> 16)
            ).intern();
            put(key143, new int[]{7, 1});

            String key144 = decode(
                    (char) (4 - (AndroidCharacter.getEastAsianWidth('0'))),
                    287 + (ViewConfiguration.getScrollFriction() > 0 ? 1 : (ViewConfiguration.getScrollFriction() == 0 ? 0 : -1)),
                    2 + (Process.myTid() >> 22)
            ).intern();
            put(key144, new int[]{7, 1});

            String key145 = decode(
                    (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                    290 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                    2 + (TextUtils.indexOf("", "", 0, 0))
            ).intern();
            put(key145, new int[]{7, 1});

            String key146 = decode(
                    (char) (19145 - (ExpandableListView.getPackedPositionChild(0))),
                    292 + (Color.blue(0)),
                    2 + (ViewConfiguration.getLongPressTimeout() >> 16)
            ).intern();
            put(key146, new int[]{7, 1});

            String key147 = decode(
                    (char) (4590 + (AndroidCharacter.getEastAsianWidth('0'))),
                    295 + (ExpandableListView.getPackedPositionForChild(0, 0) < 0 ? -1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : 1)),
                    1 + (AudioTrack.getMaxVolume() > 0 ? 1 : (AudioTrack.getMaxVolume() == 0 ? 0 : -1))
            ).intern();
            put(key147, new int[]{7, 1});

            String key148 = decode(
                    (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    296 + (ViewConfiguration.getDoubleTapTimeout() >> 16),
                    3 + (TextUtils.lastIndexOf("", '0'))
            ).intern();
            put(key148, new int[]{7, 1});

            String key149 = decode(
                    (char) (TextUtils.indexOf("", "")),
                    302 - (AndroidCharacter.getEastAsianWidth('0')),
                    1 - (ExpandableListView.getPackedPositionChild(0))
            ).intern();
            put(key149, new int[]{7, 1});

            String key150 = decode(
                    (char) (30479 + (AudioTrack.getMinVolume() > 0 ? 1 : (AudioTrack.getMinVolume() == 0 ? 0 : -1))),
                    300 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                    2 - (TextUtils.indexOf("", "", 0, 0))
            ).intern();
            put(key150, new int[]{7, 1});

            String key151 = decode(
                    (char) (1 + (ExpandableListView.getPackedPositionChild(0))),
                    302 - (KeyEvent.getMaxKeyCode() >> 16),
                    2 + (TextUtils.getOffsetAfter("", 0))
            ).intern();
            put(key151, new int[]{7, 1});

            // getPackedPositionForGroup(0) is 0, so the length is 2 - 0 = 2; the offset is 304
            // while getJumpTapTimeout() stays below 65536.
            String key152 = decode(
                    (char) (TextUtils.indexOf("", "")),
                    304 + (ViewConfiguration.getJumpTapTimeout() >> 16),
                    2 - (ExpandableListView.getPackedPositionForGroup(0) < 0 ? -1 : (ExpandableListView.getPackedPositionForGroup(0) == 0 ? 0 : 1))
            ).intern();
            put(key152, new int[]{7, 1});

            String key153 = decode(
                    (char) (ViewConfiguration.getLongPressTimeout() >> 16),
                    305 + (SystemClock.uptimeMillis() < 0 ? -1 : (SystemClock.uptimeMillis() == 0 ? 0 : 1)),
                    1 + (Process.getElapsedCpuTime() < 0 ? -1 : (Process.getElapsedCpuTime() == 0 ? 0 : 1))
            ).intern();
            put(key153, new int[]{7, 1});

            String key154 = decode(
                    (char) (TextUtils.getOffsetAfter("", 0)),
                    308 + (Color.green(0)),
                    2 - (Color.alpha(0))
            ).intern();
            put(key154, new int[]{7, 1});

            // getCapsMode with no requested modes returns 0, so the char is 0; adding
            // toaFromString("") = 129 to 181 gives offset 310.
            String key155 = decode(
                    (char) (TextUtils.getCapsMode("", 0, 0)),
                    181 + (PhoneNumberUtils.toaFromString("")),
                    1 - (Process.getGidForName(""))
            ).intern();
            put(key155, new int[]{7, 1});

            String key156 = decode(
                    (char) (ViewConfiguration.getFadingEdgeLength() >> 16),
                    312 + (View.MeasureSpec.getMode(0)),
                    2 - (TextUtils.indexOf("", "", 0))
            ).intern();
            put(key156, new int[]{7, 1});

            String key157 = decode(
                    (char) (9890 + (ExpandableListView.getPackedPositionChild(0))),
                    314 - (ViewConfiguration.getTapTimeout() >> 16),
                    2 + (TextUtils.indexOf("", ""))
            ).intern();
            put(key157, new int[]{7, 1});

            String key158 = decode(
                    (char) (25680 - (ViewConfiguration.getTouchSlop() >> 8)),
                    317 + (TextUtils.lastIndexOf("", '0', 0)),
                    2 + (PointF.length(0, 0) > 0 ? 1 : (PointF.length(0, 0) == 0 ? 0 : -1))
            ).intern();
            put(key158, new int[]{7, 1});

            // The offset is 318 because complexToFloat(0) is 0.0, and the length is 2 + 0 because
            // getPackedPositionForGroup(0) is 0.
            String key159 = decode(
                    (char) (1 + (Process.getGidForName(""))),
                    318 + (TypedValue.complexToFloat(0) > 0 ? 1 : (TypedValue.complexToFloat(0) == 0 ? 0 : -1)),
                    2 + (ExpandableListView.getPackedPositionForGroup(0) < 0 ? -1 : (ExpandableListView.getPackedPositionForGroup(0) == 0 ? 0 : 1))
            ).intern();
            put(key159, new int[]{7, 1});

            String key160 = decode(
                    (char) (1473 + (ViewConfiguration.getLongPressTimeout() >> 16)),
                    320 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                    2 - (ExpandableListView.getPackedPositionGroup(0))
            ).intern();
            put(key160, new int[]{7, 1});

            String key161 = decode(
                    (char) (Process.myPid() >> 22),
                    322 - (ViewConfiguration.getLongPressTimeout() >> 16),
                    2 - (View.MeasureSpec.getSize(0))
            ).intern();
            put(key161, new int[]{7, 1});

            String key162 = decode(
                    (char) (47575 - (TextUtils.getCapsMode("", 0, 0))),
                    323 - (ExpandableListView.getPackedPositionForChild(0, 0) < 0 ? -1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : 1)),
                    1 - (ImageFormat.getBitsPerPixel(0))
            ).intern();
            put(key162, new int[]{7, 1});

            String key163 = decode(
                    (char) (1 + (TextUtils.lastIndexOf("", '0', 0, 0))),
                    326 + (KeyEvent.getDeadChar(0, 0)),
                    3 - (ViewConfiguration.getZoomControlsTimeout() < 0 ? -1 : (ViewConfiguration.getZoomControlsTimeout() == 0 ? 0 : 1))
            ).intern();
            put(key163, new int[]{7, 1});

            String key164 = decode(
                    (char) (Color.alpha(0)),
                    328 - (ViewConfiguration.getLongPressTimeout() >> 16),
                    2 + (ViewConfiguration.getJumpTapTimeout() >> 16)
            ).intern();
            put(key164, new int[]{7, 1});

            String key165 = decode(
                    (char) (432 - (ViewConfiguration.getTouchSlop() >> 8)),
                    330 + (ViewConfiguration.getScrollDefaultDelay() >> 16),
                    3 + (TextUtils.lastIndexOf("", '0', 0, 0))
            ).intern();
            put(key165, new int[]{7, 1});

            String key166 = decode(
                    (char) (61719 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
                    332 + (TextUtils.indexOf("", "", 0)),
                    1 + (Process.getElapsedCpuTime() < 0 ? -1 : (Process.getElapsedCpuTime() == 0 ? 0 : 1))
            ).intern();
            put(key166, new int[]{7, 1});

            String key167 = decode(
                    (char) (28092 + (ViewConfiguration.getPressedStateDuration() >> 16)),
                    335 - (ViewConfiguration.getScrollFriction() > 0 ? 1 : (ViewConfiguration.getScrollFriction() == 0 ? 0 : -1)),
                    2 + (View.resolveSize(0, 0))
            ).intern();
            put(key167, new int[]{7, 1});

            String key168 = decode(
                    (char) (Color.alpha(0)),
                    336 + (Color.red(0)),
                    2 + (KeyEvent.getMaxKeyCode() >> 16)
            ).intern();
            put(key168, new int[]{7, 1});

            String key169 = decode(
                    (char) (-1 - (TextUtils.indexOf("", '0', 0))),
                    338 - (AudioTrack.getMinVolume() > 0 ? 1 : (AudioTrack.getMinVolume() == 0 ? 0 : -1)),
                    2 + (ExpandableListView.getPackedPositionForGroup(0) < 0 ? -1 : (ExpandableListView.getPackedPositionForGroup(0) == 0 ? 0 : 1))
            ).intern();
            put(key169, new int[]{7, 1});

            String key170 = decode(
                    (char) (8782 + (AndroidCharacter.getEastAsianWidth('0'))),
                    340 + (TextUtils.getOffsetAfter("", 0)),
                    3 - (Process.getElapsedCpuTime() < 0 ? -1 : (Process.getElapsedCpuTime() == 0 ? 0 : 1))
            ).intern();
            put(key170, new int[]{7, 1});

            String key171 = decode(
                    (char) (-1 - (ImageFormat.getBitsPerPixel(0))),
                    342 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                    3 - (SystemClock.elapsedRealtime() < 0 ? -1 : (SystemClock.elapsedRealtime() == 0 ? 0 : 1))
            ).intern();
            put(key171, new int[]{6, 7});

            String key172 = decode(
                    (char) (ViewConfiguration.getEdgeSlop() >> 16),
                    344 + (TextUtils.getOffsetAfter("", 0)),
                    2 - (ViewConfiguration.getTapTimeout() >> 16)
            ).intern();
            put(key172, new int[]{7, 1});

            String key173 = decode(
                    (char) (31153 - (PhoneNumberUtils.toaFromString(""))),
                    346 + (ViewConfiguration.getPressedStateDuration() >> 16),
                    -2 + (AndroidCharacter.getEastAsianWidth('0'))
            ).intern();
            put(key173, new int[]{7, 1});

            String key174 = decode(
                    (char) (View.MeasureSpec.getMode(0)),
                    349 - (SystemClock.elapsedRealtime() < 0 ? -1 : (SystemClock.elapsedRealtime() == 0 ? 0 : 1)),
                    2 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)
            ).intern();
            put(key174, new int[]{7, 1});

            String key175 = decode(
                    (char) (1 - (SystemClock.uptimeMillis() < 0 ? -1 : (SystemClock.uptimeMillis() == 0 ? 0 : 1))),
                    350 + (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                    2 - (Color.alpha(0))
            ).intern();
            put(key175, new int[]{7, 1});

            String key176 = decode(
                    (char) (TextUtils.indexOf("", "", 0)),
                    352 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                    3 + (ExpandableListView.getPackedPositionForChild(0, 0) < 0 ? -1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : 1))
            ).intern();
            put(key176, new int[]{7, 1});

            String key177 = decode(
                    (char) (7515 - (ViewConfiguration.getZoomControlsTimeout() < 0 ? -1 : (ViewConfiguration.getZoomControlsTimeout() == 0 ? 0 : 1))),
                    354 - (KeyEvent.getDeadChar(0, 0)),
                    2 + (Process.myTid() >> 22)
            ).intern();
            put(key177, new int[]{7, 1});

            String key178 = decode(
                    (char) (-129 + (PhoneNumberUtils.toaFromString(""))),
                    357 + (TextUtils.indexOf("", '0', 0, 0)),
                    1 - (ExpandableListView.getPackedPositionChild(0))
            ).intern();
            put(key178, new int[]{7, 1});

            // complexToFloat(0) appears twice with sign term 0 each time, giving offset 358 - 0 =
            // 358 and length 2 - 0 = 2.
            String key179 = decode(
                    (char) (TextUtils.indexOf("", "")),
                    358 - (TypedValue.complexToFloat(0) > 0 ? 1 : (TypedValue.complexToFloat(0) == 0 ? 0 : -1)),
                    2 - (TypedValue.complexToFloat(0) > 0 ? 1 : (TypedValue.complexToFloat(0) == 0 ? 0 : -1))
            ).intern();
            put(key179, new int[]{7, 1});

            String key180 = decode(
                    (char) (41150 - (Color.alpha(0))),
                    360 - (ExpandableListView.getPackedPositionGroup(0)),
                    2 - (Color.green(0))
            ).intern();
            put(key180, new int[]{7, 1});

            String key181 = decode(
                    (char) (14962 - (SystemClock.currentThreadTimeMillis() < -1 ? -1 : (SystemClock.currentThreadTimeMillis() == -1 ? 0 : 1))),
                    362 + (ViewConfiguration.getFadingEdgeLength() >> 16),
                    2 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)
            ).intern();
            put(key181, new int[]{7, 1});

            String key182 = decode(
                    (char) (42743 - (KeyEvent.getMaxKeyCode() >> 16)),
                    363 + (ViewConfiguration.getScrollFriction() > 0 ? 1 : (ViewConfiguration.getScrollFriction() == 0 ? 0 : -1)),
                    3 + (TextUtils.indexOf("", '0', 0, 0))
            ).intern();
            put(key182, new int[]{7, 1});

            String key183 = decode(
                    (char) (21207 - (SystemClock.currentThreadTimeMillis() < -1 ? -1 : (SystemClock.currentThreadTimeMillis() == -1 ? 0 : 1))),
                    366 + (ViewConfiguration.getTouchSlop() >> 8),
                    2 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)
            ).intern();
            put(key183, new int[]{7, 1});

            String key184 = decode(
                    (char) (ViewConfiguration.getTouchSlop() >> 8),
                    368 + (ViewConfiguration.getLongPressTimeout() >> 16),
                    2 + ((20 + Process.getThreadPriority(0)) >> 6)
            ).intern();
            put(key184, new int[]{7, 1});

            String key185 = decode(
                    (char) (TypedValue.complexToFraction(0, 0, 0) > 0 ? 1 : (TypedValue.complexToFraction(0, 0, 0) == 0 ? 0 : -1)),
                    370 - (TextUtils.getOffsetAfter("", 0)),
                    2 + (ViewConfiguration.getLongPressTimeout() >> 16)
            ).intern();
            put(key185, new int[]{7, 1});

            String key186 = decode(
                    (char) (63630 - (ViewConfiguration.getEdgeSlop() >> 16)),
                    372 - (PointF.length(0, 0) > 0 ? 1 : (PointF.length(0, 0) == 0 ? 0 : -1)),
                    2 + (TextUtils.getOffsetAfter("", 0))
            ).intern();
            put(key186, new int[]{6, 7});

            String key187 = decode(
                    (char) (60790 + (ExpandableListView.getPackedPositionType(0))),
                    374 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    3 - (SystemClock.uptimeMillis() < 0 ? -1 : (SystemClock.uptimeMillis() == 0 ? 0 : 1))
            ).intern();
            put(key187, new int[]{7, 1});

            String key188 = decode(
                    (char) (1 + (TextUtils.lastIndexOf("", '0', 0, 0))),
                    376 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                    2 + (KeyEvent.getDeadChar(0, 0))
            ).intern();
            put(key188, new int[]{7, 1});

            String key189 = decode(
                    (char) (Color.alpha(0)),
                    377 - (TextUtils.lastIndexOf("", '0')),
                    2 + (KeyEvent.getMaxKeyCode() >> 16)
            ).intern();
            put(key189, new int[]{7, 1});

            String key190 = decode(
                    (char) (42368 - (View.resolveSize(0, 0))),
                    380 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    2 + (ViewConfiguration.getTouchSlop() >> 8)
            ).intern();
            put(key190, new int[]{7, 1});

            String key191 = decode(
                    (char) (View.MeasureSpec.getSize(0)),
                    382 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                    2 - ((20 + Process.getThreadPriority(0)) >> 6)
            ).intern();
            put(key191, new int[]{7, 1});

            String key192 = decode(
                    (char) (KeyEvent.getDeadChar(0, 0)),
                    384 + (ExpandableListView.getPackedPositionGroup(0)),
                    2 - (TextUtils.getOffsetBefore("", 0))
            ).intern();
            put(key192, new int[]{6, 7});

            String key193 = decode(
                    (char) (48558 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
                    386 + (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    1 + (SystemClock.elapsedRealtime() < 0 ? -1 : (SystemClock.elapsedRealtime() == 0 ? 0 : 1))
            ).intern();
            put(key193, new int[]{7, 1});

            String key194 = decode(
                    (char) (1497 + (ViewConfiguration.getScrollFriction() > 0 ? 1 : (ViewConfiguration.getScrollFriction() == 0 ? 0 : -1))),
                    389 + (TextUtils.indexOf("", '0', 0, 0)),
                    2 - (ViewConfiguration.getPressedStateDuration() >> 16)
            ).intern();
            put(key194, new int[]{7, 1});

            String key195 = decode(
                    (char) (49744 - (TextUtils.lastIndexOf("", '0', 0))),
                    438 - (AndroidCharacter.getMirror('0')),
                    2 - (Color.red(0))
            ).intern();
            put(key195, new int[]{6, 7});

            String key196 = decode(
                    (char) (ViewConfiguration.getTouchSlop() >> 8),
                    392 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                    6 - (AndroidCharacter.getEastAsianWidth('0'))
            ).intern();
            put(key196, new int[]{7, 1});

            String key197 = decode(
                    (char) (1 - (SystemClock.currentThreadTimeMillis() < -1 ? -1 : (SystemClock.currentThreadTimeMillis() == -1 ? 0 : 1))),
                    395 + (ExpandableListView.getPackedPositionForChild(0, 0) < 0 ? -1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : 1)),
                    2 + (ViewConfiguration.getScrollBarFadeDuration() >> 16)
            ).intern();
            put(key197, new int[]{7, 1});

            String key198 = decode(
                    (char) (-1 - (TextUtils.lastIndexOf("", '0', 0))),
                    396 + (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                    2 - (Color.green(0))
            ).intern();
            put(key198, new int[]{7, 1});

            String key199 = decode(
                    (char) (ViewConfiguration.getFadingEdgeLength() >> 16),
                    398 - (TextUtils.indexOf("", "", 0, 0)),
                    2 + (KeyEvent.getDeadChar(0, 0))
            ).intern();
            put(key199, new int[]{7, 1});

            // getPackedPositionChild(0) is -1, so the char is 1 + (-1) = 0; the offset is 400 for
            // a long-press timeout under 65536, and the length is 2 for a fading edge length under
            // 65536.
            String key200 = decode(
                    (char) (1 + (ExpandableListView.getPackedPositionChild(0))),
                    400 + (ViewConfiguration.getLongPressTimeout() >> 16),
                    2 - (ViewConfiguration.getFadingEdgeLength() >> 16)
            ).intern();
            put(key200, new int[]{7, 1});

            String key201 = decode(
                    (char) (22367 - (AndroidCharacter.getEastAsianWidth('0'))),
                    402 + (ViewConfiguration.getLongPressTimeout() >> 16),
                    2 + (Color.red(0))
            ).intern();
            put(key201, new int[]{7, 1});

            // The length is 131 - 129 = 2 from toaFromString(""); indexOf("", '0', 0) is -1, so
            // the offset is 405 - 1 = 404, and getCapsMode with no modes leaves the char at 22866.
            String key202 = decode(
                    (char) (22866 - (TextUtils.getCapsMode("", 0, 0))),
                    405 + (TextUtils.indexOf("", '0', 0)),
                    131 - (PhoneNumberUtils.toaFromString(""))
            ).intern();
            put(key202, new int[]{7, 1});

            String key203 = decode(
                    (char) (-129 + (PhoneNumberUtils.toaFromString(""))),
                    406 - (View.getDefaultSize(0, 0)),
                    2 - (View.getDefaultSize(0, 0))
            ).intern();
            put(key203, new int[]{7, 1});

            String key204 = decode(
                    (char) (23217 + (TextUtils.lastIndexOf("", '0', 0))),
                    408 + (TextUtils.indexOf("", "", 0)),
                    2 + (TypedValue.complexToFloat(0) > 0 ? 1 : (TypedValue.complexToFloat(0) == 0 ? 0 : -1))
            ).intern();
            put(key204, new int[]{7, 1});

            // A thread time of 0 or more gives sign 1 and char -1 + 1 = 0; the offset is 410, and
            // indexOf("", '0') = -1 makes the length 1 + 1 = 2.
            String key205 = decode(
                    (char) (-1 + (SystemClock.currentThreadTimeMillis() < -1 ? -1 : (SystemClock.currentThreadTimeMillis() == -1 ? 0 : 1))),
                    410 - (ExpandableListView.getPackedPositionGroup(0)),
                    1 - (TextUtils.indexOf("", '0'))
            ).intern();
            put(key205, new int[]{7, 1});

            String key206 = decode(
                    (char) (ViewConfiguration.getPressedStateDuration() >> 16),
                    412 + ((20 + Process.getThreadPriority(0)) >> 6),
                    2 + (KeyEvent.getDeadChar(0, 0))
            ).intern();
            put(key206, new int[]{7, 1});

            String key207 = decode(
                    (char) (32583 - (TypedValue.complexToFloat(0) > 0 ? 1 : (TypedValue.complexToFloat(0) == 0 ? 0 : -1))),
                    413 + (SystemClock.uptimeMillis() < 0 ? -1 : (SystemClock.uptimeMillis() == 0 ? 0 : 1)),
                    1 - (TextUtils.lastIndexOf("", '0', 0))
            ).intern();
            put(key207, new int[]{7, 1});

            String key208 = decode(
                    (char) (TextUtils.getTrimmedLength("")),
                    416 - (Color.alpha(0)),
                    2 + (TextUtils.indexOf("", "", 0))
            ).intern();
            put(key208, new int[]{7, 1});

            String key209 = decode(
                    (char) (Color.green(0)),
                    418 - (TextUtils.indexOf("", "", 0)),
                    2 + (Color.alpha(0))
            ).intern();
            put(key209, new int[]{7, 1});

            String key210 = decode(
                    (char) (33463 - (Process.myTid() >> 22)),
                    420 - (PointF.length(0, 0) > 0 ? 1 : (PointF.length(0, 0) == 0 ? 0 : -1)),
                    1 - (ExpandableListView.getPackedPositionForChild(0, 0) < 0 ? -1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : 1))
            ).intern();
            put(key210, new int[]{7, 1});

            String key211 = decode(
                    (char) (1 + (ExpandableListView.getPackedPositionChild(0))),
                    423 + (TextUtils.indexOf("", '0', 0, 0)),
                    3 + (TextUtils.indexOf("", '0', 0))
            ).intern();
            put(key211, new int[]{7, 1});

            String key212 = decode(
                    (char) (ViewConfiguration.getEdgeSlop() >> 16),
                    424 - (PointF.length(0, 0) > 0 ? 1 : (PointF.length(0, 0) == 0 ? 0 : -1)),
                    2 - (ViewConfiguration.getJumpTapTimeout() >> 16)
            ).intern();
            put(key212, new int[]{6, 7});

            // Subtracting opaque black reduces the constant: -16758705 - (-16777216) = 18511,
            // which fits in a char unchanged. getDefaultSize(0, 0) is 0, so the offset is 426.
            String key213 = decode(
                    (char) (-16758705 - (Color.rgb(0, 0, 0))),
                    426 - (View.getDefaultSize(0, 0)),
                    1 - (Process.getGidForName(""))
            ).intern();
            put(key213, new int[]{7, 1});

            String key214 = decode(
                    (char) ((20 + Process.getThreadPriority(0)) >> 6),
                    428 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                    2 + (Process.myPid() >> 22)
            ).intern();
            put(key214, new int[]{7, 1});

            String key215 = decode(
                    (char) (45263 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)),
                    430 + (Drawable.resolveOpacity(0, 0)),
                    1 - (TextUtils.indexOf("", '0', 0))
            ).intern();
            put(key215, new int[]{7, 1});

            String key216 = decode(
                    (char) (View.MeasureSpec.getMode(0)),
                    436 - (AndroidCharacter.getEastAsianWidth('0')),
                    2 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)
            ).intern();
            put(key216, new int[]{7, 1});

            String key217 = decode(
                    (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    434 + (View.resolveSize(0, 0)),
                    2 + (Color.red(0))
            ).intern();
            put(key217, new int[]{7, 1});

            String key218 = decode(
                    (char) (50427 - (ExpandableListView.getPackedPositionForChild(0, 0) < 0 ? -1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : 1))),
                    435 + (AudioTrack.getMaxVolume() > 0 ? 1 : (AudioTrack.getMaxVolume() == 0 ? 0 : -1)),
                    2 + (ViewConfiguration.getMinimumFlingVelocity() >> 16)
            ).intern();
            put(key218, new int[]{7, 1});

            String key219 = decode(
                    (char) (38075 - (TextUtils.indexOf("", "", 0, 0))),
                    438 - (ViewConfiguration.getTouchSlop() >> 8),
                    2 - (TypedValue.complexToFloat(0) > 0 ? 1 : (TypedValue.complexToFloat(0) == 0 ? 0 : -1))
            ).intern();
            put(key219, new int[]{7, 1});

            String key220 = decode(
                    (char) ((20 + Process.getThreadPriority(0)) >> 6),
                    440 + (ViewConfiguration.getScrollDefaultDelay() >> 16),
                    2 + (KeyEvent.getDeadChar(0, 0))
            ).intern();
            put(key220, new int[]{7, 1});

            String key221 = decode(
                    (char) (22478 + (ViewConfiguration.getFadingEdgeLength() >> 16)),
                    442 - (Drawable.resolveOpacity(0, 0)),
                    2 + (Color.blue(0))
            ).intern();
            put(key221, new int[]{7, 1});

            String key222 = decode(
                    (char) (View.MeasureSpec.getSize(0)),
                    443 - (TextUtils.indexOf("", '0')),
                    1 - (ExpandableListView.getPackedPositionChild(0))
            ).intern();
            put(key222, new int[]{7, 1});

            String key223 = decode(
                    (char) (49384 + (Process.myTid() >> 22)),
                    446 - (TextUtils.getTrimmedLength("")),
                    3 + (ExpandableListView.getPackedPositionForChild(0, 0) < 0 ? -1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : 1))
            ).intern();
            put(key223, new int[]{6, 7});

            String key224 = decode(
                    (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                    448 + (Color.red(0)),
                    1 + (SystemClock.uptimeMillis() < 0 ? -1 : (SystemClock.uptimeMillis() == 0 ? 0 : 1))
            ).intern();
            put(key224, new int[]{7, 1});

            String key225 = decode(
                    (char) ((20 + Process.getThreadPriority(0)) >> 6),
                    450 - (AudioTrack.getMinVolume() > 0 ? 1 : (AudioTrack.getMinVolume() == 0 ? 0 : -1)),
                    3 + (TextUtils.indexOf("", '0', 0))
            ).intern();
            put(key225, new int[]{7, 1});

            String key226 = decode(
                    (char) (60727 - (SystemClock.elapsedRealtime() < 0 ? -1 : (SystemClock.elapsedRealtime() == 0 ? 0 : 1))),
                    452 + (AudioTrack.getMinVolume() > 0 ? 1 : (AudioTrack.getMinVolume() == 0 ? 0 : -1)),
                    2 - (ExpandableListView.getPackedPositionGroup(0))
            ).intern();
            put(key226, new int[]{7, 1});

            String key227 = decode(
                    (char) (1 - (SystemClock.currentThreadTimeMillis() < -1 ? -1 : (SystemClock.currentThreadTimeMillis() == -1 ? 0 : 1))),
                    454 - (ViewConfiguration.getLongPressTimeout() >> 16),
                    3 - (ViewConfiguration.getGlobalActionKeyTimeout() < 0 ? -1 : (ViewConfiguration.getGlobalActionKeyTimeout() == 0 ? 0 : 1))
            ).intern();
            put(key227, new int[]{7, 1});

            String key228 = decode(
                    (char) (57636 + (SystemClock.currentThreadTimeMillis() < -1 ? -1 : (SystemClock.currentThreadTimeMillis() == -1 ? 0 : 1))),
                    456 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                    3 + (ExpandableListView.getPackedPositionChild(0))
            ).intern();
            put(key228, new int[]{7, 1});

            String key229 = decode(
                    (char) (3966 - (SystemClock.uptimeMillis() < 0 ? -1 : (SystemClock.uptimeMillis() == 0 ? 0 : 1))),
                    458 + (ViewConfiguration.getEdgeSlop() >> 16),
                    2 - (ViewConfiguration.getTouchSlop() >> 8)
            ).intern();
            put(key229, new int[]{7, 1});

            String key230 = decode(
                    (char) (-1 + (ViewConfiguration.getScrollFriction() > 0 ? 1 : (ViewConfiguration.getScrollFriction() == 0 ? 0 : -1))),
                    460 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                    2 - (KeyEvent.getMaxKeyCode() >> 16)
            ).intern();
            put(key230, new int[]{7, 1});

            String key231 = decode(
                    (char) (63837 - (TextUtils.getOffsetBefore("", 0))),
                    462 + (TextUtils.indexOf("", "", 0)),
                    2 + (ViewConfiguration.getScrollDefaultDelay() >> 16)
            ).intern();
            put(key231, new int[]{7, 1});

            String key232 = decode(
                    (char) (6991 - (PhoneNumberUtils.toaFromString(""))),
                    465 - (Process.getElapsedCpuTime() < 0 ? -1 : (Process.getElapsedCpuTime() == 0 ? 0 : 1)),
                    2 - (ViewConfiguration.getFadingEdgeLength() >> 16)
            ).intern();
            put(key232, new int[]{7, 1});

            // getMirror('0') returns 48, so the offset is 418 + 48 = 466;
            // getPackedPositionChild(0) = -1 gives char 0, and the length is 131 - 129 = 2.
            String key233 = decode(
                    (char) (-1 - (ExpandableListView.getPackedPositionChild(0))),
                    418 + AndroidCharacter.getMirror('0'),
                    131 - (PhoneNumberUtils.toaFromString(""))
            ).intern();
            put(key233, new int[]{7, 1});

            String key234 = decode(
                    (char) (1915 + (ViewConfiguration.getGlobalActionKeyTimeout() < 0 ? -1 : (ViewConfiguration.getGlobalActionKeyTimeout() == 0 ? 0 : 1))),
                    468 + (Color.blue(0)),
                    3 + (ImageFormat.getBitsPerPixel(0))
            ).intern();
            put(key234, new int[]{7, 1});

            // Subtracting Color.rgb(0, 0, 0) from the same constant gives -16777216 - (-16777216)
            // = 0, so the char is 0; the offset is 470 while getScrollBarFadeDuration() stays
            // below 65536.
            String key235 = decode(
                    (char) (-16777216 - (Color.rgb(0, 0, 0))),
                    470 + (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                    2 - (Process.myTid() >> 22)
            ).intern();
            put(key235, new int[]{7, 1});

            String key236 = decode(
                    (char) (35003 + (ViewConfiguration.getPressedStateDuration() >> 16)),
                    472 + (Color.alpha(0)),
                    2 - (TextUtils.getOffsetAfter("", 0))
            ).intern();
            put(key236, new int[]{7, 1});

            String key237 = decode(
                    (char) (-1 + (SystemClock.elapsedRealtime() < 0 ? -1 : (SystemClock.elapsedRealtime() == 0 ? 0 : 1))),
                    474 + (Color.green(0)),
                    2 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)
            ).intern();
            put(key237, new int[]{7, 1});

            String key238 = decode(
                    (char) (1 - (SystemClock.elapsedRealtime() < 0 ? -1 : (SystemClock.elapsedRealtime() == 0 ? 0 : 1))),
                    477 - (ViewConfiguration.getZoomControlsTimeout() < 0 ? -1 : (ViewConfiguration.getZoomControlsTimeout() == 0 ? 0 : 1)),
                    2 + (Color.red(0))
            ).intern();
            put(key238, new int[]{7, 1});

            String key239 = decode(
                    (char) (KeyEvent.getDeadChar(0, 0)),
                    478 + (ViewConfiguration.getDoubleTapTimeout() >> 16),
                    2 - (ViewConfiguration.getEdgeSlop() >> 16)
            ).intern();
            put(key239, new int[]{7, 1});

            String key240 = decode(
                    (char) (34958 + (ViewConfiguration.getScrollFriction() > 0 ? 1 : (ViewConfiguration.getScrollFriction() == 0 ? 0 : -1))),
                    481 + (TextUtils.indexOf("", '0')),
                    2 + (TextUtils.getTrimmedLength(""))
            ).intern();
            put(key240, new int[]{7, 1});

            String key241 = decode(
                    (char) (ExpandableListView.getPackedPositionGroup(0)),
                    482 + (View.getDefaultSize(0, 0)),
                    131 - (PhoneNumberUtils.toaFromString(""))
            ).intern();
            put(key241, new int[]{7, 1});

            String key242 = decode(
                    (char) (11258 + (PhoneNumberUtils.toaFromString(""))),
                    484 - (TextUtils.indexOf("", "")),
                    2 + (ViewConfiguration.getPressedStateDuration() >> 16)
            ).intern();
            put(key242, new int[]{7, 1});

            String key243 = decode(
                    (char) (20451 + (Color.red(0))),
                    486 + (ViewConfiguration.getTapTimeout() >> 16),
                    2 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)
            ).intern();
            put(key243, new int[]{7, 1});

            // The offset is 536 - 48 = 488 using getMirror('0') = '0'; resolveSize(0, 0) leaves
            // the char at 62070, and getMode(0) keeps the length at 2.
            String key244 = decode(
                    (char) (62070 - (View.resolveSize(0, 0))),
                    536 - (AndroidCharacter.getMirror('0')),
                    2 - (View.MeasureSpec.getMode(0))
            ).intern();
            put(key244, new int[]{7, 1});

            String key245 = decode(
                    (char) (48309 - (Process.getGidForName(""))),
                    491 + (TextUtils.lastIndexOf("", '0')),
                    2 + (ViewConfiguration.getTouchSlop() >> 8)
            ).intern();
            put(key245, new int[]{6, 7});

            String key246 = decode(
                    (char) (TextUtils.getOffsetBefore("", 0)),
                    492 - (TextUtils.indexOf("", "", 0, 0)),
                    2 - (ExpandableListView.getPackedPositionType(0))
            ).intern();
            put(key246, new int[]{7, 1});

            String key247 = decode(
                    (char) (1 - (Process.getElapsedCpuTime() < 0 ? -1 : (Process.getElapsedCpuTime() == 0 ? 0 : 1))),
                    494 - KeyEvent.getDeadChar(0, 0),
                    1 + (ViewConfiguration.getZoomControlsTimeout() < 0 ? -1 : (ViewConfiguration.getZoomControlsTimeout() == 0 ? 0 : 1))
            ).intern();
            put(key247, new int[]{7, 1});

            String key248 = decode(
                    (char) (-1 - (ExpandableListView.getPackedPositionChild(0))),
                    496 - (ViewConfiguration.getLongPressTimeout() >> 16),
                    2 + (TextUtils.indexOf("", "", 0, 0))
            ).intern();
            put(key248, new int[]{7, 1});

            String key249 = decode(
                    (char) (-1 - (TextUtils.lastIndexOf("", '0', 0, 0))),
                    497 - (TextUtils.lastIndexOf("", '0', 0)),
                    2 + (Drawable.resolveOpacity(0, 0))
            ).intern();
            put(key249, new int[]{7, 1});

            // The negative packed child position makes the char 30514 + (-1) = 30513. The offset
            // is 500 for a window touch slop under 256, and the positive zoom timeout gives length
            // 3 - 1 = 2, so with these values this key reads keyChars[500] and keyChars[501].
            String key250 = decode(
                    (char) (30514 + (ExpandableListView.getPackedPositionForChild(0, 0) < 0 ? -1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : 1))),
                    500 + (ViewConfiguration.getWindowTouchSlop() >> 8),
                    3 - (ViewConfiguration.getZoomControlsTimeout() < 0 ? -1 : (ViewConfiguration.getZoomControlsTimeout() == 0 ? 0 : 1))
            ).intern();
            put(key250, new int[]{7, 1});

        }

        // decode reads keyChars[offset + i] for every output position, so the array must hold at
        // least offset + length chars for each call. A shorter array makes that read throw
        // ArrayIndexOutOfBoundsException, and because decode runs inside the map initializer the
        // error surfaces as an ExceptionInInitializerError on first use of the outer class.
        private static char[] keyChars = new char[]{};

        // Per-position multiplier for the mask: position i contributes i * seed as a long, which
        // wraps modulo 2^64 on overflow, and only its low 16 bits survive the final char cast. At
        // position 0 the product is 0, so the first output char depends only on keyChars[offset]
        // and the key char.
        private static long seed = -2563081534186228855L;

        // Builds a key of the given length from the shared character table, XOR-ed with the key char and a position-based mask.
        private static String decode(char keyChar, int offset, int length) {
            int i = 2 % 2;
            // Advances the shared counters before any work; on the first call stateB is 1, so i2
            // is 104 and stateA becomes 104. These updates touch only static fields, so the
            // returned string depends solely on the arguments, keyChars and seed, and repeated
            // calls with the same arguments give equal strings.
            int i2 = stateB + 103;
            stateA = i2 % 128;
            char keyChar1 = keyChar;
            int offset1 = offset;
            int length1 = length;
            // The output length comes straight from the argument: 0 produces an empty string
            // without reading keyChars, and a negative value throws NegativeArraySizeException
            // here before the loop starts.
            char[] charArray = new char[length1];
            int i3 = 0;
            // Picks 17 when i2 is odd and 42 otherwise; case 17 only breaks and 42 has no case, so
            // both paths continue to the loop with no state changed.
            switch (i2 % 2 != 0 ? 17 : 42) {
                case 17:
                    break;
            }
            // i3 runs from 0 to length - 1 and indexes both the output and the keyChars slice; i4
            // is reset to 0 on every pass and plays no part in the bounds.
            for (int i4 = 2 % 2; i3 < length1; i4 = 2 % 2) {
                // Updates stateB once per output character from the current stateA: with stateA
                // 104 this gives 209 and stateB 81, and the next decode call then sets stateA to
                // (81 + 103) % 128 = 56.
                int i5 = stateA + 105;
                stateB = i5 % 128;
                if (i5 % 2 == 0) {
                }
                // Combines three values with XOR in long arithmetic: the wrapped product of the
                // position and seed, the table character widened to long, and the key char widened
                // to long. The cast to char keeps the low 16 bits, so a key char of 0, as in many
                // calls above, leaves the table character and the seed mask unchanged.
                charArray[i3] = (char) ((int) (((long) (((long) i3) * seed)) ^ ((long) keyChars[offset1 + i3]) ^ ((long) keyChar1)));
                i3++;
            }
            // Wraps the filled array in a new String; the array is local and not kept, and the
            // caller interns the result before using it as a map key.
            return new String(charArray);
        }

    };
}
