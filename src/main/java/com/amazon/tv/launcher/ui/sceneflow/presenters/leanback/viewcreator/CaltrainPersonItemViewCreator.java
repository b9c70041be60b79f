/*
 * A CaltrainViewCreator for person images: every item uses the person URL params instead of the
 * wide-screen choice, with its own default image resource, and the width always comes from a
 * dimension resource.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator;

import android.content.Context;

import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.viewdataextractor.IImageInfoViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.ITitleViewDataExtractor;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.google.common.base.Function;

/**
 * For creating the View for a carousel item with a person image.
 *
 */
public class CaltrainPersonItemViewCreator extends CaltrainViewCreator {

    public CaltrainPersonItemViewCreator(ITitleViewDataExtractor viewDataExtractor, SceneNodeLifecycleObservable sceneNodeLifecycleObservable, RemoteSettings remoteSettings) {
        // Uses person url params for all tiles
        super((IImageInfoViewDataExtractor) viewDataExtractor, 2131230912, 2131100009, new Function() {
            @Override
            public ImageLoaderUrlParams apply(Object data) {
                return ImageLoaderUrlParams.FOR_CAROUSEL_PERSON;
            }
        }, sceneNodeLifecycleObservable, remoteSettings);
    }

    /**
     * Overrides the base width, so setImageWidth does not affect views made here; the height still
     * follows the base rule.
     */
    @Override
    public int getWidth(Context context)
    {
        return (int) context.getResources().getDimension(2131166279);
    }
}
