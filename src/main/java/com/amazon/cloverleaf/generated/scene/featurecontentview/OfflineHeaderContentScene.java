/*
 * Wraps one instance of the scene loaded from the FeatureContentView source as a SceneHandle,
 * exposing two layer handles, twelve named animation markers and setters for text, data, selection
 * and animation callbacks. Every constructor first builds both LayerHandle fields against this
 * object and then fills the inherited m_view. It does that in one of two ways: by asking a
 * SceneLoader to instance the scene (under a ViewGroup, under a named layer of a parent SceneView,
 * or with no parent), or by adopting a SceneView that was passed in. The loader comes from the XML
 * LoaderCollection through getLoader unless the caller supplies its own collection. All later
 * calls go through the view, and each marker name gets a lazily cached getter plus play, percent
 * and reverse variants.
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
 * Instances share no mutable static state; each holds its own view through the inherited m_view
 * and its own animation cache, filled one marker at a time.
 */
public class OfflineHeaderContentScene extends SceneHandle
{
    /**
     * Frame rate and the 1920 by 720 size of the scene; this class declares these values but never
     * reads them itself.
     */
    public static final float FRAMERATE = 30.0f;
    public static final int HEIGHT = 720;
    /**
     * Equals the literal passed to every instanceView call below, but the constructors and
     * FromContext use the literal rather than this constant, so renaming the scene means changing
     * both.
     */
    public static final String SCENE_NAME = "OfflineHeaderContent";
    /**
     * Key used to look up the SceneLoader, both in getLoader and in the overloads that take a
     * caller-supplied LoaderCollection.
     */
    public static final String SOURCE_NAME = "FeatureContentView";
    public static final int WIDTH = 1920;

    // Animation Markers
    public static final String DEFAULTTOHIDE_ANIM_NAME = "defaultToHide";
    /**
     * Each string is passed as-is to acquireAnimation, playMarker, playUnitMarker and
     * playMarkerReverse, so changing one value changes which marker its getter and all five of its
     * play methods address.
     */
    public static final String DEFAULTTOSELECT_ANIM_NAME = "defaultToSelect";
    public static final String HIDETODEFAULT_ANIM_NAME = "hideToDefault";
    public static final String HIDETOSELECT_ANIM_NAME = "hideToSelect";
    public static final String LEFTTODEFAULT_ANIM_NAME = "leftToDefault";
    public static final String LEFTTOSELECT_ANIM_NAME = "leftToSelect";
    public static final String RIGHTTODEFAULT_ANIM_NAME = "rightToDefault";
    public static final String RIGHTTOSELECT_ANIM_NAME = "rightToSelect";
    public static final String SELECTTODEFAULT_ANIM_NAME = "selectToDefault";
    public static final String SELECTTOHIDE_ANIM_NAME = "selectToHide";
    public static final String SELECTTOLEFT_ANIM_NAME = "selectToLeft";
    public static final String SELECTTORIGHT_ANIM_NAME = "selectToRight";

    // Layer handles and names
    public final LayerHandle ActionButtonsHolderLayer;
    /**
     * Each LayerHandle field is paired with the layer name it was built from. The text layer below
     * has a name constant but no handle, and is reached only through setOfflineContentTextText.
     */
    public static final String ACTIONBUTTONSHOLDER_LAYER_NAME = "ActionButtonsHolder";
    public final LayerHandle FeaturedImageHolderLayer;
    public static final String FEATUREDIMAGEHOLDER_LAYER_NAME = "FeaturedImageHolder";
    public static final String OFFLINECONTENTTEXT_LAYER_NAME = "OfflineContentText";

