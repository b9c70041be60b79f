package com.amazon.cloverleaf.generated.scene.detailsview;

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
 * SceneHandle for BackgroundImageV2 with a source from DetailsView.
 */
public class BackgroundImageV2Scene extends SceneHandle {
   /**
    * The name of this SCENE
    */
    public static final String SCENE_NAME = "BackgroundImageV2";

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
    * The name of BackgroundOnly
    */
    public static final String BACKGROUNDONLY_ANIM_NAME = "backgroundOnly";
   /**
    * The name of FromCAW
    */
    public static final String FROMCAW_ANIM_NAME = "fromCAW";
   /**
    * The name of FromSerialBrowse
    */
    public static final String FROMSERIALBROWSE_ANIM_NAME = "fromSerialBrowse";
   /**
    * The name of FullToMini
    */
    public static final String FULLTOMINI_ANIM_NAME = "fullToMini";
   /**
    * The name of HideFull
    */
    public static final String HIDEFULL_ANIM_NAME = "hideFull";
   /**
    * The name of HideMini
    */
    public static final String HIDEMINI_ANIM_NAME = "hideMini";
   /**
    * The name of MiniToFull
    */
    public static final String MINITOFULL_ANIM_NAME = "miniToFull";
   /**
    * The name of ShowFull
    */
    public static final String SHOWFULL_ANIM_NAME = "showFull";
   /**
    * The name of ShowMini
    */
    public static final String SHOWMINI_ANIM_NAME = "showMini";
   /**
    * The name of ShowSurface
    */
    public static final String SHOWSURFACE_ANIM_NAME = "showSurface";
   /**
    * The name of ToCAW
    */
    public static final String TOCAW_ANIM_NAME = "toCAW";
   /**
    * The name of ToSerialBrowse
    */
    public static final String TOSERIALBROWSE_ANIM_NAME = "toSerialBrowse";

// Layer Names
   /**
    * The name of Surface
    */
    public static final String SURFACE_LAYER_NAME = "Surface";

// Sub-scenes

   /**
    * BackgroundImageViewsV2 subscene
    */
    public final BackgroundImageViewsV2Scene BackgroundImageViewsV2;

// Layers
   /**
    * The LayerHandle for Surface
    */
    public final LayerHandle SurfaceLayer = new LayerHandle(this, "Surface");

// Animations
   /**
    * The AnimationHandle for BackgroundOnly
    */
    private AnimationHandle m_backgroundOnly;
   /**
    * The AnimationHandle for FromCAW
    */
    private AnimationHandle m_fromCAW;
   /**
    * The AnimationHandle for FromSerialBrowse
    */
    private AnimationHandle m_fromSerialBrowse;
   /**
    * The AnimationHandle for FullToMini
    */
    private AnimationHandle m_fullToMini;
   /**
    * The AnimationHandle for HideFull
    */
    private AnimationHandle m_hideFull;
   /**
    * The AnimationHandle for HideMini
    */
    private AnimationHandle m_hideMini;
   /**
    * The AnimationHandle for MiniToFull
    */
    private AnimationHandle m_miniToFull;
   /**
    * The AnimationHandle for ShowFull
    */
    private AnimationHandle m_showFull;
   /**
    * The AnimationHandle for ShowMini
    */
    private AnimationHandle m_showMini;
   /**
    * The AnimationHandle for ShowSurface
    */
    private AnimationHandle m_showSurface;
   /**
    * The AnimationHandle for ToCAW
    */
    private AnimationHandle m_toCAW;
   /**
    * The AnimationHandle for ToSerialBrowse
    */
    private AnimationHandle m_toSerialBrowse;

