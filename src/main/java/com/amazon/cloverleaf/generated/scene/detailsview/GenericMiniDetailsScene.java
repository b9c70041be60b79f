/*
 * Creates or wraps the GenericMiniDetails scene from the DetailsView source and writes text into
 * four named layers inside it. Views come from either the default XML loader, which throws a
 * RuntimeException when the source is missing, or a caller-supplied loader collection. They can be
 * placed into a ViewGroup, a parent layer or a named parent slot, or be created standalone. Each
 * text setter sends its CharSequence to setTextContent with one fixed layer path.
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

public class GenericMiniDetailsScene extends SceneHandle {
  public static final String SCENE_NAME = "GenericMiniDetails";

  public static final String SOURCE_NAME = "DetailsView";

  /**
   * 1920 by 1080 gives a 16:9 frame, since 1920 / 1080 reduces to 16 / 9.
   */
  public final static int WIDTH = 1920;

  public final static int HEIGHT = 1080;

  public final static float FRAMERATE = 30f;

  /**
   * Layer names join two parts with a dot. Three of the four share the prefix
   * MiniDetails3LineDescription and differ only after the dot.
   */
  public static final String MINIDETAILS3LINEDESCRIPTIONDESCRIPTIONBODYSTYLE_LAYER_NAME="MiniDetails3LineDescription.descriptionBodyStyle";

  public static final String MINIDETAILS3LINEDESCRIPTIONDESCRIPTIONTAGSTYLE_LAYER_NAME="MiniDetails3LineDescription.descriptionTagStyle";

  public static final String MINIDETAILS3LINEDESCRIPTIONDESCRIPTION_LAYER_NAME="MiniDetails3LineDescription.description";

  public static final String MINIDETAILSCONTENTTITLECONTENTTITLE_LAYER_NAME="MiniDetailsContentTitle.contentTitle";

  public GenericMiniDetailsScene(ViewGroup viewGroup) {
    m_view = getLoader(viewGroup.getContext()).instanceView(SCENE_NAME, viewGroup);
  }

  public GenericMiniDetailsScene(ViewGroup viewGroup, LoaderCollection loaders) {
    m_view = loaders.findLoader(SOURCE_NAME, viewGroup.getContext()).instanceView(SCENE_NAME, viewGroup);
  }

  public GenericMiniDetailsScene(LayerHandle parent) {
    SceneView parentView = parent.getScene().getView();
    m_view = getLoader(parentView.getContext()).instanceView(SCENE_NAME, parentView, parent.getName());
  }

  public GenericMiniDetailsScene(LayerHandle parent, LoaderCollection loaders) {
    SceneView parentView = parent.getScene().getView();
    // As in every constructor taking a LoaderCollection, a null from findLoader surfaces as a
    // NullPointerException on the chained instanceView call.
    m_view = loaders.findLoader(SOURCE_NAME, parentView.getContext()).instanceView(SCENE_NAME, parentView, parent.getName());
  }

   private GenericMiniDetailsScene(SceneView sceneView) {
    m_view = sceneView;
  }

  public GenericMiniDetailsScene(SceneView parent, String name) {
    m_view = getLoader(parent.getContext()).instanceView(SCENE_NAME, parent, name);
  }

  public GenericMiniDetailsScene(SceneView parent, String name, LoaderCollection loaders) {
    m_view = loaders.findLoader(SOURCE_NAME, parent.getContext()).instanceView(SCENE_NAME, parent, name);
  }

  public static GenericMiniDetailsScene FromContext(Context context) {
    // Instances the scene from a Context alone, with no parent, then wraps it through the private
    // constructor.
    SceneView sceneView = getLoader(context).instanceView(SCENE_NAME, context);
    return new GenericMiniDetailsScene(sceneView);
  }

  /**
   * The given view becomes m_view unchecked, even if it was instanced from a different scene.
   */
  public static GenericMiniDetailsScene FromExisting(SceneView sceneView) {
    return new GenericMiniDetailsScene(sceneView);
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

  /**
   * Passes the text unchanged to the view for this layer path; this class keeps no reference to
   * it.
   */
  public void setMiniDetails3LineDescriptionDescriptionBodyStyleText(CharSequence text) {
    m_view.setTextContent(MINIDETAILS3LINEDESCRIPTIONDESCRIPTIONBODYSTYLE_LAYER_NAME, text);
  }

  public void setMiniDetails3LineDescriptionDescriptionTagStyleText(CharSequence text) {
    m_view.setTextContent(MINIDETAILS3LINEDESCRIPTIONDESCRIPTIONTAGSTYLE_LAYER_NAME, text);
  }

  public void setMiniDetails3LineDescriptionDescriptionText(CharSequence text) {
    m_view.setTextContent(MINIDETAILS3LINEDESCRIPTIONDESCRIPTION_LAYER_NAME, text);
  }

  /**
   * Targets the only layer path here under the MiniDetailsContentTitle prefix.
   */
  public void setMiniDetailsContentTitleContentTitleText(CharSequence text) {
    m_view.setTextContent(MINIDETAILSCONTENTTITLECONTENTTITLE_LAYER_NAME, text);
  }

  public void setSelectionHandler(ISelectionHandler handler) {
    m_view.setSelectionHandler(handler);
  }
}