    /**
     * Instances the scene as a child of an Android ViewGroup, using the XML loader found from the
     * parent's Context; getLoader throws RuntimeException if FeatureContentView has no loader.
     */
    public OfflineHeaderContentScene(ViewGroup parent)
    {
        // In every constructor the layer handles are built first and receive this before m_view is
        // assigned, so they are bound to the scene handle itself rather than to a view.
        ActionButtonsHolderLayer = new LayerHandle(this, ACTIONBUTTONSHOLDER_LAYER_NAME);
        FeaturedImageHolderLayer = new LayerHandle(this, FEATUREDIMAGEHOLDER_LAYER_NAME);

        m_view = OfflineHeaderContentScene.getLoader(parent.getContext()).instanceView("OfflineHeaderContent", parent);
    }

    /**
     * Same as the ViewGroup constructor, but the loader is looked up in the given collection
     * instead of the XML instance.
     */
    public OfflineHeaderContentScene(ViewGroup parent, LoaderCollection loaders)
    {
        ActionButtonsHolderLayer = new LayerHandle(this, ACTIONBUTTONSHOLDER_LAYER_NAME);
        FeaturedImageHolderLayer = new LayerHandle(this, FEATUREDIMAGEHOLDER_LAYER_NAME);

        // The loader found here is used directly, without the null check that getLoader applies.
        m_view = loaders.findLoader(OfflineHeaderContentScene.SOURCE_NAME,
                parent.getContext()).instanceView("OfflineHeaderContent", parent);
    }

    /**
     * Nests the scene inside an existing scene, under the layer named by parent, using the parent
     * scene's view both as the host and as the source of the Context.
     */
    public OfflineHeaderContentScene(LayerHandle parent)
    {
        ActionButtonsHolderLayer = new LayerHandle(this, ACTIONBUTTONSHOLDER_LAYER_NAME);
        FeaturedImageHolderLayer = new LayerHandle(this, FEATUREDIMAGEHOLDER_LAYER_NAME);

        // parent.getScene() must already have its view, because both its Context and the view
        // itself are needed to place the new scene.
        SceneView parentView = parent.getScene().getView();

        m_view = OfflineHeaderContentScene.getLoader(parentView.getContext()).instanceView("OfflineHeaderContent",
                parentView, parent.getName());
    }

    /**
     * Layer-parented variant that takes its loader from the caller's collection instead of
     * getLoader.
     */
    public OfflineHeaderContentScene(LayerHandle parent, LoaderCollection loaders)
    {
        ActionButtonsHolderLayer = new LayerHandle(this, ACTIONBUTTONSHOLDER_LAYER_NAME);
        FeaturedImageHolderLayer = new LayerHandle(this, FEATUREDIMAGEHOLDER_LAYER_NAME);

        SceneView parentView = parent.getScene().getView();

        m_view = loaders.findLoader(OfflineHeaderContentScene.SOURCE_NAME,
                parentView.getContext()).instanceView("OfflineHeaderContent", parentView, parent.getName());
    }

    /**
     * Adopts an already made SceneView without loading anything. Because it is private, outside
     * code reaches it only through FromContext and FromExisting.
     */
    private OfflineHeaderContentScene(SceneView view)
    {
        ActionButtonsHolderLayer = new LayerHandle(this, ACTIONBUTTONSHOLDER_LAYER_NAME);
        FeaturedImageHolderLayer = new LayerHandle(this, FEATUREDIMAGEHOLDER_LAYER_NAME);

        m_view = view;
    }

    /**
     * Like the LayerHandle constructor, but the parent view and the layer name are given
     * separately, for callers that hold a SceneView rather than a scene handle.
     */
    public OfflineHeaderContentScene(SceneView parentView, String parentName)
    {
        ActionButtonsHolderLayer = new LayerHandle(this, ACTIONBUTTONSHOLDER_LAYER_NAME);
        FeaturedImageHolderLayer = new LayerHandle(this, FEATUREDIMAGEHOLDER_LAYER_NAME);

        m_view = OfflineHeaderContentScene.getLoader(parentView.getContext()).instanceView("OfflineHeaderContent",
                parentView, parentName);
    }

