/*
 * Holds one point of interest with its text labels, coordinates, algorithm number and an optional
 * Polygon, and moves it in and out of SQLite rows and Java serialization. toContentValues writes
 * the fields under column names and packs the polygon into a blob with convertPolygonToByteArray.
 * restore reads a cursor row by fixed positions and then unpacks the blob by column name through
 * convertPolygonByteArrayToPolygon. toContentValues never writes the row id, so it comes only from
 * restore or setId, yet equals and hashCode both include it.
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

public class Poi implements Serializable {

    /**
     * Fixed version for Java serialization. Changing it makes Poi objects serialized earlier fail
     * to deserialize.
     */
    private static final long serialVersionUID = 5;

    //region Constants

    public static final int BYTES_IN_JAVA_DOUBLE = Double.SIZE / Byte.SIZE;

    public static final int ALGORITHM_1 = 1;
    public static final int ALGORITHM_2 = 2;
    public static final int ALGORITHM_3 = 3;
    public static final int ALGORITHM_4 = 4;
    public static final int ALGORITHM_5 = 5;
    public static final int ALGORITHM_6 = 6;
    public static final int ALGORITHM_7 = 7;
    public static final int ALGORITHM_11 = 11;

    public static final int UNKNOWN_POI_SIZE_INDEX = 0;
    public static final int BIG_POLYGON_POI_SIZE_INDEX = 10;
    public static final int MEDIUM_POLYGON_POI_SIZE_INDEX = 20;
    public static final int SMALL_POLYGON_POI_SIZE_INDEX = 30;

    //endregion

    //region Fields

    /**
     * DB id
     */
    private long mId;

    /**
     * Unique key for the point-of-interest
     */
    private String mPoiId;

    /**
     * Which algorithm was used to get this result
     */
    private int mAlgorithmType;

    /**
     * Client/user friendly name for the place
     * It is not a unique identifier
     */
    private String mName;

    /**
     * The ugly internal type we used to identify the place internally
     */
    private String mRawType;

    /**
     * The ugly internal subtype we used to identify the place internally
     * "Restaurant"
     */
    private String mSubtype;

    /**
     * Client/user friendly short type name 'Bar'
     */
    private String mType;

    /**
     * Client/userfriendly long category "Eating & Drinking"
     */
    private String mCategory;

    /**
     * alternate naming like alternative Name or Address
     */
    private String mExtra;

    //endregion

    private Polygon mPolygon;

    private double mLatitude;

    private double mLongitude;

    /**
     * Empty Constructor (DO NOT DELETE)
     */
    public Poi() {
    }

    /**
     * Single Poi
     */
    public Poi(String poiId,
        String name,
        String rawType,
        String subtype,
        String type,
        String category,
        String extra,
        double latitude,
        double longitude,
        Polygon polygon,
        int algorithmType) {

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
     * Reads fields by fixed column positions, so the cursor must supply them in this order: 0 id,
     * 1 PoiId, 2 algorithm, 3 name, 4 raw type, 5 subtype, 6 extra, 7 latitude, 8 longitude, 10
     * type, 11 category; position 9 is not read here.
     */
    public void restore(Cursor c) {
        // mId must be set before restorePolygon runs, because that method throws while mId is 0.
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

        restorePolygon(c);
    }

    /**
     * Finds the blob by the column name "Polygon" rather than by position. A cursor without that
     * column makes getColumnIndexOrThrow throw.
     */
    private void restorePolygon(Cursor c) {
        // An id of 0 here, whether never set or read as 0 from the row, throws
        // IllegalStateException instead of reading the polygon.
        if( mId == 0L ) {
            throw new IllegalStateException("Poi wasn't loaded before restoring the polygon");
        }

        byte[] bytes = c.getBlob(c.getColumnIndexOrThrow("Polygon"));
        mPolygon = convertPolygonByteArrayToPolygon(bytes);
    }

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

    @NonNull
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

    @NonNull
    @Override
    public String toString() {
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

    /**
     * Compares every field including the database id. A Poi not yet stored (id 0) and its stored
     * copy with the same content are therefore not equal.
     */
    @Override
    public boolean equals(Object o) {
        if( this == o ) {
            return true;
        }
        if( o == null || getClass() != o.getClass() ) {
            return false;
        }

        Poi poi = (Poi) o;

        if( mId != poi.mId ) {
            return false;
        }
        if( mAlgorithmType != poi.mAlgorithmType ) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the doubleToLongBits values hashed in hashCode.
        if( Double.compare(poi.mLatitude, mLatitude) != 0 ) {
            return false;
        }
        if( Double.compare(poi.mLongitude, mLongitude) != 0 ) {
            return false;
        }
        if( mPoiId != null ? !mPoiId.equals(poi.mPoiId) : poi.mPoiId != null ) {
            return false;
        }
        if( mName != null ? !mName.equals(poi.mName) : poi.mName != null ) {
            return false;
        }
        if( mRawType != null ? !mRawType.equals(poi.mRawType) : poi.mRawType != null ) {
            return false;
        }
        if( mSubtype != null ? !mSubtype.equals(poi.mSubtype) : poi.mSubtype != null ) {
            return false;
        }
        if( mType != null ? !mType.equals(poi.mType) : poi.mType != null ) {
            return false;
        }
        if( mCategory != null ? !mCategory.equals(poi.mCategory) : poi.mCategory != null ) {
            return false;
        }
        if( mExtra != null ? !mExtra.equals(poi.mExtra) : poi.mExtra != null ) {
            return false;
        }
        return mPolygon != null ? mPolygon.equals(poi.mPolygon) : poi.mPolygon == null;

    }

    /**
     * Combines the same fields as equals in a multiply-by-31 chain, so equal objects get equal
     * hashes. The long id and the doubles' bit patterns are folded to int by XOR of their high and
     * low 32 bits.
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        result = (int) (mId ^ (mId >>> 32));
        result = 31 * result + (mPoiId != null ? mPoiId.hashCode() : 0);
        result = 31 * result + mAlgorithmType;
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mRawType != null ? mRawType.hashCode() : 0);
        result = 31 * result + (mSubtype != null ? mSubtype.hashCode() : 0);
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + (mCategory != null ? mCategory.hashCode() : 0);
        result = 31 * result + (mExtra != null ? mExtra.hashCode() : 0);
        temp = Double.doubleToLongBits(mLatitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mLongitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (mPolygon != null ? mPolygon.hashCode() : 0);
        return result;
    }

    /**
     * mId is not included, so a database id must be recorded with setId. A null polygon produces a
     * null value under "Polygon".
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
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

        byte[] pointsBytes = convertPolygonToByteArray(mPolygon);
        cv.put("Polygon", pointsBytes);
        return cv;
    }

    /**
     * For each side in order, writes the latitude and then the longitude of its start point as
     * doubles in ByteBuffer's default big-endian order, 8 bytes each. End points are not written.
     * A polygon with 3 sides gives 6 doubles, or 48 bytes.
     */
    @Nullable
    public static byte[] convertPolygonToByteArray(Polygon polygon) {
        if( polygon == null ) {
            return null;
        }

        List<Double> polygonLocations = new ArrayList<>();
        List<Line> polygonSides = polygon.getSides();
        for( Line polygonSide : polygonSides ) {
            polygonLocations.add(polygonSide.getStart().getLatitude());
            polygonLocations.add(polygonSide.getStart().getLongitude());
        }

        ByteBuffer byteBuffer = ByteBuffer.allocate(polygonLocations.size() * BYTES_IN_JAVA_DOUBLE);
        for( double ll : polygonLocations ) {
            byteBuffer.putDouble(ll);
        }
        return byteBuffer.array();
    }

    /**
     * Reads the blob back as alternating latitude and longitude values at absolute offsets, so the
     * buffer's position never moves. Example: 48 bytes hold 6 doubles; i takes 0, 2 and 4, reading
     * offsets 0/8, 16/24 and 32/40. Returns null only for a null array.
     */
    @Nullable
    public static List<Double> convertPolygonByteArrayToLocationsList(byte[] byteArray) {
        if( byteArray == null ) {
            return null;
        }
        ByteBuffer bb = ByteBuffer.wrap(byteArray);
        List<Double> polygonLocations = new ArrayList<Double>();
        // The bound is the count of whole doubles, and i steps by 2 because each pass consumes one
        // latitude and one longitude.
        for( int i = 0; i < byteArray.length / BYTES_IN_JAVA_DOUBLE; i += 2 ) {
            double lat = bb.getDouble(i * BYTES_IN_JAVA_DOUBLE);
            polygonLocations.add(lat);
            double lng = bb.getDouble((i + 1) * BYTES_IN_JAVA_DOUBLE);
            polygonLocations.add(lng);
        }
        return polygonLocations;
    }

    /**
     * Turns the decoded list into Points two values at a time, in the order they were written. It
     * adds each Point as a vertex, then calls close() before build(). A null blob yields a null
     * polygon, consistent with getPolygon being nullable.
     */
    @Nullable
    public static Polygon convertPolygonByteArrayToPolygon(byte[] bytes) {
        List<Double> locations = convertPolygonByteArrayToLocationsList(bytes);

        if( locations == null ) {
            return null;
        }

        Polygon.Builder builder = new Polygon.Builder();
        for( int i = 0; i < locations.size(); i += 2 ) {
            double lat = locations.get(i);
            double lng = locations.get(i + 1);
            Point point = new Point(lat, lng);
            builder.addVertex(point);
        }
        builder.close();
        return builder.build();
    }

    /**
     * Since toContentValues never carries an id, this and restore are the only places that set
     * mId.
     */
    public void setId(long id) {
        this.mId = id;
    }

}
