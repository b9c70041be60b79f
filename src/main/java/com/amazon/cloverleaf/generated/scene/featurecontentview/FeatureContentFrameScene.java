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
 * Handle over one SceneView instance of the FeatureContentFrame scene. The view is kept in m_view,
 * which is not declared here and so comes from SceneHandle. All text, data-source, selection and
 * animation calls go to that one view. Animation handles are cached per name, while the play
 * methods start a marker each time they are called.
 */
public class FeatureContentFrameScene extends SceneHandle
{
        /**
         * The scene is found in two steps. SOURCE_NAME picks the loader and SCENE_NAME picks the
         * scene inside it. Renaming either constant without renaming the scene data breaks every
         * constructor.
         */
        public static final String SCENE_NAME = "FeatureContentFrame";
        public static final String SOURCE_NAME = "FeatureContentView";
        public static final float FRAMERATE = 30;
        public static final int WIDTH = 1920;
        public static final int HEIGHT = 1080;
        /**
         * Every animation name below is passed unchanged to acquireAnimation, playMarker,
         * playUnitMarker and playMarkerReverse. Each must match a marker name in the scene
         * exactly.
         */
        public static final String BROWSETOFEATURE_ANIM_NAME = "browseToFeature";
        public static final String FEATURETOBROWSE_ANIM_NAME = "featureToBrowse";
        public static final String FEATURETOFULLSCREEN_ANIM_NAME = "featureToFullScreen";
        public static final String FEATURETONAV_ANIM_NAME = "featureToNav";
        public static final String FULLSCREENTOBROWSE_ANIM_NAME = "fullScreenToBrowse";
        public static final String FULLSCREENTOFEATURE_ANIM_NAME = "fullScreenToFeature";
        /**
         * This name starts with an upper-case letter, unlike its siblings, and the matching field
         * and getter keep that casing. The string is passed to the view exactly as written, so it
         * has to match the scene's marker letter for letter.
         */
        public static final String FULLSCREENTOFULLSTATIC_ANIM_NAME = "FullScreenToFullStatic";
        public static final String FULLSCREENTONAV_ANIM_NAME = "fullScreenToNav";
        public static final String FULLSTATICTOFULLSCREEN_ANIM_NAME = "fullStaticToFullScreen";
        public static final String HIDE_ANIM_NAME = "hide";
        public static final String HIDETONAV_ANIM_NAME = "hideToNav";
        public static final String JARVIS_AUTOSCROLLSCRIM_ANIM_NAME = "jarvis_autoscrollScrim";
        public static final String JARVIS_DEFAULTTOSELECTRIGHTFULLSCRIM_ANIM_NAME = "jarvis_defaultToSelectRightFullScrim";
        public static final String JARVIS_DEFAULTTOSELECTSCRIM_ANIM_NAME = "jarvis_defaultToSelectScrim";
        public static final String JARVIS_SELECTTODEFAULTFULLSCRIM_ANIM_NAME = "jarvis_selectToDefaultFullScrim";
        public static final String JARVIS_SELECTTODEFAULTSCRIM_ANIM_NAME = "jarvis_selectToDefaultScrim";
        public static final String NAVTOFEATURE_ANIM_NAME = "navToFeature";
        public static final String SHOW_ANIM_NAME = "show";
    /**
     * Layer names are dotted paths from the scene root, given to setTextContent as written. The
     * shadow layer and the description layer are separate, and each setter writes only one of
     * them. A caller that wants the shadow to show the same words must set both.
     */
    public static final String FOCUSACTIONTEXTFOCUSACTIONDESCRIPSHADOW_LAYER_NAME = "FocusActionText.focusActionDescripShadow";
    public static final String FOCUSACTIONTEXTFOCUSACTIONDESCRIPTION_LAYER_NAME = "FocusActionText.focusActionDescription";

    /**
     * Each handle starts null and is filled on the first call to its getter, so an animation the
     * caller never asks for is never acquired. If acquireAnimation returns null, the field stays
     * null and the next getter call asks the view again.
     */
    private AnimationHandle m_browseToFeature;
    private AnimationHandle m_featureToBrowse;
    private AnimationHandle m_featureToFullScreen;
    private AnimationHandle m_featureToNav;
    private AnimationHandle m_fullScreenToBrowse;
    private AnimationHandle m_fullScreenToFeature;
    private AnimationHandle m_FullScreenToFullStatic;
    private AnimationHandle m_fullScreenToNav;
    private AnimationHandle m_fullStaticToFullScreen;
    private AnimationHandle m_hide;
    private AnimationHandle m_hideToNav;
    private AnimationHandle m_jarvisAutoscrollScrim;
    private AnimationHandle m_jarvisDefaultToSelectRightFullScrim;
    private AnimationHandle m_jarvisDefaultToSelectScrim;
    private AnimationHandle m_jarvisSelectToDefaultFullScrim;
    private AnimationHandle m_jarvisSelectToDefaultScrim;
    private AnimationHandle m_navToFeature;
    private AnimationHandle m_show;

        /**
         * Every constructor builds this child handle on the same view under the layer name
         * "pageindicator". The field is final, so any new constructor must assign it too or the
         * class will not compile.
         */
        public final PageIndicatorScene PageIndicator;