    /**
     * Combines the explicit parent view and layer name with a loader taken from the caller's
     * collection.
     */
    public OfflineHeaderContentScene(SceneView parentView, String parentName, LoaderCollection loaders)
    {
        ActionButtonsHolderLayer = new LayerHandle(this, ACTIONBUTTONSHOLDER_LAYER_NAME);
        FeaturedImageHolderLayer = new LayerHandle(this, FEATUREDIMAGEHOLDER_LAYER_NAME);

        m_view = loaders.findLoader(OfflineHeaderContentScene.SOURCE_NAME,
                parentView.getContext()).instanceView("OfflineHeaderContent", parentView, parentName);
    }

    /**
     * Unlike the constructors, this passes no parent to instanceView, only a Context, and then
     * wraps the resulting view through the private constructor.
     */
    public static OfflineHeaderContentScene FromContext(Context context)
    {
        SceneView view = OfflineHeaderContentScene.getLoader(context).instanceView("OfflineHeaderContent", context);

        OfflineHeaderContentScene instance = new OfflineHeaderContentScene(view);

        return instance;
    }

    /**
     * Wraps a SceneView created elsewhere. Nothing checks that it holds this scene, so the layer
     * and marker names used by the other methods must exist in it for them to address anything.
     */
    public static OfflineHeaderContentScene FromExisting(SceneView existing)
    {
        OfflineHeaderContentScene instance = new OfflineHeaderContentScene(existing);
        return instance;
    }

    /**
     * Shared by the constructors that take no loader and by FromContext. A missing loader becomes
     * a RuntimeException naming the source, rather than a null handed back to the caller.
     */
    private static SceneLoader getLoader(Context context)
    {
        SceneLoader loader = LoaderCollection.getXMLInstance().findLoader(OfflineHeaderContentScene.SOURCE_NAME, context);

        if (loader == null)
        {
            throw new RuntimeException("Unable to load scene " + OfflineHeaderContentScene.SOURCE_NAME);
        }

        return loader;
    }

    // Animation specific methods

    private AnimationHandle m_defaultToHide = null;

    /**
     * Returns the same handle on every call once acquired: the first call runs acquireAnimation
     * and stores the result, and later calls skip it. A null result is not kept as acquired, so
     * the next call tries acquireAnimation again.
     */
    public AnimationHandle getDefaultToHideAnim()
    {
        // Don't acquire unless this function is called so that animations are lazily created
        if (m_defaultToHide == null)
        {
            m_defaultToHide = m_view.acquireAnimation(DEFAULTTOHIDE_ANIM_NAME);
        }
        return m_defaultToHide;
    }

    /**
     * Plays the marker with autoDispose false; the handle returned comes straight from the view,
     * and this method neither reads nor updates m_defaultToHide.
     */
    public AnimationHandle playDefaultToHide()
    {
        return m_view.playMarker(DEFAULTTOHIDE_ANIM_NAME, false);
    }

    /**
     * autoDispose is passed through unchanged to playMarker; the no-argument overload is this call
     * with false.
     */
    public AnimationHandle playDefaultToHide(boolean autoDispose)
    {
        return m_view.playMarker(DEFAULTTOHIDE_ANIM_NAME, autoDispose);
    }

    /**
     * position is handed unchanged to playUnitMarker; no scaling or range check happens here.
     */
    public AnimationHandle playDefaultToHidePercent(float position)
    {
        return m_view.playUnitMarker(DEFAULTTOHIDE_ANIM_NAME, position);
    }

    /**
     * Runs the same marker backwards through playMarkerReverse, again with autoDispose defaulting
     * to false.
     */
    public AnimationHandle playDefaultToHideReverse()
    {
        return m_view.playMarkerReverse(DEFAULTTOHIDE_ANIM_NAME, false);
    }

    public AnimationHandle playDefaultToHideReverse(boolean autoDispose)
    {
        return m_view.playMarkerReverse(DEFAULTTOHIDE_ANIM_NAME, autoDispose);
    }
    /**
     * Cache for the defaultToSelect handle; like every m_ animation field, it stays null until its
     * getter is first called.
     */
    private AnimationHandle m_defaultToSelect = null;

