/*
 * Builds the two MWTW presenter kinds from the same seven inputs: option handler, video action
 * context, viewing options, selection, dialog view holder, image loader and lifecycle observable.
 * The factory keeps no state, and each call returns a new presenter.
 */
package com.amazon.tv.launcher.ui.purchase;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.model.presentation.Selection;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

public class MwtwPresenterFactory {
    public MwtwPresenter createFrom(final IMwtwOptionHandler iMwtwOptionHandler,
                                    VideoActionContext videoActionContext,
                                    ViewingOptions viewingOption, Selection specification,
                                    VideoActionDialogViewHolder holder, ImageLoader imageLoader,
                                    SceneNodeLifecycleObservable lifecycleObservable) {
        // Arguments are forwarded unchanged and in parameter order, so the presenter receives
        // exactly the handler, holder and loader the caller supplied.
        return new MwtwPresenter(iMwtwOptionHandler, videoActionContext, viewingOption, specification,
                holder, imageLoader, lifecycleObservable);
    }

    public SelectionDialogPresenter createSelectionDialogPresenterFrom(
            final IMwtwOptionHandler iMwtwOptionHandler,
            VideoActionContext videoActionContext,
            ViewingOptions viewingOption, Selection specification,
            VideoActionDialogViewHolder holder, ImageLoader imageLoader,
            SceneNodeLifecycleObservable lifecycleObservable) {
        // Takes the same inputs as createFrom but yields a SelectionDialogPresenter, so a caller
        // picks the dialog style just by choosing which method to call.
        return new SelectionDialogPresenter(iMwtwOptionHandler, videoActionContext, viewingOption, specification,
                holder, imageLoader, lifecycleObservable);
    }
}