    /**
     * Wraps an existing SceneView in a FeatureContentFrameScene.
     *
     * @param view The SceneView holding the scene
     */
    private FeatureContentFrameScene(final SceneView view)
    {
        // Used only by FromContext and FromExisting. It wraps a view that already exists and loads
        // nothing, so no loader lookup can fail inside it.
        m_view = view;
        this.PageIndicator = new PageIndicatorScene(view, "pageindicator");
    }

    /**
     * Creates an instance of the FeatureContentFrameScene under the given
     * parent group.
     *
     * @param group The ViewGroup that will receive the scene.
     */
    public FeatureContentFrameScene(final ViewGroup group)
    {
        // The context comes from the parent group, and the scene is instanced directly into that
        // group. getLoader throws if the shared XML collection has no loader for SOURCE_NAME.
        m_view = getLoader(group.getContext()).instanceView(SCENE_NAME, group);
        this.PageIndicator = new PageIndicatorScene(m_view, "pageindicator");
    }

    /**
     * Creates an instance of the FeatureContentFrameScene under the given
     * parent group.
     *
     * @param group The ViewGroup that will receive the scene.
     * @param collection The LoaderCollection to get the SceneLoader from
     */
    public FeatureContentFrameScene(final ViewGroup group, final LoaderCollection collection)
    {
        // The loader found in the given collection is used without a null check. A missing loader
        // here fails with a NullPointerException from the instanceView call, not with the
        // RuntimeException that getLoader throws.
        m_view = collection.findLoader(SOURCE_NAME, group.getContext()).instanceView(SCENE_NAME, group);
        this.PageIndicator = new PageIndicatorScene(m_view, "pageindicator");
    }

    /**
     * Static factory method to create a FeatureContentFrameScene instance.
     *
     * @param context The Android context to use.
     * @return The FeatureContentFrameScene instance.
     */
    public static FeatureContentFrameScene FromContext(final Context context)
    {
        // The scene is instanced with only a context, so no parent group or target layer is given.
        // The resulting view is then wrapped without a second load.
        return new FeatureContentFrameScene(getLoader(context).instanceView(SCENE_NAME, context));
    }

    /**
     * Static factory method to create a FeatureContentFrameScene instance.
     *
     * @param view The original root SceneView to use.
     * @return The FeatureContentFrameScene instance.
     */
    public static FeatureContentFrameScene FromExisting(final SceneView view)
    {
        // No loader is looked up, so this path cannot throw the RuntimeException from getLoader.
        // PageIndicator is still built against the passed view under "pageindicator".
        return new FeatureContentFrameScene(view);
    }

            /**
             * Creates an instance of the FeatureContentFrameScene in the given
             * context.
             *
             * @param root The root SceneView that will receive manually constructed
             *      views.
             * @param targetLayerName The name of the layer on the parent under which
             *      the root layer of this instance should be placed.
             */
            public FeatureContentFrameScene(final SceneView root, final String targetLayerName)
            {
                // The scene is placed under the named layer of root, not under a ViewGroup. The
                // loader context is the root view's context.
                m_view = getLoader(root.getContext()).instanceView(SCENE_NAME, root, targetLayerName);
                this.PageIndicator = new PageIndicatorScene(m_view, "pageindicator");
            }

            /**
             * Creates an instance of the FeatureContentFrameScene in the given
             * context.
             *
             * @param collection The LoaderCollection to get the SceneLoader from
             * @param root The root SceneView that will receive manually constructed
             *      views.
             * @param targetLayerName The name of the layer on the parent under which
             *      the root layer of this instance should be placed.
             */
            public FeatureContentFrameScene(final SceneView root, final String targetLayerName, final LoaderCollection collection)
            {
                // Same placement as the constructor above, but the loader comes from the given
                // collection. The null-loader case therefore ends in a NullPointerException.
                m_view = collection.findLoader(SOURCE_NAME, root.getContext()).instanceView(SCENE_NAME, root, targetLayerName);
                this.PageIndicator = new PageIndicatorScene(m_view, "pageindicator");
            }

            /**
             * Creates an instance of the FeatureContentFrameScene in the given
             * context.
             *
             * @param parentLayer The parent LayerHandle that will receive the root
             *      layer in the instanced scene.
             */
            public FeatureContentFrameScene(final LayerHandle parentLayer)
            {
                // The root view is reached through the layer's own scene. The new instance goes
                // into that view, under the layer whose name parentLayer reports.
                final SceneView root = parentLayer.getScene().getView();
                m_view = getLoader(root.getContext()).instanceView(SCENE_NAME, root, parentLayer.getName());
                this.PageIndicator = new PageIndicatorScene(m_view, "pageindicator");
            }

            /**
             * Creates an instance of the FeatureContentFrameScene in the given
             * context.
             *
             * @param collection The LoaderCollection to get the SceneLoader from
             * @param parentLayer The parent LayerHandle that will receive the root
             *      layer in the instanced scene.
             */
            public FeatureContentFrameScene(final LayerHandle parentLayer, final LoaderCollection collection)
            {
                final SceneView root = parentLayer.getScene().getView();
                // Same as the constructor above, but the loader is looked up in the given
                // collection by SOURCE_NAME, without a null check.
                m_view = collection.findLoader(SOURCE_NAME, root.getContext()).instanceView(SCENE_NAME, root, parentLayer.getName());
                this.PageIndicator = new PageIndicatorScene(m_view, "pageindicator");
            }