    public AnimationHandle getDefaultToSelectAnim()
    {
        // Don't acquire unless this function is called so that animations are lazily created
        if (m_defaultToSelect == null)
        {
            m_defaultToSelect = m_view.acquireAnimation(DEFAULTTOSELECT_ANIM_NAME);
        }
        return m_defaultToSelect;
    }

    public AnimationHandle playDefaultToSelect()
    {
        return m_view.playMarker(DEFAULTTOSELECT_ANIM_NAME, false);
    }

    public AnimationHandle playDefaultToSelect(boolean autoDispose)
    {
        return m_view.playMarker(DEFAULTTOSELECT_ANIM_NAME, autoDispose);
    }

    public AnimationHandle playDefaultToSelectPercent(float position)
    {
        return m_view.playUnitMarker(DEFAULTTOSELECT_ANIM_NAME, position);
    }

    public AnimationHandle playDefaultToSelectReverse()
    {
        return m_view.playMarkerReverse(DEFAULTTOSELECT_ANIM_NAME, false);
    }

    public AnimationHandle playDefaultToSelectReverse(boolean autoDispose)
    {
        return m_view.playMarkerReverse(DEFAULTTOSELECT_ANIM_NAME, autoDispose);
    }
    /**
     * hideToDefault is a separate marker from defaultToHide; playing defaultToHide in reverse uses
     * the other marker and never touches this cache.
     */
    private AnimationHandle m_hideToDefault = null;

    public AnimationHandle getHideToDefaultAnim()
    {
        // Don't acquire unless this function is called so that animations are lazily created
        if (m_hideToDefault == null)
        {
            m_hideToDefault = m_view.acquireAnimation(HIDETODEFAULT_ANIM_NAME);
        }
        return m_hideToDefault;
    }

    public AnimationHandle playHideToDefault()
    {
        return m_view.playMarker(HIDETODEFAULT_ANIM_NAME, false);
    }

    public AnimationHandle playHideToDefault(boolean autoDispose)
    {
        return m_view.playMarker(HIDETODEFAULT_ANIM_NAME, autoDispose);
    }

    public AnimationHandle playHideToDefaultPercent(float position)
    {
        return m_view.playUnitMarker(HIDETODEFAULT_ANIM_NAME, position);
    }

    public AnimationHandle playHideToDefaultReverse()
    {
        return m_view.playMarkerReverse(HIDETODEFAULT_ANIM_NAME, false);
    }

    public AnimationHandle playHideToDefaultReverse(boolean autoDispose)
    {
        return m_view.playMarkerReverse(HIDETODEFAULT_ANIM_NAME, autoDispose);
    }
    /**
     * Cache for hideToSelect, filled only by getHideToSelectAnim; the play methods in this group
     * go to the view directly.
     */
    private AnimationHandle m_hideToSelect = null;

    public AnimationHandle getHideToSelectAnim()
    {
        // Don't acquire unless this function is called so that animations are lazily created
        if (m_hideToSelect == null)
        {
            m_hideToSelect = m_view.acquireAnimation(HIDETOSELECT_ANIM_NAME);
        }
        return m_hideToSelect;
    }

    public AnimationHandle playHideToSelect()
    {
        return m_view.playMarker(HIDETOSELECT_ANIM_NAME, false);
    }

    public AnimationHandle playHideToSelect(boolean autoDispose)
    {
        return m_view.playMarker(HIDETOSELECT_ANIM_NAME, autoDispose);
    }

    public AnimationHandle playHideToSelectPercent(float position)
    {
        return m_view.playUnitMarker(HIDETOSELECT_ANIM_NAME, position);
    }

    public AnimationHandle playHideToSelectReverse()
    {
        return m_view.playMarkerReverse(HIDETOSELECT_ANIM_NAME, false);
    }