    /**
     * Instance our scene into the provided layer handle on an existing scene.
     * @param layerHandle Layer handle that will be the parent of this new scene
     */
    public BackgroundImageV2Scene(LayerHandle layerHandle) {
        // The new scene's parent is the SceneView behind the layer handle's scene, so that scene
        // must already hold a view when this runs.
        SceneView parent = layerHandle.getScene().getView();
        // getLoader throws a RuntimeException when the XML collection has no "DetailsView" source,
        // so construction stops here instead of leaving m_view null. The new scene's root layer
        // takes the layer handle's name.
        m_view = getLoader(parent.getContext()).instanceView(SCENE_NAME, parent, layerHandle.getName());

// Scene related additions start.
        BackgroundImageViewsV2 = new BackgroundImageViewsV2Scene(m_view, "backgroundimageviewsv2");
// Scene related additions end

    }

    /**
     * Instance our scene into the provided layer handle using the passed in loader collection
     * @param layerHandle Layer handle that will be the parent of this new scene
     * @param dataSource The loader collection used to find the source of this scene
     */
    public BackgroundImageV2Scene(LayerHandle layerHandle, LoaderCollection dataSource) {
        // The parent lookup is the same as in the LayerHandle-only constructor.
        SceneView parent = layerHandle.getScene().getView();
        // The loader comes from the given collection rather than from getLoader, so the "Unable to
        // load scene" RuntimeException is not raised on this path.
        m_view = dataSource.findLoader(SOURCE_NAME, parent.getContext()).instanceView(SCENE_NAME, parent, layerHandle.getName());

// Scene related additions start.
        BackgroundImageViewsV2 = new BackgroundImageViewsV2Scene(m_view, "backgroundimageviewsv2");
// Scene related additions end

    }

    /**
     * Instance our scene into the provided viewgroup
     * @param parent The parent for the new scene.
     */
    public BackgroundImageV2Scene(ViewGroup parent) {
        // No layer name is passed, so the two-argument instanceView decides the root layer name.
        m_view = getLoader(parent.getContext()).instanceView(SCENE_NAME, parent);

// Scene related additions start.
        BackgroundImageViewsV2 = new BackgroundImageViewsV2Scene(m_view, "backgroundimageviewsv2");
// Scene related additions end

    }

    /**
     * Instance our scene into the provided view group using the passed in loader collection
     * @param parent The parent for the new scene.
     * @param dataSource The loader collection used to find the source of this scene
     */
    public BackgroundImageV2Scene(ViewGroup parent, LoaderCollection dataSource) {
        // This uses the caller's collection rather than the XML collection that getLoader
        // searches.
        m_view = dataSource.findLoader(SOURCE_NAME, parent.getContext()).instanceView(SCENE_NAME, parent);

// Scene related additions start.
        BackgroundImageViewsV2 = new BackgroundImageViewsV2Scene(m_view, "backgroundimageviewsv2");
// Scene related additions end

    }

    /**
     * Instances a new scene into the provided parent using the provided layer name
     * @param parent The parent for the new scene.
     * @param layerName The layer name to be assigned to the root layer of the new scene
     */
    public BackgroundImageV2Scene(SceneView parent, String layerName) {
        // layerName becomes the name of the new scene's root layer inside parent.
        m_view = getLoader(parent.getContext()).instanceView(SCENE_NAME, parent, layerName);

// Scene related additions start.
        BackgroundImageViewsV2 = new BackgroundImageViewsV2Scene(m_view, "backgroundimageviewsv2");
// Scene related additions end

    }

    /**
     * Instances a new scene into the provided parent using the provided layer name and loader collection
     * @param parent The parent for the new scene.
     * @param layerName The layer name to be assigned to the root layer of the new scene
     * @param dataSource The loader collection used to find the source of this scene
     */
    public BackgroundImageV2Scene(SceneView parent, String layerName, LoaderCollection dataSource) {
        // This pairs the caller's loader collection with an explicit root layer name.
        m_view = dataSource.findLoader(SOURCE_NAME, parent.getContext()).instanceView(SCENE_NAME, parent, layerName);

// Scene related additions start.
        BackgroundImageViewsV2 = new BackgroundImageViewsV2Scene(m_view, "backgroundimageviewsv2");
// Scene related additions end

    }

