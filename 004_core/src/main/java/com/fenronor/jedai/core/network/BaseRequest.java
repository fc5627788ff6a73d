package com.fenronor.jedai.core.network;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioTrack;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.fenronor.jedai.core.internal.aa;
import com.fenronor.jedai.core.internal.ae;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request that is sent to the server; it can be stored in and restored from a database.
 */
@Keep
public abstract class BaseRequest {

    private static final JedAILogger LOG = JedAILogger.getLogger(BaseRequest.class);

    private boolean flag = false;

    /**
     * The request parameters that will be sent to the server
     */
    private Map<String, String> params = new HashMap<>();

    /**
     * The request headers "key:value"
     */
    @VisibleForTesting(otherwise = 4)
    public Map<String, String> TransportationModelExecutorImpl = new HashMap<>();

    public long executeInternal;

    /**
     * The base url of the request, completed with the query in {@link #executeInternal()}
     */
    private String name;

    /**
     * Default constructor
     */
    public BaseRequest() {
    }

    /**
     * Constructor
     *
     * @param name The base url of the request, completed with the query in {@link #executeInternal()}
     */
    public BaseRequest(String name) {
        this(name, false);
    }

    /**
     * Constructor
     *
     * @param name The base url of the request, completed with the query in {@link #executeInternal()}
     * @param flag the value returned by {@link #executeInternalPartially()}
     */
    public BaseRequest(String name, boolean flag) {
        this.name = name;
        this.flag = flag;
    }

    /**
     * @return The full url of the request, or null if it is malformed
     */
    public final URL executeInternal() {
        URL url = null;
        try {
            url = new URL(name + TransportationModelExecutorImpl());
        } catch (MalformedURLException urlEx) {
        }
        return url;
    }

    /**
     * @return The http parameters that are added to the url with a
     * query string format according to the map
     */
    public final String TransportationModelExecutorImpl() {
        Uri.Builder uriBuilder = new Uri.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return uriBuilder.toString();
    }

    /**
     * Add Http header to the request
     *
     * @param key   The header key
     * @param value The header value
     */
    @Keep
    public void addHeader(String key, String value) {
        TransportationModelExecutorImpl.put(key, value);
    }


    //region Data base

    private static char KEY_A;
    private static char KEY_B;
    private static char KEY_C;
    private static char KEY_D;
    private static long SEED_LONG;
    private static int SEED_INT;
    private static char SEED_CHAR;

    static {
        initKeys();
    }

    private static String decode(String string) {
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (string.isEmpty()) {
            return string;
        }
        char[] input = string.toCharArray();
        char[] output = new char[input.length];
        char[] hiLoPair = new char[2];
        for (int i = 0; i < input.length; i += 2) {
            hiLoPair[0] = input[i];
            hiLoPair[1] = input[i + 1];
            ae.TransportationModelExecutor(hiLoPair, KEY_A, KEY_B, KEY_C, KEY_D);
            output[i] = hiLoPair[0];
            output[i + 1] = hiLoPair[1];
        }
        // The first decoded char holds the length of the text that follows it
        char length = output[0];
        return new String(output, 1, length);
    }

    static void initKeys() {
        KEY_A = '\uef82';
        KEY_B = '\uf205';
        KEY_C = '\u321a';
        KEY_D = '\u5d3c';
        SEED_INT = 0;
        SEED_CHAR = '\0';
        SEED_LONG = -4965020481489734754L;
    }


    private static String decrypt(int offset, char mask, String text, String key, String nonce) {
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (text.isEmpty()) {
            return text;
        }
        char[] input = text.toCharArray();
        char[] state = key.toCharArray();
        char[] counter = nonce.toCharArray();
        state[0] ^= mask;
        counter[2] += (char) offset;
        char[] output = new char[input.length];
        for (int i = 0; i < input.length; i++) {
            aa.read(state, counter, i);
            output[i] = (char) (int) (input[i] ^ state[(i + 3) % 4] ^ SEED_LONG ^ SEED_INT ^ SEED_CHAR);
        }
        return new String(output);
    }