    /**
     * Gets the scene loader.
     *
     * @param context The Android context
     * @return The loader for the source file.
     */
    private static SceneLoader getLoader(Context context)
    {
        // The loader always comes from the shared XML collection here. The constructors that take
        // a LoaderCollection skip this method and never consult the shared collection.
        SceneLoader loader = LoaderCollection.getXMLInstance().findLoader(SOURCE_NAME, context);
        if (loader == null)
        {
            // The exception is unchecked, so it passes straight out of every constructor and out
            // of FromContext. No half-built instance is returned.
            throw new RuntimeException("Unable to load scene " + SOURCE_NAME);
        }
        return loader;
    }
    
    /**
     * This goes through getView(), while the other setters use m_view directly.
     */
    public void setAnimationListener(final SceneView.AnimationCallback callback)
    {
        getView().setAnimationListener(callback);
    }
    
    /**
     * Updates the data source for the FeatureContentFrame scene.
     *
     * @param dataSource The new data source to be registered
     */
    public void setDataSource(final DataProviderBase dataSource)
    {
        // The data source is handed to the view itself. This class keeps no reference to it.
        m_view.setDataSource(dataSource);
    }
    
    /**
     * Sets a selection handler
     *
     * @param selectionHandler The selection handler
     *            to associate with the scene.
     */
    public void setSelectionHandler(final ISelectionHandler selectionHandler)
    {
        // The handler is registered on the view. This class keeps no reference to it.
        m_view.setSelectionHandler(selectionHandler);
    }

    /**
     * Sets the FocusActionTextFocusActionDescripShadowText layer's text content.
     *
     * @param text The text to set.
     */
    public void setFocusActionTextFocusActionDescripShadowText(final CharSequence text)
    {
        // Writes only the shadow layer. The description layer is not changed.
        m_view.setTextContent(FOCUSACTIONTEXTFOCUSACTIONDESCRIPSHADOW_LAYER_NAME, text);
    }
    /**
     * Sets the FocusActionTextFocusActionDescriptionText layer's text content.
     *
     * @param text The text to set.
     */
    public void setFocusActionTextFocusActionDescriptionText(final CharSequence text)
    {
        // Writes only the description layer. The shadow layer is not changed.
        m_view.setTextContent(FOCUSACTIONTEXTFOCUSACTIONDESCRIPTION_LAYER_NAME, text);
    }

