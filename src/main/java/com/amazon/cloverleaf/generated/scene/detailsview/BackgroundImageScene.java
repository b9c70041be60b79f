package com.amazon.cloverleaf.generated.scene.detailsview;

import android.content.Context;

import com.amazon.cloverleaf.animation.AnimationHandle;
import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.generated.support.LayerHandle;
import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.loader.LoaderCollection;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.view.SceneView;

/**
 * SceneHandle for BackgroundImage with a source from DetailsView.
 */
public class BackgroundImageScene extends SceneHandle {
   /**
    * The name of this SCENE
    */
    public static final String SCENE_NAME = "BackgroundImage";

   /**
    * The name of the SOURCE that is used by this SCENE
    */
    public static final String SOURCE_NAME = "DetailsView";

// Animation Names
    public static final String BACKGROUNDONLY_ANIM_NAME = "backgroundOnly";
    public static final String HIDEMINI_ANIM_NAME = "hideMini";
    public static final String MINITOFULL_ANIM_NAME = "miniToFull";
    public static final String SHOWMINI_ANIM_NAME = "showMini";
    public static final String SHOWSURFACE_ANIM_NAME = "showSurface";

// Layer Names
    public static final String SURFACE_LAYER_NAME = "Surface";

// Sub-scenes

   /**
    * BackgroundImageViews subscene
    */
    public final BackgroundImageViewsScene BackgroundImageViews;

// Layers
   /**
    * The LayerHandle for Surface
    */
    public final LayerHandle SurfaceLayer = new LayerHandle(this, "Surface");

    /**
    * This creates a new scene from a context, good for the root scene of your app
    */
    public static BackgroundImageScene FromContext(Context context) {
        SceneView view = getLoader(context).instanceView(SCENE_NAME, context);
        return new BackgroundImageScene(view);
    }

    /**
    * Wraps an existing SceneView in a BackgroundImageScene handle.
    */
    public static BackgroundImageScene FromExisting(SceneView view) {
        return new BackgroundImageScene(view);
    }

    private BackgroundImageScene(SceneView view) {
        m_view = view;
// Scene related additions start.
        BackgroundImageViews = new BackgroundImageViewsScene(m_view, "backgroundimageviews");
// Scene related additions end

    }

    private static SceneLoader getLoader(Context context) {
        SceneLoader loader = LoaderCollection.getXMLInstance().findLoader(SOURCE_NAME, context);
        if (loader == null) {
            throw new RuntimeException("Unable to load scene " + SOURCE_NAME);
        }
        return loader;
    }

   /**
    * Plays the animation backgroundOnly at percent (0.0 - 1.0) on this scene
    */
    public AnimationHandle playBackgroundOnlyPercent(float unitPosition) {
        return m_view.playUnitMarker(BACKGROUNDONLY_ANIM_NAME, unitPosition);
    }

   /**
    * Plays the animation hideMini on this scene
    * @return AnimationHandle for hideMini
    */
    public AnimationHandle playHideMini() {
        return m_view.playMarker(HIDEMINI_ANIM_NAME, false);
    }

   /**
    * Plays the animation hideMini at percent (0.0 - 1.0) on this scene
    */
    public AnimationHandle playHideMiniPercent(float unitPosition) {
        return m_view.playUnitMarker(HIDEMINI_ANIM_NAME, unitPosition);
    }

   /**
    * Plays the animation miniToFull at percent (0.0 - 1.0) on this scene
    */
    public AnimationHandle playMiniToFullPercent(float unitPosition) {
        return m_view.playUnitMarker(MINITOFULL_ANIM_NAME, unitPosition);
    }

   /**
    * Plays the animation showMini on this scene
    * @return AnimationHandle for showMini
    */
    public AnimationHandle playShowMini() {
        return m_view.playMarker(SHOWMINI_ANIM_NAME, false);
    }

   /**
    * Plays the animation showSurface on this scene
    * @return AnimationHandle for showSurface
    */
    public AnimationHandle playShowSurface() {
        return m_view.playMarker(SHOWSURFACE_ANIM_NAME, false);
    }

    public void setDataSource(DataProviderBase dataProvider) {
        m_view.setDataSource(dataProvider);
    }

}
