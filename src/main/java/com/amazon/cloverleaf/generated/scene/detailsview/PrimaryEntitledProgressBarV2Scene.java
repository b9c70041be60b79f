package com.amazon.cloverleaf.generated.scene.detailsview;

import android.content.Context;

import com.amazon.cloverleaf.animation.AnimationHandle;
import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.loader.LoaderCollection;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.view.ISelectionHandler;
import com.amazon.cloverleaf.view.SceneView;

/**
 * Generated scene handle for the primaryEntitledProgressBarV2 scene
 */
public class PrimaryEntitledProgressBarV2Scene extends SceneHandle
{
    /**
     * This handle has no loading constructor. It only wraps a subscene exposed by a parent view
     * that is already loaded.
     */
    final public static String SOURCE_NAME = "DetailsView";
    final public static float FRAMERATE = 30f;
    /**
     * The progress bar is 240 by 8, a 30:1 strip. At FRAMERATE 30 one frame lasts about 33.3 ms.
     */
    final public static int WIDTH = 240;
    final public static int HEIGHT = 8;


    final public static String PROGRESS_ANIM_NAME = "progress";


    /**
     * Constructor for creating the scene from the provided parent.
     *
     * @param parent SceneView to find the subscene to attach to
     * @param subsceneName name of the subscene to attach to
     */
    public PrimaryEntitledProgressBarV2Scene(SceneView parent, String subsceneName)
    {
        // Nothing is loaded here; m_view is whatever getSubScene returns for this name.
        m_view = parent.getSubScene(subsceneName);
    }

    private static SceneLoader getLoader(final Context context)
    {
        final SceneLoader sl = LoaderCollection.getXMLInstance().findLoader("DetailsView", context);
        if (null == sl)
            throw new RuntimeException("Unable to load scene DetailsView");
        return sl;
    }


    /**
    * @return the Progress animation on this scene
    */
    public AnimationHandle getProgressAnim()
    {
        // The animation is acquired once and then reused. If acquireAnimation yields null, the
        // next call tries again.
        if (null == m_progress)
        {
            m_progress = m_view.acquireAnimation(PROGRESS_ANIM_NAME);
        }
        return m_progress;
    }
    private AnimationHandle m_progress;

    public AnimationHandle playProgress()
    {
        // Same as playProgress(false).
        return m_view.playMarker(PROGRESS_ANIM_NAME, false);
    }
    public AnimationHandle playProgress(final boolean asSubscene)
    {
        return m_view.playMarker(PROGRESS_ANIM_NAME, asSubscene);
    }

    /**
     * @param percent Percentage of animation to play
     */
    public AnimationHandle playProgressPercent(final float percent)
    {
        // percent is passed on unchanged; no clamping is done here.
        return m_view.playUnitMarker(PROGRESS_ANIM_NAME, percent);
    }

    public AnimationHandle playProgressReverse()
    {
        return m_view.playMarkerReverse(PROGRESS_ANIM_NAME, false);
    }
    public AnimationHandle playProgressReverse(final boolean asSubscene)
    {
        return m_view.playMarkerReverse(PROGRESS_ANIM_NAME, asSubscene);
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