    /**
     * Gets the browseToFeature animation handle
     */
    public AnimationHandle getBrowseToFeatureAnim()
    {
        // A later call returns the same cached handle rather than acquiring a new one. Handles
        // returned by the play methods are never stored here.
        if (m_browseToFeature == null)
        {
            m_browseToFeature = m_view.acquireAnimation(BROWSETOFEATURE_ANIM_NAME);
        }

        return m_browseToFeature;
    }
    /**
     * Gets the featureToBrowse animation handle
     */
    public AnimationHandle getFeatureToBrowseAnim()
    {
        if (m_featureToBrowse == null)
        {
            m_featureToBrowse = m_view.acquireAnimation(FEATURETOBROWSE_ANIM_NAME);
        }

        return m_featureToBrowse;
    }
    /**
     * Gets the featureToFullScreen animation handle
     */
    public AnimationHandle getFeatureToFullScreenAnim()
    {
        // Cached on first use, like the other getters. A null from the view is not remembered.
        if (m_featureToFullScreen == null)
        {
            m_featureToFullScreen = m_view.acquireAnimation(FEATURETOFULLSCREEN_ANIM_NAME);
        }

        return m_featureToFullScreen;
    }
    /**
     * Gets the featureToNav animation handle
     */
    public AnimationHandle getFeatureToNavAnim()
    {
        if (m_featureToNav == null)
        {
            m_featureToNav = m_view.acquireAnimation(FEATURETONAV_ANIM_NAME);
        }

        return m_featureToNav;
    }
    /**
     * Gets the fullScreenToBrowse animation handle
     */
    public AnimationHandle getFullScreenToBrowseAnim()
    {
        if (m_fullScreenToBrowse == null)
        {
            m_fullScreenToBrowse = m_view.acquireAnimation(FULLSCREENTOBROWSE_ANIM_NAME);
        }

        return m_fullScreenToBrowse;
    }
    /**
     * Gets the fullScreenToFeature animation handle
     */
    public AnimationHandle getFullScreenToFeatureAnim()
    {
        if (m_fullScreenToFeature == null)
        {
            m_fullScreenToFeature = m_view.acquireAnimation(FULLSCREENTOFEATURE_ANIM_NAME);
        }

        return m_fullScreenToFeature;
    }
    /**
     * Gets the FullScreenToFullStatic animation handle
     */
    public AnimationHandle getFullScreenToFullStaticAnim()
    {
        // The field name keeps the upper-case first letter of the marker name it caches.
        if (m_FullScreenToFullStatic == null)
        {
            m_FullScreenToFullStatic = m_view.acquireAnimation(FULLSCREENTOFULLSTATIC_ANIM_NAME);
        }

        return m_FullScreenToFullStatic;
    }
    /**
     * Gets the fullScreenToNav animation handle
     */
    public AnimationHandle getFullScreenToNavAnim()
    {
        if (m_fullScreenToNav == null)
        {
            m_fullScreenToNav = m_view.acquireAnimation(FULLSCREENTONAV_ANIM_NAME);
        }

        return m_fullScreenToNav;
    }
    /**
     * Gets the fullStaticToFullScreen animation handle
     */
    public AnimationHandle getFullStaticToFullScreenAnim()
    {
        if (m_fullStaticToFullScreen == null)
        {
            m_fullStaticToFullScreen = m_view.acquireAnimation(FULLSTATICTOFULLSCREEN_ANIM_NAME);
        }

        return m_fullStaticToFullScreen;
    }
    /**
     * Gets the hide animation handle
     */
    public AnimationHandle getHideAnim()
    {
        if (m_hide == null)
        {
            m_hide = m_view.acquireAnimation(HIDE_ANIM_NAME);
        }

        return m_hide;
    }
    /**
     * Gets the hideToNav animation handle
     */
    public AnimationHandle getHideToNavAnim()
    {
        if (m_hideToNav == null)
        {
            m_hideToNav = m_view.acquireAnimation(HIDETONAV_ANIM_NAME);
        }

        return m_hideToNav;
    }
    /**
     * Gets the jarvis_autoscrollScrim animation handle
     */
    public AnimationHandle getJarvisAutoscrollScrimAnim()
    {
        // Cached on first use. This handle is separate from whatever playJarvisAutoscrollScrim
        // returns.
        if (m_jarvisAutoscrollScrim == null)
        {
            m_jarvisAutoscrollScrim = m_view.acquireAnimation(JARVIS_AUTOSCROLLSCRIM_ANIM_NAME);
        }

        return m_jarvisAutoscrollScrim;
    }
    /**
     * Gets the jarvis_defaultToSelectRightFullScrim animation handle
     */
    public AnimationHandle getJarvisDefaultToSelectRightFullScrimAnim()
    {
        if (m_jarvisDefaultToSelectRightFullScrim == null)
        {
            m_jarvisDefaultToSelectRightFullScrim = m_view.acquireAnimation(JARVIS_DEFAULTTOSELECTRIGHTFULLSCRIM_ANIM_NAME);
        }

        return m_jarvisDefaultToSelectRightFullScrim;
    }
    /**
     * Gets the jarvis_defaultToSelectScrim animation handle
     */
    public AnimationHandle getJarvisDefaultToSelectScrimAnim()
    {
        if (m_jarvisDefaultToSelectScrim == null)
        {
            m_jarvisDefaultToSelectScrim = m_view.acquireAnimation(JARVIS_DEFAULTTOSELECTSCRIM_ANIM_NAME);
        }

        return m_jarvisDefaultToSelectScrim;
    }
    /**
     * Gets the jarvis_selectToDefaultFullScrim animation handle
     */
    public AnimationHandle getJarvisSelectToDefaultFullScrimAnim()
    {
        if (m_jarvisSelectToDefaultFullScrim == null)
        {
            m_jarvisSelectToDefaultFullScrim = m_view.acquireAnimation(JARVIS_SELECTTODEFAULTFULLSCRIM_ANIM_NAME);
        }

        return m_jarvisSelectToDefaultFullScrim;
    }
    /**
     * Gets the jarvis_selectToDefaultScrim animation handle
     */
    public AnimationHandle getJarvisSelectToDefaultScrimAnim()
    {
        if (m_jarvisSelectToDefaultScrim == null)
        {
            m_jarvisSelectToDefaultScrim = m_view.acquireAnimation(JARVIS_SELECTTODEFAULTSCRIM_ANIM_NAME);
        }

        return m_jarvisSelectToDefaultScrim;
    }
    /**
     * Gets the navToFeature animation handle
     */
    public AnimationHandle getNavToFeatureAnim()
    {
        // Cached on first use. Calling this getter does not start the animation; the play methods
        // do that.
        if (m_navToFeature == null)
        {
            m_navToFeature = m_view.acquireAnimation(NAVTOFEATURE_ANIM_NAME);
        }

        return m_navToFeature;
    }
    /**
     * Gets the show animation handle
     */
    public AnimationHandle getShowAnim()
    {
        // Cached on first use. This handle is independent of handles returned by playShow or
        // playShowReverse.
        if (m_show == null)
        {
            m_show = m_view.acquireAnimation(SHOW_ANIM_NAME);
        }

        return m_show;
    }

    /**
     * This plays the given animation once, starting from the
     * beginning.
     */
    public AnimationHandle playBrowseToFeature()
    {
        // Calls playMarker with loop set to false, so this overload is the one-shot form of
        // playBrowseToFeature(boolean). It does not read or write m_browseToFeature.
        return m_view.playMarker(BROWSETOFEATURE_ANIM_NAME, false);
    }

    /**
     * This plays the given animation, starting from the beginning.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playBrowseToFeature(final boolean loop)
    {
        // The loop flag is handed straight to the view. Each call starts the marker again and
        // returns the view's handle for that run.
        return m_view.playMarker(BROWSETOFEATURE_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation to a given point.
     *
     * @param percent The percentage of the animation to play.
     *                Supported range is 0-1.
     */
    public AnimationHandle playBrowseToFeaturePercent(final float percent)
    {
        // The value is a fraction of the animation, not a percentage number. For example, 0.5
        // plays to the halfway point and 1 plays to the end, while 50 lies outside the stated
        // range.
        return m_view.playUnitMarker(BROWSETOFEATURE_ANIM_NAME, percent);
    }

