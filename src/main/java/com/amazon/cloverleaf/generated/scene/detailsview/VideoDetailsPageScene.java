/*
 * Binds the "VideoDetailsPage" scene from the "DetailsView" source to a typed handle whose members
 * send text, data, selection and animation requests to one SceneView held in m_view. Every
 * constructor first obtains that view, either by instancing it through a SceneLoader or by
 * adopting a given SceneView. It then builds twelve child scene handles on the same view, each
 * addressed by a lower-case instance name. LayerHandle fields are bound to this handle by layer
 * name, the text setters write into named text layers, and each of the seven animation names has
 * play, percent, reverse and cached-handle accessors. The text setters, setDataSource,
 * setSelectionHandler and the animation methods all call m_view directly, so the view must be in
 * place before any of them runs.
 */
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
 * There are three public construction paths (into a ViewGroup, under a layer owner, or into a
 * SceneView with an instance name), each with and without a caller-supplied LoaderCollection.
 * There is also a private adopting constructor, reached only through FromContext and FromExisting.
 */
@SuppressWarnings({ "all", "deprecation", "unused" })
public class VideoDetailsPageScene
  extends SceneHandle
{
  // Instances the scene into an Android ViewGroup using the loader from getLoader. That lookup
  // throws a RuntimeException when no "DetailsView" loader exists, so construction aborts before
  // any child handle is made.
  public VideoDetailsPageScene(ViewGroup parent)
  {
    m_view = getLoader(parent.getContext()).instanceView("VideoDetailsPage", parent);
    // The child handles are built only after m_view is assigned, because each one is given m_view
    // itself. The second argument is passed unchanged to each child, so renaming a layer in the
    // scene means changing the matching string in all seven constructors.
    MovieStarringListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "moviestarringlistshiftedup");
    MovieDirectorListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "moviedirectorlistshiftedup");
    MovieGenreListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "moviegenrelistshiftedup");
    TVActorListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "tvactorlistshiftedup");
    TVGenreListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "tvgenrelistshiftedup");
    MovieStarringList = new AdditionalDetailsListScene(m_view, "moviestarringlist");
    MovieDirectorList = new AdditionalDetailsListScene(m_view, "moviedirectorlist");
    MovieGenreList = new AdditionalDetailsListScene(m_view, "moviegenrelist");
    TVActorList = new AdditionalDetailsListScene(m_view, "tvactorlist");
    TVGenreList = new AdditionalDetailsListScene(m_view, "tvgenrelist");
    EntitledPlayArrowButton = new EntitledPlayArrowButtonScene(m_view, "entitledplayarrowbutton");
    SerialContentBrowse = new SerialContentBrowseScene(m_view, "serialcontentbrowse");
  }
  
  // Same as the ViewGroup constructor, except the "DetailsView" loader is looked up in the
  // caller's LoaderCollection instead of LoaderCollection.getXMLInstance(). A caller can therefore
  // supply its own set of loaders.
  public VideoDetailsPageScene(ViewGroup parent, LoaderCollection loaders)
  {
    m_view = loaders.findLoader("DetailsView", parent.getContext()).instanceView("VideoDetailsPage", parent);
    MovieStarringListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "moviestarringlistshiftedup");
    MovieDirectorListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "moviedirectorlistshiftedup");
    MovieGenreListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "moviegenrelistshiftedup");
    TVActorListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "tvactorlistshiftedup");
    TVGenreListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "tvgenrelistshiftedup");
    MovieStarringList = new AdditionalDetailsListScene(m_view, "moviestarringlist");
    MovieDirectorList = new AdditionalDetailsListScene(m_view, "moviedirectorlist");
    MovieGenreList = new AdditionalDetailsListScene(m_view, "moviegenrelist");
    TVActorList = new AdditionalDetailsListScene(m_view, "tvactorlist");
    TVGenreList = new AdditionalDetailsListScene(m_view, "tvgenrelist");
    EntitledPlayArrowButton = new EntitledPlayArrowButtonScene(m_view, "entitledplayarrowbutton");
    SerialContentBrowse = new SerialContentBrowseScene(m_view, "serialcontentbrowse");
  }
  
  // Places the scene inside the view of the scene that owns the given layer, and passes
  // owner.getName() as the instance name to instanceView. owner.getScene() must already have a
  // view when this runs, since getView() is called on it before anything else.
  public VideoDetailsPageScene(LayerHandle owner)
  {
    SceneView parent = owner.getScene().getView();
    m_view = getLoader(parent.getContext()).instanceView("VideoDetailsPage", parent, owner.getName());
    MovieStarringListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "moviestarringlistshiftedup");
    MovieDirectorListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "moviedirectorlistshiftedup");
    MovieGenreListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "moviegenrelistshiftedup");
    TVActorListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "tvactorlistshiftedup");
    TVGenreListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "tvgenrelistshiftedup");
    MovieStarringList = new AdditionalDetailsListScene(m_view, "moviestarringlist");
    MovieDirectorList = new AdditionalDetailsListScene(m_view, "moviedirectorlist");
    MovieGenreList = new AdditionalDetailsListScene(m_view, "moviegenrelist");
    TVActorList = new AdditionalDetailsListScene(m_view, "tvactorlist");
    TVGenreList = new AdditionalDetailsListScene(m_view, "tvgenrelist");
    EntitledPlayArrowButton = new EntitledPlayArrowButtonScene(m_view, "entitledplayarrowbutton");
    SerialContentBrowse = new SerialContentBrowseScene(m_view, "serialcontentbrowse");
  }
  
  // Loader variant of the layer-owner constructor: the parent view and instance name come from
  // owner as above, but the loader comes from loaders.
  public VideoDetailsPageScene(LayerHandle owner, LoaderCollection loaders)
  {
    SceneView parent = owner.getScene().getView();
    m_view = loaders.findLoader("DetailsView", parent.getContext()).instanceView("VideoDetailsPage", parent, owner.getName());
    MovieStarringListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "moviestarringlistshiftedup");
    MovieDirectorListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "moviedirectorlistshiftedup");
    MovieGenreListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "moviegenrelistshiftedup");
    TVActorListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "tvactorlistshiftedup");
    TVGenreListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "tvgenrelistshiftedup");
    MovieStarringList = new AdditionalDetailsListScene(m_view, "moviestarringlist");
    MovieDirectorList = new AdditionalDetailsListScene(m_view, "moviedirectorlist");
    MovieGenreList = new AdditionalDetailsListScene(m_view, "moviegenrelist");
    TVActorList = new AdditionalDetailsListScene(m_view, "tvactorlist");
    TVGenreList = new AdditionalDetailsListScene(m_view, "tvgenrelist");
    EntitledPlayArrowButton = new EntitledPlayArrowButtonScene(m_view, "entitledplayarrowbutton");
    SerialContentBrowse = new SerialContentBrowseScene(m_view, "serialcontentbrowse");
  }
  
  // Instances the scene into an existing SceneView under a caller-chosen instance name, using the
  // default loader lookup in getLoader.
  public VideoDetailsPageScene(SceneView parent, String instance)
  {
    m_view = getLoader(parent.getContext()).instanceView("VideoDetailsPage", parent, instance);
    MovieStarringListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "moviestarringlistshiftedup");
    MovieDirectorListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "moviedirectorlistshiftedup");
    MovieGenreListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "moviegenrelistshiftedup");
    TVActorListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "tvactorlistshiftedup");
    TVGenreListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "tvgenrelistshiftedup");
    MovieStarringList = new AdditionalDetailsListScene(m_view, "moviestarringlist");
    MovieDirectorList = new AdditionalDetailsListScene(m_view, "moviedirectorlist");
    MovieGenreList = new AdditionalDetailsListScene(m_view, "moviegenrelist");
    TVActorList = new AdditionalDetailsListScene(m_view, "tvactorlist");
    TVGenreList = new AdditionalDetailsListScene(m_view, "tvgenrelist");
    EntitledPlayArrowButton = new EntitledPlayArrowButtonScene(m_view, "entitledplayarrowbutton");
    SerialContentBrowse = new SerialContentBrowseScene(m_view, "serialcontentbrowse");
  }
  
  // Combines an explicit parent view and instance name with a loader taken from the caller's
  // collection rather than from getLoader.
  public VideoDetailsPageScene(SceneView parent, String instance, LoaderCollection loaders)
  {
    m_view = loaders.findLoader("DetailsView", parent.getContext()).instanceView("VideoDetailsPage", parent, instance);
    MovieStarringListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "moviestarringlistshiftedup");
    MovieDirectorListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "moviedirectorlistshiftedup");
    MovieGenreListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "moviegenrelistshiftedup");
    TVActorListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "tvactorlistshiftedup");
    TVGenreListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "tvgenrelistshiftedup");
    MovieStarringList = new AdditionalDetailsListScene(m_view, "moviestarringlist");
    MovieDirectorList = new AdditionalDetailsListScene(m_view, "moviedirectorlist");
    MovieGenreList = new AdditionalDetailsListScene(m_view, "moviegenrelist");
    TVActorList = new AdditionalDetailsListScene(m_view, "tvactorlist");
    TVGenreList = new AdditionalDetailsListScene(m_view, "tvgenrelist");
    EntitledPlayArrowButton = new EntitledPlayArrowButtonScene(m_view, "entitledplayarrowbutton");
    SerialContentBrowse = new SerialContentBrowseScene(m_view, "serialcontentbrowse");
  }
  
  public static final int WIDTH = 1920;
  public static final int HEIGHT = 1080;
  public static final float FRAMERATE = 30.0f;
  // SCENE_NAME and SOURCE_NAME hold the same strings that the constructors, FromContext and
  // getLoader pass as literals. Editing these constants alone does not change which scene or
  // loader is used.
  public static final String SCENE_NAME = "VideoDetailsPage";
  public static final String SOURCE_NAME = "DetailsView";
  
  // Adopts an already-created SceneView without calling any loader. Because it is private, only
  // the two static factories below reach it. It still builds the twelve child handles on that
  // view, exactly like the public constructors.
  private VideoDetailsPageScene(SceneView parent)
  {
    m_view = parent;
    MovieStarringListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "moviestarringlistshiftedup");
    MovieDirectorListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "moviedirectorlistshiftedup");
    MovieGenreListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "moviegenrelistshiftedup");
    TVActorListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "tvactorlistshiftedup");
    TVGenreListShiftedUp = new AdditionalDetailsListShiftedUpScene(m_view, "tvgenrelistshiftedup");
    MovieStarringList = new AdditionalDetailsListScene(m_view, "moviestarringlist");
    MovieDirectorList = new AdditionalDetailsListScene(m_view, "moviedirectorlist");
    MovieGenreList = new AdditionalDetailsListScene(m_view, "moviegenrelist");
    TVActorList = new AdditionalDetailsListScene(m_view, "tvactorlist");
    TVGenreList = new AdditionalDetailsListScene(m_view, "tvgenrelist");
    EntitledPlayArrowButton = new EntitledPlayArrowButtonScene(m_view, "entitledplayarrowbutton");
    SerialContentBrowse = new SerialContentBrowseScene(m_view, "serialcontentbrowse");
  }
  
  // Instances the scene from a Context alone, with no parent view, through getLoader, and wraps
  // the result with the private constructor. A missing loader surfaces as the RuntimeException
  // thrown by getLoader.
  public static VideoDetailsPageScene FromContext(Context context)
  {
    SceneView sceneView = getLoader(context).instanceView("VideoDetailsPage", context);
    return new VideoDetailsPageScene(sceneView);
  }
  
  // Wraps a SceneView the caller has already instanced, so no loader lookup and no new view happen
  // here. The child handles are still built fresh on each call, so two calls on one view give two
  // distinct handle objects over that same view.
  public static VideoDetailsPageScene FromExisting(SceneView sceneView)
  {
    return new VideoDetailsPageScene(sceneView);
  }
  
  // Loader lookup shared by every path that takes no LoaderCollection: it asks the XML loader
  // collection for "DetailsView". A null result becomes a RuntimeException naming that source, so
  // callers of this method never receive a null loader.
  private static SceneLoader getLoader(Context context)
  {
    SceneLoader loader = LoaderCollection.getXMLInstance().findLoader("DetailsView", context);
    if (loader == null)
      throw new RuntimeException("Unable to load scene DetailsView");
    return loader;
  }
  
  // Java runs these field initializers before the body of any constructor, so each LayerHandle is
  // given this while m_view has not yet been assigned by the constructor. Each public name
  // constant is paired with a handle built from the same string.
  public static final String HINTVIEW_LAYER_NAME = "HintView";
  public final LayerHandle HintViewLayer = new LayerHandle(this, "HintView");
  
  public static final String VIDEODETAILSVIEWINGBADGESVIEWINGBADGESHOLDER_LAYER_NAME = "VideoDetailsViewingBadges.ViewingBadgesHolder";
  public final LayerHandle VideoDetailsViewingBadgesViewingBadgesHolderLayer = new LayerHandle(this, "VideoDetailsViewingBadges.ViewingBadgesHolder");
  
  public static final String LOADINGDOTSHOLDER_LAYER_NAME = "LoadingDotsHolder";
  public final LayerHandle LoadingDotsHolderLayer = new LayerHandle(this, "LoadingDotsHolder");
  
  public static final String VIDEODETAILSMETADATAVIDEOITEMMETADATACONTENTBADGESCONTENTBADGESHOLDER_LAYER_NAME = "VideoDetailsMetadata.VideoItemMetadata.ContentBadges.ContentBadgesHolder";
  // Dotted layer names are passed to LayerHandle exactly as written. The constant above and the
  // literal here are separate strings, so they must be kept equal by hand.
  public final LayerHandle VideoDetailsMetadataVideoItemMetadataContentBadgesContentBadgesHolderLayer = new LayerHandle(this, "VideoDetailsMetadata.VideoItemMetadata.ContentBadges.ContentBadgesHolder");
  
  public static final String VIDEODETAILSMETADATATVEPISODEMETADATATVEPISODECONTENTMETADATACONTENTBADGESCONTENTBADGESHOLDER_LAYER_NAME = "VideoDetailsMetadata.TvEpisodeMetadata.TvEpisodeContentMetadata.ContentBadges.ContentBadgesHolder";
  public final LayerHandle VideoDetailsMetadataTvEpisodeMetadataTvEpisodeContentMetadataContentBadgesContentBadgesHolderLayer = new LayerHandle(this, "VideoDetailsMetadata.TvEpisodeMetadata.TvEpisodeContentMetadata.ContentBadges.ContentBadgesHolder");
  
  public static final String VIDEODETAILSDESCRIPTIONDETAILSPAGEDESCRIPTIONHOLDER_LAYER_NAME = "VideoDetailsDescription.DetailsPageDescriptionHolder";
  public final LayerHandle VideoDetailsDescriptionDetailsPageDescriptionHolderLayer = new LayerHandle(this, "VideoDetailsDescription.DetailsPageDescriptionHolder");
  
  public static final String VIDEODETAILSACTIONSVIDEODETAILSPRIMARYACTIONSENTITLEDPLAYBUTTONHOLDER_LAYER_NAME = "VideoDetailsActions.VideoDetailsPrimaryActions.EntitledPlayButtonHolder";
  public final LayerHandle VideoDetailsActionsVideoDetailsPrimaryActionsEntitledPlayButtonHolderLayer = new LayerHandle(this, "VideoDetailsActions.VideoDetailsPrimaryActions.EntitledPlayButtonHolder");
  
  public static final String VIDEODETAILSACTIONSVIDEODETAILSPRIMARYACTIONSPRIMARYACTIONSHOLDER_LAYER_NAME = "VideoDetailsActions.VideoDetailsPrimaryActions.PrimaryActionsHolder";
  public final LayerHandle VideoDetailsActionsVideoDetailsPrimaryActionsPrimaryActionsHolderLayer = new LayerHandle(this, "VideoDetailsActions.VideoDetailsPrimaryActions.PrimaryActionsHolder");
  
  public static final String OLDBACKGROUNDIMAGEHOLDER_LAYER_NAME = "OldBackgroundImageHolder";
  public final LayerHandle OldBackgroundImageHolderLayer = new LayerHandle(this, "OldBackgroundImageHolder");
  
  // Final child handles, each assigned exactly once in every one of the seven constructors. The
  // five shifted-up lists and the five plain lists use matching names that differ only by the
  // "shiftedup" suffix, for example "moviestarringlistshiftedup" and "moviestarringlist".
  public final AdditionalDetailsListShiftedUpScene MovieStarringListShiftedUp;
  public final AdditionalDetailsListShiftedUpScene MovieDirectorListShiftedUp;
  public final AdditionalDetailsListShiftedUpScene MovieGenreListShiftedUp;
  public final AdditionalDetailsListShiftedUpScene TVActorListShiftedUp;
  public final AdditionalDetailsListShiftedUpScene TVGenreListShiftedUp;
  public final AdditionalDetailsListScene MovieStarringList;
  public final AdditionalDetailsListScene MovieDirectorList;
  public final AdditionalDetailsListScene MovieGenreList;
  public final AdditionalDetailsListScene TVActorList;
  public final AdditionalDetailsListScene TVGenreList;
  public final EntitledPlayArrowButtonScene EntitledPlayArrowButton;
  public final SerialContentBrowseScene SerialContentBrowse;
  
  // Each text layer below is declared as a name constant followed by a setter. The setter passes
  // its own string literal, not the constant, to m_view.setTextContent together with the caller's
  // text, so renaming a layer means editing both places.
  public static final String VIDEOADDITIONALDETAILSSHIFTEDUPMOVIEADDITIONALDETAILSSHIFTEDUPMOVIEAUDIOSUBTITLESLISTTAGSTYLE_LAYER_NAME = "VideoAdditionalDetailsShiftedUp.MovieAdditionalDetailsShiftedUp.MovieAudioSubtitlesList.tagStyle";
  
  // Writes the tagStyle layer of the shifted-up movie audio and subtitles list. The CharSequence
  // is handed to setTextContent unchanged.
  public void setVideoAdditionalDetailsShiftedUpMovieAdditionalDetailsShiftedUpMovieAudioSubtitlesListTagStyleText(CharSequence text)
  {
    m_view.setTextContent("VideoAdditionalDetailsShiftedUp.MovieAdditionalDetailsShiftedUp.MovieAudioSubtitlesList.tagStyle", text);
  }
  
  public static final String VIDEOADDITIONALDETAILSSHIFTEDUPMOVIEADDITIONALDETAILSSHIFTEDUPMOVIEAUDIOSUBTITLESLISTTEXTSTYLE_LAYER_NAME = "VideoAdditionalDetailsShiftedUp.MovieAdditionalDetailsShiftedUp.MovieAudioSubtitlesList.textStyle";
  
  public void setVideoAdditionalDetailsShiftedUpMovieAdditionalDetailsShiftedUpMovieAudioSubtitlesListTextStyleText(CharSequence text)
  {
    m_view.setTextContent("VideoAdditionalDetailsShiftedUp.MovieAdditionalDetailsShiftedUp.MovieAudioSubtitlesList.textStyle", text);
  }
  
  public static final String VIDEOADDITIONALDETAILSSHIFTEDUPMOVIEADDITIONALDETAILSSHIFTEDUPMOVIEAUDIOSUBTITLESLISTAUDIOSUBTITLESTEXT_LAYER_NAME = "VideoAdditionalDetailsShiftedUp.MovieAdditionalDetailsShiftedUp.MovieAudioSubtitlesList.audioSubtitlesText";
  
  public void setVideoAdditionalDetailsShiftedUpMovieAdditionalDetailsShiftedUpMovieAudioSubtitlesListAudioSubtitlesTextText(CharSequence text)
  {
    m_view.setTextContent("VideoAdditionalDetailsShiftedUp.MovieAdditionalDetailsShiftedUp.MovieAudioSubtitlesList.audioSubtitlesText", text);
  }
  
  public static final String VIDEOADDITIONALDETAILSSHIFTEDUPTVADDITIONALDETAILSSHIFTEDUPTVAUDIOSUBTITLESLISTSHIFTEDUPTAGSTYLE_LAYER_NAME = "VideoAdditionalDetailsShiftedUp.TVAdditionalDetailsShiftedUp.TVAudioSubtitlesListShiftedUp.tagStyle";
  
  // The TV shifted-up list layer is named "TVAudioSubtitlesListShiftedUp", while the movie
  // shifted-up list above is named "MovieAudioSubtitlesList" under a shifted-up parent. The two
  // path shapes differ, so they cannot be derived from one another by pattern.
  public void setVideoAdditionalDetailsShiftedUpTVAdditionalDetailsShiftedUpTVAudioSubtitlesListShiftedUpTagStyleText(CharSequence text)
  {
    m_view.setTextContent("VideoAdditionalDetailsShiftedUp.TVAdditionalDetailsShiftedUp.TVAudioSubtitlesListShiftedUp.tagStyle", text);
  }
  
  public static final String VIDEOADDITIONALDETAILSSHIFTEDUPTVADDITIONALDETAILSSHIFTEDUPTVAUDIOSUBTITLESLISTSHIFTEDUPTEXTSTYLE_LAYER_NAME = "VideoAdditionalDetailsShiftedUp.TVAdditionalDetailsShiftedUp.TVAudioSubtitlesListShiftedUp.textStyle";
  
  public void setVideoAdditionalDetailsShiftedUpTVAdditionalDetailsShiftedUpTVAudioSubtitlesListShiftedUpTextStyleText(CharSequence text)
  {
    m_view.setTextContent("VideoAdditionalDetailsShiftedUp.TVAdditionalDetailsShiftedUp.TVAudioSubtitlesListShiftedUp.textStyle", text);
  }
  
  public static final String VIDEOADDITIONALDETAILSSHIFTEDUPTVADDITIONALDETAILSSHIFTEDUPTVAUDIOSUBTITLESLISTSHIFTEDUPAUDIOSUBTITLESTEXT_LAYER_NAME = "VideoAdditionalDetailsShiftedUp.TVAdditionalDetailsShiftedUp.TVAudioSubtitlesListShiftedUp.audioSubtitlesText";
  
  public void setVideoAdditionalDetailsShiftedUpTVAdditionalDetailsShiftedUpTVAudioSubtitlesListShiftedUpAudioSubtitlesTextText(CharSequence text)
  {
    m_view.setTextContent("VideoAdditionalDetailsShiftedUp.TVAdditionalDetailsShiftedUp.TVAudioSubtitlesListShiftedUp.audioSubtitlesText", text);
  }
  
  public static final String VIDEOADDITIONALDETAILSSHIFTEDUPTVADDITIONALDETAILSSHIFTEDUPSEASONSAVAILABLE_LAYER_NAME = "VideoAdditionalDetailsShiftedUp.TVAdditionalDetailsShiftedUp.seasonsAvailable";
  
  // The shifted-up and the regular TV additional details each have their own seasonsAvailable
  // layer. This setter writes only the shifted-up one, and the setter further down writes only the
  // regular one.
  public void setVideoAdditionalDetailsShiftedUpTVAdditionalDetailsShiftedUpSeasonsAvailableText(CharSequence text)
  {
    m_view.setTextContent("VideoAdditionalDetailsShiftedUp.TVAdditionalDetailsShiftedUp.seasonsAvailable", text);
  }
  
  public static final String VIDEODETAILSACTIONSBUYBOXHEADERSELECTIONLABEL_LAYER_NAME = "VideoDetailsActions.BuyBoxHeader.SelectionLabel";
  
  // Sets the buy box header selection label, the only text setter under VideoDetailsActions. The
  // other named parts of VideoDetailsActions are exposed as LayerHandle fields instead.
  public void setVideoDetailsActionsBuyBoxHeaderSelectionLabelText(CharSequence text)
  {
    m_view.setTextContent("VideoDetailsActions.BuyBoxHeader.SelectionLabel", text);
  }
  
  public static final String VIDEODETAILSADDITIONALDETAILSMOVIEADDITIONALDETAILSMOVIEAUDIOSUBTITLESLISTTAGSTYLE_LAYER_NAME = "VideoDetailsAdditionalDetails.MovieAdditionalDetails.MovieAudioSubtitlesList.tagStyle";
  
  // Regular (not shifted-up) counterpart of the movie tagStyle setter. Both layers exist in the
  // view at once, so text set here does not appear in the shifted-up list.
  public void setVideoDetailsAdditionalDetailsMovieAdditionalDetailsMovieAudioSubtitlesListTagStyleText(CharSequence text)
  {
    m_view.setTextContent("VideoDetailsAdditionalDetails.MovieAdditionalDetails.MovieAudioSubtitlesList.tagStyle", text);
  }
  
  public static final String VIDEODETAILSADDITIONALDETAILSMOVIEADDITIONALDETAILSMOVIEAUDIOSUBTITLESLISTTEXTSTYLE_LAYER_NAME = "VideoDetailsAdditionalDetails.MovieAdditionalDetails.MovieAudioSubtitlesList.textStyle";
  
  public void setVideoDetailsAdditionalDetailsMovieAdditionalDetailsMovieAudioSubtitlesListTextStyleText(CharSequence text)
  {
    m_view.setTextContent("VideoDetailsAdditionalDetails.MovieAdditionalDetails.MovieAudioSubtitlesList.textStyle", text);
  }
  
  public static final String VIDEODETAILSADDITIONALDETAILSMOVIEADDITIONALDETAILSMOVIEAUDIOSUBTITLESLISTAUDIOSUBTITLESTEXT_LAYER_NAME = "VideoDetailsAdditionalDetails.MovieAdditionalDetails.MovieAudioSubtitlesList.audioSubtitlesText";
  
  public void setVideoDetailsAdditionalDetailsMovieAdditionalDetailsMovieAudioSubtitlesListAudioSubtitlesTextText(CharSequence text)
  {
    m_view.setTextContent("VideoDetailsAdditionalDetails.MovieAdditionalDetails.MovieAudioSubtitlesList.audioSubtitlesText", text);
  }
  
  public static final String VIDEODETAILSADDITIONALDETAILSTVADDITIONALDETAILSTVAUDIOSUBTITLESLISTTAGSTYLE_LAYER_NAME = "VideoDetailsAdditionalDetails.TVAdditionalDetails.TVAudioSubtitlesList.tagStyle";
  
  public void setVideoDetailsAdditionalDetailsTVAdditionalDetailsTVAudioSubtitlesListTagStyleText(CharSequence text)
  {
    m_view.setTextContent("VideoDetailsAdditionalDetails.TVAdditionalDetails.TVAudioSubtitlesList.tagStyle", text);
  }
  
  public static final String VIDEODETAILSADDITIONALDETAILSTVADDITIONALDETAILSTVAUDIOSUBTITLESLISTTEXTSTYLE_LAYER_NAME = "VideoDetailsAdditionalDetails.TVAdditionalDetails.TVAudioSubtitlesList.textStyle";
  
  public void setVideoDetailsAdditionalDetailsTVAdditionalDetailsTVAudioSubtitlesListTextStyleText(CharSequence text)
  {
    m_view.setTextContent("VideoDetailsAdditionalDetails.TVAdditionalDetails.TVAudioSubtitlesList.textStyle", text);
  }
  
  public static final String VIDEODETAILSADDITIONALDETAILSTVADDITIONALDETAILSTVAUDIOSUBTITLESLISTAUDIOSUBTITLESTEXT_LAYER_NAME = "VideoDetailsAdditionalDetails.TVAdditionalDetails.TVAudioSubtitlesList.audioSubtitlesText";
  
  public void setVideoDetailsAdditionalDetailsTVAdditionalDetailsTVAudioSubtitlesListAudioSubtitlesTextText(CharSequence text)
  {
    m_view.setTextContent("VideoDetailsAdditionalDetails.TVAdditionalDetails.TVAudioSubtitlesList.audioSubtitlesText", text);
  }
  
  public static final String VIDEODETAILSADDITIONALDETAILSTVADDITIONALDETAILSSEASONSAVAILABLE_LAYER_NAME = "VideoDetailsAdditionalDetails.TVAdditionalDetails.seasonsAvailable";
  
  public void setVideoDetailsAdditionalDetailsTVAdditionalDetailsSeasonsAvailableText(CharSequence text)
  {
    m_view.setTextContent("VideoDetailsAdditionalDetails.TVAdditionalDetails.seasonsAvailable", text);
  }
  
  public static final String VIDEODETAILSCONTENTTITLECONTENTTITLE_LAYER_NAME = "VideoDetailsContentTitle.contentTitle";
  
  // Two separate title layers exist, contentTitle and tvEpisodeContentTitle. Setting one leaves
  // the other's text as it was.
  public void setVideoDetailsContentTitleContentTitleText(CharSequence text)
  {
    m_view.setTextContent("VideoDetailsContentTitle.contentTitle", text);
  }
  
  public static final String VIDEODETAILSCONTENTTITLETVEPISODECONTENTTITLE_LAYER_NAME = "VideoDetailsContentTitle.tvEpisodeContentTitle";
  
  public void setVideoDetailsContentTitleTvEpisodeContentTitleText(CharSequence text)
  {
    m_view.setTextContent("VideoDetailsContentTitle.tvEpisodeContentTitle", text);
  }
  
  public static final String VIDEODETAILSDESCRIPTIONDESCRIPTIONTAGSTYLE_LAYER_NAME = "VideoDetailsDescription.descriptionTagStyle";
  
  public void setVideoDetailsDescriptionDescriptionTagStyleText(CharSequence text)
  {
    // The description has separate tagStyle and bodyStyle text layers, and each one is written
    // only by its own setter.
    m_view.setTextContent("VideoDetailsDescription.descriptionTagStyle", text);
  }
  
  public static final String VIDEODETAILSDESCRIPTIONDESCRIPTIONBODYSTYLE_LAYER_NAME = "VideoDetailsDescription.descriptionBodyStyle";
  
  public void setVideoDetailsDescriptionDescriptionBodyStyleText(CharSequence text)
  {
    m_view.setTextContent("VideoDetailsDescription.descriptionBodyStyle", text);
  }
  
  public static final String VIDEODETAILSMETADATAVIDEOITEMMETADATAHEADERTEXT_LAYER_NAME = "VideoDetailsMetadata.VideoItemMetadata.headerText";
  
  public void setVideoDetailsMetadataVideoItemMetadataHeaderTextText(CharSequence text)
  {
    m_view.setTextContent("VideoDetailsMetadata.VideoItemMetadata.headerText", text);
  }
  
  public static final String VIDEODETAILSMETADATAVIDEOITEMMETADATARUNTIME_LAYER_NAME = "VideoDetailsMetadata.VideoItemMetadata.runtime";
  
  // runtime exists under both VideoItemMetadata and TvEpisodeContentMetadata. This setter targets
  // the VideoItemMetadata one.
  public void setVideoDetailsMetadataVideoItemMetadataRuntimeText(CharSequence text)
  {
    m_view.setTextContent("VideoDetailsMetadata.VideoItemMetadata.runtime", text);
  }
  
  public static final String VIDEODETAILSMETADATAVIDEOITEMMETADATARELEASEYEAR_LAYER_NAME = "VideoDetailsMetadata.VideoItemMetadata.releaseYear";
  
  public void setVideoDetailsMetadataVideoItemMetadataReleaseYearText(CharSequence text)
  {
    m_view.setTextContent("VideoDetailsMetadata.VideoItemMetadata.releaseYear", text);
  }
  
  public static final String VIDEODETAILSMETADATAVIDEOITEMMETADATAIMDBRATING_LAYER_NAME = "VideoDetailsMetadata.VideoItemMetadata.imdbRating";
  
  // imdbRating, imdbRatingCount and ratingCount are three distinct layers. Each is set
  // independently, with no formatting applied here.
  public void setVideoDetailsMetadataVideoItemMetadataImdbRatingText(CharSequence text)
  {
    m_view.setTextContent("VideoDetailsMetadata.VideoItemMetadata.imdbRating", text);
  }
  
  public static final String VIDEODETAILSMETADATAVIDEOITEMMETADATAIMDBRATINGCOUNT_LAYER_NAME = "VideoDetailsMetadata.VideoItemMetadata.imdbRatingCount";
  
  public void setVideoDetailsMetadataVideoItemMetadataImdbRatingCountText(CharSequence text)
  {
    m_view.setTextContent("VideoDetailsMetadata.VideoItemMetadata.imdbRatingCount", text);
  }
  
  public static final String VIDEODETAILSMETADATAVIDEOITEMMETADATARATINGCOUNT_LAYER_NAME = "VideoDetailsMetadata.VideoItemMetadata.ratingCount";
  
  public void setVideoDetailsMetadataVideoItemMetadataRatingCountText(CharSequence text)
  {
    m_view.setTextContent("VideoDetailsMetadata.VideoItemMetadata.ratingCount", text);
  }
  
  public static final String VIDEODETAILSMETADATATVEPISODEMETADATATVEPISODECONTENTMETADATARELEASEDATEIDENTIFIER_LAYER_NAME = "VideoDetailsMetadata.TvEpisodeMetadata.TvEpisodeContentMetadata.releaseDateIdentifier";
  
  // releaseDateIdentifier and releaseDate are separate layers under TvEpisodeContentMetadata, each
  // written by its own setter.
  public void setVideoDetailsMetadataTvEpisodeMetadataTvEpisodeContentMetadataReleaseDateIdentifierText(CharSequence text)
  {
    m_view.setTextContent("VideoDetailsMetadata.TvEpisodeMetadata.TvEpisodeContentMetadata.releaseDateIdentifier", text);
  }
  
  public static final String VIDEODETAILSMETADATATVEPISODEMETADATATVEPISODECONTENTMETADATARELEASEDATE_LAYER_NAME = "VideoDetailsMetadata.TvEpisodeMetadata.TvEpisodeContentMetadata.releaseDate";
  
  public void setVideoDetailsMetadataTvEpisodeMetadataTvEpisodeContentMetadataReleaseDateText(CharSequence text)
  {
    m_view.setTextContent("VideoDetailsMetadata.TvEpisodeMetadata.TvEpisodeContentMetadata.releaseDate", text);
  }
  
  public static final String VIDEODETAILSMETADATATVEPISODEMETADATATVEPISODECONTENTMETADATASEASONEPISODENUMBER_LAYER_NAME = "VideoDetailsMetadata.TvEpisodeMetadata.TvEpisodeContentMetadata.seasonEpisodeNumber";
  
  public void setVideoDetailsMetadataTvEpisodeMetadataTvEpisodeContentMetadataSeasonEpisodeNumberText(CharSequence text)
  {
    m_view.setTextContent("VideoDetailsMetadata.TvEpisodeMetadata.TvEpisodeContentMetadata.seasonEpisodeNumber", text);
  }
  
  public static final String VIDEODETAILSMETADATATVEPISODEMETADATATVEPISODECONTENTMETADATARUNTIME_LAYER_NAME = "VideoDetailsMetadata.TvEpisodeMetadata.TvEpisodeContentMetadata.runtime";
  
  public void setVideoDetailsMetadataTvEpisodeMetadataTvEpisodeContentMetadataRuntimeText(CharSequence text)
  {
    m_view.setTextContent("VideoDetailsMetadata.TvEpisodeMetadata.TvEpisodeContentMetadata.runtime", text);
  }
  
  public static final String VIDEODETAILSMETADATATVEPISODEMETADATATVEPISODERATINGMETADATARELEASEYEAR_LAYER_NAME = "VideoDetailsMetadata.TvEpisodeMetadata.TvEpisodeRatingMetadata.releaseYear";
  
  // The TV episode rating block repeats releaseYear, imdbRating, imdbRatingCount and ratingCount
  // under TvEpisodeRatingMetadata. These are different layer names from the VideoItemMetadata ones
  // above.
  public void setVideoDetailsMetadataTvEpisodeMetadataTvEpisodeRatingMetadataReleaseYearText(CharSequence text)
  {
    m_view.setTextContent("VideoDetailsMetadata.TvEpisodeMetadata.TvEpisodeRatingMetadata.releaseYear", text);
  }
  
  public static final String VIDEODETAILSMETADATATVEPISODEMETADATATVEPISODERATINGMETADATAIMDBRATING_LAYER_NAME = "VideoDetailsMetadata.TvEpisodeMetadata.TvEpisodeRatingMetadata.imdbRating";
  
  public void setVideoDetailsMetadataTvEpisodeMetadataTvEpisodeRatingMetadataImdbRatingText(CharSequence text)
  {
    m_view.setTextContent("VideoDetailsMetadata.TvEpisodeMetadata.TvEpisodeRatingMetadata.imdbRating", text);
  }
  
  public static final String VIDEODETAILSMETADATATVEPISODEMETADATATVEPISODERATINGMETADATAIMDBRATINGCOUNT_LAYER_NAME = "VideoDetailsMetadata.TvEpisodeMetadata.TvEpisodeRatingMetadata.imdbRatingCount";
  
  public void setVideoDetailsMetadataTvEpisodeMetadataTvEpisodeRatingMetadataImdbRatingCountText(CharSequence text)
  {
    m_view.setTextContent("VideoDetailsMetadata.TvEpisodeMetadata.TvEpisodeRatingMetadata.imdbRatingCount", text);
  }
  
  public static final String VIDEODETAILSMETADATATVEPISODEMETADATATVEPISODERATINGMETADATARATINGCOUNT_LAYER_NAME = "VideoDetailsMetadata.TvEpisodeMetadata.TvEpisodeRatingMetadata.ratingCount";
  
  public void setVideoDetailsMetadataTvEpisodeMetadataTvEpisodeRatingMetadataRatingCountText(CharSequence text)
  {
    m_view.setTextContent("VideoDetailsMetadata.TvEpisodeMetadata.TvEpisodeRatingMetadata.ratingCount", text);
  }
  
  
  // Hands the data provider straight to m_view. This class keeps no reference to it, so switching
  // sources is just another call.
  public void setDataSource(DataProviderBase dataProvider)
  {
    m_view.setDataSource(dataProvider);
  }
  
  // Forwards the selection handler to m_view without storing it in this class.
  public void setSelectionHandler(ISelectionHandler selectionHandler)
  {
    m_view.setSelectionHandler(selectionHandler);
  }
  
  // Unlike the other forwarding methods, this one reaches the view through getView(), inherited
  // from SceneHandle, instead of through m_view.
  public void setAnimationListener(SceneView.AnimationCallback listener)
  {
    getView().setAnimationListener(listener);
  }
  
  // Each animation group below follows one pattern around a marker name. The play methods ask
  // m_view to start the marker on every call, while the get...Anim method caches a handle in its
  // private field.
  public static final String INIT_ANIM_NAME = "init";
  // Cache for getInitAnim. It stays null until a call to acquireAnimation returns a non-null
  // handle.
  private AnimationHandle m_init;
  
  // Plays "init" forward with restoreCOntext set to false and returns whatever playMarker returns.
  // Nothing is cached by this call.
  public AnimationHandle playInit()
  {
    return m_view.playMarker("init", false);
  }
  
  // Same as playInit() but forwards the caller's restoreCOntext flag to playMarker.
  public AnimationHandle playInit(boolean restoreCOntext)
  {
    return m_view.playMarker("init", restoreCOntext);
  }
  
  // Starts "init" through playUnitMarker and passes percentIntoAnimation unchanged. Its accepted
  // scale is decided by playUnitMarker, not here.
  public AnimationHandle playInitPercent(float percentIntoAnimation)
  {
    return m_view.playUnitMarker("init", percentIntoAnimation);
  }
  
  // Plays "init" backward through playMarkerReverse with the caller's flag. The no-argument
  // overload below passes false instead.
  public AnimationHandle playInitReverse(boolean restoreCOntext)
  {
    return m_view.playMarkerReverse("init", restoreCOntext);
  }
  public AnimationHandle playInitReverse()
  {
    return m_view.playMarkerReverse("init", false);
  }
  
  
  // Acquires the "init" animation on the first call and returns the cached handle afterwards. If
  // acquireAnimation returns null, the field stays null and the next call asks again.
  public AnimationHandle getInitAnim()
  {
    if (m_init == null)
      m_init = m_view.acquireAnimation("init");
    return m_init;
  }
  
  // The "show" group mirrors the "init" group, with only the marker string differing. The methods
  // pass the literal "show" rather than SHOW_ANIM_NAME.
  public static final String SHOW_ANIM_NAME = "show";
  private AnimationHandle m_show;
  
  public AnimationHandle playShow()
  {
    return m_view.playMarker("show", false);
  }
  
  public AnimationHandle playShow(boolean restoreCOntext)
  {
    return m_view.playMarker("show", restoreCOntext);
  }
  
  public AnimationHandle playShowPercent(float percentIntoAnimation)
  {
    // Percent start for "show": the float goes to playUnitMarker as given, with no range check in
    // this class.
    return m_view.playUnitMarker("show", percentIntoAnimation);
  }
  
  public AnimationHandle playShowReverse(boolean restoreCOntext)
  {
    return m_view.playMarkerReverse("show", restoreCOntext);
  }
  public AnimationHandle playShowReverse()
  {
    return m_view.playMarkerReverse("show", false);
  }
  
  
  // Once the first acquire succeeds, every later call returns that same object from m_show without
  // touching m_view.
  public AnimationHandle getShowAnim()
  {
    if (m_show == null)
      m_show = m_view.acquireAnimation("show");
    return m_show;
  }
  
  // "toCAW" and "fromCAW" are separate markers, each with its own cache field. Playing one does
  // not reference the other's handle.
  public static final String TOCAW_ANIM_NAME = "toCAW";
  private AnimationHandle m_toCAW;
  
  public AnimationHandle playToCAW()
  {
    return m_view.playMarker("toCAW", false);
  }
  
  public AnimationHandle playToCAW(boolean restoreCOntext)
  {
    return m_view.playMarker("toCAW", restoreCOntext);
  }
  
  public AnimationHandle playToCAWPercent(float percentIntoAnimation)
  {
    return m_view.playUnitMarker("toCAW", percentIntoAnimation);
  }
  
  // Reverse playback of "toCAW" with the caller's restoreCOntext flag, through playMarkerReverse.
  public AnimationHandle playToCAWReverse(boolean restoreCOntext)
  {
    return m_view.playMarkerReverse("toCAW", restoreCOntext);
  }
  public AnimationHandle playToCAWReverse()
  {
    return m_view.playMarkerReverse("toCAW", false);
  }
  
  
  // Lazily fills m_toCAW from acquireAnimation("toCAW"), following the same null-then-cache rule
  // as getInitAnim.
  public AnimationHandle getToCAWAnim()
  {
    if (m_toCAW == null)
      m_toCAW = m_view.acquireAnimation("toCAW");
    return m_toCAW;
  }
  
  public static final String FROMCAW_ANIM_NAME = "fromCAW";
  private AnimationHandle m_fromCAW;
  
  public AnimationHandle playFromCAW()
  {
    return m_view.playMarker("fromCAW", false);
  }
  
  // Forward "fromCAW" playback that passes the caller's restoreCOntext flag straight to
  // playMarker.
  public AnimationHandle playFromCAW(boolean restoreCOntext)
  {
    return m_view.playMarker("fromCAW", restoreCOntext);
  }
  
  public AnimationHandle playFromCAWPercent(float percentIntoAnimation)
  {
    return m_view.playUnitMarker("fromCAW", percentIntoAnimation);
  }
  
  public AnimationHandle playFromCAWReverse(boolean restoreCOntext)
  {
    return m_view.playMarkerReverse("fromCAW", restoreCOntext);
  }
  public AnimationHandle playFromCAWReverse()
  {
    return m_view.playMarkerReverse("fromCAW", false);
  }
  
  
  // Caches the "fromCAW" handle in m_fromCAW after the first non-null acquire.
  public AnimationHandle getFromCAWAnim()
  {
    if (m_fromCAW == null)
      m_fromCAW = m_view.acquireAnimation("fromCAW");
    return m_fromCAW;
  }
  
  // The "toSerialBrowse" and "fromSerialBrowse" groups each pass their own marker string to
  // m_view. Neither one calls the SerialContentBrowse child handle.
  public static final String TOSERIALBROWSE_ANIM_NAME = "toSerialBrowse";
  private AnimationHandle m_toSerialBrowse;
  
  public AnimationHandle playToSerialBrowse()
  {
    return m_view.playMarker("toSerialBrowse", false);
  }
  
  public AnimationHandle playToSerialBrowse(boolean restoreCOntext)
  {
    return m_view.playMarker("toSerialBrowse", restoreCOntext);
  }
  
  // Percent start for "toSerialBrowse", handled exactly as the other percent variants.
  public AnimationHandle playToSerialBrowsePercent(float percentIntoAnimation)
  {
    return m_view.playUnitMarker("toSerialBrowse", percentIntoAnimation);
  }
  
  public AnimationHandle playToSerialBrowseReverse(boolean restoreCOntext)
  {
    return m_view.playMarkerReverse("toSerialBrowse", restoreCOntext);
  }
  public AnimationHandle playToSerialBrowseReverse()
  {
    return m_view.playMarkerReverse("toSerialBrowse", false);
  }
  
  
  // Caches the "toSerialBrowse" handle. A null result from acquireAnimation is retried on the next
  // call.
  public AnimationHandle getToSerialBrowseAnim()
  {
    if (m_toSerialBrowse == null)
      m_toSerialBrowse = m_view.acquireAnimation("toSerialBrowse");
    return m_toSerialBrowse;
  }
  
  public static final String FROMSERIALBROWSE_ANIM_NAME = "fromSerialBrowse";
  private AnimationHandle m_fromSerialBrowse;
  
  public AnimationHandle playFromSerialBrowse()
  {
    return m_view.playMarker("fromSerialBrowse", false);
  }
  
  public AnimationHandle playFromSerialBrowse(boolean restoreCOntext)
  {
    return m_view.playMarker("fromSerialBrowse", restoreCOntext);
  }
  
  // Percent start for "fromSerialBrowse", passed unchanged to playUnitMarker.
  public AnimationHandle playFromSerialBrowsePercent(float percentIntoAnimation)
  {
    return m_view.playUnitMarker("fromSerialBrowse", percentIntoAnimation);
  }
  
  public AnimationHandle playFromSerialBrowseReverse(boolean restoreCOntext)
  {
    return m_view.playMarkerReverse("fromSerialBrowse", restoreCOntext);
  }
  public AnimationHandle playFromSerialBrowseReverse()
  {
    return m_view.playMarkerReverse("fromSerialBrowse", false);
  }
  
  
  // Returns the cached "fromSerialBrowse" handle, acquiring it through m_view only while
  // m_fromSerialBrowse is still null.
  public AnimationHandle getFromSerialBrowseAnim()
  {
    if (m_fromSerialBrowse == null)
      m_fromSerialBrowse = m_view.acquireAnimation("fromSerialBrowse");
    return m_fromSerialBrowse;
  }
  
  // The "hide" group follows the same pattern as the others. Its play calls go through m_view each
  // time and do not read or fill m_hide.
  public static final String HIDE_ANIM_NAME = "hide";
  private AnimationHandle m_hide;
  
  public AnimationHandle playHide()
  {
    return m_view.playMarker("hide", false);
  }
  
  public AnimationHandle playHide(boolean restoreCOntext)
  {
    return m_view.playMarker("hide", restoreCOntext);
  }
  
  public AnimationHandle playHidePercent(float percentIntoAnimation)
  {
    return m_view.playUnitMarker("hide", percentIntoAnimation);
  }
  
  public AnimationHandle playHideReverse(boolean restoreCOntext)
  {
    return m_view.playMarkerReverse("hide", restoreCOntext);
  }
  // Reverse "hide" with restoreCOntext false. It is equivalent to playHideReverse(false).
  public AnimationHandle playHideReverse()
  {
    return m_view.playMarkerReverse("hide", false);
  }
  
  
  // Last of the lazy getters. m_hide is filled only here, and only when acquireAnimation("hide")
  // returns a non-null handle.
  public AnimationHandle getHideAnim()
  {
    if (m_hide == null)
      m_hide = m_view.acquireAnimation("hide");
    return m_hide;
  }
  
}
