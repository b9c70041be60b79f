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

/** 
    Wrapper class for scene 'PersonInfoViews'.
    Automatically generated from source scene. Do not change.
 */

public class PersonInfoViewsScene extends SceneHandle
{
	/** Constant for SOURCE_NAME */
	public static final String SOURCE_NAME = "DetailsView";

	/** Constant for FRAMERATE */
	public static final float FRAMERATE = 30;

	/** Constant for WIDTH */
	public static final int WIDTH = 1920;

	/** Constant for HEIGHT */
	public static final int HEIGHT = 1080;

	/** Constant for OVERVIEW_ANIM_NAME */
	public static final String OVERVIEW_ANIM_NAME = "overview";

	/** Constant for QUOTES_ANIM_NAME */
	public static final String QUOTES_ANIM_NAME = "quotes";

	/** Constant for TRIVIA_ANIM_NAME */
	public static final String TRIVIA_ANIM_NAME = "trivia";

	/** Constant for OVERVIEWTEXTHOLDER_LAYER_NAME */
	public static final String OVERVIEWTEXTHOLDER_LAYER_NAME = "OverviewTextHolder";

	/** Layer overviewTextHolder */
	public final LayerHandle OverviewTextHolderLayer = new LayerHandle(this, OVERVIEWTEXTHOLDER_LAYER_NAME);

	/** Constant for TRIVIATEXTHOLDER_LAYER_NAME */
	public static final String TRIVIATEXTHOLDER_LAYER_NAME = "TriviaTextHolder";

	/** Layer triviaTextHolder */
	public final LayerHandle TriviaTextHolderLayer = new LayerHandle(this, TRIVIATEXTHOLDER_LAYER_NAME);

	/** Constant for TAGSTYLE_LAYER_NAME */
	public static final String TAGSTYLE_LAYER_NAME = "tagStyle";

	/** Constant for QUOTESTEXTHOLDER_LAYER_NAME */
	public static final String QUOTESTEXTHOLDER_LAYER_NAME = "QuotesTextHolder";

	/** Layer quotesTextHolder */
	public final LayerHandle QuotesTextHolderLayer = new LayerHandle(this, QUOTESTEXTHOLDER_LAYER_NAME);

	/** Constant for BODYSTYLE_LAYER_NAME */
	public static final String BODYSTYLE_LAYER_NAME = "bodyStyle";

	/**
	 * Cached handles stay null until the matching get...Anim method first asks the view. After
	 * that, the same handle is returned for this wrapper. The play... methods bypass them.
	 */
	private AnimationHandle m_overview;
	private AnimationHandle m_quotes;
	private AnimationHandle m_trivia;

	/**
		Wraps the named sub-scene of the given SceneView.
		@param host The SceneView containing the sub-scene.
		@param name The name of the sub-scene.
	 */
	public PersonInfoViewsScene(SceneView host, String name)
	{
		// This is the only constructor. It never instances a scene; it only wraps a sub-scene
		// already inside host under the given name. PersonDetailsPageScene calls it with
		// "personinfoviews" once its own view is set.
		m_view = host.getSubScene(name);
	}

	private static SceneLoader getLoader(Context context)
	{
		SceneLoader l = LoaderCollection.getXMLInstance().findLoader(SOURCE_NAME, context);
		if (l == null)
			throw new RuntimeException("Unable to load scene " + SOURCE_NAME);
		return l;
	}

	/**
		Set a data provider on the view for this scene instance.
		@param provider The data provider to attach.
	*/
	public void setDataSource(DataProviderBase provider)
	{
		m_view.setDataSource(provider);
	}

	/**
		Set a SelectionHandler on the scene's SceneView.
		@param handler The SelectionHandler to set.
		@see SceneView.setSelectionHandler(ISelectionHandler)
	*/
	public void setSelectionHandler(ISelectionHandler handler)
	{
		m_view.setSelectionHandler(handler);
	}

	/**
		Set a AnimationCallback on the scene's SceneView.
		This method is a convenience wrapper for <code>getView().setAnimationListener(listener)</code>.
		@param listener The AnimationCallback to set.
		@see SceneView.setAnimationListener(AnimationCallback)
	*/
	public void setAnimationListener(SceneView.AnimationCallback listener)
	{
		this.getView().setAnimationListener(listener);
	}

	/**
		Get the Overview animation on this scene.
		@return the animation handle.
	*/
	public AnimationHandle getOverviewAnim()
	{
		// Only a null field asks the view. If acquireAnimation returns null, the next call asks
		// again.
		if (m_overview == null)
			m_overview = m_view.acquireAnimation("overview");
		return m_overview;
	}

	/**
		Get the Quotes animation on this scene.
		@return the animation handle.
	*/
	public AnimationHandle getQuotesAnim()
	{
		// The same lazy fill applies: a null result is not cached.
		if (m_quotes == null)
			m_quotes = m_view.acquireAnimation("quotes");
		return m_quotes;
	}