    /**
    * This creates a new scene from a context, good for the root scene of your app
    */
    public static BackgroundImageV2Scene FromContext(Context context) {
        // The scene is instanced straight from the context with no parent view, which is why this
        // suits a root scene.
        SceneView view = getLoader(context).instanceView(SCENE_NAME, context);
        // The private constructor only stores the view and attaches the subscene, so nothing is
        // loaded a second time.
        return new BackgroundImageV2Scene(view);
    }

    /**
    * Wraps an existing SceneView in a BackgroundImageV2Scene handle.
    */
    public static BackgroundImageV2Scene FromExisting(SceneView view) {
        // Nothing is loaded here. The given view must already contain the "backgroundimageviewsv2"
        // subscene for the subscene handle to find it.
        return new BackgroundImageV2Scene(view);
    }

    /**
     * This constructor is private, so outside code wraps a ready view only through FromContext or
     * FromExisting.
     */
    private BackgroundImageV2Scene(SceneView view) {
        // This is assigned before the subscene is built, because the subscene reads from m_view.
        m_view = view;
// Scene related additions start.
        BackgroundImageViewsV2 = new BackgroundImageViewsV2Scene(m_view, "backgroundimageviewsv2");
// Scene related additions end

    }

    private static SceneLoader getLoader(Context context) {
        // This always searches the XML loader collection for the "DetailsView" source, whatever
        // collection a caller may hold.
        SceneLoader loader = LoaderCollection.getXMLInstance().findLoader(SOURCE_NAME, context);
        // A missing source becomes a RuntimeException naming the source, so callers never receive
        // a null loader from this method.
        if (loader == null) {
            throw new RuntimeException("Unable to load scene " + SOURCE_NAME);
        }
        return loader;
    }

   /**
    * @return BackgroundOnly the AnimationHandle for BackgroundOnly
    */
    public AnimationHandle getBackgroundOnlyAnim() {
        // The handle is acquired on first request and cached per scene instance, so later calls
        // return the same object. If acquireAnimation yields null, the next call tries again.
        if (m_backgroundOnly == null) {
            m_backgroundOnly = m_view.acquireAnimation(BACKGROUNDONLY_ANIM_NAME);
        }
        return m_backgroundOnly;
    }

   /**
    * @return FromCAW the AnimationHandle for FromCAW
    */
    public AnimationHandle getFromCAWAnim() {
        // This uses the same lazy caching as getBackgroundOnlyAnim.
        if (m_fromCAW == null) {
            m_fromCAW = m_view.acquireAnimation(FROMCAW_ANIM_NAME);
        }
        return m_fromCAW;
    }

   /**
    * @return FromSerialBrowse the AnimationHandle for FromSerialBrowse
    */
    public AnimationHandle getFromSerialBrowseAnim() {
        // This is cached per instance; the handle is acquired only once it is first asked for.
        if (m_fromSerialBrowse == null) {
            m_fromSerialBrowse = m_view.acquireAnimation(FROMSERIALBROWSE_ANIM_NAME);
        }
        return m_fromSerialBrowse;
    }

   /**
    * @return FullToMini the AnimationHandle for FullToMini
    */
    public AnimationHandle getFullToMiniAnim() {
        if (m_fullToMini == null) {
            m_fullToMini = m_view.acquireAnimation(FULLTOMINI_ANIM_NAME);
        }
        return m_fullToMini;
    }

   /**
    * @return HideFull the AnimationHandle for HideFull
    */
    public AnimationHandle getHideFullAnim() {
        if (m_hideFull == null) {
            m_hideFull = m_view.acquireAnimation(HIDEFULL_ANIM_NAME);
        }
        return m_hideFull;
    }

