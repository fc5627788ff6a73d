/*
 * Holds one point of interest: identifiers, a name, raw type, subtype, type and category strings,
 * a coordinate, an optional polygon outline, an algorithm number and brand fields. toContentValues
 * turns a Poi into a database row. restore reads a row back, taking most columns by fixed position
 * and the polygon by column name. The polygon is stored as a blob of big-endian doubles, one
 * latitude and longitude pair per side's start point. convertPolygonToByteArray writes that blob,
 * and convertPolygonByteArrayToPolygon rebuilds a closed Polygon from it.
 */
package com.fenronor.jedai.common.poi;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * POI (Point of interest).
 */
public class Poi implements Serializable {
    /**
     * Class's serial version UID.
     */
    private static final long serialVersionUID = 5L;

    /**
     * Each coordinate takes 8 bytes, so a polygon blob holds 16 bytes per vertex and every read
     * offset is a multiple of this value.
     */
    public static final int BYTES_IN_JAVA_DOUBLE = 8;

    /**
     * These values are stored in mAlgorithmType and written to the AlgorithmType column; nothing
     * in this class branches on them.
     */
    public static final int ALGORITHM_1 = 1;
    public static final int ALGORITHM_2 = 2;
    public static final int ALGORITHM_3 = 3;
    public static final int ALGORITHM_4 = 4;
    public static final int ALGORITHM_5 = 5;
    public static final int ALGORITHM_6 = 6;
    public static final int ALGORITHM_7 = 7;
    public static final int ALGORITHM_11 = 11;
    public static final int ALGORITHM_12 = 12;

    /**
     * These are the values getPoiSizeIndex returns. mPoiSizeIndex starts at
     * UNKNOWN_POI_SIZE_INDEX, and neither toContentValues nor restore stores or reads it.
     */
    public static final int UNKNOWN_POI_SIZE_INDEX = 0;
    public static final int BIG_POLYGON_POI_SIZE_INDEX = 10;
    public static final int MEDIUM_POLYGON_POI_SIZE_INDEX = 20;
    public static final int SMALL_POLYGON_POI_SIZE_INDEX = 30;

    /**
     * Stays 0 until setId or restore assigns it. restorePolygon refuses to run while it is 0, and
     * equals and hashCode include it.
     */
    private long mId;//Id of the POI in the database.
    private String mPoiId;
    private int mAlgorithmType;

    private String mName;
    private String mRawType;
    private String mSubtype;
    private String mType;
    private String mCategory;

    private String mExtra;
    private double mLatitude;
    private double mLongitude;
    private Polygon mPolygon;

    private String mBrandId;
    private String mBrandName;
    private int mPoiSizeIndex = UNKNOWN_POI_SIZE_INDEX;

    /**
     * Delegates the shared fields to the eleven-argument constructor, then sets the brand fields.
     * toContentValues, restore, equals, hashCode and toString never touch the brand fields, so
     * they do not survive a database round trip.
     */
    public Poi(String poiId, String name, String rawType,
               String subtype, String type, String category,
               String extra, double latitude, double longitude,
               Polygon polygon, int algorithmType, String brandId, String brandName) {
        this(poiId, name, rawType, subtype, type, category, extra, latitude, longitude, polygon, algorithmType);
        mBrandId = brandId;
        mBrandName = brandName;
    }

    /**
     * Leaves mId at 0 and mPoiSizeIndex at UNKNOWN_POI_SIZE_INDEX. A null polygon is allowed, and
     * toContentValues then writes a null Polygon value.
     */
    public Poi(String poiId, String name, String rawType,
               String subtype, String type, String category,
               String extra, double latitude, double longitude,
               Polygon polygon, int algorithmType) {

        mPoiId = poiId;
        mName = name;
        mRawType = rawType;
        mSubtype = subtype;
        mType = type;
        mCategory = category;
        mExtra = extra;
        mPolygon = polygon;
        mLatitude = latitude;
        mLongitude = longitude;
        mAlgorithmType = algorithmType;
    }

    /**
     * Creates an empty instance for restore to fill; every field keeps its default until then.
     */
    public Poi() {
    }

    /**
     * Restore a POI object from a DB cursor.
     * @param c The cursor that has the POI data.
     */
    public void restore(Cursor c) {
        // Columns are read by position: 0 is the id, 1 PoiId, 2 AlgorithmType, 3 to 8 name through
        // longitude, 10 type and 11 category. Index 9 is not read, so the cursor's projection must
        // keep this exact order. mId is assigned first because restorePolygon checks it.
        mId = c.getLong(0);
        mPoiId = c.getString(1);
        mAlgorithmType = c.getInt(2);

        mName = c.getString(3);
        mRawType = c.getString(4);
        mSubtype = c.getString(5);
        mType = c.getString(10);
        mCategory = c.getString(11);

        mExtra = c.getString(6);
        mLatitude = c.getDouble(7);
        mLongitude = c.getDouble(8);

        // It is saved as a blob of doubles
        restorePolygon(c);
    }

