/*
 * Immutable pair of boxed start and end times in milliseconds; either may be null, since the
 * constructor accepts them unchecked.
 */
package com.amazon.tv.launcher.ui.live;

public class ProgressBarData {

  private final Long mStartTimeMillisecond;
  private final Long mEndTimeMillisecond;

  public ProgressBarData(Long startTimeMillisecond, Long endTimeMillisecond) {
    mStartTimeMillisecond = startTimeMillisecond;
    mEndTimeMillisecond = endTimeMillisecond;
  }

  public Long getEndTimeMillisecond() {
    return mEndTimeMillisecond;
  }

  public Long getStartTimeMillisecond() {
    return mStartTimeMillisecond;
  }
}
