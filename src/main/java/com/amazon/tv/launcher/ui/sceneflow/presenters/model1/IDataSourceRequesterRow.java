/*
 * Marks rows that expose an IDataSourceRequester; both the interface and its only method are
 * deprecated.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.launcher.ui.datarequesters.IDataSourceRequester;

@Deprecated
public interface IDataSourceRequesterRow {
    @Deprecated
    IDataSourceRequester getDataSourceRequester();
}