    private void restorePolygon(Cursor c) {
        // Passes whenever restore has just read a nonzero id; a row whose id column is 0 makes
        // restore throw here.
        if(mId == 0) {
            throw new IllegalStateException("Poi wasn't loaded before restoring the polygon");
        }

        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no column
        // named Polygon, so the projection needs it by name as well as the positional columns.
        byte[] polygonPoints = c.getBlob(c.getColumnIndexOrThrow("Polygon"));

        // A null blob gives a null polygon, because the conversion returns null for null input.
        mPolygon = convertPolygonByteArrayToPolygon(polygonPoints);

    }

    /**
     * @return The DB id of this poi.
     */
    public long getId() {
        return mId;
    }

    @NonNull
    public String getPoiId() {

        return mPoiId;
    }

    @Nullable
    public Polygon getPolygon() {
        return mPolygon;
    }

    public double getLatitude() {

        return mLatitude;
    }

    public double getLongitude() {

        return mLongitude;
    }

    @Nullable
    public String getName() {
        return mName;
    }

    /**
     * @return Raw type.
     */
    @NonNull
    /**
     * Adds another POI's name after this one's (the smart POI service merges POIs at one place).
     */
    public void addSuffixToName(String suffix) {
        // Name Cafe and suffix Bakery give Cafe, Bakery, and a null name is concatenated as the
        // text null. mName feeds hashCode, so renaming a Poi that is already in a hash-based set
        // or map key changes its hash.
        mName = mName + ", " + suffix;
    }

    public void addPrefixToName(String prefix) {
        // Prefix Mall and name Cafe give Mall, Cafe.
        mName = prefix + ", " + mName;
    }

    public void addSuffixToRawType(String suffix) {
        // Uses the same comma joining as the name helpers; mRawType also feeds equals and
        // hashCode.
        mRawType = mRawType + ", " + suffix;
    }

    public String getRawType() {
        return mRawType;
    }

    @Nullable
    public String getSubtype() {
        return mSubtype;
    }

    @NonNull
    public String getType() {
        return mType;
    }

    @NonNull
    public String getCategory() {
        return mCategory;
    }

    @Nullable
    public String getExtra() {
        return mExtra;
    }

    public int getAlgorithmType() {
        return mAlgorithmType;
    }

    @Nullable
    public String getBrandId() {
        return mBrandId;
    }

    @Nullable
    public String getBrandName() {
        return mBrandName;
    }

    /**
     * @return one of the *_POI_SIZE_INDEX constants
     */
    public int getPoiSizeIndex() {
        return mPoiSizeIndex;
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out the brand fields and the size index; mPolygon is printed through Polygon's
        // own toString.
        return "Poi{" +
                "mId=" + mId +
                ", mPoiId='" + mPoiId + '\'' +
                ", mAlgorithmType=" + mAlgorithmType +
                ", mName='" + mName + '\'' +
                ", mRawType='" + mRawType + '\'' +
                ", mSubtype='" + mSubtype + '\'' +
                ", mType='" + mType + '\'' +
                ", mCategory='" + mCategory + '\'' +
                ", mExtra='" + mExtra + '\'' +
                ", mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                ", mPolygon=" + mPolygon +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Poi poi = (Poi) o;

        // Because mId is compared, a freshly built Poi with id 0 never equals the same data
        // restored with a real database id.
        if (mId != poi.mId) return false;
        if (mAlgorithmType != poi.mAlgorithmType) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the bit-based hashing in hashCode.
        if (Double.compare(poi.mLatitude, mLatitude) != 0) return false;
        if (Double.compare(poi.mLongitude, mLongitude) != 0) return false;
        if (mPoiId != null ? !mPoiId.equals(poi.mPoiId) : poi.mPoiId != null) return false;
        if (mName != null ? !mName.equals(poi.mName) : poi.mName != null) return false;
        if (mRawType != null ? !mRawType.equals(poi.mRawType) : poi.mRawType != null) return false;
        if (mSubtype != null ? !mSubtype.equals(poi.mSubtype) : poi.mSubtype != null) return false;
        if (mType != null ? !mType.equals(poi.mType) : poi.mType != null) return false;
        if (mCategory != null ? !mCategory.equals(poi.mCategory) : poi.mCategory != null)
            return false;
        if (mExtra != null ? !mExtra.equals(poi.mExtra) : poi.mExtra != null) return false;
        return mPolygon != null ? mPolygon.equals(poi.mPolygon) : poi.mPolygon == null;

    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals in a 31-multiplier chain; longs and double bits are
        // reduced to an int by XORing their high and low 32 bits.
        int result = (int) (mId ^ (mId >>> 32));
        result = 31 * result + (mPoiId != null ? mPoiId.hashCode() : 0);
        result = 31 * result + mAlgorithmType;
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mRawType != null ? mRawType.hashCode() : 0);
        result = 31 * result + (mSubtype != null ? mSubtype.hashCode() : 0);
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + (mCategory != null ? mCategory.hashCode() : 0);
        result = 31 * result + (mExtra != null ? mExtra.hashCode() : 0);
        long temp;
        temp = Double.doubleToLongBits(mLatitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mLongitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (mPolygon != null ? mPolygon.hashCode() : 0);
        return result;
    }

    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        // mId, the brand fields and the size index are not written. These column names must line
        // up with restore, which finds Polygon by name and every other column by position.
        cv.put("PoiId", mPoiId);
        cv.put("Name", mName);
        cv.put("RawType", mRawType);
        cv.put("Subtype", mSubtype);
        cv.put("Type", mType);
        cv.put("Category", mCategory);
        cv.put("Extra", mExtra);
        cv.put("Latitude", mLatitude);
        cv.put("Longitude", mLongitude);
        cv.put("AlgorithmType", mAlgorithmType);
        cv.put("Polygon", Poi.convertPolygonToByteArray(mPolygon));

