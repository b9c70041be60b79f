package com.amazon.cloverleaf.generated.scene.featurecontentview;

import android.content.Context;

import com.amazon.cloverleaf.animation.AnimationHandle;
import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.loader.LoaderCollection;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.view.ISelectionHandler;
import com.amazon.cloverleaf.view.SceneView;

/**
 * Wraps a sub-scene that already exists inside a parent SceneView. This class has no SCENE_NAME
 * and no factory methods, so it cannot instance the scene itself; the parent scene has to contain
 * it.
 */
@SuppressWarnings("unused")
public class PageIndicatorScene extends SceneHandle {
  /**
   * Key used to look up the loader. It is the same source as SubscriptionContentScene, so both
   * scenes come from one loader.
   */
  public static final String SOURCE_NAME = "FeatureContentView";
  /**
   * Authored playback rate. At 30 frames per second, one frame lasts about 33.3 ms and a 15-frame
   * marker runs 0.5 s.
   */
  public static final float FRAMERATE = 30.000000f;
  /**
   * Authored size in scene units, a 1280 by 14 strip. Nothing in this class scales or checks
   * against these values.
   */
  public static final int WIDTH = 1280;
  public static final int HEIGHT = 14;

  /**
   * Marker names are zero-padded two-digit strings, and lookups match them exactly. "1" would not
   * find marker "01".
   */
  public static final String _01_ANIM_NAME = "01";
  public static final String _02_ANIM_NAME = "02";
  public static final String _03_ANIM_NAME = "03";
  public static final String _04_ANIM_NAME = "04";
  public static final String _05_ANIM_NAME = "05";
  public static final String _06_ANIM_NAME = "06";
  public static final String _07_ANIM_NAME = "07";
  public static final String _08_ANIM_NAME = "08";
  public static final String _09_ANIM_NAME = "09";
  public static final String _10_ANIM_NAME = "10";

  /**
   * Lazily filled caches, one per marker. Each field must stay paired with the constant of the
   * same number, or a getter would return another marker's handle.
   */
  private AnimationHandle m__01;
  private AnimationHandle m__02;
  private AnimationHandle m__03;
  private AnimationHandle m__04;
  private AnimationHandle m__05;
  private AnimationHandle m__06;
  private AnimationHandle m__07;
  private AnimationHandle m__08;
  private AnimationHandle m__09;
  private AnimationHandle m__10;

  /**
   * Constructor that accepts an existing SceneView to wrap
   *
   * @param parentScene The scene that has the sub scene
   * @param sceneName The name of the sub-scene to use
   */
  public PageIndicatorScene(SceneView parentScene, String sceneName) {
    // Only the named sub-scene is wrapped, not the parent. Every marker lookup and setter below
    // acts on that sub-scene.
    m_view = parentScene.getSubScene(sceneName);
  }

  /**
   * Throws instead of returning null, so callers never need a null check. If no loader is
   * registered for SOURCE_NAME, the failure surfaces here.
   */
  private static SceneLoader getLoader(Context context) {
    SceneLoader loader = LoaderCollection.getXMLInstance().findLoader(SOURCE_NAME, context);

    if (loader == null) {
      // The message names the source only, not a scene, because the lookup is keyed by source.
      throw new RuntimeException("Unable to load scene " + SOURCE_NAME);
    }

    return loader;
  }

  /**
   * Gets the {@link AnimationHandle} for the marker "01"
   *
   * @return The {@link AnimationHandle} for the marker "01"
   */
  public AnimationHandle get_01Anim() {
    // The marker is acquired on first use and reused after that. If acquireAnimation yields null,
    // the field stays null and the next call tries again.
    if (m__01 == null) {
      m__01 = m_view.acquireAnimation(_01_ANIM_NAME);
    }

    // Returns the cached handle, not one tied to a particular play call; play_01() returns its own
    // handle each time.
    return m__01;
  }

  /**
   * Gets the {@link AnimationHandle} for the marker "02"
   *
   * @return The {@link AnimationHandle} for the marker "02"
   */
  public AnimationHandle get_02Anim() {
    // Same pattern as get_01Anim. Keep m__02 paired with _02_ANIM_NAME.
    if (m__02 == null) {
      m__02 = m_view.acquireAnimation(_02_ANIM_NAME);
    }

    return m__02;
  }

