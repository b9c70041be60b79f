package com.amazon.cloverleaf.generated.scene.detailsview;

import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.view.SceneView;

/**
 * Handle over a AdditionalDetailsList sub-scene that already exists inside a parent DetailsView scene.
 */
public class AdditionalDetailsListScene extends SceneHandle {
  public static final String SOURCE_NAME = "DetailsView";
  public static final String SCENE_NAME = "AdditionalDetailsList";

  public AdditionalDetailsListScene(SceneView parent, String name) {
    m_view = parent.getSubScene(name);
  }
}
