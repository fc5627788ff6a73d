package com.fenronor.jedai.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Polygon;
import com.fenronor.jedai.common.poi.utils.MeasurementUtil;

import org.junit.Test;

public class PoiGeometryTest {

    // A square of 0.01 degrees at the equator: about 1113 m a side.
    private static Polygon square() {
        return new Polygon.Builder()
                .addVertex(new Point(0, 0))
                .addVertex(new Point(0, 0.01))
                .addVertex(new Point(0.01, 0.01))
                .addVertex(new Point(0.01, 0))
                .close()
                .build();
    }

    @Test
    public void polygonSurvivesTheDatabaseBlob() {
        Polygon polygon = square();
        byte[] blob = Poi.convertPolygonToByteArray(polygon);

        assertEquals(4 * 2 * Poi.BYTES_IN_JAVA_DOUBLE, blob.length);
        assertEquals(polygon, Poi.convertPolygonByteArrayToPolygon(blob));
        assertNull(Poi.convertPolygonByteArrayToPolygon(Poi.convertPolygonToByteArray(null)));
    }

    @Test
    public void measuresInsideDistanceAndArea() {
        Polygon polygon = square();

        assertTrue(MeasurementUtil.getIsInsidePoly(polygon, new Point(0.005, 0.005)));
        assertFalse(MeasurementUtil.getIsInsidePoly(polygon, new Point(0.015, 0.005)));
        // 0.005 degrees of latitude north of the top side
        assertEquals(556, MeasurementUtil.getDistanceFromPoly(polygon, new Point(0.015, 0.005)), 2);
        assertEquals(1112, MeasurementUtil.getDistance(new Point(0, 0), new Point(0.01, 0)), 2);
        assertEquals(1.239e6, MeasurementUtil.getAreaOfPoly(polygon), 0.005e6);
    }
}
