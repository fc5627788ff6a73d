/*
 * A cell of type OTHER that also holds a list of nested cells; it inherits Cell.equals and
 * hashCode, so the nested list plays no part in equality.
 */
package com.fenronor.jedai.common.schedule;

import java.util.List;

public class OtherCell extends Cell {

  private List<Cell> mCells;

  public OtherCell(String title, int startTime, int endTime, int share, List<Cell> cells) {
    super(CellType.OTHER, title, startTime, endTime, share);
    this.mCells = cells;
  }

  public List<Cell> getCells() {
    return mCells;
  }

  public void setCells(List<Cell> mCells) {
    this.mCells = mCells;
  }
}
