package com.fenronor.jedai.common.schedule;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Wraps the list of cells that makes up one schedule; equality depends only on that list, and
 * toJson hands the whole schedule to ScheduleJsonConverter.
 */
public class Schedule {

  private List<Cell> mCells;

  public Schedule(List<Cell> cells) {
    this.mCells = cells;
  }

  public List<Cell> getCells() {
    return mCells;
  }

  public void setCells(List<Cell> mCells) {
    this.mCells = mCells;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Schedule schedule = (Schedule) o;
    // Delegates to List.equals, so order matters and each cell is compared with its own equals.
    return mCells != null ? mCells.equals(schedule.getCells()) : schedule.getCells() == null;
  }

  @Override
  public int hashCode() {
    return mCells != null ? mCells.hashCode() : 0;
  }

  public JSONArray toJson() throws JSONException {
    return ScheduleJsonConverter.toJson(this);
  }
}
