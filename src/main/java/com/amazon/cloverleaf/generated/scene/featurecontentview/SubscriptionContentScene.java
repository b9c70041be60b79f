package com.amazon.cloverleaf.generated.scene.featurecontentview;

import android.content.Context;
import android.view.ViewGroup;

import com.amazon.cloverleaf.animation.AnimationHandle;
import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.generated.support.LayerHandle;
import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.loader.LoaderCollection;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.view.ISelectionHandler;
import com.amazon.cloverleaf.view.SceneView;

/**
 * Root scene "SubscriptionContent" from the FeatureContentView source. It can be instanced into a
 * SceneView, a ViewGroup or a layer, created fresh from a Context, or wrap a view that already
 * exists.
 */
@SuppressWarnings("unused")
public class SubscriptionContentScene extends SceneHandle {
  public static final String SOURCE_NAME = "FeatureContentView";
  /**
   * Must match the scene's name inside the source exactly. Every loader-based constructor and
   * FromContext instance the scene by this name.
   */
  public static final String SCENE_NAME = "SubscriptionContent";
  /**
   * At 30 frames per second, a 15-frame focus marker would run 0.5 s.
   */
  public static final float FRAMERATE = 30.000000f;
  /**
   * Authored full-frame size, 1920 by 1080. Nothing here scales or checks against it.
   */
  public static final int WIDTH = 1920;
  public static final int HEIGHT = 1080;

  public static final String FOCUS_ANIM_NAME = "focus";
  public static final String SELECT_ANIM_NAME = "select";
  public static final String UNFOCUS_ANIM_NAME = "unfocus";

  /**
   * Lazily filled caches, one per marker, each paired with the constant of the same name.
   */
  private AnimationHandle m_focus;
  private AnimationHandle m_select;
  private AnimationHandle m_unfocus;

  /**
   * Layer names must match the scene data. The LayerHandle fields below are built from them.
   */
  public static final String SUBSCRIPTIONBANNERHOLDER_LAYER_NAME = "SubscriptionBannerHolder";
  public static final String SUBSCRIPTIONLOGOHOLDER_LAYER_NAME = "SubscriptionLogoHolder";

  /**
   * Field initializers run before any constructor body. These handles therefore receive this scene
   * before m_view is assigned here, and anything they need from the view must be read later, not
   * at creation.
   */
  public final LayerHandle SubscriptionLogoHolderLayer =
      new LayerHandle(this, SUBSCRIPTIONLOGOHOLDER_LAYER_NAME);
  public final LayerHandle SubscriptionBannerHolderLayer =
      new LayerHandle(this, SUBSCRIPTIONBANNERHOLDER_LAYER_NAME);

  /**
   * Constructor that accepts an existing SceneView
   *
   * @param view View in which to instance this scene
   * @param name Name to use if this scene needs to be name scoped for animations, layer gets, or
   *     sub-scenes
   */
  public SubscriptionContentScene(SceneView view, String name) {
    // The name scopes animations, layer lookups and sub-scenes of this instance within the given
    // view.
    m_view = getLoader(view.getContext()).instanceView(SCENE_NAME, view, name);
  }

  /**
   * Constructor that accepts an existing SceneView. A LoaderCollection is used to find the loader
   * for this scene
   *
   * @param view View in which to instance this scene
   * @param name Name to use if this scene needs to be name scoped for animations, layer gets, or
   *     sub-scenes
   * @param loaders LoaderCollection to use to find the loader for this scene
   */
  public SubscriptionContentScene(SceneView view, String name, LoaderCollection loaders) {
    // There is no null check here. If the collection has no loader for SOURCE_NAME, the chained
    // call throws NullPointerException instead of the RuntimeException from getLoader.
    m_view = loaders.findLoader(SOURCE_NAME, view.getContext()).instanceView(SCENE_NAME, view, name);
  }

  /**
   * Constructor that accepts an existing ViewGroup to wrap the new SceneView
   *
   * @param parent Parent ViewGroup for the new SceneView
   */
  public SubscriptionContentScene(ViewGroup parent) {
    // Takes no name, so this instance is not name-scoped. It relies on the loader's ViewGroup
    // overload to create the SceneView.
    m_view = getLoader(parent.getContext()).instanceView(SCENE_NAME, parent);
  }

