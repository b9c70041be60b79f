/*
 * Wraps the carousel browse sub-scene of the DetailsView source and builds its two nested scenes,
 * full details and mini details, from its own view. The constructor resolves the child view first
 * and then hands it to both nested wrappers, so they hang off this scene's view rather than the
 * parent's. Three named animation markers, init, show and hide, can be fetched as cached handles
 * or played on demand by name: forward, reversed, looping or at a given percent. Data source,
 * selection handler and animation listener go straight to the wrapped view.
 */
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

public class SerialContentBrowseScene extends SceneHandle {
    public static final String SOURCE_NAME = "DetailsView";;

    private static SceneLoader getLoader(Context ctx) {
        SceneLoader loader = LoaderCollection.getXMLInstance().findLoader(SOURCE_NAME, ctx);

        if (null == loader) {
            throw new RuntimeException("Unable to load scene " + SOURCE_NAME);
        }

        return loader;
    }

    public static final int WIDTH = 1920;
    public static final int HEIGHT = 1080;
    public static final float FRAMERATE = 30.0f;

    /**
     * Single carousel holder layer, addressed as SerialContentCarouselHolder inside
     * SerialContentCarousel.
     */
    public static final String SERIALCONTENTCAROUSELSERIALCONTENTCAROUSELHOLDER_LAYER_NAME = "SerialContentCarousel.SerialContentCarouselHolder";

    
    public final LayerHandle SerialContentCarouselSerialContentCarouselHolderLayer = new LayerHandle(this, SERIALCONTENTCAROUSELSERIALCONTENTCAROUSELHOLDER_LAYER_NAME);
    
    /**
     * Final, and assigned once in the constructor, so each nested wrapper stays tied to the
     * sub-view resolved there for the life of this object.
     */
    public final SerialContentBrowseDetailsScene SerialContentBrowseDetails;
    
	public final SerialContentBrowseMiniDetailsScene SerialContentBrowseMiniDetails;
	

    public SerialContentBrowseScene(SceneView view, String layerName) {
        // m_view must be assigned before the nested scenes are built, because both receive it as
        // their parent view. Swapping this line with the two below would hand them whatever m_view
        // held before.
        m_view = view.getSubScene(layerName);
        
        SerialContentBrowseDetails = new com.amazon.cloverleaf.generated.scene.detailsview.SerialContentBrowseDetailsScene(m_view, "serialcontentbrowsedetails");
        // Looks up serialcontentbrowseminidetails inside this scene's view, so the mini details
        // layer paths start at that nested level.
        SerialContentBrowseMiniDetails = new com.amazon.cloverleaf.generated.scene.detailsview.SerialContentBrowseMiniDetailsScene(m_view, "serialcontentbrowseminidetails");
        
    }

    /*
     *
     * Scene Animations
     *
     */

    public static final String INIT_ANIM_NAME = "init";
    /**
     * Marker names in the scene source. Each getter and play method passes one of these to the
     * view.
     */
    public static final String SHOW_ANIM_NAME = "show";
    public static final String HIDE_ANIM_NAME = "hide";

    // Define variables to hold each animation
    private AnimationHandle m_init;
    private AnimationHandle m_show;
    private AnimationHandle m_hide;

    // Functions to get the animations
    
    public AnimationHandle getInitAnim() {
        // Lazy acquire: the first call asks the view for the animation and caches it, and later
        // calls return the cached handle. If acquireAnimation returns null, nothing is cached and
        // the next call asks again.
        if (null == m_init) {
            m_init = m_view.acquireAnimation(INIT_ANIM_NAME);
        }
        return m_init;
    }
    
    public AnimationHandle getShowAnim() {
        if (null == m_show) {
            m_show = m_view.acquireAnimation(SHOW_ANIM_NAME);
        }
        return m_show;
    }
    
    public AnimationHandle getHideAnim() {
        if (null == m_hide) {
            m_hide = m_view.acquireAnimation(HIDE_ANIM_NAME);
        }
        return m_hide;
    }
    

    // Functions to play the animations
     
    public AnimationHandle playInit() {
        // The play methods ignore the cached fields. Each call asks the view to play the marker
        // again and returns the handle it yields. The no-argument form equals passing infinite =
        // false.
        return m_view.playMarker(INIT_ANIM_NAME, false);
    }
         
    public AnimationHandle playInitReverse() {
        return m_view.playMarkerReverse(INIT_ANIM_NAME, false);
    }
         
    public AnimationHandle playInit(boolean infinite) {
        return m_view.playMarker(INIT_ANIM_NAME, infinite);
    }
       
    public AnimationHandle playInitReverse(boolean infinite) {
          return m_view.playMarkerReverse(INIT_ANIM_NAME, infinite);
    }
        
    public AnimationHandle playInitPercent(float percent) {
        // percent is passed through unchanged; any scaling or range handling is up to
        // playUnitMarker.
        return m_view.playUnitMarker(INIT_ANIM_NAME, percent);
    }
    
    public AnimationHandle playShow() {
        return m_view.playMarker(SHOW_ANIM_NAME, false);
    }
         
    public AnimationHandle playShowReverse() {
        return m_view.playMarkerReverse(SHOW_ANIM_NAME, false);
    }
         
    public AnimationHandle playShow(boolean infinite) {
        return m_view.playMarker(SHOW_ANIM_NAME, infinite);
    }
       
    public AnimationHandle playShowReverse(boolean infinite) {
          return m_view.playMarkerReverse(SHOW_ANIM_NAME, infinite);
    }
        
    public AnimationHandle playShowPercent(float percent) {
        return m_view.playUnitMarker(SHOW_ANIM_NAME, percent);
    }
    
    public AnimationHandle playHide() {
        return m_view.playMarker(HIDE_ANIM_NAME, false);
    }
         
    public AnimationHandle playHideReverse() {
        return m_view.playMarkerReverse(HIDE_ANIM_NAME, false);
    }
         
    public AnimationHandle playHide(boolean infinite) {
        return m_view.playMarker(HIDE_ANIM_NAME, infinite);
    }
       
    public AnimationHandle playHideReverse(boolean infinite) {
          return m_view.playMarkerReverse(HIDE_ANIM_NAME, infinite);
    }
        
    public AnimationHandle playHidePercent(float percent) {
        return m_view.playUnitMarker(HIDE_ANIM_NAME, percent);
    }
    


    /*
     *
     * View Interface
     *
     */

   
    public void setAnimationListener(SceneView.AnimationCallback callback) {
        // Reaches the view through the inherited getView() accessor, while the data source and
        // selection setters use m_view directly.
        getView().setAnimationListener(callback);
    }

    public void setDataSource(DataProviderBase dataSource) {
        m_view.setDataSource(dataSource);
    }

    public void setSelectionHandler(ISelectionHandler handler) {
        m_view.setSelectionHandler(handler);
    }

    

}