   /**
    * @return HideMini the AnimationHandle for HideMini
    */
    public AnimationHandle getHideMiniAnim() {
        if (m_hideMini == null) {
            m_hideMini = m_view.acquireAnimation(HIDEMINI_ANIM_NAME);
        }
        return m_hideMini;
    }

   /**
    * @return MiniToFull the AnimationHandle for MiniToFull
    */
    public AnimationHandle getMiniToFullAnim() {
        if (m_miniToFull == null) {
            m_miniToFull = m_view.acquireAnimation(MINITOFULL_ANIM_NAME);
        }
        return m_miniToFull;
    }

   /**
    * @return ShowFull the AnimationHandle for ShowFull
    */
    public AnimationHandle getShowFullAnim() {
        if (m_showFull == null) {
            m_showFull = m_view.acquireAnimation(SHOWFULL_ANIM_NAME);
        }
        return m_showFull;
    }

   /**
    * @return ShowMini the AnimationHandle for ShowMini
    */
    public AnimationHandle getShowMiniAnim() {
        if (m_showMini == null) {
            m_showMini = m_view.acquireAnimation(SHOWMINI_ANIM_NAME);
        }
        return m_showMini;
    }

   /**
    * @return ShowSurface the AnimationHandle for ShowSurface
    */
    public AnimationHandle getShowSurfaceAnim() {
        if (m_showSurface == null) {
            m_showSurface = m_view.acquireAnimation(SHOWSURFACE_ANIM_NAME);
        }
        return m_showSurface;
    }

   /**
    * @return ToCAW the AnimationHandle for ToCAW
    */
    public AnimationHandle getToCAWAnim() {
        if (m_toCAW == null) {
            m_toCAW = m_view.acquireAnimation(TOCAW_ANIM_NAME);
        }
        return m_toCAW;
    }

   /**
    * @return ToSerialBrowse the AnimationHandle for ToSerialBrowse
    */
    public AnimationHandle getToSerialBrowseAnim() {
        if (m_toSerialBrowse == null) {
            m_toSerialBrowse = m_view.acquireAnimation(TOSERIALBROWSE_ANIM_NAME);
        }
        return m_toSerialBrowse;
    }

   /**
    * Plays the animation backgroundOnly on this scene
    * @return AnimationHandle for backgroundOnly
    */
    public AnimationHandle playBackgroundOnly() {
        // This is the same as playBackgroundOnly(false). The play methods return whatever the view
        // hands back, and they neither read nor fill the cached fields used by the get...Anim
        // methods.
        return m_view.playMarker(BACKGROUNDONLY_ANIM_NAME, false);
    }

   /**
    * Plays the animation backgroundOnly on this scene
    */
    public AnimationHandle playBackgroundOnly(boolean playOnce) {
        // playOnce is passed through unchanged; the no-argument form always passes false.
        return m_view.playMarker(BACKGROUNDONLY_ANIM_NAME, playOnce);
    }

   /**
    * Plays the animation backgroundOnly at percent (0.0 - 1.0) on this scene
    */
    public AnimationHandle playBackgroundOnlyPercent(float unitPosition) {
        // unitPosition is a fraction of the marker, 0.0 at its start and 1.0 at its end, so 0.5
        // lands halfway through it.
        return m_view.playUnitMarker(BACKGROUNDONLY_ANIM_NAME, unitPosition);
    }

   /**
    * Plays the animation backgroundOnly in reverse on this scene
    * @return AnimationHandle for backgroundOnly
    */
    public AnimationHandle playBackgroundOnlyReverse() {
        // This is the same as playBackgroundOnlyReverse(false).
        return m_view.playMarkerReverse(BACKGROUNDONLY_ANIM_NAME, false);
    }

   /**
    * Plays the animation backgroundOnly in reverse on this scene
    */
    public AnimationHandle playBackgroundOnlyReverse(boolean playOnce) {
        return m_view.playMarkerReverse(BACKGROUNDONLY_ANIM_NAME, playOnce);
    }

