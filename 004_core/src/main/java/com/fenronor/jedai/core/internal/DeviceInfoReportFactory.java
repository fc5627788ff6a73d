/*
 * Builds a JSON report from injected collaborators. generate() writes a nested object holding a
 * version string and a build number, then values taken from the device-info helper and the data
 * model, then a report user id. It wraps the JSON text in a JsonReport whose id is
 * versionInfo.getVersion formatted into a decoded pattern. buildString and xorDecode decode every
 * key name and pattern at run time, using xorKey and xorShift, which the static initializer sets.
 * getConfig() reads the SDK config and installs a default on the shared holder when none exists.
 * An IOException during writing is logged and makes generate() return null.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.telephony.PhoneNumberUtils;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.JsonWriter;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.URLUtil;
import android.widget.ExpandableListView;

import com.fenronor.jedai.common.config.JedAISDKConfig;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.JsonReport;
import com.fenronor.jedai.core.reporter.Report;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton scope means one instance, and so one set of these collaborators, serves every
 * injection in its component.
 */
@Singleton
public class DeviceInfoReportFactory implements IReportFactory {

    private static final JedAILogger logger = JedAILogger.getLogger(DeviceInfoReportFactory.class);


    private final unregisterTimerListener configHolder;
    private final includeOperationalCountries versionInfo;
    private final updateActivityWithType deviceInfo;
    private final Context context;
    private final ReportIDCreator reportIdCreator;
    private final DataModel dataModel;



    @Inject
    public DeviceInfoReportFactory(unregisterTimerListener configHolder, includeOperationalCountries versionInfo, updateActivityWithType deviceInfo, Context context, ReportIDCreator reportIdCreator, DataModel dataModel) {
        this.configHolder = configHolder;
        this.versionInfo = versionInfo;
        this.context = context;
        this.deviceInfo = deviceInfo;
        this.reportIdCreator = reportIdCreator;
        this.dataModel = dataModel;
    }

    // Returns the holder's SDK config, creating a default one when none is set yet.
    private JedAISDKConfig getConfig() {
        // The default is stored back into the holder, so later calls and other readers of the
        // holder see that same instance.
        if (configHolder.setVersion == null) {
            configHolder.setVersion = new JedAISDKConfig();
        }
        return configHolder.setVersion;
    }

    @Override
    public String getId() {
        return xorDecode("").intern();
    }

