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
 * Generated scene handle for the rootMiniDetails scene
 */
public class RootMiniDetailsScene extends SceneHandle
{
    final public static String SOURCE_NAME = "DetailsView";
    final public static float FRAMERATE = 30f;
    final public static int WIDTH = 1920;
    final public static int HEIGHT = 1080;

    /**
     * Every loading constructor passes this name to instanceView; FromExisting does not use it.
     */
    final public static String SCENE_NAME = "RootMiniDetails";

    final public static String MINIDETAILSCONTENTHOLDER_LAYER_NAME = "MiniDetailsContentHolder";

    final public static String SHOW_ANIM_NAME = "show";
    final public static String HIDE_ANIM_NAME = "hide";

    /**
     * Field initializers run before the constructor body, so this handle is created before m_view
     * is assigned.
     */
    public final LayerHandle MiniDetailsContentHolderLayer = new LayerHandle(this, MINIDETAILSCONTENTHOLDER_LAYER_NAME);


    /**
     * Constructor for creating the scene from the provided SceneView.
     *
     * @param parent SceneView to attach to
     */
    private RootMiniDetailsScene(final SceneView parent)
    {
        // Wraps the given view as it is; both factory methods end here.
        m_view = parent;
    }
    /**
     * Constructor for creating the scene from an unattached handle
     * This uses the first loader it finds with the context provided.
     *
     * @param ctxt Application context
     */
    public static RootMiniDetailsScene FromContext(final Context ctxt)
    {
        // Loads a new view that is not attached to any parent. Throws RuntimeException when no
        // DetailsView loader is found for the context.
        return new RootMiniDetailsScene(getLoader(ctxt).instanceView(SCENE_NAME, ctxt));
    }

    /**
     * Constructor for creating the scene from an existing SceneView handle
     *
     * @param scene SceneView to build handle from
     */
    public static RootMiniDetailsScene FromExisting(final SceneView scene)
    {
        return new RootMiniDetailsScene(scene);
    }

    /**
     * Constructor for creating the scene from the provided parent.
     *
     * @param parent SceneView to attach to
     */
    public RootMiniDetailsScene(final SceneView parent, final String layerName)
    {
        // The new view is loaded into the layer named layerName of parent.
        m_view = getLoader(parent.getContext()).instanceView(SCENE_NAME, parent, layerName);
    }

    /**
     * Constructor for creating the scene from a provided parent layer.
     *
     * @param parent LayerHandle to attach to
     */
    public RootMiniDetailsScene(final LayerHandle parent)
    {
        final SceneView svParent = parent.getScene().getView();
        // Same as the SceneView and layer name constructor, with both taken from the layer handle.
        m_view = getLoader(svParent.getContext()).instanceView(SCENE_NAME, svParent, parent.getName());
    }

    /**
     * @parent SceneView to attach to
     * @layerName Layer to use as parent
     * @loadCol LoadCol to use
     */
    public RootMiniDetailsScene(final SceneView parent, final String layerName, final LoaderCollection loadCol)
    {
        // Searches the given collection instead of the XML one. The result is not null-checked
        // here, so a missing loader fails with NullPointerException rather than the
        // RuntimeException from getLoader.
        m_view = loadCol.findLoader(SOURCE_NAME, parent.getContext()).instanceView(SCENE_NAME, parent, layerName);
    }

    /**
     * @layer Layer to use as parent
     * @loadCol LoadCol to use
     */
    public RootMiniDetailsScene(final LayerHandle layer, final LoaderCollection loadCol)
    {
        final SceneView svParent = layer.getScene().getView();
        m_view = loadCol.findLoader(SOURCE_NAME, svParent.getContext()).instanceView(SCENE_NAME, svParent, layer.getName());
    }

    
    /**
     * @parent ViewGroup to attach to
     */
    public RootMiniDetailsScene(final ViewGroup parent)
    {
        m_view = getLoader(parent.getContext()).instanceView(SCENE_NAME, parent);
    }

    /**
     * @parent ViewGroup to attach to
     * @loadCol LoadCol to use
     */
    public RootMiniDetailsScene(final ViewGroup parent, final LoaderCollection loadCol)
    {
        m_view = loadCol.findLoader(SOURCE_NAME, parent.getContext()).instanceView(SCENE_NAME, parent);
    }

    /**
     * The key is a literal equal to SOURCE_NAME, so changing SOURCE_NAME alone does not change
     * this lookup. Fails at once with RuntimeException instead of returning null.
     */
    private static SceneLoader getLoader(final Context context)
    {
        final SceneLoader sl = LoaderCollection.getXMLInstance().findLoader("DetailsView", context);
        if (null == sl)
            throw new RuntimeException("Unable to load scene DetailsView");
        return sl;
    }


    /**
    * @return the ShowAnim animation on this scene
    */
    public AnimationHandle getShowAnim()
    {
        // Show and hide handles are cached separately. A null result is retried on the next call.
        if (null == m_show)
        {
            m_show = m_view.acquireAnimation(SHOW_ANIM_NAME);
        }
        return m_show;
    }
    private AnimationHandle m_show;

    /**
    * @return the HideAnim animation on this scene
    */
    public AnimationHandle getHideAnim()
    {
        if (null == m_hide)
        {
            m_hide = m_view.acquireAnimation(HIDE_ANIM_NAME);
        }
        return m_hide;
    }
    private AnimationHandle m_hide;

    /**
     * Overloads without asSubscene pass false.
     */
    public AnimationHandle playShow()
    {
        return m_view.playMarker(SHOW_ANIM_NAME, false);
    }
    public AnimationHandle playShow(final boolean asSubscene)
    {
        return m_view.playMarker(SHOW_ANIM_NAME, asSubscene);
    }

    /**
     * @param percent Percentage of animation to play
     */
    public AnimationHandle playShowPercent(final float percent)
    {
        return m_view.playUnitMarker(SHOW_ANIM_NAME, percent);
    }

    public AnimationHandle playShowReverse()
    {
        return m_view.playMarkerReverse(SHOW_ANIM_NAME, false);
    }
    public AnimationHandle playShowReverse(final boolean asSubscene)
    {
        return m_view.playMarkerReverse(SHOW_ANIM_NAME, asSubscene);
    }

    public AnimationHandle playHide()
    {
        return m_view.playMarker(HIDE_ANIM_NAME, false);
    }
    public AnimationHandle playHide(final boolean asSubscene)
    {
        return m_view.playMarker(HIDE_ANIM_NAME, asSubscene);
    }

    /**
     * @param percent Percentage of animation to play
     */
    public AnimationHandle playHidePercent(final float percent)
    {
        return m_view.playUnitMarker(HIDE_ANIM_NAME, percent);
    }

    public AnimationHandle playHideReverse()
    {
        return m_view.playMarkerReverse(HIDE_ANIM_NAME, false);
    }
    public AnimationHandle playHideReverse(final boolean asSubscene)
    {
        return m_view.playMarkerReverse(HIDE_ANIM_NAME, asSubscene);
    }


    /**
     * @listener Callback to set
     */
    public void setAnimationListener(SceneView.AnimationCallback listener)
    {
        getView().setAnimationListener(listener);
    }

    /**
     * @param data DataProvider source to associate with this scene
     */
    public void setDataSource(final DataProviderBase data)
    {
        m_view.setDataSource(data);
    }

    /**
     * @param handler ISelectionHandler to set on scene
     */
    public void setSelectionHandler(ISelectionHandler handler)
    {
        m_view.setSelectionHandler(handler);
    }
}