    /**
     * This plays the given animation in reverse on a non-looping basis
     */
    public AnimationHandle playBrowseToFeatureReverse()
    {
        // Calls playMarkerReverse with loop false, so it runs backward once. It is the reverse
        // twin of playBrowseToFeature().
        return m_view.playMarkerReverse(BROWSETOFEATURE_ANIM_NAME, false);
    }

    /**
     * This plays the given animation in reverse.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playBrowseToFeatureReverse(final boolean loop)
    {
        // The loop flag is passed unchanged to playMarkerReverse.
        return m_view.playMarkerReverse(BROWSETOFEATURE_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation once, starting from the
     * beginning.
     */
    public AnimationHandle playFeatureToBrowse()
    {
        return m_view.playMarker(FEATURETOBROWSE_ANIM_NAME, false);
    }

    /**
     * This plays the given animation, starting from the beginning.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playFeatureToBrowse(final boolean loop)
    {
        return m_view.playMarker(FEATURETOBROWSE_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation to a given point.
     *
     * @param percent The percentage of the animation to play.
     *                Supported range is 0-1.
     */
    public AnimationHandle playFeatureToBrowsePercent(final float percent)
    {
        // Takes a fraction in 0-1, so 0.25 plays a quarter of the way.
        return m_view.playUnitMarker(FEATURETOBROWSE_ANIM_NAME, percent);
    }

    /**
     * This plays the given animation in reverse on a non-looping basis
     */
    public AnimationHandle playFeatureToBrowseReverse()
    {
        return m_view.playMarkerReverse(FEATURETOBROWSE_ANIM_NAME, false);
    }

    /**
     * This plays the given animation in reverse.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playFeatureToBrowseReverse(final boolean loop)
    {
        return m_view.playMarkerReverse(FEATURETOBROWSE_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation once, starting from the
     * beginning.
     */
    public AnimationHandle playFeatureToFullScreen()
    {
        return m_view.playMarker(FEATURETOFULLSCREEN_ANIM_NAME, false);
    }

    /**
     * This plays the given animation, starting from the beginning.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playFeatureToFullScreen(final boolean loop)
    {
        return m_view.playMarker(FEATURETOFULLSCREEN_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation to a given point.
     *
     * @param percent The percentage of the animation to play.
     *                Supported range is 0-1.
     */
    public AnimationHandle playFeatureToFullScreenPercent(final float percent)
    {
        // Takes a fraction in 0-1. The view receives the value as given, with no clamping in this
        // class.
        return m_view.playUnitMarker(FEATURETOFULLSCREEN_ANIM_NAME, percent);
    }

    /**
     * This plays the given animation in reverse on a non-looping basis
     */
    public AnimationHandle playFeatureToFullScreenReverse()
    {
        return m_view.playMarkerReverse(FEATURETOFULLSCREEN_ANIM_NAME, false);
    }

    /**
     * This plays the given animation in reverse.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playFeatureToFullScreenReverse(final boolean loop)
    {
        return m_view.playMarkerReverse(FEATURETOFULLSCREEN_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation once, starting from the
     * beginning.
     */
    public AnimationHandle playFeatureToNav()
    {
        return m_view.playMarker(FEATURETONAV_ANIM_NAME, false);
    }

    /**
     * This plays the given animation, starting from the beginning.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playFeatureToNav(final boolean loop)
    {
        return m_view.playMarker(FEATURETONAV_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation to a given point.
     *
     * @param percent The percentage of the animation to play.
     *                Supported range is 0-1.
     */
    public AnimationHandle playFeatureToNavPercent(final float percent)
    {
        return m_view.playUnitMarker(FEATURETONAV_ANIM_NAME, percent);
    }

    /**
     * This plays the given animation in reverse on a non-looping basis
     */
    public AnimationHandle playFeatureToNavReverse()
    {
        return m_view.playMarkerReverse(FEATURETONAV_ANIM_NAME, false);
    }

    /**
     * This plays the given animation in reverse.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playFeatureToNavReverse(final boolean loop)
    {
        return m_view.playMarkerReverse(FEATURETONAV_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation once, starting from the
     * beginning.
     */
    public AnimationHandle playFullScreenToBrowse()
    {
        return m_view.playMarker(FULLSCREENTOBROWSE_ANIM_NAME, false);
    }

    /**
     * This plays the given animation, starting from the beginning.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playFullScreenToBrowse(final boolean loop)
    {
        return m_view.playMarker(FULLSCREENTOBROWSE_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation to a given point.
     *
     * @param percent The percentage of the animation to play.
     *                Supported range is 0-1.
     */
    public AnimationHandle playFullScreenToBrowsePercent(final float percent)
    {
        return m_view.playUnitMarker(FULLSCREENTOBROWSE_ANIM_NAME, percent);
    }

    /**
     * This plays the given animation in reverse on a non-looping basis
     */
    public AnimationHandle playFullScreenToBrowseReverse()
    {
        return m_view.playMarkerReverse(FULLSCREENTOBROWSE_ANIM_NAME, false);
    }

    /**
     * This plays the given animation in reverse.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playFullScreenToBrowseReverse(final boolean loop)
    {
        return m_view.playMarkerReverse(FULLSCREENTOBROWSE_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation once, starting from the
     * beginning.
     */
    public AnimationHandle playFullScreenToFeature()
    {
        return m_view.playMarker(FULLSCREENTOFEATURE_ANIM_NAME, false);
    }

