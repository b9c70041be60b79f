/*
 * Wraps one named sub-scene of an already loaded parent scene and exposes its "progress"
 * animation. The constructor looks the sub-scene up by instance name, and all other calls forward
 * to that view: data source, selection handler, animation listener, a lazily cached animation
 * handle and forward, reverse and positioned playback of the marker. No loading happens here, so
 * the parent must be built first.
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


public class PrimaryEntitledLiveProgressV2Scene extends SceneHandle
{

	// --- Metadata

	public static final float FRAMERATE = 30;
	/**
	 * Declared size metadata; no code in this class uses it.
	 */
	public static final int WIDTH = 240;
	public static final int HEIGHT = 8;

	public static final String SOURCE_NAME = "DetailsView";

	// --- Animation names

	public static final String PROGRESS_ANIM_NAME = "progress";
		

// --- Constructors

	public PrimaryEntitledLiveProgressV2Scene(SceneView parentSceneView, String instanceName)
	{
		// Looks the child up in the parent's view by name; no loader is involved, so the name must
		// exist in the parent scene.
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
		// Uses the inherited getView() accessor, unlike the sibling setters that use m_view.
		getView().setAnimationListener(animationCallback);
	}

// --- Animation handles

	private AnimationHandle m_progress;
	/**
	 * The first call acquires the handle and stores it; later calls reuse it, and a null result is
	 * retried on the next call.
	 */
	public AnimationHandle getProgressAnim() { if(m_progress == null) m_progress = m_view.acquireAnimation(PROGRESS_ANIM_NAME); return m_progress;}
	

// --- Controller commands

    public AnimationHandle playProgress()
    {
        return m_view.playMarker(PROGRESS_ANIM_NAME, false);
    }
    public AnimationHandle playProgress(boolean  loop)
    {
        return m_view.playMarker(PROGRESS_ANIM_NAME, loop);
    }
    public AnimationHandle playProgressReverse()
    {
        // Runs the marker backward once; the overload below takes the loop flag.
        return m_view.playMarkerReverse(PROGRESS_ANIM_NAME, false);
    }
    public AnimationHandle playProgressReverse(boolean  loop)
    {
        return m_view.playMarkerReverse(PROGRESS_ANIM_NAME, loop);
    } 
	public AnimationHandle playProgressPercent(float value)
	{
	    // The value is passed unchanged to playUnitMarker, which decides what range is valid.
	    return m_view.playUnitMarker(PROGRESS_ANIM_NAME, value);
	}

}
