package com.fenronor.jedai.common.poi;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A polygon of latitude/longitude vertexes. Each vertex added after the first adds a side from the
 * previous vertex; close() adds the side back to the first vertex.
 */
public class Polygon implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<Point> mVertexes;
    private final List<Line> mSides;

    private Polygon(List<Point> vertexes, List<Line> sides) {
        mVertexes = Collections.unmodifiableList(new ArrayList<>(vertexes));
        mSides = Collections.unmodifiableList(new ArrayList<>(sides));
    }

    public List<Point> getVertexes() {
        return mVertexes;
    }

    public List<Line> getSides() {
        return mSides;
    }

    /**
     * Ray casting over latitude/longitude taken as plane coordinates; the ring is taken as closed
     * whether close() was called or not.
     */
    public boolean contains(Point point) {
        boolean inside = false;
        double x = point.getLongitude();
        double y = point.getLatitude();
        for (int i = 0, j = mVertexes.size() - 1; i < mVertexes.size(); j = i++) {
            Point a = mVertexes.get(i);
            Point b = mVertexes.get(j);
            if ((a.getLatitude() > y) != (b.getLatitude() > y)
                    && x < (b.getLongitude() - a.getLongitude()) * (y - a.getLatitude()) / (b.getLatitude() - a.getLatitude()) + a.getLongitude()) {
                inside = !inside;
            }
        }
        return inside;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Polygon polygon = (Polygon) o;
        return mVertexes.equals(polygon.mVertexes) && mSides.size() == polygon.mSides.size();
    }

    @Override
    public int hashCode() {
        int result = mSides.size();
        for (Point vertex : mVertexes) {
            result = 31 * result + Double.hashCode(vertex.getLatitude());
            result = 31 * result + Double.hashCode(vertex.getLongitude());
        }
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "Polygon" + mVertexes;
    }

    public static class Builder {

        private final List<Point> mVertexes = new ArrayList<>();
        private final List<Line> mSides = new ArrayList<>();

        public Builder addVertex(Point point) {
            if (!mVertexes.isEmpty()) {
                mSides.add(new Line(mVertexes.get(mVertexes.size() - 1), point));
            }
            mVertexes.add(point);
            return this;
        }

        public Builder addVerticesArray(List<Point> points) {
            for (Point point : points) {
                addVertex(point);
            }
            return this;
        }

        public Builder close() {
            if (mVertexes.size() > 1) {
                mSides.add(new Line(mVertexes.get(mVertexes.size() - 1), mVertexes.get(0)));
            }
            return this;
        }

        public Polygon build() {
            return new Polygon(mVertexes, mSides);
        }
    }
}
