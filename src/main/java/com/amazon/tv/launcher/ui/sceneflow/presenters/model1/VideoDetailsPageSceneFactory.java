/*
 * Provides the default factory that wraps an existing SceneView as either the original or the V2
 * video details page scene.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.cloverleaf.generated.scene.detailsview.VideoDetailsPageScene;
import com.amazon.cloverleaf.generated.scene.detailsview.VideoDetailsPageV2Scene;
import com.amazon.cloverleaf.view.SceneView;

/**
 * Default implementation of {@link IVideoDetailsPageSceneFactory}.
 */
public class VideoDetailsPageSceneFactory implements IVideoDetailsPageSceneFactory {
    /**
     * Delegates to the generated scene's FromExisting, so the returned scene is built over the
     * given view.
     */
    @Override
    public VideoDetailsPageScene createFor(final SceneView sceneView) {
        return VideoDetailsPageScene.FromExisting(sceneView);
    }

    /**
     * Same as createFor, but yields the V2 scene type for the same view.
     */
    @Override
    public VideoDetailsPageV2Scene createForV2(final SceneView sceneView) {
        return VideoDetailsPageV2Scene.FromExisting(sceneView);
    }

}
