/*
 * Factory that builds either a VideoDetailsPageScene or a VideoDetailsPageV2Scene for a given
 * SceneView; the caller picks the variant by which method it calls.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.cloverleaf.generated.scene.detailsview.VideoDetailsPageScene;
import com.amazon.cloverleaf.generated.scene.detailsview.VideoDetailsPageV2Scene;
import com.amazon.cloverleaf.view.SceneView;

public interface IVideoDetailsPageSceneFactory {
    VideoDetailsPageScene createFor(SceneView sceneView);

    VideoDetailsPageV2Scene createForV2(SceneView sceneView);
}
