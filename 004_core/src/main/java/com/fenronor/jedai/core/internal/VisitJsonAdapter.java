package com.fenronor.jedai.core.internal;

import android.content.res.Configuration;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.telephony.PhoneNumberUtils;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.JsonWriter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.URLUtil;
import android.widget.ExpandableListView;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.visit.Visit;

import java.io.IOException;
import java.io.Writer;

public final class VisitJsonAdapter extends JsonAdapter {

    private long enterDateTime = 0L;
    private long exitDateTime = 0L;
    private long enterDateTimeLocal = 0L;
    private long exitDateTimeLocal = 0L;
    private double latitude = 0.0;
    private double longitude = 0.0;
    private double altitude = 0.0;
    private double accuracy = 0.0;
    private Poi poi = null;

    private static final long XOR_KEY = 1410224863083434980L;
    private static final int CHAR_OFFSET = 171;

    public VisitJsonAdapter(Visit visit) {

        fromVisit(visit);
    }

    public VisitJsonAdapter() {
        // no args default constructor
    }

    public final void fromVisit(Visit visit) {

        enterDateTime = visit.getEnterDateTime();
        enterDateTimeLocal = visit.getEnterDateTimeLocal();
        exitDateTime = visit.getExitDateTime();
        exitDateTimeLocal = visit.getExitDateTimeLocal();
        latitude = visit.getLatitude();
        longitude = visit.getLongitude();
        altitude = visit.getAltitude();
        accuracy = visit.getAccuracy();
        poi = visit.getPoiModel();
    }

    @Override
    public final void write(Writer writer, VisitDto visitDto) throws IOException {

        JsonWriter jsonWriter = new JsonWriter(writer);

        jsonWriter.beginObject();

        jsonWriter.name(decodeXor("").intern()).value(9L);

        jsonWriter.name(decodeShift(8 + AndroidCharacter.getEastAsianWidth('0'),
                270 - View.MeasureSpec.makeMeasureSpec(0, 0),
                !TextUtils.regionMatches("", 0, "", 0, 0),
                "",
                9 + (ViewConfiguration.getFadingEdgeLength() >> 16)).intern()).value(visitDto.id);
        if (visitDto.extra.settings.isEnabled()) {
            visitDto.extra.writeAll(jsonWriter);
        } else {
            visitDto.extra.write(jsonWriter);
        }
        if (visitDto.label != null) {

            jsonWriter.name(decodeXor("").intern()).value(visitDto.label);
        }
        jsonWriter.name(decodeXor("").intern()).value(visitDto.score);

        jsonWriter.name(decodeXor("").intern()).value(enterDateTime);
        float maxVolume = AudioTrack.getMaxVolume();
        jsonWriter.name(decodeShift(17 + (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                269 - android.os.Process.getGidForName(""), URLUtil.isContentUrl(""),
                "",
                4 - (ViewConfiguration.getScrollBarSize() >> 8)).intern()).value(enterDateTimeLocal);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        jsonWriter.name(decodeShift(11 + (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                270 + (android.os.Process.getThreadPriority(0) + 20 >> 6), URLUtil.isAssetUrl(""),
                "",
                -ExpandableListView.getPackedPositionChild(0L)).intern()).value(exitDateTime);
        jsonWriter.name(decodeShift(17 - View.resolveSize(0, 0), 270 + TextUtils.indexOf("", '0', 0),
                !PhoneNumberUtils.isISODigit('0'),
                "",
                16 - TextUtils.lastIndexOf("", '0', 0)).intern()).value(exitDateTimeLocal);
        jsonWriter.name(decodeXor("").intern()).value(new RoundedNumber(latitude, 6));
        jsonWriter.name(decodeXor("").intern()).value(new RoundedNumber(longitude, 6));
        jsonWriter.name(decodeXor("").intern()).value(new RoundedNumber(altitude, 2));
        jsonWriter.name(decodeShift(8 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                273 + android.os.Process.getGidForName(""), URLUtil.isAboutUrl(""),
                "", 5 - (android.os.Process.getThreadPriority(0) + 20 >> 6))
                .intern()).value(new RoundedNumber(accuracy, 6));

        if (poi != null) {

            jsonWriter.name(decodeShift(15 - AndroidCharacter.getEastAsianWidth('0'),
                    271 - View.MeasureSpec.makeMeasureSpec(0, 0), !Configuration.needNewResources(0, 0),
                    "",
                    9 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern());
            String poiId = poi.getPoiId();
            String name = poi.getName();
            String rawType = poi.getRawType();
            String type = poi.getType();
            String category = poi.getCategory();
            String brandId = poi.getBrandId();
            String brandName = poi.getBrandName();

            jsonWriter.beginObject();

            jsonWriter.name(decodeXor("").intern()).value(poiId);

            jsonWriter.name(decodeXor("").intern());
            if (name != null) {

                jsonWriter.value(name);
            } else {

                jsonWriter.nullValue();
            }

            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            jsonWriter.name(decodeShift(10 + (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                    272 - View.resolveSize(0, 0), PhoneNumberUtils.isVoiceMailNumber(""),
                    "", 4 - View.getDefaultSize(0, 0)).intern());
            if (rawType != null) {

                jsonWriter.value(rawType);
            } else {

                jsonWriter.nullValue();
            }

            jsonWriter.name(decodeShift(16 + View.MeasureSpec.makeMeasureSpec(0, 0),
                    274 - (android.os.Process.myTid() >> 22), !Configuration.needNewResources(0, 0),
                    "",
                    11 + AndroidCharacter.getEastAsianWidth('0')).intern()).value(poi.getAlgorithmType());

            jsonWriter.name(decodeShift(7 - TextUtils.indexOf("", "", 0), 272 - TextUtils.indexOf("", '0'),
                    PhoneNumberUtils.isStartsPostDial('0'), "",
                    5 - (ViewConfiguration.getTouchSlop() >> 8)).intern());
            if (type != null) {

                jsonWriter.value(type);
            } else {

                jsonWriter.nullValue();
            }

            jsonWriter.name(decodeXor("").intern());
            if (category != null) {
                jsonWriter.value(category);
            } else {
                jsonWriter.nullValue();
            }

            if (brandId != null) {
                jsonWriter.name(decodeXor("").intern());
                jsonWriter.value(brandId);
                float length = PointF.length(0.0F, 0.0F);
                jsonWriter.name(decodeShift(9 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                        267 - (ViewConfiguration.getScrollBarSize() >> 8),
                        PhoneNumberUtils.isGlobalPhoneNumber(""),
                        "",
                        2 + (ViewConfiguration.getFadingEdgeLength() >> 16)).intern());
                jsonWriter.value(brandName);
            }
            jsonWriter.endObject();
        }
        jsonWriter.endObject();
    }

    // The first char is the seed; each following char is XORed with index * seed and the key.
    private static String decodeXor(String encoded) {
        char[] chars = encoded.toCharArray();
        char seed = chars[0];
        char[] decoded = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            decoded[i - 1] = (char) (int) (chars[i] ^ i * seed ^ XOR_KEY);
        }
        return new String(decoded);
    }

    // Shifts each char by the offset, rotates the result right and optionally reverses it.
    private static String decodeShift(int length, int offset, boolean reverse, String encoded, int rotation) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) {
            decoded[i] = (char) (offset + chars[i]);
            decoded[i] -= CHAR_OFFSET;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - rotation, rotation);
            System.arraycopy(copy, rotation, decoded, 0, length - rotation);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = decoded[length - i - 1];
            }
            decoded = reversed;
        }
        return new String(decoded);
    }
}
