/*
 * Provides the app-details executor for AppItem: canExecute accepts every AppItem. A null ASIN
 * becomes an absent Optional, so the base class reports failure instead of launching.
 */
package com.amazon.tv.launcher.action;

import com.amazon.tv.mediabrowse.model.AppItem;
import com.google.common.base.Optional;

import javax.inject.Inject;

public class AppItemShowAppDetailsExecutor extends BaseShowAppDetailsExecutor {

    @Inject
    public AppItemShowAppDetailsExecutor() {}

    public boolean canExecute(AppItem appItem) {
        return true;
    }

    @Override
    public boolean canExecute(Object object) {
        // The cast throws ClassCastException for objects that are not AppItem.
        return canExecute((AppItem) object);
    }

    public Optional<String> getAppAsin(AppItem appItem) {
        return Optional.fromNullable(appItem.getAsin());
    }

    @Override
    public Optional<String> getAppAsin(Object object) {
        return getAppAsin((AppItem) object);
    }
}
