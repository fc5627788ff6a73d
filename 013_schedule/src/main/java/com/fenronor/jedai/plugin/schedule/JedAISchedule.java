package com.fenronor.jedai.plugin.schedule;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.schedule.Schedule;
import com.fenronor.jedai.core.api.JedAI;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The schedule plug-in: the user's typical week as the SDK's schedule (JedAI.getJedAISchedule())
 * computes it from the SDK's database, as the JSON cells the schedule report sends. The SDK must be
 * set up before it is made.
 */
public class JedAISchedule {

  private final Context mContext;
  private final com.fenronor.jedai.common.schedule.JedAISchedule mSchedule;

  public JedAISchedule(@NonNull Context context) {
    mContext = context.getApplicationContext();
    mSchedule = JedAI.getInstance().getJedAISchedule();
  }

  @NonNull
  public Context getContext() {
    return mContext;
  }

  /**
   * The schedule of the days from dayFrom to dayTo (strftime('%w') numbers, 0 is Sunday; the range
   * may wrap past Saturday) in slots of slotMinutes, each cell's share rounded down to a multiple
   * of resolution; cells below minShare join the "Other" cell of their slot; glue joins a cell to
   * the next slot's equal cell. The SDK's schedule tells home from work by the SDK's workweek
   * (JedAIWeekData), which is the workweek the report passes.
   */
  @NonNull
  public JSONArray getEventsJSON(int dayFrom, int dayTo, int workweekBegin, int workweekEnd, int minShare,
                                 int resolution, int slotMinutes, boolean glue) throws JSONException {
    Schedule schedule = mSchedule == null ? null
            : mSchedule.getSchedule(dayFrom, dayTo, minShare, resolution, slotMinutes, glue);
    return schedule == null ? new JSONArray() : schedule.toJson();
  }
}