   /**
    * Plays the animation fromCAW on this scene
    * @return AnimationHandle for fromCAW
    */
    public AnimationHandle playFromCAW() {
        // This is the same as playFromCAW(false), and it does not touch m_fromCAW.
        return m_view.playMarker(FROMCAW_ANIM_NAME, false);
    }

   /**
    * Plays the animation fromCAW on this scene
    */
    public AnimationHandle playFromCAW(boolean playOnce) {
        return m_view.playMarker(FROMCAW_ANIM_NAME, playOnce);
    }

   /**
    * Plays the animation fromCAW at percent (0.0 - 1.0) on this scene
    */
    public AnimationHandle playFromCAWPercent(float unitPosition) {
        // This is a fraction of the fromCAW marker, not a frame number or a time in seconds.
        return m_view.playUnitMarker(FROMCAW_ANIM_NAME, unitPosition);
    }

   /**
    * Plays the animation fromCAW in reverse on this scene
    * @return AnimationHandle for fromCAW
    */
    public AnimationHandle playFromCAWReverse() {
        return m_view.playMarkerReverse(FROMCAW_ANIM_NAME, false);
    }

   /**
    * Plays the animation fromCAW in reverse on this scene
    */
    public AnimationHandle playFromCAWReverse(boolean playOnce) {
        return m_view.playMarkerReverse(FROMCAW_ANIM_NAME, playOnce);
    }

   /**
    * Plays the animation fromSerialBrowse on this scene
    * @return AnimationHandle for fromSerialBrowse
    */
    public AnimationHandle playFromSerialBrowse() {
        // This is the same as playFromSerialBrowse(false).
        return m_view.playMarker(FROMSERIALBROWSE_ANIM_NAME, false);
    }

   /**
    * Plays the animation fromSerialBrowse on this scene
    */
    public AnimationHandle playFromSerialBrowse(boolean playOnce) {
        return m_view.playMarker(FROMSERIALBROWSE_ANIM_NAME, playOnce);
    }

   /**
    * Plays the animation fromSerialBrowse at percent (0.0 - 1.0) on this scene
    */
    public AnimationHandle playFromSerialBrowsePercent(float unitPosition) {
        return m_view.playUnitMarker(FROMSERIALBROWSE_ANIM_NAME, unitPosition);
    }

   /**
    * Plays the animation fromSerialBrowse in reverse on this scene
    * @return AnimationHandle for fromSerialBrowse
    */
    public AnimationHandle playFromSerialBrowseReverse() {
        return m_view.playMarkerReverse(FROMSERIALBROWSE_ANIM_NAME, false);
    }

   /**
    * Plays the animation fromSerialBrowse in reverse on this scene
    */
    public AnimationHandle playFromSerialBrowseReverse(boolean playOnce) {
        return m_view.playMarkerReverse(FROMSERIALBROWSE_ANIM_NAME, playOnce);
    }

   /**
    * Plays the animation fullToMini on this scene
    * @return AnimationHandle for fullToMini
    */
    public AnimationHandle playFullToMini() {
        // This is the same as playFullToMini(false). miniToFull is a separate marker, not this one
        // played in reverse.
        return m_view.playMarker(FULLTOMINI_ANIM_NAME, false);
    }

   /**
    * Plays the animation fullToMini on this scene
    */
    public AnimationHandle playFullToMini(boolean playOnce) {
        return m_view.playMarker(FULLTOMINI_ANIM_NAME, playOnce);
    }

   /**
    * Plays the animation fullToMini at percent (0.0 - 1.0) on this scene
    */
    public AnimationHandle playFullToMiniPercent(float unitPosition) {
        return m_view.playUnitMarker(FULLTOMINI_ANIM_NAME, unitPosition);
    }

   /**
    * Plays the animation fullToMini in reverse on this scene
    * @return AnimationHandle for fullToMini
    */
    public AnimationHandle playFullToMiniReverse() {
        // This runs the fullToMini marker backwards, which is distinct from playing the miniToFull
        // marker.
        return m_view.playMarkerReverse(FULLTOMINI_ANIM_NAME, false);
    }

