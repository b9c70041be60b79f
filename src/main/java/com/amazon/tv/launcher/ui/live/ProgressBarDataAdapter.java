/*
 * Maps a row item of any type to its ProgressBarData.
 */
package com.amazon.tv.launcher.ui.live;

public interface ProgressBarDataAdapter {
  ProgressBarData convert(Object rowItem);
}