    /**
     * This plays the given animation, starting from the beginning.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playFullScreenToFeature(final boolean loop)
    {
        return m_view.playMarker(FULLSCREENTOFEATURE_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation to a given point.
     *
     * @param percent The percentage of the animation to play.
     *                Supported range is 0-1.
     */
    public AnimationHandle playFullScreenToFeaturePercent(final float percent)
    {
        return m_view.playUnitMarker(FULLSCREENTOFEATURE_ANIM_NAME, percent);
    }

    /**
     * This plays the given animation in reverse on a non-looping basis
     */
    public AnimationHandle playFullScreenToFeatureReverse()
    {
        return m_view.playMarkerReverse(FULLSCREENTOFEATURE_ANIM_NAME, false);
    }

    /**
     * This plays the given animation in reverse.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playFullScreenToFeatureReverse(final boolean loop)
    {
        return m_view.playMarkerReverse(FULLSCREENTOFEATURE_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation once, starting from the
     * beginning.
     */
    public AnimationHandle playFullScreenToFullStatic()
    {
        // The name passed here starts with an upper-case letter, unlike the other markers in this
        // scene.
        return m_view.playMarker(FULLSCREENTOFULLSTATIC_ANIM_NAME, false);
    }

    /**
     * This plays the given animation, starting from the beginning.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playFullScreenToFullStatic(final boolean loop)
    {
        return m_view.playMarker(FULLSCREENTOFULLSTATIC_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation to a given point.
     *
     * @param percent The percentage of the animation to play.
     *                Supported range is 0-1.
     */
    public AnimationHandle playFullScreenToFullStaticPercent(final float percent)
    {
        return m_view.playUnitMarker(FULLSCREENTOFULLSTATIC_ANIM_NAME, percent);
    }

    /**
     * This plays the given animation in reverse on a non-looping basis
     */
    public AnimationHandle playFullScreenToFullStaticReverse()
    {
        return m_view.playMarkerReverse(FULLSCREENTOFULLSTATIC_ANIM_NAME, false);
    }

    /**
     * This plays the given animation in reverse.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playFullScreenToFullStaticReverse(final boolean loop)
    {
        return m_view.playMarkerReverse(FULLSCREENTOFULLSTATIC_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation once, starting from the
     * beginning.
     */
    public AnimationHandle playFullScreenToNav()
    {
        return m_view.playMarker(FULLSCREENTONAV_ANIM_NAME, false);
    }

    /**
     * This plays the given animation, starting from the beginning.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playFullScreenToNav(final boolean loop)
    {
        return m_view.playMarker(FULLSCREENTONAV_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation to a given point.
     *
     * @param percent The percentage of the animation to play.
     *                Supported range is 0-1.
     */
    public AnimationHandle playFullScreenToNavPercent(final float percent)
    {
        return m_view.playUnitMarker(FULLSCREENTONAV_ANIM_NAME, percent);
    }

    /**
     * This plays the given animation in reverse on a non-looping basis
     */
    public AnimationHandle playFullScreenToNavReverse()
    {
        return m_view.playMarkerReverse(FULLSCREENTONAV_ANIM_NAME, false);
    }

    /**
     * This plays the given animation in reverse.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playFullScreenToNavReverse(final boolean loop)
    {
        return m_view.playMarkerReverse(FULLSCREENTONAV_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation once, starting from the
     * beginning.
     */
    public AnimationHandle playFullStaticToFullScreen()
    {
        return m_view.playMarker(FULLSTATICTOFULLSCREEN_ANIM_NAME, false);
    }

    /**
     * This plays the given animation, starting from the beginning.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playFullStaticToFullScreen(final boolean loop)
    {
        return m_view.playMarker(FULLSTATICTOFULLSCREEN_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation to a given point.
     *
     * @param percent The percentage of the animation to play.
     *                Supported range is 0-1.
     */
    public AnimationHandle playFullStaticToFullScreenPercent(final float percent)
    {
        return m_view.playUnitMarker(FULLSTATICTOFULLSCREEN_ANIM_NAME, percent);
    }

    /**
     * This plays the given animation in reverse on a non-looping basis
     */
    public AnimationHandle playFullStaticToFullScreenReverse()
    {
        return m_view.playMarkerReverse(FULLSTATICTOFULLSCREEN_ANIM_NAME, false);
    }

    /**
     * This plays the given animation in reverse.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playFullStaticToFullScreenReverse(final boolean loop)
    {
        return m_view.playMarkerReverse(FULLSTATICTOFULLSCREEN_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation once, starting from the
     * beginning.
     */
    public AnimationHandle playHide()
    {
        return m_view.playMarker(HIDE_ANIM_NAME, false);
    }

    /**
     * This plays the given animation, starting from the beginning.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playHide(final boolean loop)
    {
        return m_view.playMarker(HIDE_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation to a given point.
     *
     * @param percent The percentage of the animation to play.
     *                Supported range is 0-1.
     */
    public AnimationHandle playHidePercent(final float percent)
    {
        // Takes a fraction in 0-1, so 0.75 plays three quarters of the way.
        return m_view.playUnitMarker(HIDE_ANIM_NAME, percent);
    }

