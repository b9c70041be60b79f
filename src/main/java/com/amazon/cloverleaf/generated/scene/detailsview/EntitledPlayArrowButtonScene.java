/*
 * Wraps the sub-scene that a parent SceneView returns for a given name and drives its four named
 * animation markers: focus, unfocus, select and intro. For each marker, a get method acquires an
 * AnimationHandle once and caches it. The play methods instead ask the view to run the marker
 * forward, backward or at a given position, and return whatever handle the view gives back.
 * Because the play methods never read or write the cached handles, get and play calls can be mixed
 * in any order. Data source, selection handler and animation listener calls pass straight through
 * to the wrapped view.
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

public class EntitledPlayArrowButtonScene extends SceneHandle {
  /**
   * Source name used for the loader lookup in getLoader. The class holds no scene-name constant,
   * and its only constructor takes its view from a parent.
   */
  public static final String SOURCE_NAME = "DetailsView";

  public final static int WIDTH = 200;

  public final static int HEIGHT = 200;

  public final static float FRAMERATE = 30f;

  /**
   * Each get and play method below passes one of these four strings to the view to pick the marker
   * it acts on.
   */
  public static final String FOCUS_ANIM_NAME = "focus";

  public static final String UNFOCUS_ANIM_NAME = "unfocus";

  public static final String SELECT_ANIM_NAME = "select";

  public static final String INTRO_ANIM_NAME = "intro";

  /**
   * Cached handles, one per marker name, each null until its get method first receives a non-null
   * result.
   */
  private AnimationHandle m_focus;

  private AnimationHandle m_unfocus;

  private AnimationHandle m_select;

  private AnimationHandle m_intro;

  /**
   * Fetches the parent's sub-scene with the given name instead of loading a new view. It stores
   * the result in the inherited m_view, which every other method here reads.
   */
  public EntitledPlayArrowButtonScene(SceneView parent, String name) {
    m_view = parent.getSubScene(name);
  }

  /**
   * Looks up the loader for SOURCE_NAME in the XML loader collection. When none is found it throws
   * a RuntimeException naming the source, so a caller never receives a null loader.
   */
  private static SceneLoader getLoader(Context context) {
    SceneLoader loader = LoaderCollection.getXMLInstance().findLoader(SOURCE_NAME, context);
    if (loader == null) {
      throw new RuntimeException("Unable to load scene " + SOURCE_NAME);
    }
    return loader;
  }

  /**
   * Acquires the focus handle on the first call and returns the same object afterwards. If
   * acquireAnimation returns null, nothing is cached and the next call tries again.
   */
  public AnimationHandle getFocusAnim() {
    if (m_focus == null) {
      m_focus = m_view.acquireAnimation(FOCUS_ANIM_NAME);
    }
    return m_focus;
  }

  /**
   * Same lazy pattern for intro. The cache belongs to this wrapper instance, so a second wrapper
   * around the same sub-scene keeps its own field.
   */
  public AnimationHandle getIntroAnim() {
    if (m_intro == null) {
      m_intro = m_view.acquireAnimation(INTRO_ANIM_NAME);
    }
    return m_intro;
  }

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
   * Plays the focus marker forward without waiting; same as playFocus(false).
   */
  public AnimationHandle playFocus() {
    return m_view.playMarker(FOCUS_ANIM_NAME, false);
  }

  /**
   * waitUntilComplete is forwarded unchanged, and its effect is decided by the view.
   */
  public AnimationHandle playFocus(boolean waitUntilComplete) {
    return m_view.playMarker(FOCUS_ANIM_NAME, waitUntilComplete);
  }

  /**
   * percent goes to playUnitMarker as given. No range check is made here, so out-of-range values
   * reach the view unaltered.
   */
  public AnimationHandle playFocusPercent(float percent) {
    return m_view.playUnitMarker(FOCUS_ANIM_NAME, percent);
  }

  /**
   * Runs the focus marker backward through playMarkerReverse, also without waiting.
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
   * The unfocus variants repeat the forward, wait, percent and reverse set used for focus,
   * differing only in the marker name.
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
   * Passes the provider straight to the view; this class keeps no reference to it.
   */
  public void setDataSource(DataProviderBase dataSource) {
    m_view.setDataSource(dataSource);
  }

  public void setSelectionHandler(ISelectionHandler handler) {
    m_view.setSelectionHandler(handler);
  }
}
