/*
 * Wraps one instanced FullScreenContent scene view and exposes its named animation markers as
 * typed calls. Every constructor first obtains a SceneLoader for the FeatureContentView source,
 * taken either from the shared XML loader collection or from a collection the caller supplies. The
 * loader instances the scene into a ViewGroup, into a layer of another SceneView, or with no
 * parent at all, and the result is stored in m_view. The constructor then wraps the
 * fullscreencontentimagevideo layer of that view as a child scene. All later calls go through the
 * view: getters acquire and cache one AnimationHandle per marker, play methods start a marker on
 * each call, and the setters forward listeners, data and selection handling.
 */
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
 * Scene handle for the FullScreenContent scene of the FeatureContentView source.
 */
@SuppressWarnings("unused")
public class FullScreenContentScene extends SceneHandle {

    /**
     * Scene name passed to instanceView by every constructor that instances a view and by
     * FromContext; SOURCE_NAME below picks which loader is asked for it.
     */
    public static final String SCENE_NAME = "FullScreenContent";

    /**
     * Key used to find the loader, both in getLoader and in every constructor that takes a
     * LoaderCollection; it also appears in the exception message when getLoader finds no loader.
     */
    public static final String SOURCE_NAME = "FeatureContentView";
    /**
     * Marker names, each passed unchanged to acquireAnimation by its getter and to playMarker,
     * playUnitMarker or playMarkerReverse by its play methods; a getter and its play methods share
     * one constant, so a marker name is changed in one place here.
     */
    public static final String SHOW_ANIM_NAME = "show";
    public static final String FEATURETOFULLSCREEN_ANIM_NAME = "featureToFullScreen";
    public static final String FULLSCREENTOFEATURE_ANIM_NAME = "fullScreenToFeature";
    public static final String FEATURETOBROWSE_ANIM_NAME = "featureToBrowse";
    public static final String HIDETONAV_ANIM_NAME = "hideToNav";
    public static final String BROWSETOFEATURE_ANIM_NAME = "browseToFeature";
    public static final String FULLSCREENTOBROWSE_ANIM_NAME = "fullScreenToBrowse";
    public static final String NAVTOFEATURE_ANIM_NAME = "navToFeature";
    public static final String FEATURETONAV_ANIM_NAME = "featureToNav";
    /**
     * Unlike its neighbours this value starts with a capital letter, and the field
     * m_FullScreenToFullStatic follows the same spelling; the string is passed to the view exactly
     * as written, so keep its spelling and case.
     */
    public static final String FULLSCREENTOFULLSTATIC_ANIM_NAME = "FullScreenToFullStatic";
    public static final String FULLSTATICTOFULLSCREEN_ANIM_NAME = "fullStaticToFullScreen";
    public static final String FULLSCREENTONAV_ANIM_NAME = "fullScreenToNav";
    public static final String HIDE_ANIM_NAME = "hide";
    /**
     * Frames per second of the scene timeline; for example, a marker spanning 45 frames runs 45 /
     * 30.0 = 1.5 seconds.
     */
    public static final float FRAMERATE = 30.0f;
    /**
     * Scene dimensions in pixels; 1920 / 1080 gives a 16:9 aspect ratio.
     */
    public static final int WIDTH = 1920;
    public static final int HEIGHT = 1080;

    /**
     * Child scene bound to the fullscreencontentimagevideo layer of m_view; being final, it is
     * assigned exactly once in each constructor, and only after m_view is set, because the child
     * is built from m_view.
     */
    public final FullScreenContentImageVideoScene FullScreenContentImageVideo;

    /**
     * Cached handles, one per marker, each null until its getter first acquires it; the play
     * methods neither read nor set these fields.
     */
    private AnimationHandle m_show;
    private AnimationHandle m_featureToFullScreen;
    private AnimationHandle m_fullScreenToFeature;
    private AnimationHandle m_featureToBrowse;
    private AnimationHandle m_hideToNav;
    private AnimationHandle m_browseToFeature;
    private AnimationHandle m_fullScreenToBrowse;
    private AnimationHandle m_navToFeature;
    private AnimationHandle m_featureToNav;
    private AnimationHandle m_FullScreenToFullStatic;
    private AnimationHandle m_fullStaticToFullScreen;
    private AnimationHandle m_fullScreenToNav;
    private AnimationHandle m_hide;