  /**
   * Gets the {@link AnimationHandle} for the marker "03"
   *
   * @return The {@link AnimationHandle} for the marker "03"
   */
  public AnimationHandle get_03Anim() {
    // Same pattern as get_01Anim. Keep m__03 paired with _03_ANIM_NAME.
    if (m__03 == null) {
      m__03 = m_view.acquireAnimation(_03_ANIM_NAME);
    }

    return m__03;
  }

  /**
   * Gets the {@link AnimationHandle} for the marker "04"
   *
   * @return The {@link AnimationHandle} for the marker "04"
   */
  public AnimationHandle get_04Anim() {
    // Same pattern as get_01Anim. Keep m__04 paired with _04_ANIM_NAME.
    if (m__04 == null) {
      m__04 = m_view.acquireAnimation(_04_ANIM_NAME);
    }

    return m__04;
  }

  /**
   * Gets the {@link AnimationHandle} for the marker "05"
   *
   * @return The {@link AnimationHandle} for the marker "05"
   */
  public AnimationHandle get_05Anim() {
    // Same pattern as get_01Anim. Keep m__05 paired with _05_ANIM_NAME.
    if (m__05 == null) {
      m__05 = m_view.acquireAnimation(_05_ANIM_NAME);
    }

    return m__05;
  }

  /**
   * Gets the {@link AnimationHandle} for the marker "06"
   *
   * @return The {@link AnimationHandle} for the marker "06"
   */
  public AnimationHandle get_06Anim() {
    // Same pattern as get_01Anim. Keep m__06 paired with _06_ANIM_NAME.
    if (m__06 == null) {
      m__06 = m_view.acquireAnimation(_06_ANIM_NAME);
    }

    return m__06;
  }

  /**
   * Gets the {@link AnimationHandle} for the marker "07"
   *
   * @return The {@link AnimationHandle} for the marker "07"
   */
  public AnimationHandle get_07Anim() {
    // Same pattern as get_01Anim. Keep m__07 paired with _07_ANIM_NAME.
    if (m__07 == null) {
      m__07 = m_view.acquireAnimation(_07_ANIM_NAME);
    }

    return m__07;
  }

  /**
   * Gets the {@link AnimationHandle} for the marker "08"
   *
   * @return The {@link AnimationHandle} for the marker "08"
   */
  public AnimationHandle get_08Anim() {
    // Same pattern as get_01Anim. Keep m__08 paired with _08_ANIM_NAME.
    if (m__08 == null) {
      m__08 = m_view.acquireAnimation(_08_ANIM_NAME);
    }

    return m__08;
  }

  /**
   * Gets the {@link AnimationHandle} for the marker "09"
   *
   * @return The {@link AnimationHandle} for the marker "09"
   */
  public AnimationHandle get_09Anim() {
    // Same pattern as get_01Anim. Keep m__09 paired with _09_ANIM_NAME.
    if (m__09 == null) {
      m__09 = m_view.acquireAnimation(_09_ANIM_NAME);
    }

    return m__09;
  }

  /**
   * Gets the {@link AnimationHandle} for the marker "10"
   *
   * @return The {@link AnimationHandle} for the marker "10"
   */
  public AnimationHandle get_10Anim() {
    // Same pattern as get_01Anim. Keep m__10 paired with _10_ANIM_NAME.
    if (m__10 == null) {
      m__10 = m_view.acquireAnimation(_10_ANIM_NAME);
    }

    return m__10;
  }