    @Override
    public Report generate() {
        int version;
        // The configured build number is written only when the metadata version equals a decoded
        // constant; otherwise 0 is written.
        if (getConfig().getFenronorDefaultConfig().getMetadata().getVersion().equals(buildString(16 + (ViewConfiguration.getWindowTouchSlop() >> 8), 85 + (ViewConfiguration.getJumpTapTimeout() >> 16), TextUtils.isEmpty(""), "", 60 - AndroidCharacter.getMirror('0')).intern()))
            version = getConfig().getFenronorDefaultConfig().getMetadata().getBuild();
        else
            version = 0;

        StringWriter sw = new StringWriter();
        JsonWriter writer = new JsonWriter(sw);
        try {
            writer.beginObject();
            // Writes one named nested object with two fields and then five top-level fields. The
            // beginObject and endObject calls must stay balanced, or JsonWriter throws
            // IllegalStateException.
            writer.name(buildString(8 + (android.os.Process.myPid() >> 22), 137 + ExpandableListView.getPackedPositionGroup(0L), PhoneNumberUtils.is12Key('0'), "", 4 + (KeyEvent.getMaxKeyCode() >> 16)).intern());
            writer.beginObject();
            writer.name(xorDecode("").intern()).value(buildString(16 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), 85 - (ViewConfiguration.getLongPressTimeout() >> 16), !TextUtils.isGraphic(""), "", 12 - TextUtils.getOffsetAfter("", 0)).intern());
            writer.name(buildString(5 + (ViewConfiguration.getTapTimeout() >> 16), 135 - ImageFormat.getBitsPerPixel(0), !URLUtil.isFileUrl(""), "", 5 + TextUtils.getTrimmedLength("")).intern()).value(version);
            writer.endObject();
            float minVolume = AudioTrack.getMinVolume();
            // The comparisons reduce the minimum volume to its sign (-1, 0 or 1), and that sign is
            // added to the length passed to buildString.
            writer.name(buildString(11 + (minVolume > 0.0f ? 1 : minVolume == 0.0f ? 0 : -1), 135 + View.MeasureSpec.getMode(0), URLUtil.isContentUrl(""), "", 9 + TextUtils.indexOf("", "", 0)).intern()).value(deviceInfo.setSize1(context));
            float fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
            writer.name(buildString(5 - ImageFormat.getBitsPerPixel(0), 122 - (fraction > 0.0f ? 1 : fraction == 0.0f ? 0 : -1), Configuration.needNewResources(0, 0), "", 1 - TextUtils.indexOf("", "")).intern()).value(dataModel.PlaceV1$Manifest());

            writer.name(buildString(10 + TextUtils.getTrimmedLength(""), 142 + Color.alpha(0), URLUtil.isCookielessProxyUrl(null), "", 4 - TextUtils.getCapsMode("", 0, 0)).intern()).value(deviceInfo.getSize1(context));
            float maxVolume = AudioTrack.getMaxVolume();
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            writer.name(buildString(10 + View.MeasureSpec.getMode(0), 141 + (maxVolume > 0.0f ? 1 : maxVolume == 0.0f ? 0 : -1), Configuration.needNewResources(0, 0), "", 5 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern()).value(deviceInfo.PlaceV1$Manifest(context));

            // getId() supplies the factory's decoded id to the user-id lookup, together with the
            // flag true.
            writer.name(buildString(12 - (ViewConfiguration.getWindowTouchSlop() >> 8), 7 + PhoneNumberUtils.toaFromString(""), !PhoneNumberUtils.isReallyDialable('0'), "", 6 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern()).value(reportIdCreator.getReportUserId(getId(), true));
            writer.endObject();
        } catch (IOException e) {
            // Any partial output is discarded, and callers receive null rather than a report.
            logger.error(e, xorDecode("").intern());
            return null;
        }

        // Locale.ENGLISH keeps the formatted report id independent of the device's locale
        // settings.
        String uuid = String.format(Locale.ENGLISH, buildString(20 - Color.green(0), 133 + (android.os.Process.myTid() >> 22), !TextUtils.isEmpty(""), "", 15 + (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern(), versionInfo.getVersion);
        JsonReport report = new JsonReport(uuid);
        report.setData(sw.toString());
        return report;
    }

    /**
     * Masks used by the two decoders. initXorConstants() assigns them from the static block.
     */
    private static long xorKey;
    private static int xorShift;

    // Decodes a string whose first character is the per-string key for the remaining characters.
    private static String xorDecode(String s) {
        char[] chars = s.toCharArray();
        char xorKeyChar = chars[0];
        char[] newChars = new char[chars.length - 1];

        for (int i = 1; i < chars.length; i++) {
            newChars[i-1] = (char) (chars[i] ^ (i * xorKeyChar) ^ xorKey);
        }

        return new String(newChars);
    }

    // Decodes a string by shifting, rotating and optionally reversing its characters.
    private static String buildString(int totalCharacters, int offset, boolean reverse, String encoded, int rotation) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] resultChars = new char[totalCharacters];

        for (int i = 0; i < totalCharacters; i++) {
            resultChars[i] = (char) (offset + chars[i]);
        }

        for (int i = 0; i < totalCharacters; i++) {
            resultChars[i] -= xorShift;
        }

        if (rotation > 0) {
            char[] temp = new char[totalCharacters];
            System.arraycopy(resultChars, 0, temp, 0, totalCharacters);
            System.arraycopy(temp, 0, resultChars, totalCharacters - rotation, rotation);
            System.arraycopy(temp, rotation, resultChars, 0, totalCharacters - rotation);
        }

        if (reverse) {
            char[] tempSwap = new char[totalCharacters];
            for (int k = 0; k < totalCharacters; k++) {
                tempSwap[k] = resultChars[totalCharacters - k - 1];
            }
            resultChars = tempSwap;
        }

        return new String(resultChars);
    }

    static void initXorConstants() {
        xorKey = 3352190849629223862L;
        xorShift = 47 - 10;
    }

    static {
        initXorConstants();
    }
}
