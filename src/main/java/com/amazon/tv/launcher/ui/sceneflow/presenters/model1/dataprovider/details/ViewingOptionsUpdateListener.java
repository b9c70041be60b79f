package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details;

import com.amazon.tv.launcher.eventbus.MbUpdateViewingOptionsEvent;

/**
 * Notified with the update event whenever viewing options change, so dependent data can be
 * refreshed.
 */
public interface ViewingOptionsUpdateListener {
    void onViewingOptionsUpdated(MbUpdateViewingOptionsEvent mbUpdateViewingOptionsEvent);
}