   /**
    * Plays the animation fullToMini in reverse on this scene
    */
    public AnimationHandle playFullToMiniReverse(boolean playOnce) {
        return m_view.playMarkerReverse(FULLTOMINI_ANIM_NAME, playOnce);
    }

   /**
    * Plays the animation hideFull on this scene
    * @return AnimationHandle for hideFull
    */
    public AnimationHandle playHideFull() {
        // This is the same as playHideFull(false).
        return m_view.playMarker(HIDEFULL_ANIM_NAME, false);
    }

   /**
    * Plays the animation hideFull on this scene
    */
    public AnimationHandle playHideFull(boolean playOnce) {
        return m_view.playMarker(HIDEFULL_ANIM_NAME, playOnce);
    }

   /**
    * Plays the animation hideFull at percent (0.0 - 1.0) on this scene
    */
    public AnimationHandle playHideFullPercent(float unitPosition) {
        return m_view.playUnitMarker(HIDEFULL_ANIM_NAME, unitPosition);
    }

   /**
    * Plays the animation hideFull in reverse on this scene
    * @return AnimationHandle for hideFull
    */
    public AnimationHandle playHideFullReverse() {
        return m_view.playMarkerReverse(HIDEFULL_ANIM_NAME, false);
    }

   /**
    * Plays the animation hideFull in reverse on this scene
    */
    public AnimationHandle playHideFullReverse(boolean playOnce) {
        return m_view.playMarkerReverse(HIDEFULL_ANIM_NAME, playOnce);
    }

   /**
    * Plays the animation hideMini on this scene
    * @return AnimationHandle for hideMini
    */
    public AnimationHandle playHideMini() {
        return m_view.playMarker(HIDEMINI_ANIM_NAME, false);
    }

   /**
    * Plays the animation hideMini on this scene
    */
    public AnimationHandle playHideMini(boolean playOnce) {
        return m_view.playMarker(HIDEMINI_ANIM_NAME, playOnce);
    }

   /**
    * Plays the animation hideMini at percent (0.0 - 1.0) on this scene
    */
    public AnimationHandle playHideMiniPercent(float unitPosition) {
        return m_view.playUnitMarker(HIDEMINI_ANIM_NAME, unitPosition);
    }

   /**
    * Plays the animation hideMini in reverse on this scene
    * @return AnimationHandle for hideMini
    */
    public AnimationHandle playHideMiniReverse() {
        return m_view.playMarkerReverse(HIDEMINI_ANIM_NAME, false);
    }

   /**
    * Plays the animation hideMini in reverse on this scene
    */
    public AnimationHandle playHideMiniReverse(boolean playOnce) {
        return m_view.playMarkerReverse(HIDEMINI_ANIM_NAME, playOnce);
    }

   /**
    * Plays the animation miniToFull on this scene
    * @return AnimationHandle for miniToFull
    */
    public AnimationHandle playMiniToFull() {
        // This is the same as playMiniToFull(false).
        return m_view.playMarker(MINITOFULL_ANIM_NAME, false);
    }

   /**
    * Plays the animation miniToFull on this scene
    */
    public AnimationHandle playMiniToFull(boolean playOnce) {
        return m_view.playMarker(MINITOFULL_ANIM_NAME, playOnce);
    }

   /**
    * Plays the animation miniToFull at percent (0.0 - 1.0) on this scene
    */
    public AnimationHandle playMiniToFullPercent(float unitPosition) {
        return m_view.playUnitMarker(MINITOFULL_ANIM_NAME, unitPosition);
    }

   /**
    * Plays the animation miniToFull in reverse on this scene
    * @return AnimationHandle for miniToFull
    */
    public AnimationHandle playMiniToFullReverse() {
        return m_view.playMarkerReverse(MINITOFULL_ANIM_NAME, false);
    }

