/*
 * Common fields for one schedule entry: its cell type, title, integer start and end times and
 * share, all mutable except the cell type. Subclasses fix the cell type in their constructors, and
 * equals and hashCode compare these five fields, which ScheduleJsonConverter also reads to write
 * each cell.
 */
package com.fenronor.jedai.common.schedule;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * No check that start is before end; ScheduleJsonConverter derives a negative duration if it is
 * not.
 */
public abstract class Cell {

  @NonNull
  private CellType mCellType;
  private String mTitle;
  private int mStartTime;
  private int mEndTime;
  private int mShare;

  public Cell(@NonNull CellType cellType, String title, int startTime, int endTime, int share) {
    this.mCellType = cellType;
    this.mTitle = title;
    this.mStartTime = startTime;
    this.mEndTime = endTime;
    this.mShare = share;
  }

  public String getTitle() {
    return mTitle;
  }

  public int getStartTime() {
    return mStartTime;
  }


  public int getEndTime() {
    return mEndTime;
  }

  public int getShare() {
    return mShare;
  }

  public CellType getCellType() {
    return mCellType;
  }

  public void setTitle(String mTitle) {
    this.mTitle = mTitle;
  }

  public void setStartTime(int startDate) {
    this.mStartTime = startDate;
  }

  public void setEndTime(int endDate) {
    this.mEndTime = endDate;
  }

  public void setShare(int mShare) {
    this.mShare = mShare;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    // Requires the exact same runtime class, so cells of different subclasses are never equal even
    // with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    Cell cell = (Cell) o;

    if (!Objects.equals(mCellType, cell.getCellType())) {
      return false;
    }

    // Null-safe title check: two null titles match, a null and a non-null title do not.
    if (mTitle != null ? !mTitle.equals(cell.getTitle()) : cell.mTitle != null) {
      return false;
    }

    if (mStartTime != cell.getStartTime()) {
      return false;
    }

    if (mEndTime != cell.getEndTime()) {
      return false;
    }

    return cell.getShare() == mShare;
  }

  /**
   * Starts at 17 and mixes each field with 31; since the fields are mutable, changing one after
   * placing the cell in a hash-based collection changes its hash.
   */
  @Override
  public int hashCode() {
    int result = 17;
    // The cell type is marked non-null, so this call assumes the constructor never received null.
    result = 31 * result + mCellType.hashCode();
    result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
    result = 31 * result + mStartTime;
    result = 31 * result + mEndTime;
    result = 31 * result + mShare;
    return result;
  }
}
