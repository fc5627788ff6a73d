package com.fenronor.jedai.common.geofence;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.poi.Polygon;

import java.io.Serializable;

/**
 * A POI can be represented as a polygon, a circle or both.
 */

public class GeofencePlace implements Serializable {

    /**
     * Keep this unchanged while the fields stay compatible, or places serialized earlier will fail
     * to deserialize. Every field type must be serializable as well.
     */
    private static final long serialVersionUID = 1L;
    private final String mId;
    private final String mName;
    private final GeofencePoint mGeofencePoint;
    private final Polygon mPolygon;
    private final String mPoiType;
    private final String mBrandId;
    private final String mBrandName;

    /**
     * Create an instance of GeofencePlace
     *
     * @param id   The place's id
     * @param name The place's name
     * @param geofencePoint The point and radius this point represent
     * @param polygon Polygon shape of the geofence
     * @param poiType The type of the POI, or null
     * @param brandId Unique identifier of the brand/chain to which this place belongs
     * @param brandName The name of the brand
     */
    public GeofencePlace(@NonNull String id, @NonNull String name, @Nullable GeofencePoint geofencePoint, @Nullable Polygon polygon, @Nullable String poiType, @Nullable String brandId, @Nullable String brandName) {
        // id and name must be non-null. equals and hashCode call methods on them without a null
        // check.
        this.mId = id;
        this.mName = name;
        this.mGeofencePoint = geofencePoint;
        this.mPolygon = polygon;
        this.mPoiType = poiType;
        this.mBrandId = brandId;
        this.mBrandName = brandName;
    }

    /**
     * Returns the place id.
     */
    @NonNull
    public String getId() {
        return mId;
    }

    /**
     * Returns the place name.
     */
    @NonNull
    public String getName() {
        return mName;
    }

    /**
     * Returns GeofencePoint, which defined the geofence circle of this place.
     */
    @Nullable
    public GeofencePoint getGeofencePoint() {
        return mGeofencePoint;
    }

    /**
     * Returns Polygon, which defined the geofence  of this place.
     */
    @Nullable
    public Polygon getPolygon() {
        return mPolygon;
    }

    /**
     * The type of the POI, or null if not set.
     */
    @Nullable
    public String getPoiType() {
        return mPoiType;
    }


    public @Nullable String getBrandId() {
        return mBrandId;
    }

    public @Nullable String getBrandName() {
        return mBrandName;
    }


    /**
     * Compares every field, including name and brand, so two places with the same id but a
     * different name are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof means a subclass instance never equals a plain
        // GeofencePlace.
        if (o == null || getClass() != o.getClass()) return false;

        GeofencePlace that = (GeofencePlace) o;

        if (!mId.equals(that.mId)) return false;
        if (!mName.equals(that.mName)) return false;
        if (mGeofencePoint != null ? !mGeofencePoint.equals(that.mGeofencePoint) : that.mGeofencePoint != null)
            return false;
        if (mPolygon != null ? !mPolygon.equals(that.mPolygon) : that.mPolygon != null)
            return false;
        if (mPoiType != null ? !mPoiType.equals(that.mPoiType) : that.mPoiType != null)
            return false;
        if (mBrandId != null ? !mBrandId.equals(that.mBrandId) : that.mBrandId != null)
            return false;
        if (mBrandName != null ? !mBrandName.equals(that.mBrandName) : that.mBrandName != null)
            return false;

        return true;
    }

    /**
     * Must stay consistent with equals: fold in exactly the same fields, with a null field counted
     * as 0.
     */
    @Override
    public int hashCode() {
        int result = mId.hashCode();
        result = 31 * result + mName.hashCode();
        result = 31 * result + (mGeofencePoint != null ? mGeofencePoint.hashCode() : 0);
        result = 31 * result + (mPolygon != null ? mPolygon.hashCode() : 0);
        result = 31 * result + (mPoiType != null ? mPoiType.hashCode() : 0);
        result = 31 * result + (mBrandId != null ? mBrandId.hashCode() : 0);
        result = 31 * result + (mBrandName != null ? mBrandName.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "GeofencePlace{" +
                "mId='" + mId + '\'' +
                ", mName='" + mName + '\'' +
                ", mGeofencePoint=" + mGeofencePoint +
                ", mPolygon=" + mPolygon +
                ", mPoiType='" + mPoiType + '\'' +
                ", mBrandId='" + mBrandId + '\'' +
                ", mBrandName='" + mBrandName + '\'' +
                '}';
    }
}