    /**
     * This plays the given animation in reverse on a non-looping basis
     */
    public AnimationHandle playHideReverse()
    {
        return m_view.playMarkerReverse(HIDE_ANIM_NAME, false);
    }

    /**
     * This plays the given animation in reverse.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playHideReverse(final boolean loop)
    {
        return m_view.playMarkerReverse(HIDE_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation once, starting from the
     * beginning.
     */
    public AnimationHandle playHideToNav()
    {
        return m_view.playMarker(HIDETONAV_ANIM_NAME, false);
    }

    /**
     * This plays the given animation, starting from the beginning.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playHideToNav(final boolean loop)
    {
        return m_view.playMarker(HIDETONAV_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation to a given point.
     *
     * @param percent The percentage of the animation to play.
     *                Supported range is 0-1.
     */
    public AnimationHandle playHideToNavPercent(final float percent)
    {
        return m_view.playUnitMarker(HIDETONAV_ANIM_NAME, percent);
    }

    /**
     * This plays the given animation in reverse on a non-looping basis
     */
    public AnimationHandle playHideToNavReverse()
    {
        return m_view.playMarkerReverse(HIDETONAV_ANIM_NAME, false);
    }

    /**
     * This plays the given animation in reverse.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playHideToNavReverse(final boolean loop)
    {
        return m_view.playMarkerReverse(HIDETONAV_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation once, starting from the
     * beginning.
     */
    public AnimationHandle playJarvisAutoscrollScrim()
    {
        return m_view.playMarker(JARVIS_AUTOSCROLLSCRIM_ANIM_NAME, false);
    }

    /**
     * This plays the given animation, starting from the beginning.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playJarvisAutoscrollScrim(final boolean loop)
    {
        return m_view.playMarker(JARVIS_AUTOSCROLLSCRIM_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation to a given point.
     *
     * @param percent The percentage of the animation to play.
     *                Supported range is 0-1.
     */
    public AnimationHandle playJarvisAutoscrollScrimPercent(final float percent)
    {
        // Takes a fraction in 0-1. 0 marks the start and 1 the end.
        return m_view.playUnitMarker(JARVIS_AUTOSCROLLSCRIM_ANIM_NAME, percent);
    }

    /**
     * This plays the given animation in reverse on a non-looping basis
     */
    public AnimationHandle playJarvisAutoscrollScrimReverse()
    {
        return m_view.playMarkerReverse(JARVIS_AUTOSCROLLSCRIM_ANIM_NAME, false);
    }

    /**
     * This plays the given animation in reverse.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playJarvisAutoscrollScrimReverse(final boolean loop)
    {
        return m_view.playMarkerReverse(JARVIS_AUTOSCROLLSCRIM_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation once, starting from the
     * beginning.
     */
    public AnimationHandle playJarvisDefaultToSelectRightFullScrim()
    {
        return m_view.playMarker(JARVIS_DEFAULTTOSELECTRIGHTFULLSCRIM_ANIM_NAME, false);
    }

    /**
     * This plays the given animation, starting from the beginning.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playJarvisDefaultToSelectRightFullScrim(final boolean loop)
    {
        return m_view.playMarker(JARVIS_DEFAULTTOSELECTRIGHTFULLSCRIM_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation to a given point.
     *
     * @param percent The percentage of the animation to play.
     *                Supported range is 0-1.
     */
    public AnimationHandle playJarvisDefaultToSelectRightFullScrimPercent(final float percent)
    {
        return m_view.playUnitMarker(JARVIS_DEFAULTTOSELECTRIGHTFULLSCRIM_ANIM_NAME, percent);
    }

    /**
     * This plays the given animation in reverse on a non-looping basis
     */
    public AnimationHandle playJarvisDefaultToSelectRightFullScrimReverse()
    {
        return m_view.playMarkerReverse(JARVIS_DEFAULTTOSELECTRIGHTFULLSCRIM_ANIM_NAME, false);
    }

    /**
     * This plays the given animation in reverse.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playJarvisDefaultToSelectRightFullScrimReverse(final boolean loop)
    {
        return m_view.playMarkerReverse(JARVIS_DEFAULTTOSELECTRIGHTFULLSCRIM_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation once, starting from the
     * beginning.
     */
    public AnimationHandle playJarvisDefaultToSelectScrim()
    {
        return m_view.playMarker(JARVIS_DEFAULTTOSELECTSCRIM_ANIM_NAME, false);
    }

    /**
     * This plays the given animation, starting from the beginning.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playJarvisDefaultToSelectScrim(final boolean loop)
    {
        return m_view.playMarker(JARVIS_DEFAULTTOSELECTSCRIM_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation to a given point.
     *
     * @param percent The percentage of the animation to play.
     *                Supported range is 0-1.
     */
    public AnimationHandle playJarvisDefaultToSelectScrimPercent(final float percent)
    {
        return m_view.playUnitMarker(JARVIS_DEFAULTTOSELECTSCRIM_ANIM_NAME, percent);
    }

    /**
     * This plays the given animation in reverse on a non-looping basis
     */
    public AnimationHandle playJarvisDefaultToSelectScrimReverse()
    {
        return m_view.playMarkerReverse(JARVIS_DEFAULTTOSELECTSCRIM_ANIM_NAME, false);
    }

