/*
 * Presents a video action dialog whose list comes from a VideoItemSelectionAdapter. All other
 * behaviour comes from MwtwPresenter, to which the constructor passes its arguments unchanged.
 */
package com.amazon.tv.launcher.ui.purchase;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbBackgroundImageDataSelector;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.model.presentation.Selection;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

public class SelectionDialogPresenter extends MwtwPresenter  {



    public SelectionDialogPresenter(IMwtwOptionHandler optionHandler,
                                    VideoActionContext videoActionContext,
                                    ViewingOptions dialogSpecification,
                                    Selection currentSelection, VideoActionDialogViewHolder viewHolder,
                                    ImageLoader imageLoader,SceneNodeLifecycleObservable lifecycle) {
        super(optionHandler, videoActionContext, dialogSpecification, currentSelection, viewHolder,imageLoader,
                lifecycle);



    }


    /**
     * Creates a new adapter on every call from the action context's activity and item, the dialog
     * specification, the given background-image listener, the image loader and the inherited
     * lifecycle observable. The false argument is passed as is.
     */
    @Override
    public VideoActionDialogFragmentDI.DataAdapter getAdapter(MbBackgroundImageDataSelector.IBgImageUrlAvailabilityListener bgImageLoader) {
        VideoActionDialogFragmentDI.DataAdapter adapter = new VideoItemSelectionAdapter(getVideoActionContext().getActivity(),
                getVideoActionContext().getItem(), getDialogSpecification(),
                false, bgImageLoader, getImageLoader(),mLifecycleObservable);

        return adapter;
    }
}
