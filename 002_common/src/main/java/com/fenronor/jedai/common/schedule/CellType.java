package com.fenronor.jedai.common.schedule;

public enum CellType {
  ACTIVITY,
  PLACE,
  OTHER
}
