package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details;

/**
 * Callback for a data change, given the namespace that changed.
 */
public interface IDataChangeListener {
    void onDataChange(String namespace);
}