   /**
    * Plays the animation miniToFull in reverse on this scene
    */
    public AnimationHandle playMiniToFullReverse(boolean playOnce) {
        return m_view.playMarkerReverse(MINITOFULL_ANIM_NAME, playOnce);
    }

   /**
    * Plays the animation showFull on this scene
    * @return AnimationHandle for showFull
    */
    public AnimationHandle playShowFull() {
        // This is the same as playShowFull(false).
        return m_view.playMarker(SHOWFULL_ANIM_NAME, false);
    }

   /**
    * Plays the animation showFull on this scene
    */
    public AnimationHandle playShowFull(boolean playOnce) {
        return m_view.playMarker(SHOWFULL_ANIM_NAME, playOnce);
    }

   /**
    * Plays the animation showFull at percent (0.0 - 1.0) on this scene
    */
    public AnimationHandle playShowFullPercent(float unitPosition) {
        return m_view.playUnitMarker(SHOWFULL_ANIM_NAME, unitPosition);
    }

   /**
    * Plays the animation showFull in reverse on this scene
    * @return AnimationHandle for showFull
    */
    public AnimationHandle playShowFullReverse() {
        return m_view.playMarkerReverse(SHOWFULL_ANIM_NAME, false);
    }

   /**
    * Plays the animation showFull in reverse on this scene
    */
    public AnimationHandle playShowFullReverse(boolean playOnce) {
        return m_view.playMarkerReverse(SHOWFULL_ANIM_NAME, playOnce);
    }

   /**
    * Plays the animation showMini on this scene
    * @return AnimationHandle for showMini
    */
    public AnimationHandle playShowMini() {
        return m_view.playMarker(SHOWMINI_ANIM_NAME, false);
    }

   /**
    * Plays the animation showMini on this scene
    */
    public AnimationHandle playShowMini(boolean playOnce) {
        return m_view.playMarker(SHOWMINI_ANIM_NAME, playOnce);
    }

   /**
    * Plays the animation showMini at percent (0.0 - 1.0) on this scene
    */
    public AnimationHandle playShowMiniPercent(float unitPosition) {
        return m_view.playUnitMarker(SHOWMINI_ANIM_NAME, unitPosition);
    }

   /**
    * Plays the animation showMini in reverse on this scene
    * @return AnimationHandle for showMini
    */
    public AnimationHandle playShowMiniReverse() {
        return m_view.playMarkerReverse(SHOWMINI_ANIM_NAME, false);
    }

   /**
    * Plays the animation showMini in reverse on this scene
    */
    public AnimationHandle playShowMiniReverse(boolean playOnce) {
        return m_view.playMarkerReverse(SHOWMINI_ANIM_NAME, playOnce);
    }

   /**
    * Plays the animation showSurface on this scene
    * @return AnimationHandle for showSurface
    */
    public AnimationHandle playShowSurface() {
        // This is the same as playShowSurface(false). The marker belongs to this scene, not to the
        // Surface layer handle.
        return m_view.playMarker(SHOWSURFACE_ANIM_NAME, false);
    }

   /**
    * Plays the animation showSurface on this scene
    */
    public AnimationHandle playShowSurface(boolean playOnce) {
        return m_view.playMarker(SHOWSURFACE_ANIM_NAME, playOnce);
    }

   /**
    * Plays the animation showSurface at percent (0.0 - 1.0) on this scene
    */
    public AnimationHandle playShowSurfacePercent(float unitPosition) {
        return m_view.playUnitMarker(SHOWSURFACE_ANIM_NAME, unitPosition);
    }

   /**
    * Plays the animation showSurface in reverse on this scene
    * @return AnimationHandle for showSurface
    */
    public AnimationHandle playShowSurfaceReverse() {
        return m_view.playMarkerReverse(SHOWSURFACE_ANIM_NAME, false);
    }

