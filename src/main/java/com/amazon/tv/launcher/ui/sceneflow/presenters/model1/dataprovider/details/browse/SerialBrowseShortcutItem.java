/*
 * A browse shortcut that renders its label text, optionally with a prefix.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse;

import android.content.res.Resources;

public interface SerialBrowseShortcutItem {

    public abstract String getText(Resources resources, boolean withPrefix);
}