    public AnimationHandle playHideToSelectReverse(boolean autoDispose)
    {
        return m_view.playMarkerReverse(HIDETOSELECT_ANIM_NAME, autoDispose);
    }
    /**
     * Each left and right marker pair is independent: leftToDefault and selectToLeft are looked up
     * by their own names, and neither cache is filled by the other's getter.
     */
    private AnimationHandle m_leftToDefault = null;

    public AnimationHandle getLeftToDefaultAnim()
    {
        // Don't acquire unless this function is called so that animations are lazily created
        if (m_leftToDefault == null)
        {
            m_leftToDefault = m_view.acquireAnimation(LEFTTODEFAULT_ANIM_NAME);
        }
        return m_leftToDefault;
    }

    public AnimationHandle playLeftToDefault()
    {
        return m_view.playMarker(LEFTTODEFAULT_ANIM_NAME, false);
    }

    public AnimationHandle playLeftToDefault(boolean autoDispose)
    {
        return m_view.playMarker(LEFTTODEFAULT_ANIM_NAME, autoDispose);
    }

    public AnimationHandle playLeftToDefaultPercent(float position)
    {
        return m_view.playUnitMarker(LEFTTODEFAULT_ANIM_NAME, position);
    }

    public AnimationHandle playLeftToDefaultReverse()
    {
        return m_view.playMarkerReverse(LEFTTODEFAULT_ANIM_NAME, false);
    }

    public AnimationHandle playLeftToDefaultReverse(boolean autoDispose)
    {
        return m_view.playMarkerReverse(LEFTTODEFAULT_ANIM_NAME, autoDispose);
    }
    /**
     * Cache for leftToSelect; it is filled once, on the first getLeftToSelectAnim call that gets a
     * non-null handle.
     */
    private AnimationHandle m_leftToSelect = null;

    public AnimationHandle getLeftToSelectAnim()
    {
        // Don't acquire unless this function is called so that animations are lazily created
        if (m_leftToSelect == null)
        {
            m_leftToSelect = m_view.acquireAnimation(LEFTTOSELECT_ANIM_NAME);
        }
        return m_leftToSelect;
    }

    public AnimationHandle playLeftToSelect()
    {
        return m_view.playMarker(LEFTTOSELECT_ANIM_NAME, false);
    }

    public AnimationHandle playLeftToSelect(boolean autoDispose)
    {
        return m_view.playMarker(LEFTTOSELECT_ANIM_NAME, autoDispose);
    }

    public AnimationHandle playLeftToSelectPercent(float position)
    {
        return m_view.playUnitMarker(LEFTTOSELECT_ANIM_NAME, position);
    }

    public AnimationHandle playLeftToSelectReverse()
    {
        return m_view.playMarkerReverse(LEFTTOSELECT_ANIM_NAME, false);
    }

    public AnimationHandle playLeftToSelectReverse(boolean autoDispose)
    {
        return m_view.playMarkerReverse(LEFTTOSELECT_ANIM_NAME, autoDispose);
    }
    /**
     * Cache for rightToDefault; the percent and reverse methods below never read it.
     */
    private AnimationHandle m_rightToDefault = null;

    public AnimationHandle getRightToDefaultAnim()
    {
        // Don't acquire unless this function is called so that animations are lazily created
        if (m_rightToDefault == null)
        {
            m_rightToDefault = m_view.acquireAnimation(RIGHTTODEFAULT_ANIM_NAME);
        }
        return m_rightToDefault;
    }

    public AnimationHandle playRightToDefault()
    {
        return m_view.playMarker(RIGHTTODEFAULT_ANIM_NAME, false);
    }

    public AnimationHandle playRightToDefault(boolean autoDispose)
    {
        return m_view.playMarker(RIGHTTODEFAULT_ANIM_NAME, autoDispose);
    }

    public AnimationHandle playRightToDefaultPercent(float position)
    {
        return m_view.playUnitMarker(RIGHTTODEFAULT_ANIM_NAME, position);
    }

    public AnimationHandle playRightToDefaultReverse()
    {
        return m_view.playMarkerReverse(RIGHTTODEFAULT_ANIM_NAME, false);
    }