	/**
		Get the Trivia animation on this scene.
		@return the animation handle.
	*/
	public AnimationHandle getTriviaAnim()
	{
		// The same lazy fill applies: a null result is not cached.
		if (m_trivia == null)
			m_trivia = m_view.acquireAnimation("trivia");
		return m_trivia;
	}

	
	/**
		Plays the 'overview' animstate forward, once.
		@return the animation that was played
	*/
	public AnimationHandle playOverview()
	{
		// The literal repeats OVERVIEW_ANIM_NAME without referencing it, so renaming the animation
		// means changing both.
		return m_view.playMarker("overview", false);
	}

	/**
		Plays the 'overview' animstate forward.
		@param repeat if true, playback will loop forever.
		@return the animation that was played
	*/
	public AnimationHandle playOverview(boolean repeat)
	{
		return m_view.playMarker("overview", repeat);
	}

	/**
		Plays the 'overview' animstate to the given point and stops.
		@param percent The percentage of the way through the animation to stop. (0 is the beginning, 1 is the end.)
		@return the animation that was played
	*/
	public AnimationHandle playOverviewPercent(float percent)
	{
		return m_view.playUnitMarker("overview", percent);
	}

	/**
		Plays the 'overview' animstate in reverse, once.
		@return the animation that was played
	*/
	public AnimationHandle playOverviewReverse()
	{
		return m_view.playMarkerReverse("overview", false);
	}

	/**
		Plays the 'overview' animstate in reverse.
		@param repeat if true, playback will loop forever.
		@return the animation that was played
	*/
	public AnimationHandle playOverviewReverse(boolean repeat)
	{
		return m_view.playMarkerReverse("overview", repeat);
	}

	
	/**
		Plays the 'quotes' animstate forward, once.
		@return the animation that was played
	*/
	public AnimationHandle playQuotes()
	{
		// The literal repeats QUOTES_ANIM_NAME, so a rename must change both.
		return m_view.playMarker("quotes", false);
	}

	/**
		Plays the 'quotes' animstate forward.
		@param repeat if true, playback will loop forever.
		@return the animation that was played
	*/
	public AnimationHandle playQuotes(boolean repeat)
	{
		return m_view.playMarker("quotes", repeat);
	}

	/**
		Plays the 'quotes' animstate to the given point and stops.
		@param percent The percentage of the way through the animation to stop. (0 is the beginning, 1 is the end.)
		@return the animation that was played
	*/
	public AnimationHandle playQuotesPercent(float percent)
	{
		return m_view.playUnitMarker("quotes", percent);
	}

	/**
		Plays the 'quotes' animstate in reverse, once.
		@return the animation that was played
	*/
	public AnimationHandle playQuotesReverse()
	{
		return m_view.playMarkerReverse("quotes", false);
	}

	/**
		Plays the 'quotes' animstate in reverse.
		@param repeat if true, playback will loop forever.
		@return the animation that was played
	*/
	public AnimationHandle playQuotesReverse(boolean repeat)
	{
		return m_view.playMarkerReverse("quotes", repeat);
	}

	
	/**
		Plays the 'trivia' animstate forward, once.
		@return the animation that was played
	*/
	public AnimationHandle playTrivia()
	{
		// The literal repeats TRIVIA_ANIM_NAME, so a rename must change both.
		return m_view.playMarker("trivia", false);
	}

	/**
		Plays the 'trivia' animstate forward.
		@param repeat if true, playback will loop forever.
		@return the animation that was played
	*/
	public AnimationHandle playTrivia(boolean repeat)
	{
		return m_view.playMarker("trivia", repeat);
	}

	/**
		Plays the 'trivia' animstate to the given point and stops.
		@param percent The percentage of the way through the animation to stop. (0 is the beginning, 1 is the end.)
		@return the animation that was played
	*/
	public AnimationHandle playTriviaPercent(float percent)
	{
		return m_view.playUnitMarker("trivia", percent);
	}

	/**
		Plays the 'trivia' animstate in reverse, once.
		@return the animation that was played
	*/
	public AnimationHandle playTriviaReverse()
	{
		return m_view.playMarkerReverse("trivia", false);
	}

	/**
		Plays the 'trivia' animstate in reverse.
		@param repeat if true, playback will loop forever.
		@return the animation that was played
	*/
	public AnimationHandle playTriviaReverse(boolean repeat)
	{
		return m_view.playMarkerReverse("trivia", repeat);
	}

	/**
		Set the text content of the tag Style layer.
		@param text The text content to set.
	 */
	public void setTagStyleText(CharSequence text)
	{
		// The literal repeats TAGSTYLE_LAYER_NAME, and the two must stay equal.
		m_view.setTextContent("tagStyle", text);
	}

	/**
		Set the text content of the body Style layer.
		@param text The text content to set.
	 */
	public void setBodyStyleText(CharSequence text)
	{
		// The literal repeats BODYSTYLE_LAYER_NAME, and the two must stay equal.
		m_view.setTextContent("bodyStyle", text);
	}

}