    /**
     * Instances a new Cloverleaf Scene! This is to be instantiated each time you wish to
     * begin to use a unique view in your scene
     *
     * @param root
     *          The root view to instance the scene off of! The scene root will be injected into
     *          this root view.
     */
    public FullScreenContentScene(ViewGroup root) {
        // getLoader throws a RuntimeException instead of returning null, so instanceView below
        // always receives a loader; the lookup uses the context of the ViewGroup.
        SceneLoader loader = getLoader(root.getContext());

        // The scene root is instanced into root, and m_view must hold it before the child scene is
        // built on the next step.
        m_view = loader.instanceView(SCENE_NAME, root);

        FullScreenContentImageVideo = new FullScreenContentImageVideoScene(m_view, "fullscreencontentimagevideo");
    }
    /**
     * Same as the ViewGroup constructor, except that the loader comes from the supplied collection
     * instead of the shared XML instance, and it is used without the null check that getLoader
     * applies.
     */
    public FullScreenContentScene(ViewGroup root, LoaderCollection library) {
        SceneLoader loader = library.findLoader(SOURCE_NAME, root.getContext());

        m_view = loader.instanceView(SCENE_NAME, root);

        FullScreenContentImageVideo = new FullScreenContentImageVideoScene(m_view, "fullscreencontentimagevideo");
    }
    /**
     * Instances a new Cloverleaf Scene! This is to be instantiated each time you wish to
     * begin to use a unique view in your scene using a layer handle as the anchor
     *
     * @param anchor
     *          The anchor handle to instance this view off of! The scene root will be injected into
     *          at this anchor order
     */
    public FullScreenContentScene(LayerHandle anchor) {
        // The parent is the SceneView that owns the anchor layer, and the anchor's name tells
        // instanceView where the scene root goes, which matches calling the SceneView and String
        // constructor with those two values.
        SceneView sceneView = anchor.getScene().getView();
        SceneLoader loader = getLoader(sceneView.getContext());

        m_view = loader.instanceView(SCENE_NAME, sceneView, anchor.getName());

        FullScreenContentImageVideo = new FullScreenContentImageVideoScene(m_view, "fullscreencontentimagevideo");
    }
    /**
     * Anchor-based variant that asks the supplied collection for the loader, keyed by SOURCE_NAME
     * and the context of the anchor's scene view.
     */
    public FullScreenContentScene(LayerHandle anchor, LoaderCollection library) {
        SceneView sceneView = anchor.getScene().getView();
        SceneLoader loader = library.findLoader(SOURCE_NAME, sceneView.getContext());

        m_view = loader.instanceView(SCENE_NAME, sceneView, anchor.getName());

        FullScreenContentImageVideo = new FullScreenContentImageVideoScene(m_view, "fullscreencontentimagevideo");
    }
    /**
     * Wraps an already instantiated scene view as this scene.
     *
     * @param view
     *          The scene view to be used.
     */
    private FullScreenContentScene(SceneView view) {

        // No loader is involved here: the given view becomes the scene root as it is. FromContext
        // and FromExisting use this to wrap a view that already exists, and a new child scene
        // wrapper is still created for it.
        m_view = view;

        FullScreenContentImageVideo = new FullScreenContentImageVideoScene(m_view, "fullscreencontentimagevideo");
    }
    /**
     * Instances a new Cloverleaf Scene! This is to be instantiated each time you wish to
     * begin to use a unique view in your scene passing in an already instantiated view as
     * the parent to accept the scene root as a child
     *
     * @param parent
     *          The parent view to be used.
     * @param anchor
     *          The name of the layer to anchor to
     */
    public FullScreenContentScene(SceneView parent, String anchor) {
        // The lookup uses the parent's context, and anchor names the layer of parent that receives
        // the scene root.
        SceneLoader loader = getLoader(parent.getContext());

        m_view = loader.instanceView(SCENE_NAME, parent, anchor);

        FullScreenContentImageVideo = new FullScreenContentImageVideoScene(m_view, "fullscreencontentimagevideo");
    }
    /**
     * The loader comes from the given collection; otherwise this matches the constructor above.
     */
    public FullScreenContentScene(SceneView parent, String anchor, LoaderCollection library) {
        SceneLoader loader = library.findLoader(SOURCE_NAME, parent.getContext());

        m_view = loader.instanceView(SCENE_NAME, parent, anchor);

        FullScreenContentImageVideo = new FullScreenContentImageVideoScene(m_view, "fullscreencontentimagevideo");
    }

