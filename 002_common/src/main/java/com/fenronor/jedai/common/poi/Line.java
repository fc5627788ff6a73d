package com.fenronor.jedai.common.poi;

import java.io.Serializable;

/**
 * One side of a Polygon, from its start vertex to its end vertex.
 */
public class Line implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Point mStart;
    private final Point mEnd;

    public Line(Point start, Point end) {
        mStart = start;
        mEnd = end;
    }

    public Point getStart() {
        return mStart;
    }

    public Point getEnd() {
        return mEnd;
    }
}
