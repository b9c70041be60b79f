package com.amazon.cloverleaf.generated.scene.detailsview;

import android.content.Context;

import com.amazon.cloverleaf.animation.AnimationHandle;
import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.generated.support.LayerHandle;
import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.loader.LoaderCollection;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.view.ISelectionHandler;
import com.amazon.cloverleaf.view.SceneView;

/**
 * SceneHandle for BackgroundImageViewsV2 with a source from DetailsView.
 */
public class BackgroundImageViewsV2Scene extends SceneHandle {
   /**
    * The name of the SOURCE that is used by this SCENE
    */
    public static final String SOURCE_NAME = "DetailsView";

   /**
    * The FPS of this scene
    */
    public static final float FRAMERATE = 30f;

   /**
    * The WIDTH of this scene
    */
    public static final int WIDTH = 1920;

   /**
    * The HEIGHT of this scene
    */
    public static final int HEIGHT = 1080;

// Animation Names
   /**
    * The name of hideVideo
    */
    public static final String HIDEVIDEO_ANIM_NAME = "hideVideo";
   /**
    * The name of showVideo
    */
    public static final String SHOWVIDEO_ANIM_NAME = "showVideo";

// Layer Names
   /**
    * The name of ProviderLogoImageHolder
    */
    public static final String PROVIDERLOGOIMAGEHOLDER_LAYER_NAME = "ProviderLogoImageHolder";
   /**
    * The name of BackgroundImageHolder
    */
    public static final String BACKGROUNDIMAGEHOLDER_LAYER_NAME = "BackgroundImageHolder";
   /**
    * The name of Video
    */
    public static final String VIDEO_LAYER_NAME = "Video";

// Layers
   /**
    * The LayerHandle for ProviderLogoImageHolder
    */
    public final LayerHandle ProviderLogoImageHolderLayer = new LayerHandle(this, "ProviderLogoImageHolder");
   /**
    * The LayerHandle for BackgroundImageHolder
    */
    public final LayerHandle BackgroundImageHolderLayer = new LayerHandle(this, "BackgroundImageHolder");
   /**
    * The LayerHandle for Video
    */
    public final LayerHandle VideoLayer = new LayerHandle(this, "Video");

// Animations
   /**
    * The AnimationHandle for hideVideo
    */
    private AnimationHandle m_hideVideo;
   /**
    * The AnimationHandle for showVideo
    */
    private AnimationHandle m_showVideo;

    /**
     * This wraps a subscene that already exists inside parent rather than instancing a new one,
     * and no loader is involved. subSceneName is passed unchanged to getSubScene.
     */
    public BackgroundImageViewsV2Scene(SceneView parent, String subSceneName) {
        super();
        // Every play, animation, handler and data source call on this handle acts on this subscene
        // view, not on parent.
        m_view = parent.getSubScene(subSceneName);
    }

    private static SceneLoader getLoader(Context context) {
        SceneLoader loader = LoaderCollection.getXMLInstance().findLoader(SOURCE_NAME, context);
        if (loader == null) {
            throw new RuntimeException("Unable to load scene " + SOURCE_NAME);
        }
        return loader;
    }

   /**
    * @return HideVideo the AnimationHandle for HideVideo
    */
    public AnimationHandle getHideVideoAnim() {
        // The handle is acquired on first request and cached per instance. A null result is
        // retried on the next call.
        if (m_hideVideo == null) {
            m_hideVideo = m_view.acquireAnimation(HIDEVIDEO_ANIM_NAME);
        }
        return m_hideVideo;
    }

   /**
    * @return ShowVideo the AnimationHandle for ShowVideo
    */
    public AnimationHandle getShowVideoAnim() {
        if (m_showVideo == null) {
            m_showVideo = m_view.acquireAnimation(SHOWVIDEO_ANIM_NAME);
        }
        return m_showVideo;
    }

   /**
    * Plays the animation hideVideo on this scene
    * @return AnimationHandle for hideVideo
    */
    public AnimationHandle playHideVideo() {
        // This is the same as playHideVideo(false). The play methods do not use or fill
        // m_hideVideo or m_showVideo.
        return m_view.playMarker(HIDEVIDEO_ANIM_NAME, false);
    }

   /**
    * Plays the animation hideVideo on this scene
    */
    public AnimationHandle playHideVideo(boolean playOnce) {
        return m_view.playMarker(HIDEVIDEO_ANIM_NAME, playOnce);
    }

   /**
    * Plays the animation hideVideo at percent (0.0 - 1.0) on this scene
    */
    public AnimationHandle playHideVideoPercent(float unitPosition) {
        // unitPosition runs from 0.0 at the marker's start to 1.0 at its end.
        return m_view.playUnitMarker(HIDEVIDEO_ANIM_NAME, unitPosition);
    }

   /**
    * Plays the animation hideVideo in reverse on this scene
    * @return AnimationHandle for hideVideo
    */
    public AnimationHandle playHideVideoReverse() {
        // This is the same as playHideVideoReverse(false).
        return m_view.playMarkerReverse(HIDEVIDEO_ANIM_NAME, false);
    }

   /**
    * Plays the animation hideVideo in reverse on this scene
    */
    public AnimationHandle playHideVideoReverse(boolean playOnce) {
        return m_view.playMarkerReverse(HIDEVIDEO_ANIM_NAME, playOnce);
    }

   /**
    * Plays the animation showVideo on this scene
    * @return AnimationHandle for showVideo
    */
    public AnimationHandle playShowVideo() {
        // This is the same as playShowVideo(false). hideVideo is a separate marker, not this one
        // reversed.
        return m_view.playMarker(SHOWVIDEO_ANIM_NAME, false);
    }

   /**
    * Plays the animation showVideo on this scene
    */
    public AnimationHandle playShowVideo(boolean playOnce) {
        return m_view.playMarker(SHOWVIDEO_ANIM_NAME, playOnce);
    }

   /**
    * Plays the animation showVideo at percent (0.0 - 1.0) on this scene
    */
    public AnimationHandle playShowVideoPercent(float unitPosition) {
        return m_view.playUnitMarker(SHOWVIDEO_ANIM_NAME, unitPosition);
    }

   /**
    * Plays the animation showVideo in reverse on this scene
    * @return AnimationHandle for showVideo
    */
    public AnimationHandle playShowVideoReverse() {
        return m_view.playMarkerReverse(SHOWVIDEO_ANIM_NAME, false);
    }

   /**
    * Plays the animation showVideo in reverse on this scene
    */
    public AnimationHandle playShowVideoReverse(boolean playOnce) {
        return m_view.playMarkerReverse(SHOWVIDEO_ANIM_NAME, playOnce);
    }

   /**
    * Set an ISelectionHandler on this scene
    */
    public void setSelectionHandler(ISelectionHandler selectionHandler) {
        // The handler applies to this subscene's view only.
        m_view.setSelectionHandler(selectionHandler);
    }

   /**
    * Set an animation listener to listen to the animation events of this scene
    */
    public void setAnimationListener(SceneView.AnimationCallback animationListener) {
            // This goes through getView() from SceneHandle rather than m_view.
            getView().setAnimationListener(animationListener);
    }

   /**
    * Sets the SceneView DataProvider that is used to populate this scene
    */
    public void setDataSource(DataProviderBase dataProvider) {
        // The provider is set on the subscene view that was taken from parent.
        m_view.setDataSource(dataProvider);
    }

}
