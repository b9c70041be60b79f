/*
 * Attaches to a named sub-scene of a parent SceneView and controls the focus, unfocus, select and
 * intro markers in it. One group of methods lazily acquires and holds an AnimationHandle per
 * marker. The play group asks the view to run a marker forward, in reverse or at a set position,
 * and hands back the view's result. The two groups share no state, so neither depends on the other
 * having run first. Listener, selection handler and data source setters only forward to the
 * wrapped view.
 */
package com.amazon.cloverleaf.generated.scene.detailsview;

import android.content.Context;

import com.amazon.cloverleaf.animation.AnimationHandle;
import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.loader.LoaderCollection;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.view.ISelectionHandler;
import com.amazon.cloverleaf.view.SceneView;

public class EntitledPlayArrowButtonV2Scene extends SceneHandle {
  /**
   * Source name for getLoader's lookup. There is no scene-name constant because the only
   * constructor obtains the view from a parent rather than instancing one.
   */
  public static final String SOURCE_NAME = "DetailsView";

  public final static int WIDTH = 200;

  public final static int HEIGHT = 200;

  public final static float FRAMERATE = 30f;

  /**
   * Marker names; each get and play method hands one of these strings to the view to choose the
   * marker.
   */
  public static final String FOCUS_ANIM_NAME = "focus";

  public static final String UNFOCUS_ANIM_NAME = "unfocus";

  public static final String SELECT_ANIM_NAME = "select";

  public static final String INTRO_ANIM_NAME = "intro";

  /**
   * Per-marker handle cache, null until the matching get method first obtains a non-null handle.
   */
  private AnimationHandle m_focus;

  private AnimationHandle m_unfocus;

  private AnimationHandle m_select;

  private AnimationHandle m_intro;

  /**
   * Uses parent.getSubScene(name) rather than loading anything, and stores the result in the
   * inherited m_view that all other methods use.
   */
  public EntitledPlayArrowButtonV2Scene(SceneView parent, String name) {
    m_view = parent.getSubScene(name);
  }

  /**
   * Finds the DetailsView loader in the XML loader collection and turns a null result into a
   * RuntimeException carrying the source name.
   */
  private static SceneLoader getLoader(Context context) {
    SceneLoader loader = LoaderCollection.getXMLInstance().findLoader(SOURCE_NAME, context);
    if (loader == null) {
      throw new RuntimeException("Unable to load scene " + SOURCE_NAME);
    }
    return loader;
  }

  /**
   * First call acquires the focus handle and stores it, and later calls return that stored object.
   * A null from acquireAnimation is not cached, so the acquisition is retried on the next call.
   */
  public AnimationHandle getFocusAnim() {
    if (m_focus == null) {
      m_focus = m_view.acquireAnimation(FOCUS_ANIM_NAME);
    }
    return m_focus;
  }

  public AnimationHandle getIntroAnim() {
    if (m_intro == null) {
      m_intro = m_view.acquireAnimation(INTRO_ANIM_NAME);
    }
    return m_intro;
  }

  /**
   * Select uses the same lazy caching. The stored handle lives in this instance only.
   */
  public AnimationHandle getSelectAnim() {
    if (m_select == null) {
      m_select = m_view.acquireAnimation(SELECT_ANIM_NAME);
    }
    return m_select;
  }

  public AnimationHandle getUnfocusAnim() {
    if (m_unfocus == null) {
      m_unfocus = m_view.acquireAnimation(UNFOCUS_ANIM_NAME);
    }
    return m_unfocus;
  }

  /**
   * Forward play of the focus marker with no waiting, matching playFocus(false).
   */
  public AnimationHandle playFocus() {
    return m_view.playMarker(FOCUS_ANIM_NAME, false);
  }

  /**
   * The wait flag is forwarded as is, and the view decides what waiting does.
   */
  public AnimationHandle playFocus(boolean waitUntilComplete) {
    return m_view.playMarker(FOCUS_ANIM_NAME, waitUntilComplete);
  }

  /**
   * No bounds check on percent here; it reaches playUnitMarker exactly as passed.
   */
  public AnimationHandle playFocusPercent(float percent) {
    return m_view.playUnitMarker(FOCUS_ANIM_NAME, percent);
  }

  /**
   * Reverse play through playMarkerReverse, with no waiting.
   */
  public AnimationHandle playFocusReverse() {
    return m_view.playMarkerReverse(FOCUS_ANIM_NAME, false);
  }

  public AnimationHandle playFocusReverse(boolean waitUntilComplete) {
    return m_view.playMarkerReverse(FOCUS_ANIM_NAME, waitUntilComplete);
  }

  public AnimationHandle playIntro() {
    return m_view.playMarker(INTRO_ANIM_NAME, false);
  }

  public AnimationHandle playIntro(boolean waitUntilComplete) {
    return m_view.playMarker(INTRO_ANIM_NAME, waitUntilComplete);
  }

  public AnimationHandle playIntroPercent(float percent) {
    return m_view.playUnitMarker(INTRO_ANIM_NAME, percent);
  }

  public AnimationHandle playIntroReverse() {
    return m_view.playMarkerReverse(INTRO_ANIM_NAME, false);
  }

  public AnimationHandle playIntroReverse(boolean waitUntilComplete) {
    return m_view.playMarkerReverse(INTRO_ANIM_NAME, waitUntilComplete);
  }

  public AnimationHandle playSelect() {
    return m_view.playMarker(SELECT_ANIM_NAME, false);
  }

  public AnimationHandle playSelect(boolean waitUntilComplete) {
    return m_view.playMarker(SELECT_ANIM_NAME, waitUntilComplete);
  }

  public AnimationHandle playSelectPercent(float percent) {
    return m_view.playUnitMarker(SELECT_ANIM_NAME, percent);
  }

  public AnimationHandle playSelectReverse() {
    return m_view.playMarkerReverse(SELECT_ANIM_NAME, false);
  }

  public AnimationHandle playSelectReverse(boolean waitUntilComplete) {
    return m_view.playMarkerReverse(SELECT_ANIM_NAME, waitUntilComplete);
  }

  /**
   * Unfocus offers the same forward, wait, percent and reverse calls as focus, changing only the
   * marker name.
   */
  public AnimationHandle playUnfocus() {
    return m_view.playMarker(UNFOCUS_ANIM_NAME, false);
  }

  public AnimationHandle playUnfocus(boolean waitUntilComplete) {
    return m_view.playMarker(UNFOCUS_ANIM_NAME, waitUntilComplete);
  }

  public AnimationHandle playUnfocusPercent(float percent) {
    return m_view.playUnitMarker(UNFOCUS_ANIM_NAME, percent);
  }

  public AnimationHandle playUnfocusReverse() {
    return m_view.playMarkerReverse(UNFOCUS_ANIM_NAME, false);
  }

  public AnimationHandle playUnfocusReverse(boolean waitUntilComplete) {
    return m_view.playMarkerReverse(UNFOCUS_ANIM_NAME, waitUntilComplete);
  }

  public void setAnimationListener(SceneView.AnimationCallback listener) {
    getView().setAnimationListener(listener);
  }

  /**
   * Hands the provider to the view without keeping a reference in this class.
   */
  public void setDataSource(DataProviderBase dataSource) {
    m_view.setDataSource(dataSource);
  }

  public void setSelectionHandler(ISelectionHandler handler) {
    m_view.setSelectionHandler(handler);
  }
}
