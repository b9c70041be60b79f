package com.amazon.cloverleaf.generated.scene.detailsview;

import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.view.SceneView;

/**
 * Handle over a AdditionalDetailsListV2 sub-scene that already exists inside a parent DetailsView scene.
 */
public class AdditionalDetailsListV2Scene extends SceneHandle {
  public static final String SOURCE_NAME = "DetailsView";
  public static final String SCENE_NAME = "AdditionalDetailsListV2";

  public AdditionalDetailsListV2Scene(SceneView parent, String name) {
    m_view = parent.getSubScene(name);
  }
}
