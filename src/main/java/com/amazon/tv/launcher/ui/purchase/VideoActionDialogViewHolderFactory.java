/*
 * Creates VideoActionDialogViewHolder instances from the given arguments, unchanged, so the holder
 * can be supplied through injection.
 */
package com.amazon.tv.launcher.ui.purchase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

public class VideoActionDialogViewHolderFactory {

    /**
     * Each call inflates new layouts and a new scene; a null videoActionView leaves the scene view
     * unattached.
     */
    public VideoActionDialogViewHolder createFrom(Context context, LayoutInflater inflater, ViewGroup videoActionView, ImageLoader imageLoader, SceneNodeLifecycleObservable sceneLifecycleObservable) {
        return new VideoActionDialogViewHolder(context, inflater, videoActionView, imageLoader, sceneLifecycleObservable);
    }

}
