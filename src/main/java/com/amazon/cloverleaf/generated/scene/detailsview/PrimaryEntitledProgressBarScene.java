/*
 * Wraps one named sub-scene of a parent scene that is already loaded and exposes its "progress"
 * animation. The constructor finds the child by instance name. After that, every method forwards
 * to that view: data source, selection handler, animation listener, a cached animation handle, and
 * forward, reverse or positioned marker playback. The parent scene must be loaded before this
 * object is built.
 */
package com.amazon.cloverleaf.generated.scene.detailsview;

import android.content.Context;

import com.amazon.cloverleaf.animation.AnimationHandle;
import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.loader.LoaderCollection;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.view.ISelectionHandler;
import com.amazon.cloverleaf.view.SceneView;

/*
     _____ _                         _            __
    / ____| |                       | |          / _|
   | |    | | _____   _____ _ __ ___| |_ ___  __| |_
   | |    | |/ _ \ \ / / _ \ '__/ _ \ |/ _ \/ _` |  _|
   | |____| | (_) \ V /  __/ | |  __/ |  __/ (_| | |
   \_____|_|\___/ \_/ \___|_|  \___|_|\___|\__,_|_|

   Auto-generated Scene File
   Do not modify
 */

@SuppressWarnings("unused")


public class PrimaryEntitledProgressBarScene extends SceneHandle
{

	// --- Metadata

	public static final float FRAMERATE = 30;
	/**
	 * Declared size of the sub-scene; no method here uses these values.
	 */
	public static final int WIDTH = 240;
	public static final int HEIGHT = 8;

	public static final String SOURCE_NAME = "DetailsView";

	// --- Animation names

	public static final String PROGRESS_ANIM_NAME = "progress";
		

// --- Constructors

	public PrimaryEntitledProgressBarScene(SceneView parentSceneView, String instanceName)
	{
		// Finds the child by name in the parent's view without loading anything, so instanceName
		// must name a child that exists there.
		m_view = parentSceneView.getSubScene(instanceName);
	}
	

// --- Helper methods

	private static SceneLoader getLoader(Context context)
	{
	    SceneLoader loader = LoaderCollection.getXMLInstance().findLoader(SOURCE_NAME, context);

	    if (loader == null)
	        throw new RuntimeException("Unable to load scene " + SOURCE_NAME);

	    return loader;
	}

// --- Basic methods

	public void setDataSource(DataProviderBase value)
	{
		m_view.setDataSource(value);
	}
	
	public void setSelectionHandler(ISelectionHandler value)
	{
		m_view.setSelectionHandler(value);
	}
	
	public void setAnimationListener(SceneView.AnimationCallback animationCallback)
	{
		// Uses the inherited getView() accessor instead of m_view like the other setters.
		getView().setAnimationListener(animationCallback);
	}

// --- Animation handles

	private AnimationHandle m_progress;
	/**
	 * Acquired once and cached; because a null result is not stored, a failed acquisition is
	 * retried on the next call.
	 */
	public AnimationHandle getProgressAnim() { if(m_progress == null) m_progress = m_view.acquireAnimation(PROGRESS_ANIM_NAME); return m_progress;}
	

// --- Controller commands

    public AnimationHandle playProgress()
    {
        // Plays the marker forward without looping; the overload below exposes the loop flag.
        return m_view.playMarker(PROGRESS_ANIM_NAME, false);
    }
    public AnimationHandle playProgress(boolean  loop)
    {
        return m_view.playMarker(PROGRESS_ANIM_NAME, loop);
    }
    public AnimationHandle playProgressReverse()
    {
        return m_view.playMarkerReverse(PROGRESS_ANIM_NAME, false);
    }
    public AnimationHandle playProgressReverse(boolean  loop)
    {
        return m_view.playMarkerReverse(PROGRESS_ANIM_NAME, loop);
    } 
	public AnimationHandle playProgressPercent(float value)
	{
	    // Forwards value unchanged; playUnitMarker decides which values are accepted.
	    return m_view.playUnitMarker(PROGRESS_ANIM_NAME, value);
	}

}
