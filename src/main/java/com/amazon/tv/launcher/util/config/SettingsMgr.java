/*
 * Supplies the settings item list by delegating to SettingsItem with a false flag, and leaves
 * key-driven settings updates with an empty body.
 */
package com.amazon.tv.launcher.util.config;

import android.app.Application;
import android.content.Context;
import android.view.KeyEvent;

import com.amazon.tv.launcher.ui.list.adapter.SettingsItem;

import java.util.List;

public class SettingsMgr extends ConfigMgr {

	public List<SettingsItem> getSettingsItems(final Application app) {
		return SettingsItem.getSettingsItems(app, false);
	}

	public void updateSettingsForConfig(final Context ctx, final int keycode, final KeyEvent event) {
		// no op
	}
}
