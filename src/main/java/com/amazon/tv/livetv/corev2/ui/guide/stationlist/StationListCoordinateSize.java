/*
 * Holds an immutable pair of pixel sizes, one along the station axis and one along the program
 * axis, with value-based equality, hashing and string form.
 */
package com.amazon.tv.livetv.corev2.ui.guide.stationlist;

public final class StationListCoordinateSize {
  private final float stationDirectionSizePx;
  private final float programDirectionSizePx;

  public StationListCoordinateSize(float stationDirectionSizePx, float programDirectionSizePx) {
    this.stationDirectionSizePx = stationDirectionSizePx;
    this.programDirectionSizePx = programDirectionSizePx;
  }

  public final float getStationDirectionSizePx() {
    return this.stationDirectionSizePx;
  }

  public final float getProgramDirectionSizePx() {
    return this.programDirectionSizePx;
  }

  public String toString() {
    return "StationListCoordinateSize(stationDirectionSizePx=" + this.stationDirectionSizePx + ", programDirectionSizePx=" + this.programDirectionSizePx + ')';
  }

  public int hashCode() {
    // Field order matters: swapping the two sizes usually changes the hash, which matches equals
    // comparing the fields by position.
    return Float.hashCode(this.stationDirectionSizePx) * 31 + Float.hashCode(this.programDirectionSizePx);
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof StationListCoordinateSize)) {
      return false;
    } else {
      StationListCoordinateSize size = (StationListCoordinateSize)other;
      // Float.compare rather than == treats NaN as equal to NaN and 0.0f as different from -0.0f,
      // which keeps equals consistent with Float.hashCode.
      if (Float.compare(this.stationDirectionSizePx, size.stationDirectionSizePx) != 0) {
        return false;
      } else {
        return Float.compare(this.programDirectionSizePx, size.programDirectionSizePx) == 0;
      }
    }
  }
}