    /**
     * Instances a new Cloverleaf Scene without requiring a parent view; the view is
     * created on its own.
     *
     * @param context
     *          The context to inflate the view from
     */
    public static FullScreenContentScene FromContext(Context context) {
        // Uses the shared XML loader and throws the same missing-loader exception as the
        // constructors.
        SceneLoader loader = getLoader(context);

        // Instanced from the context alone, so this call attaches the view to no parent.
        SceneView view = loader.instanceView(SCENE_NAME, context);

        // The private constructor wraps the new view and builds its child scene.
        return new FullScreenContentScene(view);
    }

    /**
     * Returns a Cloverleaf Scene created for the passed in scene view. This makes the scene API
     * available for the scene view passed in.
     *
     * @param view
     *          The scene to create a FullScreenContentScene for
     */
    public static FullScreenContentScene FromExisting(SceneView view) {
        // Each call builds a new wrapper with empty animation caches, so handles cached by one
        // wrapper are not seen by another wrapper of the same view.
        return new FullScreenContentScene(view);
    }

    /**
     * Looks the loader up in the shared XML collection; a null result becomes a RuntimeException
     * naming the source, for example "Unable to load scene FeatureContentView".
     */
    private static SceneLoader getLoader(Context context) {
        SceneLoader ret = LoaderCollection.getXMLInstance().findLoader(SOURCE_NAME, context);

        if(ret == null) {
            throw new RuntimeException("Unable to load scene " + SOURCE_NAME);
        }

        return ret;
    }

    /**
     * Lazy getter: the first call asks m_view for the browseToFeature handle and keeps it, and
     * later calls return that same object. If acquireAnimation returns null, the field stays null
     * and the next call asks again. Each getter below follows this pattern with its own field and
     * marker constant.
     */
    public AnimationHandle getBrowseToFeatureAnim() {
        if(m_browseToFeature == null) {
            m_browseToFeature = m_view.acquireAnimation(BROWSETOFEATURE_ANIM_NAME);
        }

        return m_browseToFeature;
    }

    public AnimationHandle getFeatureToBrowseAnim() {
        if(m_featureToBrowse == null) {
            m_featureToBrowse = m_view.acquireAnimation(FEATURETOBROWSE_ANIM_NAME);
        }

        return m_featureToBrowse;
    }

    public AnimationHandle getFeatureToFullScreenAnim() {
        if(m_featureToFullScreen == null) {
            m_featureToFullScreen = m_view.acquireAnimation(FEATURETOFULLSCREEN_ANIM_NAME);
        }

        return m_featureToFullScreen;
    }

    public AnimationHandle getFeatureToNavAnim() {
        if(m_featureToNav == null) {
            m_featureToNav = m_view.acquireAnimation(FEATURETONAV_ANIM_NAME);
        }

        return m_featureToNav;
    }

    public AnimationHandle getFullScreenToBrowseAnim() {
        if(m_fullScreenToBrowse == null) {
            m_fullScreenToBrowse = m_view.acquireAnimation(FULLSCREENTOBROWSE_ANIM_NAME);
        }

        return m_fullScreenToBrowse;
    }

    public AnimationHandle getFullScreenToFeatureAnim() {
        if(m_fullScreenToFeature == null) {
            m_fullScreenToFeature = m_view.acquireAnimation(FULLSCREENTOFEATURE_ANIM_NAME);
        }

        return m_fullScreenToFeature;
    }

    /**
     * Reads and writes m_FullScreenToFullStatic, whose capitalised name matches its marker
     * constant.
     */
    public AnimationHandle getFullScreenToFullStaticAnim() {
        if(m_FullScreenToFullStatic == null) {
            m_FullScreenToFullStatic = m_view.acquireAnimation(FULLSCREENTOFULLSTATIC_ANIM_NAME);
        }

        return m_FullScreenToFullStatic;
    }

    public AnimationHandle getFullScreenToNavAnim() {
        if(m_fullScreenToNav == null) {
            m_fullScreenToNav = m_view.acquireAnimation(FULLSCREENTONAV_ANIM_NAME);
        }

        return m_fullScreenToNav;
    }

    public AnimationHandle getFullStaticToFullScreenAnim() {
        if(m_fullStaticToFullScreen == null) {
            m_fullStaticToFullScreen = m_view.acquireAnimation(FULLSTATICTOFULLSCREEN_ANIM_NAME);
        }

        return m_fullStaticToFullScreen;
    }

