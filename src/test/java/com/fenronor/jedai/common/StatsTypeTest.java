package com.fenronor.jedai.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenronor.jedai.common.stats.MicrosegmentGroup;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;

import org.junit.Test;

public class StatsTypeTest {

    @Test
    public void typeIsFoundByItsKeyAndInItsFirstGroup() {
        assertEquals(Stats.Type.BRAND_VISITS, Stats.Type.getByName(Stats.Type.BRAND_VISITS.getValue()));
        assertNull(Stats.Type.getByName("BRAND_VISITS"));
        // BRAND_VISITS also stands in BRAND_G_VISIT; the group declared first wins.
        assertEquals(MicrosegmentGroup.BRANDS, Stats.Type.BRAND_VISITS.getMicrosegmentGroup());
        assertEquals(MicrosegmentGroup.USER_DEFINED, Stats.Type.USER_DEFINED_STRING.getMicrosegmentGroup());
        assertNull(Stats.Type.DRIVING_TIME_TODAY.getMicrosegmentGroup());
    }

    @Test
    public void everyGroupTypeHasADataType() {
        for (MicrosegmentGroup group : MicrosegmentGroup.values()) {
            for (Stats.Type type : group.getMicrosegmentTypes()) {
                assertEquals(type + " of " + group, true, type.getDataType() != null);
            }
        }
    }

    @Test
    public void unknownTimeRangeFallsBackToOverall() {
        assertEquals(TimeRange.ALL_TIME, TimeRange.fromString("allTime"));
        assertEquals(TimeRange.OVERALL, TimeRange.fromString("AllTime"));
    }
}
