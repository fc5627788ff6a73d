/*
 * A schedule cell of type ACTIVITY that adds an integer activity type to the shared title, start,
 * end and share fields. Equality and hashing extend the base versions with that extra field.
 */
package com.fenronor.jedai.common.schedule;

import androidx.annotation.NonNull;

public class ActivityCell extends Cell {

  private int mActivityType;

  public ActivityCell(String title, int startTime, int endTime, int share, int activityType) {
    super(CellType.ACTIVITY, title, startTime, endTime, share);
    this.mActivityType = activityType;
  }

  public int getActivityType() {
    return mActivityType;
  }

  public void setActivityType(int mActivityType) {
    this.mActivityType = mActivityType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Runs the base comparison first, so two activity cells are equal only if type, title, times
    // and share all match as well as the activity type.
    if (!super.equals(o)) {
      return false;
    }
    ActivityCell activityCell = (ActivityCell) o;
    return mActivityType == activityCell.getActivityType();
  }

  @Override
  public int hashCode() {
    // Folds the activity type into the base hash with the same 31 multiplier, keeping it
    // consistent with equals.
    int result = super.hashCode();
    result = 31 * result + mActivityType;
    return result;
  }

  @NonNull
  @Override
  public String toString() {
    // Reports start and end under date labels although they hold the int time values.
    return "ActivityCell{" +
        "mActivityType=" + mActivityType +
        ", mTitle=" + getTitle() +
        ", mStartDate=" + getStartTime() +
        ", mEndDate=" + getEndTime() +
        ", mShare=" + getShare() +
        '}';
  }
}