    public AnimationHandle playRightToDefaultReverse(boolean autoDispose)
    {
        return m_view.playMarkerReverse(RIGHTTODEFAULT_ANIM_NAME, autoDispose);
    }
    /**
     * Cache for rightToSelect; a later play call does not refresh or replace the stored handle.
     */
    private AnimationHandle m_rightToSelect = null;

    public AnimationHandle getRightToSelectAnim()
    {
        // Don't acquire unless this function is called so that animations are lazily created
        if (m_rightToSelect == null)
        {
            m_rightToSelect = m_view.acquireAnimation(RIGHTTOSELECT_ANIM_NAME);
        }
        return m_rightToSelect;
    }

    public AnimationHandle playRightToSelect()
    {
        return m_view.playMarker(RIGHTTOSELECT_ANIM_NAME, false);
    }

    public AnimationHandle playRightToSelect(boolean autoDispose)
    {
        return m_view.playMarker(RIGHTTOSELECT_ANIM_NAME, autoDispose);
    }

    public AnimationHandle playRightToSelectPercent(float position)
    {
        return m_view.playUnitMarker(RIGHTTOSELECT_ANIM_NAME, position);
    }

    public AnimationHandle playRightToSelectReverse()
    {
        return m_view.playMarkerReverse(RIGHTTOSELECT_ANIM_NAME, false);
    }

    public AnimationHandle playRightToSelectReverse(boolean autoDispose)
    {
        return m_view.playMarkerReverse(RIGHTTOSELECT_ANIM_NAME, autoDispose);
    }
    /**
     * Cache for selectToDefault; getSelectToDefaultAnim leaves it set for the life of this object.
     */
    private AnimationHandle m_selectToDefault = null;

    public AnimationHandle getSelectToDefaultAnim()
    {
        // Don't acquire unless this function is called so that animations are lazily created
        if (m_selectToDefault == null)
        {
            m_selectToDefault = m_view.acquireAnimation(SELECTTODEFAULT_ANIM_NAME);
        }
        return m_selectToDefault;
    }

    public AnimationHandle playSelectToDefault()
    {
        return m_view.playMarker(SELECTTODEFAULT_ANIM_NAME, false);
    }

    public AnimationHandle playSelectToDefault(boolean autoDispose)
    {
        return m_view.playMarker(SELECTTODEFAULT_ANIM_NAME, autoDispose);
    }

    public AnimationHandle playSelectToDefaultPercent(float position)
    {
        return m_view.playUnitMarker(SELECTTODEFAULT_ANIM_NAME, position);
    }

    public AnimationHandle playSelectToDefaultReverse()
    {
        return m_view.playMarkerReverse(SELECTTODEFAULT_ANIM_NAME, false);
    }

    public AnimationHandle playSelectToDefaultReverse(boolean autoDispose)
    {
        return m_view.playMarkerReverse(SELECTTODEFAULT_ANIM_NAME, autoDispose);
    }
    /**
     * Cache for selectToHide, the counterpart of hideToSelect above, which is kept in a field of
     * its own.
     */
    private AnimationHandle m_selectToHide = null;

    public AnimationHandle getSelectToHideAnim()
    {
        // Don't acquire unless this function is called so that animations are lazily created
        if (m_selectToHide == null)
        {
            m_selectToHide = m_view.acquireAnimation(SELECTTOHIDE_ANIM_NAME);
        }
        return m_selectToHide;
    }

    public AnimationHandle playSelectToHide()
    {
        return m_view.playMarker(SELECTTOHIDE_ANIM_NAME, false);
    }

    public AnimationHandle playSelectToHide(boolean autoDispose)
    {
        return m_view.playMarker(SELECTTOHIDE_ANIM_NAME, autoDispose);
    }

    public AnimationHandle playSelectToHidePercent(float position)
    {
        return m_view.playUnitMarker(SELECTTOHIDE_ANIM_NAME, position);
    }

    public AnimationHandle playSelectToHideReverse()
    {
        return m_view.playMarkerReverse(SELECTTOHIDE_ANIM_NAME, false);
    }