  /**
   * Constructor that accepts an existing ViewGroup to wrap the new SceneView. A LoaderCollection is
   * used to find a loader instead of using XML data
   *
   * @param parent Parent ViewGroup for the new SceneView
   * @param loaders LoaderCollection to use to find the loader for this scene
   */
  public SubscriptionContentScene(ViewGroup parent, LoaderCollection loaders) {
    // Unchecked like the other LoaderCollection constructor: a missing loader gives
    // NullPointerException.
    m_view = loaders.findLoader(SOURCE_NAME, parent.getContext()).instanceView(SCENE_NAME, parent);
  }

  /**
   * Constructor that accepts a LayerHandle to instance this scene into
   *
   * @param hostLayer The layer in which to instance this scene
   */
  public SubscriptionContentScene(LayerHandle hostLayer) {
    // The host layer's owning scene supplies the parent view, and the layer's name becomes the
    // instance name. The scene is placed into that layer.
    SceneView parent = hostLayer.getScene().getView();
    m_view = getLoader(parent.getContext()).instanceView(SCENE_NAME, parent, hostLayer.getName());
  }

  /**
   * Constructor that accepts a LayerHandle to instance this scene into
   *
   * @param hostLayer The layer in which to instance this scene
   * @param loaders LoaderCollection to use to find the loader for this scene
   */
  public SubscriptionContentScene(LayerHandle hostLayer, LoaderCollection loaders) {
    SceneView parent = hostLayer.getScene().getView();
    // A missing loader in the given collection gives NullPointerException here.
    m_view =
        loaders
            .findLoader(SOURCE_NAME, parent.getContext())
            .instanceView(SCENE_NAME, parent, hostLayer.getName());
  }

  /**
   * Wraps a view without loading anything. It is shared by both factory methods.
   */
  private SubscriptionContentScene(SceneView view) {
    m_view = view;
  }

  /**
   * Constructs an instance of this class using a newly created scene
   *
   * @param context The context to use when creating this scene
   * @return A scene with this composite loaded as the root scene
   */
  public static SubscriptionContentScene FromContext(Context context) {
    // Creates a new top-level SceneView with this scene as root and no parent. It throws if the
    // XML loader is missing.
    SceneView view = getLoader(context).instanceView(SCENE_NAME, context);
    return new SubscriptionContentScene(view);
  }

  /**
   * Constructs an instance of this class using an existing scene
   *
   * @param view The view to wrap
   * @return A scene wrapping the view provided
   */
  public static SubscriptionContentScene FromExisting(SceneView view) {
    // Nothing checks that the view actually holds this scene. Marker and layer lookups go by name
    // against whatever the view contains.
    return new SubscriptionContentScene(view);
  }

  /**
   * Throws instead of returning null, so callers never need a null check on the XML loader.
   */
  private static SceneLoader getLoader(Context context) {
    SceneLoader loader = LoaderCollection.getXMLInstance().findLoader(SOURCE_NAME, context);

    if (loader == null) {
      throw new RuntimeException("Unable to load scene " + SOURCE_NAME);
    }

    return loader;
  }

  /**
   * Gets the {@link AnimationHandle} for the marker "focus"
   *
   * @return The {@link AnimationHandle} for the marker "focus"
   */
  public AnimationHandle getFocusAnim() {
    // Acquired on first use and reused after that. A null result leaves the field null, so the
    // next call tries again.
    if (m_focus == null) {
      m_focus = m_view.acquireAnimation(FOCUS_ANIM_NAME);
    }

    return m_focus;
  }

  /**
   * Gets the {@link AnimationHandle} for the marker "select"
   *
   * @return The {@link AnimationHandle} for the marker "select"
   */
  public AnimationHandle getSelectAnim() {
    if (m_select == null) {
      m_select = m_view.acquireAnimation(SELECT_ANIM_NAME);
    }

    return m_select;
  }

  /**
   * Gets the {@link AnimationHandle} for the marker "unfocus"
   *
   * @return The {@link AnimationHandle} for the marker "unfocus"
   */
  public AnimationHandle getUnfocusAnim() {
    if (m_unfocus == null) {
      m_unfocus = m_view.acquireAnimation(UNFOCUS_ANIM_NAME);
    }

    return m_unfocus;
  }

