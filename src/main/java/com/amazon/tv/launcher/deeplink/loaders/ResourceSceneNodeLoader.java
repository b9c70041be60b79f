package com.amazon.tv.launcher.deeplink.loaders;

import android.content.Context;

import com.amazon.tv.launcher.util.ISceneCreatorFactory;
import com.amazon.tv.sceneflow.scene.Scene;

/**
 * Pass scene resource ID, and will return a scenenode for this resource ID
 */
public class ResourceSceneNodeLoader implements ISceneNodeLoader {

    private final Context mContext;
    private final ISceneCreatorFactory mSceneCreator;

    public ResourceSceneNodeLoader(final Context context, final ISceneCreatorFactory sceneCreator) {
        mContext = context;
        mSceneCreator = sceneCreator;
    }

    /**
     * Input is a scene resource id. Exactly one listener method is called, synchronously. A null
     * scene from the factory is reported as onFailure rather than passing a null root.
     */
    public void startLoading(final Integer input, final ISceneNodeLoaderListener listener) {
        final Scene scene = mSceneCreator.createFromResourceId(mContext, input);
        if (scene != null) {
            listener.onSuccess(scene.getRoot());
        } else {
            listener.onFailure();
        }
    }

    @Override
    public void startLoading(final Object input, final ISceneNodeLoaderListener listener) {
        startLoading((Integer) input, listener);
    }

    /**
     * Loading finishes inside startLoading, so there is nothing left to stop.
     */
    @Override
    public void stopLoading() {
    }
}