        return cv;
    }

    /**
     *
     * @param polygon Given polygon.
     * @return convert polygon to sequential points in byte array. The return byte array can be used
     * in ByteBuffer to read the polygon points from.
     */
    @Nullable
    public static byte[] convertPolygonToByteArray(Polygon polygon) {
        // A missing outline is written as null, and the reading methods turn a null blob back into
        // null.
        if(polygon == null) { return null;}

        List<Double> polygonLocations = new ArrayList<>();
        // Only the start of each side is written. Sides A to B, B to C and C to A yield A, B, C,
        // and the closing side is rebuilt on read by Polygon.Builder.close.
        for(Line line: polygon.getSides()) {
            polygonLocations.add(line.getStart().getLatitude());
            polygonLocations.add(line.getStart().getLongitude());
        }

        // Three sides give 6 doubles and a 48-byte buffer, which the loop below fills exactly.
        ByteBuffer byteBuffer = ByteBuffer.allocate(polygonLocations.size() * BYTES_IN_JAVA_DOUBLE);

        for(double location : polygonLocations) {
            // ByteBuffer writes big-endian by default, the same order the wrapped buffer uses when
            // the blob is read back.
            byteBuffer.putDouble(location);
        }

        return byteBuffer.array();
    }

    /**
     * @param byteArray A byte array that was a result of Poi.convertPolygonToByteArray()
     * @return a list of latitude and longitude doubles
     */
    @Nullable
    public static List<Double> convertPolygonByteArrayToLocationsList(byte[] byteArray) {
        if(byteArray == null) {return null;}

        ByteBuffer bb = ByteBuffer.wrap(byteArray);

        List<Double> polygonLocations = new ArrayList<>();

        // i counts doubles and steps by two. A 48-byte blob holds 6 doubles, so the loop reads
        // offsets 0 and 8, then 16 and 24, then 32 and 40. The absolute getDouble calls leave the
        // buffer position untouched. Trailing bytes short of a full double are ignored. An odd
        // number of doubles makes the last longitude read run past the end and throw
        // IndexOutOfBoundsException.
        for(int i = 0; i < byteArray.length / BYTES_IN_JAVA_DOUBLE; i += 2) {
            double lat = bb.getDouble(i * BYTES_IN_JAVA_DOUBLE);
            polygonLocations.add(lat);

            double lng = bb.getDouble((i + 1) * BYTES_IN_JAVA_DOUBLE);
            polygonLocations.add(lng);
        }

        return polygonLocations;
    }

    @Nullable
    public static Polygon convertPolygonByteArrayToPolygon(byte[] bytes) {
        List<Double> locations = convertPolygonByteArrayToLocationsList(bytes);

        if(locations == null) {
            return null;
        }

        Polygon.Builder builder = new Polygon.Builder();
        // Reads the flat list as latitude, longitude pairs, and each pair becomes one vertex in
        // stored order.
        for(int i = 0; i < locations.size(); i+=2) {
            double lat = locations.get(i), lng = locations.get(i + 1);

            Point point = new Point(lat, lng);
            builder.addVertex(point);
        }

        // Adds the latest missing side.
        builder.close();

        // build runs after close, so the side back to the first vertex exists; that is the side
        // that was dropped when the blob was written.
        return builder.build();
    }

    /**
     * Changing the id changes equals and hashCode, so set it before the Poi goes into a hash-based
     * collection.
     */
    public void setId(long id) {
        mId = id;
    }

}
