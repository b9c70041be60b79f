package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details;

import java.util.List;

/**
 * Lets listeners subscribe to or unsubscribe from a data source's change notifications and exposes
 * the current observer list.
 */
public interface IDataChangeNotifier {
    List<IDataChangeListener> getDataChangeObservers();

    void subscribeToDataChange(IDataChangeListener iDataChangeListener);

    void unsubscribeToDataChange(IDataChangeListener iDataChangeListener);
}