    /**
     * Convert map to JSON array
     */
    private static JSONArray toJsonArray(Map<String, String> map) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (String key : map.keySet()) {
            JSONObject keyVal = new JSONObject();
            keyVal.put(decode("").intern(), key);
            keyVal.put(decrypt(-1978499813 + TextUtils.lastIndexOf("", '0', 0, 0),
                    (char) (48502 - MeasureSpec.getMode(0)), "", "", "").intern(), map.get(key));
            jsonArray.put(keyVal);
        }
        return jsonArray;
    }


    /**
     * Parse Map from JSON array
     */
    private static Map<String, String> parseMap(String jsonArrayStr) throws JSONException {
        Map<String, String> map = new HashMap<>();
        JSONArray jsonArray = new JSONArray(jsonArrayStr);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject keyVal = jsonArray.getJSONObject(i);
            String key = keyVal.getString(decode("").intern());
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            String value = keyVal.getString(decrypt(-1978499813
                            - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                    (char) (48502 - (ViewConfiguration.getJumpTapTimeout() >> 16)), "", "", "").intern());
            map.put(key, value);
        }
        return map;
    }

    abstract public String read();

    abstract public void ActivityDAO();

    /**
     * Convert the request to {@link ContentValues}
     *
     * @return the values required for the add action
     */
    public ContentValues TransportationModelExecutor() throws JSONException {
        ContentValues values = new ContentValues();
        values.put(decrypt(MeasureSpec.getMode(0), (char) (43516 + (android.os.Process.myTid() >> 22)),
                "", "", "").intern(), read());
        values.put(decode("").intern(), name);
        values.put(decrypt(-1312750976 + ExpandableListView.getPackedPositionType(0L),
                (char) (60258 + Color.alpha(0)), "", "", "").intern(), toJsonArray(params).toString());
        values.put(decrypt(-1661258023 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                (char) (KeyEvent.getMaxKeyCode() >> 16), "", "", "").intern(),
                toJsonArray(TransportationModelExecutorImpl).toString());
        values.put(decrypt(-753086875 + android.os.Process.getGidForName(""),
                (char) (ViewConfiguration.getLongPressTimeout() >> 16), "", "", "").intern(),
                Integer.valueOf(flag ? 1 : 0));
        return values;
    }


    /*
     * Fills this request from the current row of the cursor.
     * Returns false when the stored parameters or headers cannot be parsed.
     */
    public boolean read(Cursor cursor) {
        try {
            BaseRequest request = this;
            long timestamp = cursor.getLong(cursor.getColumnIndex(decrypt(-1241872339 + View.resolveSize(0, 0),
                    (char) (39116 - TextUtils.getCapsMode("", 0, 0)), "", "", "").intern()));
            String url = cursor.getString(cursor.getColumnIndex(decode("").intern()));
            String paramsJson = cursor.getString(cursor.getColumnIndex(decrypt(-1312750976
                            + (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                    (char) (60258 + KeyEvent.getDeadChar(0, 0)), "", "", "").intern()));
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            String headersJson = cursor.getString(cursor.getColumnIndex(decrypt(-1661258022
                            - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                    (char) MeasureSpec.getMode(0), "", "", "").intern()));
            int flagValue = cursor.getInt(cursor.getColumnIndex(decrypt(-753086876
                            - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                    (char) Color.red(0), "", "", "").intern()));
            request.executeInternal = timestamp;
            request.name = url;
            request.params = parseMap(paramsJson);
            request.TransportationModelExecutorImpl = parseMap(headersJson);
            request.flag = flagValue == 1;
        } catch (JSONException e) {
            LOG.warning(decrypt(-582118884 + ExpandableListView.getPackedPositionType(0L),
                    (char) (64719 + TextUtils.getCapsMode("", 0, 0)), "", "", "").intern());
            return false;
        }
        return true;
    }


    //endregion

    @Override
    @NonNull
    public String toString() {
        final StringBuffer sb = new StringBuffer(decode("").intern());
        sb.append(decrypt(TextUtils.indexOf("", "", 0), (char) Color.alpha(0), "", "", "").intern())
                .append(name).append('\'');
        sb.append(decode("").intern()).append(flag);
        sb.append(decrypt(1137382358 - TextUtils.getTrimmedLength(""), (char) (423 + Color.red(0)),
                "", "", "").intern()).append(params);
        float maxVolume = AudioTrack.getMaxVolume();
        sb.append(decrypt(297975593 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                (char) TextUtils.indexOf("", ""), "", "", "").intern()).append(TransportationModelExecutorImpl);
        sb.append(decrypt(ViewConfiguration.getFadingEdgeLength() >> 16,
                (char) (47430 + (ViewConfiguration.getScrollDefaultDelay() >> 16)), "", "", "").intern())
                .append(executeInternal);
        sb.append('}');
        return sb.toString();
    }

    //region Getter / setter

    public final boolean executeInternalPartially() {
        return flag;
    }

    //endregion
}
