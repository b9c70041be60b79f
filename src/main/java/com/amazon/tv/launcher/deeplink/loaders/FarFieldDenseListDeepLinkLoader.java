/*
 * Sets up the up-front list loader with the square-item list scene and its own
 * ResourceSceneNodeLoader, so callers pass no scene loader and all behavior is inherited.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import android.content.Context;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.util.SceneCreatorImpl;
import com.amazon.tv.mediabrowse.controller.ServiceController;

/**
 * A bridge implementation of the {@link IDeepLinkLoader} for loading a far-field up-front dense list scene.
 */
public class FarFieldDenseListDeepLinkLoader extends FarFieldMbUpFrontListDeepLinkLoader {

    public FarFieldDenseListDeepLinkLoader(final Context context, final ServiceController serviceController,
        final IRefListConverter refListConverter, final IMetricsReporter metricsReporter,
        final AlexaClient alexaClient) {
        // A new SceneCreatorImpl and loader are built per instance and are not shared.
        super(context, R.raw.far_field_square_item_list_scene, serviceController,
            refListConverter, metricsReporter, alexaClient, new ResourceSceneNodeLoader(context, new SceneCreatorImpl()));
    }

}