  /**
   * Animates the marker "focus"
   *
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle playFocus() {
    // The returned handle is separate from the cached one in m_focus.
    return m_view.playMarker(FOCUS_ANIM_NAME, false);
  }

  /**
   * Animates the marker "focus"
   *
   * @param loop If true this animation will loop indefinitely. If false the animation will run once
   *     and stop on the last frame.
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle playFocus(boolean loop) {
    return m_view.playMarker(FOCUS_ANIM_NAME, loop);
  }

  /**
   * Animates the marker "focus" to the given percent
   *
   * @param percent The percent of total playback time to play this marker
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle playFocusPercent(float percent) {
    // The value is passed through unchanged, with no clamping or scaling here.
    return m_view.playUnitMarker(FOCUS_ANIM_NAME, percent);
  }

  /**
   * Plays the marker "focus" in reverse
   *
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle playFocusReverse() {
    return m_view.playMarkerReverse(FOCUS_ANIM_NAME, false);
  }

  /**
   * Plays the marker "focus" in reverse
   *
   * @param loop If true this animation will loop indefinitely. If false the animation will run once
   *     and stop on the last frame.
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle playFocusReverse(boolean loop) {
    return m_view.playMarkerReverse(FOCUS_ANIM_NAME, loop);
  }

  /**
   * Animates the marker "select"
   *
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle playSelect() {
    return m_view.playMarker(SELECT_ANIM_NAME, false);
  }

  /**
   * Animates the marker "select"
   *
   * @param loop If true this animation will loop indefinitely. If false the animation will run once
   *     and stop on the last frame.
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle playSelect(boolean loop) {
    return m_view.playMarker(SELECT_ANIM_NAME, loop);
  }

  /**
   * Animates the marker "select" to the given percent
   *
   * @param percent The percent of total playback time to play this marker
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle playSelectPercent(float percent) {
    // Passed through unchanged, as in playFocusPercent.
    return m_view.playUnitMarker(SELECT_ANIM_NAME, percent);
  }

  /**
   * Plays the marker "select" in reverse
   *
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle playSelectReverse() {
    return m_view.playMarkerReverse(SELECT_ANIM_NAME, false);
  }

  /**
   * Plays the marker "select" in reverse
   *
   * @param loop If true this animation will loop indefinitely. If false the animation will run once
   *     and stop on the last frame.
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle playSelectReverse(boolean loop) {
    return m_view.playMarkerReverse(SELECT_ANIM_NAME, loop);
  }

  /**
   * Animates the marker "unfocus"
   *
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle playUnfocus() {
    return m_view.playMarker(UNFOCUS_ANIM_NAME, false);
  }

  /**
   * Animates the marker "unfocus"
   *
   * @param loop If true this animation will loop indefinitely. If false the animation will run once
   *     and stop on the last frame.
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle playUnfocus(boolean loop) {
    return m_view.playMarker(UNFOCUS_ANIM_NAME, loop);
  }

  /**
   * Animates the marker "unfocus" to the given percent
   *
   * @param percent The percent of total playback time to play this marker
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle playUnfocusPercent(float percent) {
    // Passed through unchanged, as in playFocusPercent.
    return m_view.playUnitMarker(UNFOCUS_ANIM_NAME, percent);
  }

  /**
   * Plays the marker "unfocus" in reverse
   *
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle playUnfocusReverse() {
    return m_view.playMarkerReverse(UNFOCUS_ANIM_NAME, false);
  }

  /**
   * Plays the marker "unfocus" in reverse
   *
   * @param loop If true this animation will loop indefinitely. If false the animation will run once
   *     and stop on the last frame.
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle playUnfocusReverse(boolean loop) {
    return m_view.playMarkerReverse(UNFOCUS_ANIM_NAME, loop);
  }

  /**
   * Sets the animation listener for this top-level scene and all sub-scenes
   *
   * @param listener The listener that will be notified when an animation begins, ends, or is
   *     cancelled
   */
  public void setAnimationListener(SceneView.AnimationCallback listener) {
    // Goes through getView() rather than m_view. Per its doc it reaches sub-scenes, while the two
    // setters below act on this view.
    this.getView().setAnimationListener(listener);
  }

  /**
   * Sets the data provider for this top-level scene
   *
   * @param provider The data provider that will be used for this scene (and its sub-scenes, unless
   *     they override the data provider)
   */
  public void setDataSource(DataProviderBase provider) {
    // Sub-scenes use this provider unless they set their own.
    m_view.setDataSource(provider);
  }

  /**
   * Sets the selection handler for this top-level scene
   *
   * @param handler The object that will be notified when elements are selected/deselected in the
   *     scene
   */
  public void setSelectionHandler(ISelectionHandler handler) {
    m_view.setSelectionHandler(handler);
  }
}