  /**
   * Animates the marker "01"
   *
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_01() {
    // Same as play_01(false). The returned handle is not stored in m__01, so get_01Anim is
    // unaffected.
    return m_view.playMarker(_01_ANIM_NAME, false);
  }

  /**
   * Animates the marker "01"
   *
   * @param loop If true this animation will loop indefinitely. If false the animation will run once
   *     and stop on the last frame.
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_01(boolean loop) {
    return m_view.playMarker(_01_ANIM_NAME, loop);
  }

  /**
   * Animates the marker "01" to the given percent
   *
   * @param percent The percent of total playback time to play this marker
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_01Percent(float percent) {
    // The value is passed through unchanged, with no clamping or scaling here. Whatever range
    // playUnitMarker accepts applies as is.
    return m_view.playUnitMarker(_01_ANIM_NAME, percent);
  }

  /**
   * Plays the marker "01" in reverse
   *
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_01Reverse() {
    // Same as play_01Reverse(false): runs backwards once, not looping.
    return m_view.playMarkerReverse(_01_ANIM_NAME, false);
  }

  /**
   * Plays the marker "01" in reverse
   *
   * @param loop If true this animation will loop indefinitely. If false the animation will run once
   *     and stop on the last frame.
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_01Reverse(boolean loop) {
    return m_view.playMarkerReverse(_01_ANIM_NAME, loop);
  }

  /**
   * Animates the marker "02"
   *
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_02() {
    return m_view.playMarker(_02_ANIM_NAME, false);
  }

  /**
   * Animates the marker "02"
   *
   * @param loop If true this animation will loop indefinitely. If false the animation will run once
   *     and stop on the last frame.
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_02(boolean loop) {
    return m_view.playMarker(_02_ANIM_NAME, loop);
  }

  /**
   * Animates the marker "02" to the given percent
   *
   * @param percent The percent of total playback time to play this marker
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_02Percent(float percent) {
    // Passed through unchanged, as in play_01Percent.
    return m_view.playUnitMarker(_02_ANIM_NAME, percent);
  }

  /**
   * Plays the marker "02" in reverse
   *
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_02Reverse() {
    return m_view.playMarkerReverse(_02_ANIM_NAME, false);
  }

  /**
   * Plays the marker "02" in reverse
   *
   * @param loop If true this animation will loop indefinitely. If false the animation will run once
   *     and stop on the last frame.
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_02Reverse(boolean loop) {
    return m_view.playMarkerReverse(_02_ANIM_NAME, loop);
  }

  /**
   * Animates the marker "03"
   *
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_03() {
    return m_view.playMarker(_03_ANIM_NAME, false);
  }

  /**
   * Animates the marker "03"
   *
   * @param loop If true this animation will loop indefinitely. If false the animation will run once
   *     and stop on the last frame.
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_03(boolean loop) {
    return m_view.playMarker(_03_ANIM_NAME, loop);
  }

  /**
   * Animates the marker "03" to the given percent
   *
   * @param percent The percent of total playback time to play this marker
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_03Percent(float percent) {
    // Passed through unchanged, as in play_01Percent.
    return m_view.playUnitMarker(_03_ANIM_NAME, percent);
  }

  /**
   * Plays the marker "03" in reverse
   *
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_03Reverse() {
    return m_view.playMarkerReverse(_03_ANIM_NAME, false);
  }

  /**
   * Plays the marker "03" in reverse
   *
   * @param loop If true this animation will loop indefinitely. If false the animation will run once
   *     and stop on the last frame.
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_03Reverse(boolean loop) {
    return m_view.playMarkerReverse(_03_ANIM_NAME, loop);
  }

  /**
   * Animates the marker "04"
   *
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_04() {
    return m_view.playMarker(_04_ANIM_NAME, false);
  }

  /**
   * Animates the marker "04"
   *
   * @param loop If true this animation will loop indefinitely. If false the animation will run once
   *     and stop on the last frame.
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_04(boolean loop) {
    return m_view.playMarker(_04_ANIM_NAME, loop);
  }

  /**
   * Animates the marker "04" to the given percent
   *
   * @param percent The percent of total playback time to play this marker
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_04Percent(float percent) {
    // Passed through unchanged, as in play_01Percent.
    return m_view.playUnitMarker(_04_ANIM_NAME, percent);
  }

  /**
   * Plays the marker "04" in reverse
   *
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_04Reverse() {
    return m_view.playMarkerReverse(_04_ANIM_NAME, false);
  }

  /**
   * Plays the marker "04" in reverse
   *
   * @param loop If true this animation will loop indefinitely. If false the animation will run once
   *     and stop on the last frame.
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_04Reverse(boolean loop) {
    return m_view.playMarkerReverse(_04_ANIM_NAME, loop);
  }

  /**
   * Animates the marker "05"
   *
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_05() {
    return m_view.playMarker(_05_ANIM_NAME, false);
  }

  /**
   * Animates the marker "05"
   *
   * @param loop If true this animation will loop indefinitely. If false the animation will run once
   *     and stop on the last frame.
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_05(boolean loop) {
    return m_view.playMarker(_05_ANIM_NAME, loop);
  }

  /**
   * Animates the marker "05" to the given percent
   *
   * @param percent The percent of total playback time to play this marker
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_05Percent(float percent) {
    // Passed through unchanged, as in play_01Percent.
    return m_view.playUnitMarker(_05_ANIM_NAME, percent);
  }

  /**
   * Plays the marker "05" in reverse
   *
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_05Reverse() {
    return m_view.playMarkerReverse(_05_ANIM_NAME, false);
  }

  /**
   * Plays the marker "05" in reverse
   *
   * @param loop If true this animation will loop indefinitely. If false the animation will run once
   *     and stop on the last frame.
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_05Reverse(boolean loop) {
    return m_view.playMarkerReverse(_05_ANIM_NAME, loop);
  }

  /**
   * Animates the marker "06"
   *
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_06() {
    return m_view.playMarker(_06_ANIM_NAME, false);
  }

  /**
   * Animates the marker "06"
   *
   * @param loop If true this animation will loop indefinitely. If false the animation will run once
   *     and stop on the last frame.
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_06(boolean loop) {
    return m_view.playMarker(_06_ANIM_NAME, loop);
  }

  /**
   * Animates the marker "06" to the given percent
   *
   * @param percent The percent of total playback time to play this marker
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_06Percent(float percent) {
    // Passed through unchanged, as in play_01Percent.
    return m_view.playUnitMarker(_06_ANIM_NAME, percent);
  }

  /**
   * Plays the marker "06" in reverse
   *
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_06Reverse() {
    return m_view.playMarkerReverse(_06_ANIM_NAME, false);
  }

  /**
   * Plays the marker "06" in reverse
   *
   * @param loop If true this animation will loop indefinitely. If false the animation will run once
   *     and stop on the last frame.
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_06Reverse(boolean loop) {
    return m_view.playMarkerReverse(_06_ANIM_NAME, loop);
  }

  /**
   * Animates the marker "07"
   *
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_07() {
    return m_view.playMarker(_07_ANIM_NAME, false);
  }

  /**
   * Animates the marker "07"
   *
   * @param loop If true this animation will loop indefinitely. If false the animation will run once
   *     and stop on the last frame.
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_07(boolean loop) {
    return m_view.playMarker(_07_ANIM_NAME, loop);
  }

  /**
   * Animates the marker "07" to the given percent
   *
   * @param percent The percent of total playback time to play this marker
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_07Percent(float percent) {
    // Passed through unchanged, as in play_01Percent.
    return m_view.playUnitMarker(_07_ANIM_NAME, percent);
  }

  /**
   * Plays the marker "07" in reverse
   *
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_07Reverse() {
    return m_view.playMarkerReverse(_07_ANIM_NAME, false);
  }

  /**
   * Plays the marker "07" in reverse
   *
   * @param loop If true this animation will loop indefinitely. If false the animation will run once
   *     and stop on the last frame.
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_07Reverse(boolean loop) {
    return m_view.playMarkerReverse(_07_ANIM_NAME, loop);
  }

  /**
   * Animates the marker "08"
   *
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_08() {
    return m_view.playMarker(_08_ANIM_NAME, false);
  }

  /**
   * Animates the marker "08"
   *
   * @param loop If true this animation will loop indefinitely. If false the animation will run once
   *     and stop on the last frame.
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_08(boolean loop) {
    return m_view.playMarker(_08_ANIM_NAME, loop);
  }

  /**
   * Animates the marker "08" to the given percent
   *
   * @param percent The percent of total playback time to play this marker
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_08Percent(float percent) {
    // Passed through unchanged, as in play_01Percent.
    return m_view.playUnitMarker(_08_ANIM_NAME, percent);
  }

  /**
   * Plays the marker "08" in reverse
   *
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_08Reverse() {
    return m_view.playMarkerReverse(_08_ANIM_NAME, false);
  }

  /**
   * Plays the marker "08" in reverse
   *
   * @param loop If true this animation will loop indefinitely. If false the animation will run once
   *     and stop on the last frame.
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_08Reverse(boolean loop) {
    return m_view.playMarkerReverse(_08_ANIM_NAME, loop);
  }

  /**
   * Animates the marker "09"
   *
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_09() {
    return m_view.playMarker(_09_ANIM_NAME, false);
  }

  /**
   * Animates the marker "09"
   *
   * @param loop If true this animation will loop indefinitely. If false the animation will run once
   *     and stop on the last frame.
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_09(boolean loop) {
    return m_view.playMarker(_09_ANIM_NAME, loop);
  }

  /**
   * Animates the marker "09" to the given percent
   *
   * @param percent The percent of total playback time to play this marker
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_09Percent(float percent) {
    // Passed through unchanged, as in play_01Percent.
    return m_view.playUnitMarker(_09_ANIM_NAME, percent);
  }

  /**
   * Plays the marker "09" in reverse
   *
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_09Reverse() {
    return m_view.playMarkerReverse(_09_ANIM_NAME, false);
  }

  /**
   * Plays the marker "09" in reverse
   *
   * @param loop If true this animation will loop indefinitely. If false the animation will run once
   *     and stop on the last frame.
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_09Reverse(boolean loop) {
    return m_view.playMarkerReverse(_09_ANIM_NAME, loop);
  }

  /**
   * Animates the marker "10"
   *
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_10() {
    return m_view.playMarker(_10_ANIM_NAME, false);
  }

  /**
   * Animates the marker "10"
   *
   * @param loop If true this animation will loop indefinitely. If false the animation will run once
   *     and stop on the last frame.
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_10(boolean loop) {
    return m_view.playMarker(_10_ANIM_NAME, loop);
  }

  /**
   * Animates the marker "10" to the given percent
   *
   * @param percent The percent of total playback time to play this marker
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_10Percent(float percent) {
    // Passed through unchanged, as in play_01Percent.
    return m_view.playUnitMarker(_10_ANIM_NAME, percent);
  }

  /**
   * Plays the marker "10" in reverse
   *
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_10Reverse() {
    return m_view.playMarkerReverse(_10_ANIM_NAME, false);
  }

  /**
   * Plays the marker "10" in reverse
   *
   * @param loop If true this animation will loop indefinitely. If false the animation will run once
   *     and stop on the last frame.
   * @return The handle to the running animation, to be used for adjusting properties of the
   *     animation while it is running
   */
  public AnimationHandle play_10Reverse(boolean loop) {
    return m_view.playMarkerReverse(_10_ANIM_NAME, loop);
  }

  /**
   * Sets the animation listener for this top-level scene and all sub-scenes
   *
   * @param listener The listener that will be notified when an animation begins, ends, or is
   *     cancelled
   */
  public void setAnimationListener(SceneView.AnimationCallback listener) {
    // Goes through getView() rather than m_view, unlike the two setters below. The listener covers
    // sub-scenes too, while the data source and selection handler are set on this view only.
    this.getView().setAnimationListener(listener);
  }

  /**
   * Sets the data provider for this top-level scene
   *
   * @param provider The data provider that will be used for this scene (and its sub-scenes, unless
   *     they override the data provider)
   */
  public void setDataSource(DataProviderBase provider) {
    // Set on the wrapped sub-scene only. The parent scene's provider is left as it was.
    m_view.setDataSource(provider);
  }

  /**
   * Sets the selection handler for this top-level scene
   *
   * @param handler The object that will be notified when elements are selected/deselected in the
   *     scene
   */
  public void setSelectionHandler(ISelectionHandler handler) {
    // Set on the wrapped sub-scene only. Selections in the parent scene do not reach this handler
    // through this call.
    m_view.setSelectionHandler(handler);
  }
}