    /**
     * This plays the given animation in reverse.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playJarvisDefaultToSelectScrimReverse(final boolean loop)
    {
        return m_view.playMarkerReverse(JARVIS_DEFAULTTOSELECTSCRIM_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation once, starting from the
     * beginning.
     */
    public AnimationHandle playJarvisSelectToDefaultFullScrim()
    {
        return m_view.playMarker(JARVIS_SELECTTODEFAULTFULLSCRIM_ANIM_NAME, false);
    }

    /**
     * This plays the given animation, starting from the beginning.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playJarvisSelectToDefaultFullScrim(final boolean loop)
    {
        return m_view.playMarker(JARVIS_SELECTTODEFAULTFULLSCRIM_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation to a given point.
     *
     * @param percent The percentage of the animation to play.
     *                Supported range is 0-1.
     */
    public AnimationHandle playJarvisSelectToDefaultFullScrimPercent(final float percent)
    {
        return m_view.playUnitMarker(JARVIS_SELECTTODEFAULTFULLSCRIM_ANIM_NAME, percent);
    }

    /**
     * This plays the given animation in reverse on a non-looping basis
     */
    public AnimationHandle playJarvisSelectToDefaultFullScrimReverse()
    {
        return m_view.playMarkerReverse(JARVIS_SELECTTODEFAULTFULLSCRIM_ANIM_NAME, false);
    }

    /**
     * This plays the given animation in reverse.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playJarvisSelectToDefaultFullScrimReverse(final boolean loop)
    {
        return m_view.playMarkerReverse(JARVIS_SELECTTODEFAULTFULLSCRIM_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation once, starting from the
     * beginning.
     */
    public AnimationHandle playJarvisSelectToDefaultScrim()
    {
        return m_view.playMarker(JARVIS_SELECTTODEFAULTSCRIM_ANIM_NAME, false);
    }

    /**
     * This plays the given animation, starting from the beginning.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playJarvisSelectToDefaultScrim(final boolean loop)
    {
        return m_view.playMarker(JARVIS_SELECTTODEFAULTSCRIM_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation to a given point.
     *
     * @param percent The percentage of the animation to play.
     *                Supported range is 0-1.
     */
    public AnimationHandle playJarvisSelectToDefaultScrimPercent(final float percent)
    {
        return m_view.playUnitMarker(JARVIS_SELECTTODEFAULTSCRIM_ANIM_NAME, percent);
    }

    /**
     * This plays the given animation in reverse on a non-looping basis
     */
    public AnimationHandle playJarvisSelectToDefaultScrimReverse()
    {
        return m_view.playMarkerReverse(JARVIS_SELECTTODEFAULTSCRIM_ANIM_NAME, false);
    }

    /**
     * This plays the given animation in reverse.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playJarvisSelectToDefaultScrimReverse(final boolean loop)
    {
        return m_view.playMarkerReverse(JARVIS_SELECTTODEFAULTSCRIM_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation once, starting from the
     * beginning.
     */
    public AnimationHandle playNavToFeature()
    {
        return m_view.playMarker(NAVTOFEATURE_ANIM_NAME, false);
    }

    /**
     * This plays the given animation, starting from the beginning.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playNavToFeature(final boolean loop)
    {
        return m_view.playMarker(NAVTOFEATURE_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation to a given point.
     *
     * @param percent The percentage of the animation to play.
     *                Supported range is 0-1.
     */
    public AnimationHandle playNavToFeaturePercent(final float percent)
    {
        return m_view.playUnitMarker(NAVTOFEATURE_ANIM_NAME, percent);
    }

    /**
     * This plays the given animation in reverse on a non-looping basis
     */
    public AnimationHandle playNavToFeatureReverse()
    {
        return m_view.playMarkerReverse(NAVTOFEATURE_ANIM_NAME, false);
    }

    /**
     * This plays the given animation in reverse.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playNavToFeatureReverse(final boolean loop)
    {
        return m_view.playMarkerReverse(NAVTOFEATURE_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation once, starting from the
     * beginning.
     */
    public AnimationHandle playShow()
    {
        // One-shot form of playShow(boolean). It does not touch m_show, so getShowAnim still
        // returns the handle from acquireAnimation.
        return m_view.playMarker(SHOW_ANIM_NAME, false);
    }

    /**
     * This plays the given animation, starting from the beginning.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playShow(final boolean loop)
    {
        return m_view.playMarker(SHOW_ANIM_NAME, loop);
    }

    /**
     * This plays the given animation to a given point.
     *
     * @param percent The percentage of the animation to play.
     *                Supported range is 0-1.
     */
    public AnimationHandle playShowPercent(final float percent)
    {
        // Takes a fraction in 0-1, so 0.5 plays to the halfway point.
        return m_view.playUnitMarker(SHOW_ANIM_NAME, percent);
    }

    /**
     * This plays the given animation in reverse on a non-looping basis
     */
    public AnimationHandle playShowReverse()
    {
        // Runs the show marker backward once, with loop set to false.
        return m_view.playMarkerReverse(SHOW_ANIM_NAME, false);
    }

    /**
     * This plays the given animation in reverse.
     *
     * @param loop whether or not to loop the animation
     */
    public AnimationHandle playShowReverse(final boolean loop)
    {
        return m_view.playMarkerReverse(SHOW_ANIM_NAME, loop);
    }
}