    public AnimationHandle getHideAnim() {
        if(m_hide == null) {
            m_hide = m_view.acquireAnimation(HIDE_ANIM_NAME);
        }

        return m_hide;
    }

    public AnimationHandle getHideToNavAnim() {
        if(m_hideToNav == null) {
            m_hideToNav = m_view.acquireAnimation(HIDETONAV_ANIM_NAME);
        }

        return m_hideToNav;
    }

    public AnimationHandle getNavToFeatureAnim() {
        if(m_navToFeature == null) {
            m_navToFeature = m_view.acquireAnimation(NAVTOFEATURE_ANIM_NAME);
        }

        return m_navToFeature;
    }

    /**
     * m_show is filled only here; playShow and its variants never set it.
     */
    public AnimationHandle getShowAnim() {
        if(m_show == null) {
            m_show = m_view.acquireAnimation(SHOW_ANIM_NAME);
        }

        return m_show;
    }

    /**
     * Plays the marker forward with loop passed as false. The returned handle comes from
     * playMarker, not from the field that getBrowseToFeatureAnim caches.
     */
    public AnimationHandle playBrowseToFeature() {
        return m_view.playMarker(BROWSETOFEATURE_ANIM_NAME, false);
    }

    /**
     * Passes the caller's loop flag to playMarker unchanged.
     */
    public AnimationHandle playBrowseToFeature(boolean loop) {
        return m_view.playMarker(BROWSETOFEATURE_ANIM_NAME, loop);
    }

    /**
     * Hands percent to playUnitMarker unchanged; this class applies no range check, so any
     * handling of out-of-range values is left to the view.
     */
    public AnimationHandle playBrowseToFeaturePercent(float percent) {
        return m_view.playUnitMarker(BROWSETOFEATURE_ANIM_NAME, percent);
    }

    /**
     * Plays the same marker through playMarkerReverse with loop false. Every marker below has this
     * same set of five play methods, differing only in the constant passed.
     */
    public AnimationHandle playBrowseToFeatureReverse() {
        return m_view.playMarkerReverse(BROWSETOFEATURE_ANIM_NAME, false);
    }

    public AnimationHandle playBrowseToFeatureReverse(boolean loop) {
        return m_view.playMarkerReverse(BROWSETOFEATURE_ANIM_NAME, loop);
    }

    public AnimationHandle playFeatureToBrowse() {
        return m_view.playMarker(FEATURETOBROWSE_ANIM_NAME, false);
    }

    public AnimationHandle playFeatureToBrowse(boolean loop) {
        return m_view.playMarker(FEATURETOBROWSE_ANIM_NAME, loop);
    }

    public AnimationHandle playFeatureToBrowsePercent(float percent) {
        return m_view.playUnitMarker(FEATURETOBROWSE_ANIM_NAME, percent);
    }

    public AnimationHandle playFeatureToBrowseReverse() {
        return m_view.playMarkerReverse(FEATURETOBROWSE_ANIM_NAME, false);
    }

    public AnimationHandle playFeatureToBrowseReverse(boolean loop) {
        return m_view.playMarkerReverse(FEATURETOBROWSE_ANIM_NAME, loop);
    }

    public AnimationHandle playFeatureToFullScreen() {
        return m_view.playMarker(FEATURETOFULLSCREEN_ANIM_NAME, false);
    }

    public AnimationHandle playFeatureToFullScreen(boolean loop) {
        return m_view.playMarker(FEATURETOFULLSCREEN_ANIM_NAME, loop);
    }

    public AnimationHandle playFeatureToFullScreenPercent(float percent) {
        return m_view.playUnitMarker(FEATURETOFULLSCREEN_ANIM_NAME, percent);
    }

    public AnimationHandle playFeatureToFullScreenReverse() {
        return m_view.playMarkerReverse(FEATURETOFULLSCREEN_ANIM_NAME, false);
    }

    public AnimationHandle playFeatureToFullScreenReverse(boolean loop) {
        return m_view.playMarkerReverse(FEATURETOFULLSCREEN_ANIM_NAME, loop);
    }

    public AnimationHandle playFeatureToNav() {
        return m_view.playMarker(FEATURETONAV_ANIM_NAME, false);
    }

    public AnimationHandle playFeatureToNav(boolean loop) {
        return m_view.playMarker(FEATURETONAV_ANIM_NAME, loop);
    }

