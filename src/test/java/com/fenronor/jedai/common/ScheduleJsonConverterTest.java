package com.fenronor.jedai.common;

import static org.junit.Assert.assertEquals;

import com.fenronor.jedai.common.schedule.ActivityCell;
import com.fenronor.jedai.common.schedule.Cell;
import com.fenronor.jedai.common.schedule.OtherCell;
import com.fenronor.jedai.common.schedule.PlaceCell;
import com.fenronor.jedai.common.schedule.Schedule;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ScheduleJsonConverterTest {

    @Test
    public void writesOneObjectPerCellInOrder() throws Exception {
        Schedule schedule = new Schedule(Arrays.<Cell>asList(
                new PlaceCell("Home", 7L, "home", 0, 480, 60, 32.07, 34.77),
                new ActivityCell("Driving", 480, 510, 30, 4),
                new OtherCell("Other", 510, 540, 10, Collections.<Cell>emptyList())));

        JSONArray json = schedule.toJson();

        assertEquals(3, json.length());
        JSONObject place = json.getJSONObject(0);
        assertEquals("Place", place.getString("Object"));
        assertEquals(7L, place.getLong("id"));
        assertEquals("home", place.getString("Type"));
        assertEquals(32.07, place.getDouble("Latitude"), 0);
        assertEquals(480, place.getInt("Duration"));
        JSONObject activity = json.getJSONObject(1);
        assertEquals("Activity", activity.getString("Object"));
        assertEquals(4, activity.getInt("Type"));
        assertEquals(30, activity.getInt("Share"));
        assertEquals("Other", json.getJSONObject(2).getString("Type"));
    }
}
