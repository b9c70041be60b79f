/*
 * Declares one method returning the currently visible rows as a raw List.
 */
package com.amazon.tv.launcher.ui.sceneflow.observable;

import java.util.List;

public interface IRowsFetcher {
    List getVisibleRows();
}