    public AnimationHandle playFeatureToNavPercent(float percent) {
        return m_view.playUnitMarker(FEATURETONAV_ANIM_NAME, percent);
    }

    public AnimationHandle playFeatureToNavReverse() {
        return m_view.playMarkerReverse(FEATURETONAV_ANIM_NAME, false);
    }

    public AnimationHandle playFeatureToNavReverse(boolean loop) {
        return m_view.playMarkerReverse(FEATURETONAV_ANIM_NAME, loop);
    }

    public AnimationHandle playFullScreenToBrowse() {
        return m_view.playMarker(FULLSCREENTOBROWSE_ANIM_NAME, false);
    }

    public AnimationHandle playFullScreenToBrowse(boolean loop) {
        return m_view.playMarker(FULLSCREENTOBROWSE_ANIM_NAME, loop);
    }

    public AnimationHandle playFullScreenToBrowsePercent(float percent) {
        return m_view.playUnitMarker(FULLSCREENTOBROWSE_ANIM_NAME, percent);
    }

    public AnimationHandle playFullScreenToBrowseReverse() {
        return m_view.playMarkerReverse(FULLSCREENTOBROWSE_ANIM_NAME, false);
    }

    public AnimationHandle playFullScreenToBrowseReverse(boolean loop) {
        return m_view.playMarkerReverse(FULLSCREENTOBROWSE_ANIM_NAME, loop);
    }

    public AnimationHandle playFullScreenToFeature() {
        return m_view.playMarker(FULLSCREENTOFEATURE_ANIM_NAME, false);
    }

    public AnimationHandle playFullScreenToFeature(boolean loop) {
        return m_view.playMarker(FULLSCREENTOFEATURE_ANIM_NAME, loop);
    }

    public AnimationHandle playFullScreenToFeaturePercent(float percent) {
        return m_view.playUnitMarker(FULLSCREENTOFEATURE_ANIM_NAME, percent);
    }

    public AnimationHandle playFullScreenToFeatureReverse() {
        return m_view.playMarkerReverse(FULLSCREENTOFEATURE_ANIM_NAME, false);
    }

    public AnimationHandle playFullScreenToFeatureReverse(boolean loop) {
        return m_view.playMarkerReverse(FULLSCREENTOFEATURE_ANIM_NAME, loop);
    }

    /**
     * Uses FULLSCREENTOFULLSTATIC_ANIM_NAME, the marker whose name begins with a capital letter.
     */
    public AnimationHandle playFullScreenToFullStatic() {
        return m_view.playMarker(FULLSCREENTOFULLSTATIC_ANIM_NAME, false);
    }

    public AnimationHandle playFullScreenToFullStatic(boolean loop) {
        return m_view.playMarker(FULLSCREENTOFULLSTATIC_ANIM_NAME, loop);
    }

    public AnimationHandle playFullScreenToFullStaticPercent(float percent) {
        return m_view.playUnitMarker(FULLSCREENTOFULLSTATIC_ANIM_NAME, percent);
    }

    public AnimationHandle playFullScreenToFullStaticReverse() {
        return m_view.playMarkerReverse(FULLSCREENTOFULLSTATIC_ANIM_NAME, false);
    }

    public AnimationHandle playFullScreenToFullStaticReverse(boolean loop) {
        return m_view.playMarkerReverse(FULLSCREENTOFULLSTATIC_ANIM_NAME, loop);
    }

    public AnimationHandle playFullScreenToNav() {
        return m_view.playMarker(FULLSCREENTONAV_ANIM_NAME, false);
    }

    public AnimationHandle playFullScreenToNav(boolean loop) {
        return m_view.playMarker(FULLSCREENTONAV_ANIM_NAME, loop);
    }

    public AnimationHandle playFullScreenToNavPercent(float percent) {
        return m_view.playUnitMarker(FULLSCREENTONAV_ANIM_NAME, percent);
    }

    public AnimationHandle playFullScreenToNavReverse() {
        return m_view.playMarkerReverse(FULLSCREENTONAV_ANIM_NAME, false);
    }

    public AnimationHandle playFullScreenToNavReverse(boolean loop) {
        return m_view.playMarkerReverse(FULLSCREENTONAV_ANIM_NAME, loop);
    }

    public AnimationHandle playFullStaticToFullScreen() {
        return m_view.playMarker(FULLSTATICTOFULLSCREEN_ANIM_NAME, false);
    }

    public AnimationHandle playFullStaticToFullScreen(boolean loop) {
        return m_view.playMarker(FULLSTATICTOFULLSCREEN_ANIM_NAME, loop);
    }