    public AnimationHandle playSelectToHideReverse(boolean autoDispose)
    {
        return m_view.playMarkerReverse(SELECTTOHIDE_ANIM_NAME, autoDispose);
    }
    /**
     * Cache for selectToLeft, filled lazily by getSelectToLeftAnim just like every other marker
     * field.
     */
    private AnimationHandle m_selectToLeft = null;

    public AnimationHandle getSelectToLeftAnim()
    {
        // Don't acquire unless this function is called so that animations are lazily created
        if (m_selectToLeft == null)
        {
            m_selectToLeft = m_view.acquireAnimation(SELECTTOLEFT_ANIM_NAME);
        }
        return m_selectToLeft;
    }

    public AnimationHandle playSelectToLeft()
    {
        return m_view.playMarker(SELECTTOLEFT_ANIM_NAME, false);
    }

    public AnimationHandle playSelectToLeft(boolean autoDispose)
    {
        return m_view.playMarker(SELECTTOLEFT_ANIM_NAME, autoDispose);
    }

    public AnimationHandle playSelectToLeftPercent(float position)
    {
        return m_view.playUnitMarker(SELECTTOLEFT_ANIM_NAME, position);
    }

    public AnimationHandle playSelectToLeftReverse()
    {
        return m_view.playMarkerReverse(SELECTTOLEFT_ANIM_NAME, false);
    }

    public AnimationHandle playSelectToLeftReverse(boolean autoDispose)
    {
        return m_view.playMarkerReverse(SELECTTOLEFT_ANIM_NAME, autoDispose);
    }
    /**
     * Cache for selectToRight, the last of the twelve lazily acquired handles.
     */
    private AnimationHandle m_selectToRight = null;

    public AnimationHandle getSelectToRightAnim()
    {
        // Don't acquire unless this function is called so that animations are lazily created
        if (m_selectToRight == null)
        {
            m_selectToRight = m_view.acquireAnimation(SELECTTORIGHT_ANIM_NAME);
        }
        return m_selectToRight;
    }

    public AnimationHandle playSelectToRight()
    {
        return m_view.playMarker(SELECTTORIGHT_ANIM_NAME, false);
    }

    public AnimationHandle playSelectToRight(boolean autoDispose)
    {
        return m_view.playMarker(SELECTTORIGHT_ANIM_NAME, autoDispose);
    }

    public AnimationHandle playSelectToRightPercent(float position)
    {
        return m_view.playUnitMarker(SELECTTORIGHT_ANIM_NAME, position);
    }

    public AnimationHandle playSelectToRightReverse()
    {
        return m_view.playMarkerReverse(SELECTTORIGHT_ANIM_NAME, false);
    }

    public AnimationHandle playSelectToRightReverse(boolean autoDispose)
    {
        return m_view.playMarkerReverse(SELECTTORIGHT_ANIM_NAME, autoDispose);
    }

    /**
     * The only method here that reaches the view through getView() instead of m_view; the listener
     * is set on the view, not on any cached AnimationHandle.
     */
    public void setAnimationListener(SceneView.AnimationCallback listener)
    {
        getView().setAnimationListener(listener);
    }

    /**
     * Hands the data provider to the view; this class keeps no reference to it.
     */
    public void setDataSource(DataProviderBase dataSource)
    {
        m_view.setDataSource(dataSource);
    }

    /**
     * Writes text into the OfflineContentText layer by its literal name, which equals
     * OFFLINECONTENTTEXT_LAYER_NAME; no LayerHandle exists for this layer.
     */
    public void setOfflineContentTextText(CharSequence text)
    {
        m_view.setTextContent("OfflineContentText", text);
    }

    /**
     * Selection handling is passed entirely to the view, and this class stores nothing about the
     * handler.
     */
    public void setSelectionHandler(ISelectionHandler selectionHandler)
    {
        m_view.setSelectionHandler(selectionHandler);
    }
}