   /**
    * Plays the animation showSurface in reverse on this scene
    */
    public AnimationHandle playShowSurfaceReverse(boolean playOnce) {
        return m_view.playMarkerReverse(SHOWSURFACE_ANIM_NAME, playOnce);
    }

   /**
    * Plays the animation toCAW on this scene
    * @return AnimationHandle for toCAW
    */
    public AnimationHandle playToCAW() {
        // This is the same as playToCAW(false); toCAW and fromCAW are separate markers.
        return m_view.playMarker(TOCAW_ANIM_NAME, false);
    }

   /**
    * Plays the animation toCAW on this scene
    */
    public AnimationHandle playToCAW(boolean playOnce) {
        return m_view.playMarker(TOCAW_ANIM_NAME, playOnce);
    }

   /**
    * Plays the animation toCAW at percent (0.0 - 1.0) on this scene
    */
    public AnimationHandle playToCAWPercent(float unitPosition) {
        return m_view.playUnitMarker(TOCAW_ANIM_NAME, unitPosition);
    }

   /**
    * Plays the animation toCAW in reverse on this scene
    * @return AnimationHandle for toCAW
    */
    public AnimationHandle playToCAWReverse() {
        return m_view.playMarkerReverse(TOCAW_ANIM_NAME, false);
    }

   /**
    * Plays the animation toCAW in reverse on this scene
    */
    public AnimationHandle playToCAWReverse(boolean playOnce) {
        return m_view.playMarkerReverse(TOCAW_ANIM_NAME, playOnce);
    }

   /**
    * Plays the animation toSerialBrowse on this scene
    * @return AnimationHandle for toSerialBrowse
    */
    public AnimationHandle playToSerialBrowse() {
        // This is the same as playToSerialBrowse(false).
        return m_view.playMarker(TOSERIALBROWSE_ANIM_NAME, false);
    }

   /**
    * Plays the animation toSerialBrowse on this scene
    */
    public AnimationHandle playToSerialBrowse(boolean playOnce) {
        return m_view.playMarker(TOSERIALBROWSE_ANIM_NAME, playOnce);
    }

   /**
    * Plays the animation toSerialBrowse at percent (0.0 - 1.0) on this scene
    */
    public AnimationHandle playToSerialBrowsePercent(float unitPosition) {
        return m_view.playUnitMarker(TOSERIALBROWSE_ANIM_NAME, unitPosition);
    }

   /**
    * Plays the animation toSerialBrowse in reverse on this scene
    * @return AnimationHandle for toSerialBrowse
    */
    public AnimationHandle playToSerialBrowseReverse() {
        return m_view.playMarkerReverse(TOSERIALBROWSE_ANIM_NAME, false);
    }

   /**
    * Plays the animation toSerialBrowse in reverse on this scene
    */
    public AnimationHandle playToSerialBrowseReverse(boolean playOnce) {
        return m_view.playMarkerReverse(TOSERIALBROWSE_ANIM_NAME, playOnce);
    }

   /**
    * Set an ISelectionHandler on this scene
    */
    public void setSelectionHandler(ISelectionHandler selectionHandler) {
        // The handler is set on this scene's view only; the BackgroundImageViewsV2 subscene has
        // its own setSelectionHandler.
        m_view.setSelectionHandler(selectionHandler);
    }

   /**
    * Set an animation listener to listen to the animation events of this scene
    */
    public void setAnimationListener(SceneView.AnimationCallback animationListener) {
            // This goes through getView() from SceneHandle rather than using m_view directly.
            getView().setAnimationListener(animationListener);
    }

   /**
    * Sets the SceneView DataProvider that is used to populate this scene
    */
    public void setDataSource(DataProviderBase dataProvider) {
        // The provider is set on this scene's view; the BackgroundImageViewsV2 subscene handle has
        // its own setDataSource for its view.
        m_view.setDataSource(dataProvider);
    }

}
