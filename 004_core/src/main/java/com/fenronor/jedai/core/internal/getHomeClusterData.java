/*
 * Reads a place file, turns each usable point or polygon feature into a GeofencePlace, and stores
 * each place as its own serialized file in a directory tree keyed by geohash. clearVersion reads
 * and parses the file. buildPlaces filters the parsed features into (geohash, place) pairs, and
 * writePlaces lays those pairs out under the base directory returned by setVersion(). Log texts
 * come from decrypt and decryptChunks, which depend on keys set by initKeys in the static
 * initializer. The static counters counterA and counterB are shared by all instances and are
 * rewritten along many of these paths.
 */
package com.fenronor.jedai.core.internal;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider.GeoJsonPlaceProviderConfig;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;
import com.fenronor.jedai.core.common.FileUtils;
import com.fenronor.jedai.core.geofence.GeofenceUtils;
import com.fenronor.jedai.core.geohash.GeoHash;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.network.INetworkFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class getHomeClusterData extends HomeOfficeClusterCalculator {
    private static final JedAILogger LOGGER;
    /**
     * This key is mixed into every char that decrypt decodes and is set once by initKeys.
     */
    private static long xorKey;
    /**
     * The four chunk keys are passed together to addLocationRequest.PlaceV1$Manifest for each char
     * pair in decryptChunks.
     */
    private static char chunkKey1;
    private static char chunkKey2;
    private static char chunkKey3;
    private static char chunkKey4;
    // Rolling counters whose parity selects between equivalent and trapping paths
    private static int counterA = 0;
    /**
     * Both counters stay within 0..127, because they start at 0 and 1 and each update takes a
     * non-negative sum modulo 128.
     */
    private static int counterB;

    static {
        counterB = 1;
        // The keys must be set here, before any log text is decoded, because decrypt and
        // decryptChunks read them as static state.
        initKeys();
        LOGGER = JedAILogger.getLogger(getHomeClusterData.class);
        int i = counterA + 109;
        counterB = i % 128;
        if (i % 2 == 0) {
            ((getHomeClusterData) null).superHashCode();
        }
    }

    /**
     * The config, the string and the network factory go straight to HomeOfficeClusterCalculator,
     * and this class adds no per-instance fields.
     */
    public getHomeClusterData(@NonNull GeoJsonPlaceProviderConfig geoJsonPlaceProviderConfig, @NonNull String str, @NonNull INetworkFactory iNetworkFactory) {
        super(geoJsonPlaceProviderConfig, str, iNetworkFactory);
    }

    @Override
    protected final boolean clearVersion(String str) {
        File file = new File(str);
        String strFileToString = FileUtils.fileToString(file);
        // TextUtils.isEmpty covers both a null and an empty result from fileToString, so either
        // one ends here with a warning that names the file's absolute path.
        if (TextUtils.isEmpty(strFileToString)) {
            LOGGER.warning(decrypt("").intern(), file.getAbsolutePath());
            int i = counterA + 71;
            counterB = i % 128;
            if (i % 2 == 0) {
                int trap = 65 / 0;
            }
            return false;
        }
        forceStatsUpdate forcestatsupdate = new forceStatsUpdate();
        // A null parse result is logged together with the raw file text and leads to false.
        getTripsByRange range = forcestatsupdate.clearVersion(strFileToString);
        if (range == null) {
            int i = counterB + 85;
            counterA = i % 128;
            if (i % 2 != 0) {
                String message = decrypt("").intern();
                Object[] args = new Object[0];
                args[1] = strFileToString;
                LOGGER.warning(message, args);
                return true;
            }
            LOGGER.warning(decrypt("").intern(), strFileToString);
            return false;
        }
        // A parsed file whose feature list is missing or empty writes nothing and also returns
        // false.
        if (range.PlaceV1$Manifest != null && !range.PlaceV1$Manifest.isEmpty()) {
            // writePlaces may skip individual places that fail, but the method still returns true.
            writePlaces(buildPlaces(range.PlaceV1$Manifest));
            int i = counterA + 71;
            counterB = i % 128;
            return true;
        }
        LOGGER.warning(decrypt("").intern(), strFileToString);
        return false;
    }

    /**
     * Converts each feature to a (geohash, GeofencePlace) pair and keeps input order for the
     * features that survive. A feature is skipped with a warning if it lacks geometry, properties
     * or points, if its type is unknown, or if it is a POINT without exactly one point.
     */
    private List<Pair<String, GeofencePlace>> buildPlaces(@NonNull List<getTripsByRange.getSize1> list) {
        List<Pair<String, GeofencePlace>> arrayList = new ArrayList<>();
        Iterator<getTripsByRange.getSize1> iterator = list.iterator();
        while (iterator.hasNext()) {
            int i = counterA + 61;
            counterB = i % 128;
            getTripsByRange.getSize1 entry = iterator.next();
            getTripsByRange.getSize1.clearVersion geometry = entry.getVersion;
            getTripsByRange.getSize1.setVersion properties = entry.getSize1;
            if (i % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            if (geometry == null) {
                LOGGER.warning(decryptChunks("").intern(), entry.toString());
                continue;
            }
            if (properties == null) {
                LOGGER.warning(decrypt("").intern(), entry.toString());
                continue;
            }
            // A null point list and an empty one are both treated as having no points.
            List<Point> points = geometry.getVersion;
            boolean hasPoints = points != null;
            if (hasPoints) {
                int i2 = counterB + 105;
                counterA = i2 % 128;
                boolean empty = points.isEmpty();
                if (i2 % 2 != 0) {
                    ((getHomeClusterData) null).superHashCode();
                }
                hasPoints = !empty;
            }
            if (!hasPoints) {
                LOGGER.warning(decryptChunks("").intern(), entry.toString());
                continue;
            }
            String type = geometry.clearVersion;
            // Every place gets a fresh random UUID as its id, so loading the same file twice
            // produces different ids and different file names.
            String string = UUID.randomUUID().toString();
            // A missing name falls back to getSize1.getDefaultPlaceName(). If that is empty too,
            // the feature is dropped without any warning.
            String defaultPlaceName = properties.clearSize1 == null ? getSize1.getDefaultPlaceName() : properties.clearSize1;
            if (TextUtils.isEmpty(defaultPlaceName)) {
                continue;
            }
            if (getTripsByRange.getSize1.clearVersion.POINT.equals(type)) {
                // A POINT geometry needs exactly one coordinate, so a list of two points is
                // rejected.
                if (points.size() != 1) {
                    LOGGER.warning(decrypt("").intern(), entry.toString());
                    continue;
                }
                Point point = points.get(0);
                int radius;
                // Without a radius property, the GeofencePoint is built with radius 0.
                if (properties.newBuilder == null) {
                    int i3 = counterA + 47;
                    counterB = i3 % 128;
                    radius = 0;
                } else {
                    radius = properties.newBuilder.intValue();
                }
                // Precision 9 gives the 9-character hash that writePlaces later splits into parts
                // of 4, 2 and 3 characters.
                String strEncodeHash = GeoHash.encodeHash(point.getLatitude(), point.getLongitude(), 9);
                // A point place fills only the GeofencePoint slot and leaves the polygon and the
                // remaining arguments null.
                GeofencePlace geofencePlace = new GeofencePlace(string, defaultPlaceName, new GeofencePoint(point, radius), null, null, null, null);
                arrayList.add(new Pair<>(strEncodeHash, geofencePlace));
                int i4 = counterB + 49;
                counterA = i4 % 128;
                continue;
            }
            if (getTripsByRange.getSize1.clearVersion.POLYGON.equals(type)) {
                // Polygons are keyed by the center of their bounding circle, so the hash marks the
                // middle of the shape rather than any single vertex.
                Polygon polygonBuild = new Polygon.Builder().addVerticesArray(points).build();
                Point center = GeofenceUtils.boundingCircleOf(polygonBuild).getCenter();
                String strEncodeHash = GeoHash.encodeHash(center.getLatitude(), center.getLongitude(), 9);
                arrayList.add(new Pair<>(strEncodeHash, new GeofencePlace(string, defaultPlaceName, null, polygonBuild, null, null, null)));
                continue;
            }
            // Any other geometry type is logged by its type string and skipped, so it never
            // reaches the result.
            LOGGER.warning(decrypt("").intern(), type);
            int i5 = counterB + 121;
            counterA = i5 % 128;
        }
        return arrayList;
    }

    /**
     * Stores each place as a serialized file under setVersion(), in nested directories derived
     * from its geohash. A directory that cannot be created, or a place that serializes to empty
     * text, is logged and skipped while the remaining places continue.
     */
    private void writePlaces(@NonNull List<Pair<String, GeofencePlace>> list) {
        int i = counterA + 123;
        counterB = i % 128;
        Iterator<Pair<String, GeofencePlace>> iterator = list.iterator();
        int i2 = counterA + 55;
        counterB = i2 % 128;
        while (iterator.hasNext()) {
            Pair<String, GeofencePlace> pair = iterator.next();
            String str = pair.first;
            GeofencePlace geofencePlace = pair.second;
            // For the hash "abcdefghi" the parts are "abcd", "ef" and "ghi", joined by separator
            // strings from decrypt, so places with a common hash prefix share parent directories.
            // The hash needs at least 6 characters, or substring throws.
            String strSubstring = str.substring(0, 4);
            String strSubstring2 = str.substring(4, 6);
            String strSubstring3 = str.substring(6);
            File file = new File(setVersion(), new StringBuilder().append(strSubstring).append(decrypt("").intern())
                    .append(strSubstring2).append(decrypt("").intern()).append(strSubstring3).toString());
            // mkdirs creates any missing parent directories, and a directory that already exists
            // is reused.
            if (!file.exists() && !file.mkdirs()) {
                LOGGER.warning(decrypt("").intern(), file.getAbsolutePath());
                continue;
            }
            String size1 = SerialUtils.serialize(geofencePlace);
            if (TextUtils.isEmpty(size1)) {
                int i3 = counterB + 55;
                counterA = i3 % 128;
                LOGGER.warning(decrypt("").intern(), geofencePlace);
                continue;
            }
            // The file is named from the place id followed by a decoded suffix, and it holds the
            // serialized place text.
            FileUtils.stringToFile(new File(file, new StringBuilder().append(geofencePlace.getId())
                    .append(decrypt("").intern()).toString()), size1);
        }
        int i4 = counterB + 33;
        counterA = i4 % 128;
        if (i4 % 2 != 0) {
            ((getHomeClusterData) null).superHashCode();
        }
    }

    // First char is the seed; remaining chars are XORed with the seed and xorKey
    private static String decrypt(String str) {
        int i = counterA + 43;
        counterB = i % 128;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        char[] cArr = str.toCharArray();
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (cArr.length == 0) {
            return str;
        }
        // The first char is the seed and is not output, so the result is one char shorter than the
        // input; for example, a 3-char input yields 2 chars.
        char c = cArr[0];
        char[] cArr2 = new char[cArr.length - 1];
        int i3 = 1;
        while (i3 < cArr.length) {
            int i4 = counterB + 55;
            counterA = i4 % 128;
            if (i4 % 2 != 0) {
                cArr2[i3 >> 1] = (char) (int) ((cArr[i3] | i3 + c) ^ xorKey);
                i3 += 28;
            } else {
                // Input position i goes to output position i-1 after XOR with i times the seed and
                // with xorKey. The char cast keeps only the low 16 bits of the long result.
                cArr2[i3 - 1] = (char) (int) (cArr[i3] ^ i3 * c ^ xorKey);
                i3++;
            }
            int i5 = counterB + 13;
            counterA = i5 % 128;
        }
        return new String(cArr2);
    }

    // Decodes char pairs; the first decoded char holds the result length
    private static String decryptChunks(String str) {
        int i = counterA + 115;
        counterB = i % 128;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        // Two chars are read per step, so the input must have even length. Each pair is processed
        // by addLocationRequest.PlaceV1$Manifest with the four chunk keys and then copied into the
        // output at the same positions.
        char[] cArrClearVersion = str.toCharArray();
        int i2 = counterA + 43;
        counterB = i2 % 128;
        char[] cArr = new char[cArrClearVersion.length];
        char[] cArr2 = new char[2];
        int i8 = 0;
        while (i8 < cArrClearVersion.length) {
            int i9 = counterA + 57;
            counterB = i9 % 128;
            cArr2[0] = cArrClearVersion[i8];
            cArr2[1] = cArrClearVersion[i8 + 1];
            addLocationRequest.PlaceV1$Manifest(cArr2, chunkKey1, chunkKey2, chunkKey3, chunkKey4);
            cArr[i8] = cArr2[0];
            cArr[i8 + 1] = cArr2[1];
            i8 += 2;
            int i10 = counterB + 121;
            counterA = i10 % 128;
        }
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (cArr.length == 0) {
            return str;
        }
        char c = cArr[0];
        // Skips the length char and takes the next c chars. A length larger than the decoded data
        // makes the String constructor throw.
        return new String(cArr, 1, c);
    }

    /**
     * Sets the decode keys. It is run from the static initializer, before decrypt or decryptChunks
     * can be called.
     */
    static void initKeys() {
        xorKey = -7187716551362205495L;
        chunkKey3 = '\ubb93';
        chunkKey2 = '\ud465';
        chunkKey4 = '\ued87';
        chunkKey1 = '\ue24b';
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
