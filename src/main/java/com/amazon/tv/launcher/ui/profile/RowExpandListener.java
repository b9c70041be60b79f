/*
 * Callback that tells profile-row items whether the row is expanded.
 */
package com.amazon.tv.launcher.ui.profile;

public interface RowExpandListener {
    void onRowChange(boolean isExpanded);
}
