/*
 * Asynchronous operations a browse item must support, each delivering its result through an
 * ObjectCallback. They cover click and play actions, detail and mini-detail models, a cover loaded
 * at a given size and list position, and the cover's title and description.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.tv.util.ObjectCallback;

public interface BrowseItem {
    void executeClick(Context context, ObjectCallback<Boolean> callback);

    void executePlayButton(Context context, ObjectCallback<Boolean> callback);

    void getBrowseDetailsModel(ObjectCallback callback);

    void getBrowseMiniDetailsModel(ObjectCallback callback);

    void getCover(ObjectCallback callback, int width, int height, int recyclerViewElementPosition);

    void getCoverDescription(Resources resources, ObjectCallback<String> callback);

    void getCoverTitle(Resources resources, ObjectCallback<String> callback);
}
