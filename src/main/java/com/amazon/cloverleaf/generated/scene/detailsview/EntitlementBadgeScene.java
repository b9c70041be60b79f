/*
 * Creates or wraps the 30 by 30 EntitlementBadge scene from the DetailsView source. The
 * constructors instance a fresh view into a ViewGroup, into a parent layer, or into a named slot
 * of a parent SceneView. Each does so either through the default XML loader collection or through
 * a supplied one. FromContext builds a standalone view, and FromExisting wraps a view without
 * loading anything.
 */
package com.amazon.cloverleaf.generated.scene.detailsview;

import android.content.Context;
import android.view.ViewGroup;

import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.generated.support.LayerHandle;
import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.loader.LoaderCollection;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.view.ISelectionHandler;
import com.amazon.cloverleaf.view.SceneView;

public class EntitlementBadgeScene extends SceneHandle {
  public static final String SCENE_NAME = "EntitlementBadge";

  public static final String SOURCE_NAME = "DetailsView";

  public final static int WIDTH = 30;

  public final static int HEIGHT = 30;

  public final static float FRAMERATE = 30f;

  public EntitlementBadgeScene(ViewGroup viewGroup) {
    m_view = getLoader(viewGroup.getContext()).instanceView(SCENE_NAME, viewGroup);
  }

  public EntitlementBadgeScene(ViewGroup viewGroup, LoaderCollection loaders) {
    // The supplied collection's findLoader result is not null-checked. A missing source therefore
    // makes the chained instanceView call throw NullPointerException instead of getLoader's
    // RuntimeException.
    m_view = loaders.findLoader(SOURCE_NAME, viewGroup.getContext()).instanceView(SCENE_NAME, viewGroup);
  }

  /**
   * Instances the badge inside the parent layer's scene view, using the layer's own name as the
   * slot name.
   */
  public EntitlementBadgeScene(LayerHandle parent) {
    SceneView parentView = parent.getScene().getView();
    m_view = getLoader(parentView.getContext()).instanceView(SCENE_NAME, parentView, parent.getName());
  }

  public EntitlementBadgeScene(LayerHandle parent, LoaderCollection loaders) {
    SceneView parentView = parent.getScene().getView();
    m_view = loaders.findLoader(SOURCE_NAME, parentView.getContext()).instanceView(SCENE_NAME, parentView, parent.getName());
  }

   /**
    * Called only by FromContext and FromExisting; it stores the given view as is, without loading.
    */
   private EntitlementBadgeScene(SceneView sceneView) {
    m_view = sceneView;
  }

  public EntitlementBadgeScene(SceneView parent, String name) {
    m_view = getLoader(parent.getContext()).instanceView(SCENE_NAME, parent, name);
  }

  public EntitlementBadgeScene(SceneView parent, String name, LoaderCollection loaders) {
    m_view = loaders.findLoader(SOURCE_NAME, parent.getContext()).instanceView(SCENE_NAME, parent, name);
  }

  public static EntitlementBadgeScene FromContext(Context context) {
    SceneView sceneView = getLoader(context).instanceView(SCENE_NAME, context);
    return new EntitlementBadgeScene(sceneView);
  }

  /**
   * No check is made that the view came from the EntitlementBadge scene; whatever view is passed
   * becomes m_view.
   */
  public static EntitlementBadgeScene FromExisting(SceneView sceneView) {
    return new EntitlementBadgeScene(sceneView);
  }

  private static SceneLoader getLoader(Context context) {
    SceneLoader loader = LoaderCollection.getXMLInstance().findLoader(SOURCE_NAME, context);
    if (loader == null) {
      throw new RuntimeException("Unable to load scene " + SOURCE_NAME);
    }
    return loader;
  }

  public void setAnimationListener(SceneView.AnimationCallback listener) {
    getView().setAnimationListener(listener);
  }

  public void setDataSource(DataProviderBase dataSource) {
    m_view.setDataSource(dataSource);
  }

  public void setSelectionHandler(ISelectionHandler handler) {
    m_view.setSelectionHandler(handler);
  }
}
