/*
 * Single-method callback interface with no arguments and no return value.
 */
package com.amazon.tv.launcher.util;

public interface OnAdultContentSettingChangedListener {
    void onAdultContentSettingChanged();
}
