package com.amazon.cloverleaf.generated.scene.detailsview;

import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.view.SceneView;

/**
 * Handle over a AdditionalDetailsListShiftedUp sub-scene that already exists inside a parent DetailsView scene.
 */
public class AdditionalDetailsListShiftedUpScene extends SceneHandle {
  public static final String SOURCE_NAME = "DetailsView";
  public static final String SCENE_NAME = "AdditionalDetailsListShiftedUp";

  public AdditionalDetailsListShiftedUpScene(SceneView parent, String name) {
    m_view = parent.getSubScene(name);
  }
}
