package com.fenronor.jedai.common.schedule;

/**
 * A Cell whose type is always PLACE. ScheduleJsonConverter writes its id, place type and position.
 */
public class PlaceCell extends Cell {

  private final long mId;
  private final String mType;
  private final double mLatitude;
  private final double mLongitude;

  public PlaceCell(String title, long id, String type, int startTime, int endTime, int share, double latitude, double longitude) {
    super(CellType.PLACE, title, startTime, endTime, share);
    this.mId = id;
    this.mType = type;
    this.mLatitude = latitude;
    this.mLongitude = longitude;
  }

  public long getId() {
    return mId;
  }

  public String getType() {
    return mType;
  }

  public double getLatitude() {
    return mLatitude;
  }

  public double getLongitude() {
    return mLongitude;
  }

  @Override
  public boolean equals(Object o) {
    if (!super.equals(o)) {
      return false;
    }
    PlaceCell placeCell = (PlaceCell) o;
    return mId == placeCell.getId();
  }

  @Override
  public int hashCode() {
    return 31 * super.hashCode() + Long.hashCode(mId);
  }
}