    public AnimationHandle playFullStaticToFullScreenPercent(float percent) {
        return m_view.playUnitMarker(FULLSTATICTOFULLSCREEN_ANIM_NAME, percent);
    }

    public AnimationHandle playFullStaticToFullScreenReverse() {
        return m_view.playMarkerReverse(FULLSTATICTOFULLSCREEN_ANIM_NAME, false);
    }

    public AnimationHandle playFullStaticToFullScreenReverse(boolean loop) {
        return m_view.playMarkerReverse(FULLSTATICTOFULLSCREEN_ANIM_NAME, loop);
    }

    public AnimationHandle playHide() {
        return m_view.playMarker(HIDE_ANIM_NAME, false);
    }

    public AnimationHandle playHide(boolean loop) {
        return m_view.playMarker(HIDE_ANIM_NAME, loop);
    }

    /**
     * As with the other Percent methods, the float goes straight to playUnitMarker with no check
     * here.
     */
    public AnimationHandle playHidePercent(float percent) {
        return m_view.playUnitMarker(HIDE_ANIM_NAME, percent);
    }

    public AnimationHandle playHideReverse() {
        return m_view.playMarkerReverse(HIDE_ANIM_NAME, false);
    }

    public AnimationHandle playHideReverse(boolean loop) {
        return m_view.playMarkerReverse(HIDE_ANIM_NAME, loop);
    }

    public AnimationHandle playHideToNav() {
        return m_view.playMarker(HIDETONAV_ANIM_NAME, false);
    }

    public AnimationHandle playHideToNav(boolean loop) {
        return m_view.playMarker(HIDETONAV_ANIM_NAME, loop);
    }

    public AnimationHandle playHideToNavPercent(float percent) {
        return m_view.playUnitMarker(HIDETONAV_ANIM_NAME, percent);
    }

    public AnimationHandle playHideToNavReverse() {
        return m_view.playMarkerReverse(HIDETONAV_ANIM_NAME, false);
    }

    public AnimationHandle playHideToNavReverse(boolean loop) {
        return m_view.playMarkerReverse(HIDETONAV_ANIM_NAME, loop);
    }

    public AnimationHandle playNavToFeature() {
        return m_view.playMarker(NAVTOFEATURE_ANIM_NAME, false);
    }

    public AnimationHandle playNavToFeature(boolean loop) {
        return m_view.playMarker(NAVTOFEATURE_ANIM_NAME, loop);
    }

    public AnimationHandle playNavToFeaturePercent(float percent) {
        return m_view.playUnitMarker(NAVTOFEATURE_ANIM_NAME, percent);
    }

    public AnimationHandle playNavToFeatureReverse() {
        return m_view.playMarkerReverse(NAVTOFEATURE_ANIM_NAME, false);
    }

    public AnimationHandle playNavToFeatureReverse(boolean loop) {
        return m_view.playMarkerReverse(NAVTOFEATURE_ANIM_NAME, loop);
    }

    /**
     * Plays show forward without looping; like every play method, this returns a handle from the
     * view and leaves m_show untouched.
     */
    public AnimationHandle playShow() {
        return m_view.playMarker(SHOW_ANIM_NAME, false);
    }

    public AnimationHandle playShow(boolean loop) {
        return m_view.playMarker(SHOW_ANIM_NAME, loop);
    }

    public AnimationHandle playShowPercent(float percent) {
        return m_view.playUnitMarker(SHOW_ANIM_NAME, percent);
    }

    public AnimationHandle playShowReverse() {
        return m_view.playMarkerReverse(SHOW_ANIM_NAME, false);
    }

    public AnimationHandle playShowReverse(boolean loop) {
        return m_view.playMarkerReverse(SHOW_ANIM_NAME, loop);
    }

    /**
     * Registers the callback on the view returned by getView(), whereas the other two setters call
     * m_view directly.
     */
    public void setAnimationListener(SceneView.AnimationCallback callback) {
        getView().setAnimationListener(callback);
    }

    /**
     * Forwards the provider to the scene view held in m_view.
     */
    public void setDataSource(DataProviderBase provider) {
        m_view.setDataSource(provider);
    }

    /**
     * Forwards the selection handler to the scene view held in m_view.
     */
    public void setSelectionHandler(ISelectionHandler handler) {
        m_view.setSelectionHandler(handler);
    }
}
