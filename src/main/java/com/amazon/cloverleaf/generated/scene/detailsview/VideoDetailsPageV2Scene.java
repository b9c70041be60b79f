/*
 * Wraps the "VideoDetailsPageV2" scene from the "DetailsView" source in a typed handle, so callers
 * reach its layers, child scenes, animations and text slots through Java members instead of raw
 * name strings. Each public constructor gets a SceneView from a SceneLoader and instantiates the
 * scene into a ViewGroup, into a named layer of another scene, or under a tag in an existing
 * SceneView. The loader comes either from the shared XML LoaderCollection via getLoader or from a
 * collection the caller supplies, while FromExisting wraps a view that is already loaded. Every
 * constructor assigns m_view once, and all later calls go through that view; the child scene
 * wrappers are built on it too. Animation getters cache their handles per instance, while the
 * play, data source, selection and text methods forward to m_view on every call.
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
 * Convenience wrapper for components in VideoDetailsPageV2
 */
public class VideoDetailsPageV2Scene extends SceneHandle
{
	/**
	 * Scene name passed to every instanceView call. Static final String literals are compile-time
	 * constants, so other classes that reference them get the text copied in when they are
	 * compiled and must be recompiled if it changes.
	 */
	public static final String SCENE_NAME = "VideoDetailsPageV2";
	/**
	 * Key for finding the SceneLoader, both in getLoader and in the constructors that take a
	 * LoaderCollection; a collection without a loader under this key cannot build the scene.
	 */
	public static final String SOURCE_NAME = "DetailsView";
	/**
	 * WIDTH, HEIGHT and FRAMERATE are compile-time constants like the names above. None of the
	 * calls in this class pass them to the loader or the view.
	 */
	public static final int WIDTH = 1920;
	public static final int HEIGHT = 1080;
	/**
	 * As a float frame rate, 30f gives one frame every 1000 / 30, or about 33.3 milliseconds.
	 */
	public static final float FRAMERATE = 30f;

	/**
	 * Marker names for the seven animations. Each one feeds a single cached getter and five play
	 * methods. Nothing in this class checks that a marker exists in the loaded scene, so a
	 * misspelled name is only seen by the view when it is asked to acquire or play it.
	 */
	public static final String FROMCAW_ANIM_NAME = "fromCAW";
	public static final String FROMSERIALBROWSE_ANIM_NAME = "fromSerialBrowse";
	public static final String HIDE_ANIM_NAME = "hide";
	public static final String INIT_ANIM_NAME = "init";
	public static final String SHOW_ANIM_NAME = "show";
	public static final String TOCAW_ANIM_NAME = "toCAW";
	public static final String TOSERIALBROWSE_ANIM_NAME = "toSerialBrowse";

	/**
	 * Each name below that has a LayerHandle field is given to that handle whole; nothing here
	 * splits the dotted forms into parts.
	 */
	public static final String HINTVIEW_LAYER_NAME = "HintView";
	/**
	 * Final and assigned in every constructor before m_view, so each handle is created with the
	 * scene object itself rather than with the view.
	 */
	public final LayerHandle HintViewLayer;

	/**
	 * The dotted name is the only link between this field and a layer in the scene; renaming the
	 * layer in the scene source means changing this string to match.
	 */
	public static final String VIDEODETAILSVIEWINGBADGESVIEWINGBADGESHOLDER_LAYER_NAME = "VideoDetailsViewingBadges.ViewingBadgesHolder";
	public final LayerHandle VideoDetailsViewingBadgesViewingBadgesHolderLayer;

	/**
	 * A single-segment name, unlike most of its neighbours; the handle gets it the same way as the
	 * dotted ones.
	 */
	public static final String LOADINGDOTSHOLDER_LAYER_NAME = "LoadingDotsHolder";
	public final LayerHandle LoadingDotsHolderLayer;

	/**
	 * This name and the one at the next TV episode entry end in the same
	 * AiringBadge.AiringBadgeHolder segments under different prefixes, so only the full string
	 * tells the two handles apart.
	 */
	public static final String VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2AIRINGBADGEAIRINGBADGEHOLDER_LAYER_NAME = "VideoDetailsMetadataV2.VideoItemMetadataV2.AiringBadge.AiringBadgeHolder";
	public final LayerHandle VideoDetailsMetadataV2VideoItemMetadataV2AiringBadgeAiringBadgeHolderLayer;

	/**
	 * Same-suffix pairing as the airing badge: ContentBadgesV2.ContentBadgesHolder appears under
	 * both the VideoItemMetadataV2 and the TvEpisodeMetadataV2 paths.
	 */
	public static final String VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2CONTENTBADGESV2CONTENTBADGESHOLDER_LAYER_NAME = "VideoDetailsMetadataV2.VideoItemMetadataV2.ContentBadgesV2.ContentBadgesHolder";
	public final LayerHandle VideoDetailsMetadataV2VideoItemMetadataV2ContentBadgesV2ContentBadgesHolderLayer;

	public static final String VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODECONTENTMETADATAV2AIRINGBADGEAIRINGBADGEHOLDER_LAYER_NAME = "VideoDetailsMetadataV2.TvEpisodeMetadataV2.TvEpisodeContentMetadataV2.AiringBadge.AiringBadgeHolder";
	public final LayerHandle VideoDetailsMetadataV2TvEpisodeMetadataV2TvEpisodeContentMetadataV2AiringBadgeAiringBadgeHolderLayer;

	public static final String VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODECONTENTMETADATAV2CONTENTBADGESV2CONTENTBADGESHOLDER_LAYER_NAME = "VideoDetailsMetadataV2.TvEpisodeMetadataV2.TvEpisodeContentMetadataV2.ContentBadgesV2.ContentBadgesHolder";
	public final LayerHandle VideoDetailsMetadataV2TvEpisodeMetadataV2TvEpisodeContentMetadataV2ContentBadgesV2ContentBadgesHolderLayer;

	public static final String VIDEODETAILSDESCRIPTIONV2DETAILSPAGEDESCRIPTIONHOLDER_LAYER_NAME = "VideoDetailsDescriptionV2.DetailsPageDescriptionHolder";
	public final LayerHandle VideoDetailsDescriptionV2DetailsPageDescriptionHolderLayer;

	/**
	 * The field name is built by joining the segments of the dotted string, so it is as long as
	 * the path it stands for.
	 */
	public static final String VIDEODETAILSEXTRAACTIONSVIDEODETAILSSECONDARYACTIONSPRIMARYACTIONSHOLDER_LAYER_NAME = "VideoDetailsExtraActions.VideoDetailsSecondaryActions.PrimaryActionsHolder";
	public final LayerHandle VideoDetailsExtraActionsVideoDetailsSecondaryActionsPrimaryActionsHolderLayer;

	public static final String VIDEODETAILSACTIONSV2VIDEODETAILSPRIMARYACTIONSV2PRIMARYACTIONSHOLDERV2_LAYER_NAME = "VideoDetailsActionsV2.VideoDetailsPrimaryActionsV2.PrimaryActionsHolderV2";
	public final LayerHandle VideoDetailsActionsV2VideoDetailsPrimaryActionsV2PrimaryActionsHolderV2Layer;

	/**
	 * The last of the eleven layer names that have a LayerHandle field; every constructor builds
	 * all eleven, in this order.
	 */
	public static final String OLDBACKGROUNDIMAGEHOLDER_LAYER_NAME = "OldBackgroundImageHolder";
	public final LayerHandle OldBackgroundImageHolderLayer;

	/**
	 * Child scene wrappers built on the same m_view. Each gets a lowercase tag string literal
	 * rather than one of the layer-name constants. The five AdditionalDetailsListV2Scene fields
	 * differ here only in the tag they are given.
	 */
	public final AdditionalDetailsListV2Scene MovieStarringListShiftedUp;
	public final AdditionalDetailsListV2Scene MovieDirectorListShiftedUp;
	public final AdditionalDetailsListV2Scene MovieGenreListShiftedUp;
	public final AdditionalDetailsListV2Scene TVActorListShiftedUp;
	public final AdditionalDetailsListV2Scene TVGenreListShiftedUp;
	/**
	 * Final like the layer handles, so each constructor must assign it exactly once; all seven
	 * constructors do so after m_view is set.
	 */
	public final EntitledPlayArrowButtonV2Scene EntitledPlayArrowButtonV2;
	public final SerialContentBrowseV2Scene SerialContentBrowseV2;

	/**
	 * Names of text layers that have no LayerHandle field. Each one is used by exactly one
	 * set...Text method further down, 25 constants for 25 setters.
	 */
	public static final String VIDEOADDITIONALDETAILSV2MOVIEADDITIONALDETAILSV2MOVIEAUDIOSUBTITLESLISTAUDIOSUBTITLESTEXT_LAYER_NAME = "VideoAdditionalDetailsV2.MovieAdditionalDetailsV2.MovieAudioSubtitlesList.audioSubtitlesText";
	public static final String VIDEOADDITIONALDETAILSV2MOVIEADDITIONALDETAILSV2MOVIEAUDIOSUBTITLESLISTTAGSTYLE_LAYER_NAME = "VideoAdditionalDetailsV2.MovieAdditionalDetailsV2.MovieAudioSubtitlesList.tagStyle";
	public static final String VIDEOADDITIONALDETAILSV2MOVIEADDITIONALDETAILSV2MOVIEAUDIOSUBTITLESLISTTEXTSTYLE_LAYER_NAME = "VideoAdditionalDetailsV2.MovieAdditionalDetailsV2.MovieAudioSubtitlesList.textStyle";
	public static final String VIDEOADDITIONALDETAILSV2TVADDITIONALDETAILSV2SEASONSAVAILABLE_LAYER_NAME = "VideoAdditionalDetailsV2.TVAdditionalDetailsV2.seasonsAvailable";
	public static final String VIDEOADDITIONALDETAILSV2TVADDITIONALDETAILSV2TVAUDIOSUBTITLESLISTSHIFTEDUPAUDIOSUBTITLESTEXT_LAYER_NAME = "VideoAdditionalDetailsV2.TVAdditionalDetailsV2.TVAudioSubtitlesListShiftedUp.audioSubtitlesText";
	public static final String VIDEOADDITIONALDETAILSV2TVADDITIONALDETAILSV2TVAUDIOSUBTITLESLISTSHIFTEDUPTAGSTYLE_LAYER_NAME = "VideoAdditionalDetailsV2.TVAdditionalDetailsV2.TVAudioSubtitlesListShiftedUp.tagStyle";
	public static final String VIDEOADDITIONALDETAILSV2TVADDITIONALDETAILSV2TVAUDIOSUBTITLESLISTSHIFTEDUPTEXTSTYLE_LAYER_NAME = "VideoAdditionalDetailsV2.TVAdditionalDetailsV2.TVAudioSubtitlesListShiftedUp.textStyle";
	/**
	 * The movie and TV episode titles are separate layers, so setting one does not change the
	 * other.
	 */
	public static final String VIDEODETAILSCONTENTTITLEV2CONTENTTITLE_LAYER_NAME = "VideoDetailsContentTitleV2.contentTitle";
	public static final String VIDEODETAILSCONTENTTITLEV2TVEPISODECONTENTTITLE_LAYER_NAME = "VideoDetailsContentTitleV2.tvEpisodeContentTitle";
	public static final String VIDEODETAILSDESCRIPTIONV2DESCRIPTIONBODYSTYLE_LAYER_NAME = "VideoDetailsDescriptionV2.descriptionBodyStyle";
	public static final String VIDEODETAILSDESCRIPTIONV2DESCRIPTIONTAGSTYLE_LAYER_NAME = "VideoDetailsDescriptionV2.descriptionTagStyle";
	/**
	 * These TV episode metadata names repeat the same TvEpisodeMetadataV2 prefix. Only the last
	 * segment differs, for example releaseDateIdentifier against releaseDate.
	 */
	public static final String VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODECONTENTMETADATAV2RELEASEDATEIDENTIFIER_LAYER_NAME = "VideoDetailsMetadataV2.TvEpisodeMetadataV2.TvEpisodeContentMetadataV2.releaseDateIdentifier";
	public static final String VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODECONTENTMETADATAV2RELEASEDATE_LAYER_NAME = "VideoDetailsMetadataV2.TvEpisodeMetadataV2.TvEpisodeContentMetadataV2.releaseDate";
	public static final String VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODECONTENTMETADATAV2RUNTIME_LAYER_NAME = "VideoDetailsMetadataV2.TvEpisodeMetadataV2.TvEpisodeContentMetadataV2.runtime";
	public static final String VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODECONTENTMETADATAV2SEASONEPISODENUMBER_LAYER_NAME = "VideoDetailsMetadataV2.TvEpisodeMetadataV2.TvEpisodeContentMetadataV2.seasonEpisodeNumber";
	public static final String VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODERATINGMETADATAV2IMDBRATINGCOUNT_LAYER_NAME = "VideoDetailsMetadataV2.TvEpisodeMetadataV2.TvEpisodeRatingMetadataV2.imdbRatingCount";
	public static final String VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODERATINGMETADATAV2IMDBRATING_LAYER_NAME = "VideoDetailsMetadataV2.TvEpisodeMetadataV2.TvEpisodeRatingMetadataV2.imdbRating";
	public static final String VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODERATINGMETADATAV2RATINGCOUNT_LAYER_NAME = "VideoDetailsMetadataV2.TvEpisodeMetadataV2.TvEpisodeRatingMetadataV2.ratingCount";
	public static final String VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODERATINGMETADATAV2RELEASEYEAR_LAYER_NAME = "VideoDetailsMetadataV2.TvEpisodeMetadataV2.TvEpisodeRatingMetadataV2.releaseYear";
	/**
	 * The VideoItemMetadataV2 text layers parallel the TV episode ones, such as imdbRating,
	 * ratingCount and releaseYear, under a different prefix, plus headerText and runtime.
	 */
	public static final String VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2HEADERTEXT_LAYER_NAME = "VideoDetailsMetadataV2.VideoItemMetadataV2.headerText";
	public static final String VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2IMDBRATINGCOUNT_LAYER_NAME = "VideoDetailsMetadataV2.VideoItemMetadataV2.imdbRatingCount";
	public static final String VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2IMDBRATING_LAYER_NAME = "VideoDetailsMetadataV2.VideoItemMetadataV2.imdbRating";
	public static final String VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2RATINGCOUNT_LAYER_NAME = "VideoDetailsMetadataV2.VideoItemMetadataV2.ratingCount";
	public static final String VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2RELEASEYEAR_LAYER_NAME = "VideoDetailsMetadataV2.VideoItemMetadataV2.releaseYear";
	public static final String VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2RUNTIME_LAYER_NAME = "VideoDetailsMetadataV2.VideoItemMetadataV2.runtime";

	/**
	 * Lazy caches for the get...Anim methods, null until the first call for each name. The play
	 * methods never read or write them.
	 */
	private AnimationHandle m_fromCAW;
	private AnimationHandle m_fromSerialBrowse;
	private AnimationHandle m_hide;
	private AnimationHandle m_init;
	private AnimationHandle m_show;
	private AnimationHandle m_toCAW;
	private AnimationHandle m_toSerialBrowse;

	/**
	 * Loads the scene with the shared XML loader, found using the ViewGroup's Context, and
	 * instances it into that ViewGroup.
	 */
	public VideoDetailsPageV2Scene(ViewGroup parent)
	{
		// The layer handles are built before m_view is assigned and are passed the scene itself,
		// not the view. Every constructor repeats this block in the same order.
		HintViewLayer = new LayerHandle(this, HINTVIEW_LAYER_NAME);
		VideoDetailsViewingBadgesViewingBadgesHolderLayer = new LayerHandle(this, VIDEODETAILSVIEWINGBADGESVIEWINGBADGESHOLDER_LAYER_NAME);
		LoadingDotsHolderLayer = new LayerHandle(this, LOADINGDOTSHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2VideoItemMetadataV2AiringBadgeAiringBadgeHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2AIRINGBADGEAIRINGBADGEHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2VideoItemMetadataV2ContentBadgesV2ContentBadgesHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2CONTENTBADGESV2CONTENTBADGESHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2TvEpisodeMetadataV2TvEpisodeContentMetadataV2AiringBadgeAiringBadgeHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODECONTENTMETADATAV2AIRINGBADGEAIRINGBADGEHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2TvEpisodeMetadataV2TvEpisodeContentMetadataV2ContentBadgesV2ContentBadgesHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODECONTENTMETADATAV2CONTENTBADGESV2CONTENTBADGESHOLDER_LAYER_NAME);
		VideoDetailsDescriptionV2DetailsPageDescriptionHolderLayer = new LayerHandle(this, VIDEODETAILSDESCRIPTIONV2DETAILSPAGEDESCRIPTIONHOLDER_LAYER_NAME);
		VideoDetailsExtraActionsVideoDetailsSecondaryActionsPrimaryActionsHolderLayer = new LayerHandle(this, VIDEODETAILSEXTRAACTIONSVIDEODETAILSSECONDARYACTIONSPRIMARYACTIONSHOLDER_LAYER_NAME);
		VideoDetailsActionsV2VideoDetailsPrimaryActionsV2PrimaryActionsHolderV2Layer = new LayerHandle(this, VIDEODETAILSACTIONSV2VIDEODETAILSPRIMARYACTIONSV2PRIMARYACTIONSHOLDERV2_LAYER_NAME);
		OldBackgroundImageHolderLayer = new LayerHandle(this, OLDBACKGROUNDIMAGEHOLDER_LAYER_NAME);
		// getLoader throws a RuntimeException when no loader is registered for SOURCE_NAME. The
		// constructor then fails here, before any child scene is built, and no instance reaches
		// the caller.
		m_view = getLoader(parent.getContext()).instanceView(SCENE_NAME, parent);
		// The child wrappers are passed m_view, so they must stay after the assignment above. If
		// moved earlier, they would receive whatever m_view held before this constructor set it.
		MovieStarringListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "moviestarringlistshiftedup");
		MovieDirectorListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "moviedirectorlistshiftedup");
		MovieGenreListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "moviegenrelistshiftedup");
		TVActorListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "tvactorlistshiftedup");
		TVGenreListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "tvgenrelistshiftedup");
		EntitledPlayArrowButtonV2 = new EntitledPlayArrowButtonV2Scene(m_view, "entitledplayarrowbuttonv2");
		SerialContentBrowseV2 = new SerialContentBrowseV2Scene(m_view, "serialcontentbrowsev2");
	}

	/**
	 * Same as the ViewGroup constructor, but the loader comes from the caller's collection instead
	 * of the shared XML instance.
	 */
	public VideoDetailsPageV2Scene(ViewGroup parent, LoaderCollection loaders)
	{
		HintViewLayer = new LayerHandle(this, HINTVIEW_LAYER_NAME);
		VideoDetailsViewingBadgesViewingBadgesHolderLayer = new LayerHandle(this, VIDEODETAILSVIEWINGBADGESVIEWINGBADGESHOLDER_LAYER_NAME);
		LoadingDotsHolderLayer = new LayerHandle(this, LOADINGDOTSHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2VideoItemMetadataV2AiringBadgeAiringBadgeHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2AIRINGBADGEAIRINGBADGEHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2VideoItemMetadataV2ContentBadgesV2ContentBadgesHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2CONTENTBADGESV2CONTENTBADGESHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2TvEpisodeMetadataV2TvEpisodeContentMetadataV2AiringBadgeAiringBadgeHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODECONTENTMETADATAV2AIRINGBADGEAIRINGBADGEHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2TvEpisodeMetadataV2TvEpisodeContentMetadataV2ContentBadgesV2ContentBadgesHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODECONTENTMETADATAV2CONTENTBADGESV2CONTENTBADGESHOLDER_LAYER_NAME);
		VideoDetailsDescriptionV2DetailsPageDescriptionHolderLayer = new LayerHandle(this, VIDEODETAILSDESCRIPTIONV2DETAILSPAGEDESCRIPTIONHOLDER_LAYER_NAME);
		VideoDetailsExtraActionsVideoDetailsSecondaryActionsPrimaryActionsHolderLayer = new LayerHandle(this, VIDEODETAILSEXTRAACTIONSVIDEODETAILSSECONDARYACTIONSPRIMARYACTIONSHOLDER_LAYER_NAME);
		VideoDetailsActionsV2VideoDetailsPrimaryActionsV2PrimaryActionsHolderV2Layer = new LayerHandle(this, VIDEODETAILSACTIONSV2VIDEODETAILSPRIMARYACTIONSV2PRIMARYACTIONSHOLDERV2_LAYER_NAME);
		OldBackgroundImageHolderLayer = new LayerHandle(this, OLDBACKGROUNDIMAGEHOLDER_LAYER_NAME);
		// findLoader's result is used without a null check. If it returns null, the instanceView
		// call throws a NullPointerException rather than getLoader's "Unable to load scene"
		// RuntimeException.
		m_view = loaders.findLoader(SOURCE_NAME, parent.getContext()).instanceView(SCENE_NAME, parent);
		MovieStarringListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "moviestarringlistshiftedup");
		MovieDirectorListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "moviedirectorlistshiftedup");
		MovieGenreListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "moviegenrelistshiftedup");
		TVActorListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "tvactorlistshiftedup");
		TVGenreListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "tvgenrelistshiftedup");
		EntitledPlayArrowButtonV2 = new EntitledPlayArrowButtonV2Scene(m_view, "entitledplayarrowbuttonv2");
		SerialContentBrowseV2 = new SerialContentBrowseV2Scene(m_view, "serialcontentbrowsev2");
	}

	/**
	 * Embeds the scene inside a layer of another scene. The host's SceneView comes from
	 * parent.getScene().getView(), and the target layer is given by parent.getName().
	 */
	public VideoDetailsPageV2Scene(LayerHandle parent)
	{
		HintViewLayer = new LayerHandle(this, HINTVIEW_LAYER_NAME);
		VideoDetailsViewingBadgesViewingBadgesHolderLayer = new LayerHandle(this, VIDEODETAILSVIEWINGBADGESVIEWINGBADGESHOLDER_LAYER_NAME);
		LoadingDotsHolderLayer = new LayerHandle(this, LOADINGDOTSHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2VideoItemMetadataV2AiringBadgeAiringBadgeHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2AIRINGBADGEAIRINGBADGEHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2VideoItemMetadataV2ContentBadgesV2ContentBadgesHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2CONTENTBADGESV2CONTENTBADGESHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2TvEpisodeMetadataV2TvEpisodeContentMetadataV2AiringBadgeAiringBadgeHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODECONTENTMETADATAV2AIRINGBADGEAIRINGBADGEHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2TvEpisodeMetadataV2TvEpisodeContentMetadataV2ContentBadgesV2ContentBadgesHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODECONTENTMETADATAV2CONTENTBADGESV2CONTENTBADGESHOLDER_LAYER_NAME);
		VideoDetailsDescriptionV2DetailsPageDescriptionHolderLayer = new LayerHandle(this, VIDEODETAILSDESCRIPTIONV2DETAILSPAGEDESCRIPTIONHOLDER_LAYER_NAME);
		VideoDetailsExtraActionsVideoDetailsSecondaryActionsPrimaryActionsHolderLayer = new LayerHandle(this, VIDEODETAILSEXTRAACTIONSVIDEODETAILSSECONDARYACTIONSPRIMARYACTIONSHOLDER_LAYER_NAME);
		VideoDetailsActionsV2VideoDetailsPrimaryActionsV2PrimaryActionsHolderV2Layer = new LayerHandle(this, VIDEODETAILSACTIONSV2VIDEODETAILSPRIMARYACTIONSV2PRIMARYACTIONSHOLDERV2_LAYER_NAME);
		OldBackgroundImageHolderLayer = new LayerHandle(this, OLDBACKGROUNDIMAGEHOLDER_LAYER_NAME);
		// The host view supplies both the Context for the loader lookup and the view that the new
		// scene is instanced into.
		SceneView view = parent.getScene().getView();
		// The host layer's name is the third argument. The view returned here, not the host's
		// view, becomes this wrapper's m_view.
		m_view = getLoader(view.getContext()).instanceView(SCENE_NAME, view, parent.getName());
		MovieStarringListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "moviestarringlistshiftedup");
		MovieDirectorListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "moviedirectorlistshiftedup");
		MovieGenreListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "moviegenrelistshiftedup");
		TVActorListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "tvactorlistshiftedup");
		TVGenreListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "tvgenrelistshiftedup");
		EntitledPlayArrowButtonV2 = new EntitledPlayArrowButtonV2Scene(m_view, "entitledplayarrowbuttonv2");
		SerialContentBrowseV2 = new SerialContentBrowseV2Scene(m_view, "serialcontentbrowsev2");
	}

	/**
	 * Layer-embedding form that takes its loader from the supplied collection; the host SceneView
	 * still provides the Context.
	 */
	public VideoDetailsPageV2Scene(LayerHandle parent, LoaderCollection loaders)
	{
		HintViewLayer = new LayerHandle(this, HINTVIEW_LAYER_NAME);
		VideoDetailsViewingBadgesViewingBadgesHolderLayer = new LayerHandle(this, VIDEODETAILSVIEWINGBADGESVIEWINGBADGESHOLDER_LAYER_NAME);
		LoadingDotsHolderLayer = new LayerHandle(this, LOADINGDOTSHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2VideoItemMetadataV2AiringBadgeAiringBadgeHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2AIRINGBADGEAIRINGBADGEHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2VideoItemMetadataV2ContentBadgesV2ContentBadgesHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2CONTENTBADGESV2CONTENTBADGESHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2TvEpisodeMetadataV2TvEpisodeContentMetadataV2AiringBadgeAiringBadgeHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODECONTENTMETADATAV2AIRINGBADGEAIRINGBADGEHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2TvEpisodeMetadataV2TvEpisodeContentMetadataV2ContentBadgesV2ContentBadgesHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODECONTENTMETADATAV2CONTENTBADGESV2CONTENTBADGESHOLDER_LAYER_NAME);
		VideoDetailsDescriptionV2DetailsPageDescriptionHolderLayer = new LayerHandle(this, VIDEODETAILSDESCRIPTIONV2DETAILSPAGEDESCRIPTIONHOLDER_LAYER_NAME);
		VideoDetailsExtraActionsVideoDetailsSecondaryActionsPrimaryActionsHolderLayer = new LayerHandle(this, VIDEODETAILSEXTRAACTIONSVIDEODETAILSSECONDARYACTIONSPRIMARYACTIONSHOLDER_LAYER_NAME);
		VideoDetailsActionsV2VideoDetailsPrimaryActionsV2PrimaryActionsHolderV2Layer = new LayerHandle(this, VIDEODETAILSACTIONSV2VIDEODETAILSPRIMARYACTIONSV2PRIMARYACTIONSHOLDERV2_LAYER_NAME);
		OldBackgroundImageHolderLayer = new LayerHandle(this, OLDBACKGROUNDIMAGEHOLDER_LAYER_NAME);
		SceneView view = parent.getScene().getView();
		// The host chain parent.getScene().getView() runs before the loader lookup, so a layer
		// handle with no scene fails before any loader is consulted.
		m_view = loaders.findLoader(SOURCE_NAME, view.getContext()).instanceView(SCENE_NAME, view, parent.getName());
		MovieStarringListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "moviestarringlistshiftedup");
		MovieDirectorListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "moviedirectorlistshiftedup");
		MovieGenreListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "moviegenrelistshiftedup");
		TVActorListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "tvactorlistshiftedup");
		TVGenreListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "tvgenrelistshiftedup");
		EntitledPlayArrowButtonV2 = new EntitledPlayArrowButtonV2Scene(m_view, "entitledplayarrowbuttonv2");
		SerialContentBrowseV2 = new SerialContentBrowseV2Scene(m_view, "serialcontentbrowsev2");
	}

	/**
	 * Builds a standalone scene from only a Context. instanceView gets the Context and no parent,
	 * and the result goes to the private SceneView constructor, which does no loading of its own.
	 */
	public static VideoDetailsPageV2Scene FromContext(Context context)
	{
		// The loader comes from getLoader, so a missing loader ends here with its RuntimeException
		// and no wrapper is created.
		SceneView view = getLoader(context).instanceView(SCENE_NAME, context);
		return new VideoDetailsPageV2Scene(view);
	}

	/**
	 * Wraps an already instanced view without any loader lookup. Nothing here checks that viewIn
	 * was built from SCENE_NAME; the layer, marker and text names this class uses are sent to it
	 * as they are.
	 */
	public static VideoDetailsPageV2Scene FromExisting(SceneView viewIn)
	{
		return new VideoDetailsPageV2Scene(viewIn);
	}

	/**
	 * Shared loader lookup for the constructors without a LoaderCollection and for FromContext. It
	 * asks the collection returned by LoaderCollection.getXMLInstance() for the loader registered
	 * under SOURCE_NAME.
	 */
	private static SceneLoader getLoader(Context context)
	{
		SceneLoader result = LoaderCollection.getXMLInstance().findLoader(SOURCE_NAME, context);
		// A null result becomes a RuntimeException naming the source, here "Unable to load scene
		// DetailsView", so callers of getLoader never receive a null loader.
		if(result == null)
		{
			throw new RuntimeException("Unable to load scene " + SOURCE_NAME);
		}
		return result;
	}

	/**
	 * Private, so outside code reaches it only through FromExisting or FromContext. It takes the
	 * given view as is and skips the loader entirely.
	 */
	private VideoDetailsPageV2Scene(SceneView view)
	{
		HintViewLayer = new LayerHandle(this, HINTVIEW_LAYER_NAME);
		VideoDetailsViewingBadgesViewingBadgesHolderLayer = new LayerHandle(this, VIDEODETAILSVIEWINGBADGESVIEWINGBADGESHOLDER_LAYER_NAME);
		LoadingDotsHolderLayer = new LayerHandle(this, LOADINGDOTSHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2VideoItemMetadataV2AiringBadgeAiringBadgeHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2AIRINGBADGEAIRINGBADGEHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2VideoItemMetadataV2ContentBadgesV2ContentBadgesHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2CONTENTBADGESV2CONTENTBADGESHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2TvEpisodeMetadataV2TvEpisodeContentMetadataV2AiringBadgeAiringBadgeHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODECONTENTMETADATAV2AIRINGBADGEAIRINGBADGEHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2TvEpisodeMetadataV2TvEpisodeContentMetadataV2ContentBadgesV2ContentBadgesHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODECONTENTMETADATAV2CONTENTBADGESV2CONTENTBADGESHOLDER_LAYER_NAME);
		VideoDetailsDescriptionV2DetailsPageDescriptionHolderLayer = new LayerHandle(this, VIDEODETAILSDESCRIPTIONV2DETAILSPAGEDESCRIPTIONHOLDER_LAYER_NAME);
		VideoDetailsExtraActionsVideoDetailsSecondaryActionsPrimaryActionsHolderLayer = new LayerHandle(this, VIDEODETAILSEXTRAACTIONSVIDEODETAILSSECONDARYACTIONSPRIMARYACTIONSHOLDER_LAYER_NAME);
		VideoDetailsActionsV2VideoDetailsPrimaryActionsV2PrimaryActionsHolderV2Layer = new LayerHandle(this, VIDEODETAILSACTIONSV2VIDEODETAILSPRIMARYACTIONSV2PRIMARYACTIONSHOLDERV2_LAYER_NAME);
		OldBackgroundImageHolderLayer = new LayerHandle(this, OLDBACKGROUNDIMAGEHOLDER_LAYER_NAME);
		// m_view is the caller's view, so the layer handles and child scenes wrap it directly and
		// no instanceView call is made.
		m_view = view;
		MovieStarringListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "moviestarringlistshiftedup");
		MovieDirectorListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "moviedirectorlistshiftedup");
		MovieGenreListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "moviegenrelistshiftedup");
		TVActorListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "tvactorlistshiftedup");
		TVGenreListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "tvgenrelistshiftedup");
		EntitledPlayArrowButtonV2 = new EntitledPlayArrowButtonV2Scene(m_view, "entitledplayarrowbuttonv2");
		SerialContentBrowseV2 = new SerialContentBrowseV2Scene(m_view, "serialcontentbrowsev2");
	}

	/**
	 * Instances the scene inside an existing SceneView under tagId, looking up the loader with the
	 * parent's Context.
	 */
	public VideoDetailsPageV2Scene(SceneView parent, String tagId)
	{
		HintViewLayer = new LayerHandle(this, HINTVIEW_LAYER_NAME);
		VideoDetailsViewingBadgesViewingBadgesHolderLayer = new LayerHandle(this, VIDEODETAILSVIEWINGBADGESVIEWINGBADGESHOLDER_LAYER_NAME);
		LoadingDotsHolderLayer = new LayerHandle(this, LOADINGDOTSHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2VideoItemMetadataV2AiringBadgeAiringBadgeHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2AIRINGBADGEAIRINGBADGEHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2VideoItemMetadataV2ContentBadgesV2ContentBadgesHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2CONTENTBADGESV2CONTENTBADGESHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2TvEpisodeMetadataV2TvEpisodeContentMetadataV2AiringBadgeAiringBadgeHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODECONTENTMETADATAV2AIRINGBADGEAIRINGBADGEHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2TvEpisodeMetadataV2TvEpisodeContentMetadataV2ContentBadgesV2ContentBadgesHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODECONTENTMETADATAV2CONTENTBADGESV2CONTENTBADGESHOLDER_LAYER_NAME);
		VideoDetailsDescriptionV2DetailsPageDescriptionHolderLayer = new LayerHandle(this, VIDEODETAILSDESCRIPTIONV2DETAILSPAGEDESCRIPTIONHOLDER_LAYER_NAME);
		VideoDetailsExtraActionsVideoDetailsSecondaryActionsPrimaryActionsHolderLayer = new LayerHandle(this, VIDEODETAILSEXTRAACTIONSVIDEODETAILSSECONDARYACTIONSPRIMARYACTIONSHOLDER_LAYER_NAME);
		VideoDetailsActionsV2VideoDetailsPrimaryActionsV2PrimaryActionsHolderV2Layer = new LayerHandle(this, VIDEODETAILSACTIONSV2VIDEODETAILSPRIMARYACTIONSV2PRIMARYACTIONSHOLDERV2_LAYER_NAME);
		OldBackgroundImageHolderLayer = new LayerHandle(this, OLDBACKGROUNDIMAGEHOLDER_LAYER_NAME);
		// tagId is passed to instanceView unchanged; this class does not check it for null or
		// empty.
		m_view = getLoader(parent.getContext()).instanceView(SCENE_NAME, parent, tagId);
		MovieStarringListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "moviestarringlistshiftedup");
		MovieDirectorListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "moviedirectorlistshiftedup");
		MovieGenreListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "moviegenrelistshiftedup");
		TVActorListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "tvactorlistshiftedup");
		TVGenreListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "tvgenrelistshiftedup");
		EntitledPlayArrowButtonV2 = new EntitledPlayArrowButtonV2Scene(m_view, "entitledplayarrowbuttonv2");
		SerialContentBrowseV2 = new SerialContentBrowseV2Scene(m_view, "serialcontentbrowsev2");
	}

	/**
	 * Tag-based form with a caller-supplied LoaderCollection. Like the other collection
	 * constructors, it does not check the found loader for null.
	 */
	public VideoDetailsPageV2Scene(SceneView parent, String tagId, LoaderCollection loaders)
	{
		HintViewLayer = new LayerHandle(this, HINTVIEW_LAYER_NAME);
		VideoDetailsViewingBadgesViewingBadgesHolderLayer = new LayerHandle(this, VIDEODETAILSVIEWINGBADGESVIEWINGBADGESHOLDER_LAYER_NAME);
		LoadingDotsHolderLayer = new LayerHandle(this, LOADINGDOTSHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2VideoItemMetadataV2AiringBadgeAiringBadgeHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2AIRINGBADGEAIRINGBADGEHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2VideoItemMetadataV2ContentBadgesV2ContentBadgesHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2CONTENTBADGESV2CONTENTBADGESHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2TvEpisodeMetadataV2TvEpisodeContentMetadataV2AiringBadgeAiringBadgeHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODECONTENTMETADATAV2AIRINGBADGEAIRINGBADGEHOLDER_LAYER_NAME);
		VideoDetailsMetadataV2TvEpisodeMetadataV2TvEpisodeContentMetadataV2ContentBadgesV2ContentBadgesHolderLayer = new LayerHandle(this, VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODECONTENTMETADATAV2CONTENTBADGESV2CONTENTBADGESHOLDER_LAYER_NAME);
		VideoDetailsDescriptionV2DetailsPageDescriptionHolderLayer = new LayerHandle(this, VIDEODETAILSDESCRIPTIONV2DETAILSPAGEDESCRIPTIONHOLDER_LAYER_NAME);
		VideoDetailsExtraActionsVideoDetailsSecondaryActionsPrimaryActionsHolderLayer = new LayerHandle(this, VIDEODETAILSEXTRAACTIONSVIDEODETAILSSECONDARYACTIONSPRIMARYACTIONSHOLDER_LAYER_NAME);
		VideoDetailsActionsV2VideoDetailsPrimaryActionsV2PrimaryActionsHolderV2Layer = new LayerHandle(this, VIDEODETAILSACTIONSV2VIDEODETAILSPRIMARYACTIONSV2PRIMARYACTIONSHOLDERV2_LAYER_NAME);
		OldBackgroundImageHolderLayer = new LayerHandle(this, OLDBACKGROUNDIMAGEHOLDER_LAYER_NAME);
		// The parent SceneView gives the Context used for the lookup and is also the view the
		// scene is instanced into under tagId.
		m_view = loaders.findLoader(SOURCE_NAME, parent.getContext()).instanceView(SCENE_NAME, parent, tagId);
		MovieStarringListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "moviestarringlistshiftedup");
		MovieDirectorListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "moviedirectorlistshiftedup");
		MovieGenreListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "moviegenrelistshiftedup");
		TVActorListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "tvactorlistshiftedup");
		TVGenreListShiftedUp = new AdditionalDetailsListV2Scene(m_view, "tvgenrelistshiftedup");
		EntitledPlayArrowButtonV2 = new EntitledPlayArrowButtonV2Scene(m_view, "entitledplayarrowbuttonv2");
		SerialContentBrowseV2 = new SerialContentBrowseV2Scene(m_view, "serialcontentbrowsev2");
	}

	/**
	 * Returns the "fromCAW" animation handle. It acquires the handle from m_view on the first call
	 * and returns the same cached object on later calls.
	 */
	public AnimationHandle getFromCAWAnim()
	{
		// The null check is the only guard. If acquireAnimation returns null, the field stays null
		// and the next call asks the view again.
		if(m_fromCAW == null)
		{
			m_fromCAW = m_view.acquireAnimation(FROMCAW_ANIM_NAME);
		}
		return m_fromCAW;
	}

	/**
	 * Same cache-on-first-use pattern for "fromSerialBrowse". Each getter owns one field, so
	 * calling one never fills another's cache.
	 */
	public AnimationHandle getFromSerialBrowseAnim()
	{
		if(m_fromSerialBrowse == null)
		{
			m_fromSerialBrowse = m_view.acquireAnimation(FROMSERIALBROWSE_ANIM_NAME);
		}
		return m_fromSerialBrowse;
	}

	/**
	 * No method in this class clears these fields, so a handle from an earlier call is the same
	 * object returned by every later call on this wrapper.
	 */
	public AnimationHandle getHideAnim()
	{
		if(m_hide == null)
		{
			m_hide = m_view.acquireAnimation(HIDE_ANIM_NAME);
		}
		return m_hide;
	}

	/**
	 * The cache lives in the wrapper, not in the view. Two wrappers around one view, such as two
	 * FromExisting calls, each call acquireAnimation once for themselves.
	 */
	public AnimationHandle getInitAnim()
	{
		if(m_init == null)
		{
			m_init = m_view.acquireAnimation(INIT_ANIM_NAME);
		}
		return m_init;
	}

	/**
	 * This handle is separate from playShow, which asks the view directly and does not store
	 * anything in m_show.
	 */
	public AnimationHandle getShowAnim()
	{
		if(m_show == null)
		{
			m_show = m_view.acquireAnimation(SHOW_ANIM_NAME);
		}
		return m_show;
	}

	/**
	 * No constructor calls any of these getters, so no animation is acquired until one of them is
	 * called.
	 */
	public AnimationHandle getToCAWAnim()
	{
		if(m_toCAW == null)
		{
			m_toCAW = m_view.acquireAnimation(TOCAW_ANIM_NAME);
		}
		return m_toCAW;
	}

	/**
	 * The last of the seven cached getters; each pairs one ANIM_NAME constant with one m_ field.
	 */
	public AnimationHandle getToSerialBrowseAnim()
	{
		if(m_toSerialBrowse == null)
		{
			m_toSerialBrowse = m_view.acquireAnimation(TOSERIALBROWSE_ANIM_NAME);
		}
		return m_toSerialBrowse;
	}

	/**
	 * Plays the "fromCAW" marker once, forward. This no-argument overload is the looping form with
	 * loop fixed to false.
	 */
	public AnimationHandle playFromCAW()
	{
		return m_view.playMarker(FROMCAW_ANIM_NAME, false);
	}

	/**
	 * loop is passed to playMarker as given. The handle the view returns goes straight back to the
	 * caller and is not stored.
	 */
	public AnimationHandle playFromCAW(boolean loop)
	{
		return m_view.playMarker(FROMCAW_ANIM_NAME, loop);
	}

	/**
	 * percent is passed to playUnitMarker unchanged; this method does no scaling, clamping or
	 * range check on it.
	 */
	public AnimationHandle playFromCAWPercent(float percent)
	{
		return m_view.playUnitMarker(FROMCAW_ANIM_NAME, percent);
	}

	/**
	 * Reverse playback through playMarkerReverse, again with loop fixed to false in this overload.
	 */
	public AnimationHandle playFromCAWReverse()
	{
		return m_view.playMarkerReverse(FROMCAW_ANIM_NAME, false);
	}

	/**
	 * Reverse playback with looping chosen by the caller; the returned handle is not cached.
	 */
	public AnimationHandle playFromCAWReverse(boolean loop)
	{
		return m_view.playMarkerReverse(FROMCAW_ANIM_NAME, loop);
	}

	/**
	 * The five fromSerialBrowse methods match the fromCAW set and differ only in the marker name
	 * they pass.
	 */
	public AnimationHandle playFromSerialBrowse()
	{
		return m_view.playMarker(FROMSERIALBROWSE_ANIM_NAME, false);
	}

	public AnimationHandle playFromSerialBrowse(boolean loop)
	{
		return m_view.playMarker(FROMSERIALBROWSE_ANIM_NAME, loop);
	}

	/**
	 * A value such as 0.5f reaches playUnitMarker as 0.5f, because nothing here converts it.
	 */
	public AnimationHandle playFromSerialBrowsePercent(float percent)
	{
		return m_view.playUnitMarker(FROMSERIALBROWSE_ANIM_NAME, percent);
	}

	public AnimationHandle playFromSerialBrowseReverse()
	{
		return m_view.playMarkerReverse(FROMSERIALBROWSE_ANIM_NAME, false);
	}

	public AnimationHandle playFromSerialBrowseReverse(boolean loop)
	{
		return m_view.playMarkerReverse(FROMSERIALBROWSE_ANIM_NAME, loop);
	}

	/**
	 * playHide returns the view's handle for this playback; it does not touch m_hide, so
	 * getHideAnim may return a different object.
	 */
	public AnimationHandle playHide()
	{
		return m_view.playMarker(HIDE_ANIM_NAME, false);
	}

	public AnimationHandle playHide(boolean loop)
	{
		return m_view.playMarker(HIDE_ANIM_NAME, loop);
	}

	/**
	 * Like every Percent method, this forwards the float unchanged to playUnitMarker under the
	 * marker name.
	 */
	public AnimationHandle playHidePercent(float percent)
	{
		return m_view.playUnitMarker(HIDE_ANIM_NAME, percent);
	}

	/**
	 * Reverse and forward play both take the same marker name; only the view method differs,
	 * playMarkerReverse here and playMarker above.
	 */
	public AnimationHandle playHideReverse()
	{
		return m_view.playMarkerReverse(HIDE_ANIM_NAME, false);
	}

	public AnimationHandle playHideReverse(boolean loop)
	{
		return m_view.playMarkerReverse(HIDE_ANIM_NAME, loop);
	}

	/**
	 * Forward, non-looping playback of the "init" marker, started straight on m_view with no state
	 * kept in this wrapper.
	 */
	public AnimationHandle playInit()
	{
		return m_view.playMarker(INIT_ANIM_NAME, false);
	}

	public AnimationHandle playInit(boolean loop)
	{
		return m_view.playMarker(INIT_ANIM_NAME, loop);
	}

	/**
	 * Percent form of "init"; as with the others, the argument is not validated here.
	 */
	public AnimationHandle playInitPercent(float percent)
	{
		return m_view.playUnitMarker(INIT_ANIM_NAME, percent);
	}

	public AnimationHandle playInitReverse()
	{
		return m_view.playMarkerReverse(INIT_ANIM_NAME, false);
	}

	public AnimationHandle playInitReverse(boolean loop)
	{
		return m_view.playMarkerReverse(INIT_ANIM_NAME, loop);
	}

	/**
	 * The "show" play methods follow the same five-overload pattern: forward, forward with loop,
	 * unit, reverse, and reverse with loop.
	 */
	public AnimationHandle playShow()
	{
		return m_view.playMarker(SHOW_ANIM_NAME, false);
	}

	public AnimationHandle playShow(boolean loop)
	{
		return m_view.playMarker(SHOW_ANIM_NAME, loop);
	}

	/**
	 * percent is passed through as given to the view's unit-marker play call.
	 */
	public AnimationHandle playShowPercent(float percent)
	{
		return m_view.playUnitMarker(SHOW_ANIM_NAME, percent);
	}

	public AnimationHandle playShowReverse()
	{
		return m_view.playMarkerReverse(SHOW_ANIM_NAME, false);
	}

	public AnimationHandle playShowReverse(boolean loop)
	{
		return m_view.playMarkerReverse(SHOW_ANIM_NAME, loop);
	}

	/**
	 * Plays "toCAW" forward once. Whether it overlaps a running "fromCAW" is left to the view;
	 * this class does not stop other markers first.
	 */
	public AnimationHandle playToCAW()
	{
		return m_view.playMarker(TOCAW_ANIM_NAME, false);
	}

	public AnimationHandle playToCAW(boolean loop)
	{
		return m_view.playMarker(TOCAW_ANIM_NAME, loop);
	}

	/**
	 * Unit-marker form of "toCAW", forwarding percent untouched.
	 */
	public AnimationHandle playToCAWPercent(float percent)
	{
		return m_view.playUnitMarker(TOCAW_ANIM_NAME, percent);
	}

	public AnimationHandle playToCAWReverse()
	{
		return m_view.playMarkerReverse(TOCAW_ANIM_NAME, false);
	}

	public AnimationHandle playToCAWReverse(boolean loop)
	{
		return m_view.playMarkerReverse(TOCAW_ANIM_NAME, loop);
	}

	/**
	 * The "toSerialBrowse" overloads close the play set. There are seven markers with five methods
	 * each, 35 play methods in all.
	 */
	public AnimationHandle playToSerialBrowse()
	{
		return m_view.playMarker(TOSERIALBROWSE_ANIM_NAME, false);
	}

	public AnimationHandle playToSerialBrowse(boolean loop)
	{
		return m_view.playMarker(TOSERIALBROWSE_ANIM_NAME, loop);
	}

	/**
	 * The value goes directly to playUnitMarker with the "toSerialBrowse" name, with no bounds
	 * check.
	 */
	public AnimationHandle playToSerialBrowsePercent(float percent)
	{
		return m_view.playUnitMarker(TOSERIALBROWSE_ANIM_NAME, percent);
	}

	public AnimationHandle playToSerialBrowseReverse()
	{
		return m_view.playMarkerReverse(TOSERIALBROWSE_ANIM_NAME, false);
	}

	/**
	 * Looping reverse playback; the boolean is forwarded as given.
	 */
	public AnimationHandle playToSerialBrowseReverse(boolean loop)
	{
		return m_view.playMarkerReverse(TOSERIALBROWSE_ANIM_NAME, loop);
	}

	/**
	 * Registers the callback on the view returned by the inherited getView(); this is the only
	 * method here that does not use m_view directly.
	 */
	public void setAnimationListener(SceneView.AnimationCallback animationCallback)
	{
		getView().setAnimationListener(animationCallback);
	}

	/**
	 * Hands the data provider to m_view. This class keeps no reference of its own, so replacing
	 * the source is just another call.
	 */
	public void setDataSource(DataProviderBase dataSource)
	{
		m_view.setDataSource(dataSource);
	}

	/**
	 * Passes the selection handler to m_view without keeping a copy in this wrapper.
	 */
	public void setSelectionHandler(ISelectionHandler selectionHandler)
	{
		m_view.setSelectionHandler(selectionHandler);
	}

	/**
	 * Writes text into the named text layer through setTextContent. The CharSequence is passed as
	 * is, with no null or length check in this class.
	 */
	public void setVideoAdditionalDetailsV2MovieAdditionalDetailsV2MovieAudioSubtitlesListAudioSubtitlesTextText(CharSequence text)
	{
		m_view.setTextContent(VIDEOADDITIONALDETAILSV2MOVIEADDITIONALDETAILSV2MOVIEAUDIOSUBTITLESLISTAUDIOSUBTITLESTEXT_LAYER_NAME, text);
	}

	/**
	 * Each setter differs from its neighbours only in which layer-name constant it passes to
	 * setTextContent.
	 */
	public void setVideoAdditionalDetailsV2MovieAdditionalDetailsV2MovieAudioSubtitlesListTagStyleText(CharSequence text)
	{
		m_view.setTextContent(VIDEOADDITIONALDETAILSV2MOVIEADDITIONALDETAILSV2MOVIEAUDIOSUBTITLESLISTTAGSTYLE_LAYER_NAME, text);
	}

	public void setVideoAdditionalDetailsV2MovieAdditionalDetailsV2MovieAudioSubtitlesListTextStyleText(CharSequence text)
	{
		m_view.setTextContent(VIDEOADDITIONALDETAILSV2MOVIEADDITIONALDETAILSV2MOVIEAUDIOSUBTITLESLISTTEXTSTYLE_LAYER_NAME, text);
	}

	/**
	 * Because the parameter is a CharSequence, a String or any other CharSequence implementation
	 * can be passed unchanged.
	 */
	public void setVideoAdditionalDetailsV2TVAdditionalDetailsV2SeasonsAvailableText(CharSequence text)
	{
		m_view.setTextContent(VIDEOADDITIONALDETAILSV2TVADDITIONALDETAILSV2SEASONSAVAILABLE_LAYER_NAME, text);
	}

	/**
	 * The TV subtitles setters target layers under TVAudioSubtitlesListShiftedUp, separate from
	 * the movie ones above, so each must be set on its own.
	 */
	public void setVideoAdditionalDetailsV2TVAdditionalDetailsV2TVAudioSubtitlesListShiftedUpAudioSubtitlesTextText(CharSequence text)
	{
		m_view.setTextContent(VIDEOADDITIONALDETAILSV2TVADDITIONALDETAILSV2TVAUDIOSUBTITLESLISTSHIFTEDUPAUDIOSUBTITLESTEXT_LAYER_NAME, text);
	}

	public void setVideoAdditionalDetailsV2TVAdditionalDetailsV2TVAudioSubtitlesListShiftedUpTagStyleText(CharSequence text)
	{
		m_view.setTextContent(VIDEOADDITIONALDETAILSV2TVADDITIONALDETAILSV2TVAUDIOSUBTITLESLISTSHIFTEDUPTAGSTYLE_LAYER_NAME, text);
	}

	public void setVideoAdditionalDetailsV2TVAdditionalDetailsV2TVAudioSubtitlesListShiftedUpTextStyleText(CharSequence text)
	{
		m_view.setTextContent(VIDEOADDITIONALDETAILSV2TVADDITIONALDETAILSV2TVAUDIOSUBTITLESLISTSHIFTEDUPTEXTSTYLE_LAYER_NAME, text);
	}

	/**
	 * Sets the movie content title layer; the TV episode title has its own setter below.
	 */
	public void setVideoDetailsContentTitleV2ContentTitleText(CharSequence text)
	{
		m_view.setTextContent(VIDEODETAILSCONTENTTITLEV2CONTENTTITLE_LAYER_NAME, text);
	}

	public void setVideoDetailsContentTitleV2TvEpisodeContentTitleText(CharSequence text)
	{
		m_view.setTextContent(VIDEODETAILSCONTENTTITLEV2TVEPISODECONTENTTITLE_LAYER_NAME, text);
	}

	/**
	 * Body and tag text of the description are separate layers, each set with its own call.
	 */
	public void setVideoDetailsDescriptionV2DescriptionBodyStyleText(CharSequence text)
	{
		m_view.setTextContent(VIDEODETAILSDESCRIPTIONV2DESCRIPTIONBODYSTYLE_LAYER_NAME, text);
	}

	public void setVideoDetailsDescriptionV2DescriptionTagStyleText(CharSequence text)
	{
		m_view.setTextContent(VIDEODETAILSDESCRIPTIONV2DESCRIPTIONTAGSTYLE_LAYER_NAME, text);
	}

	/**
	 * The TV episode metadata setters below each write one layer under the shared
	 * TvEpisodeContentMetadataV2 or TvEpisodeRatingMetadataV2 prefix.
	 */
	public void setVideoDetailsMetadataV2TvEpisodeMetadataV2TvEpisodeContentMetadataV2ReleaseDateIdentifierText(CharSequence text)
	{
		m_view.setTextContent(VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODECONTENTMETADATAV2RELEASEDATEIDENTIFIER_LAYER_NAME, text);
	}

	public void setVideoDetailsMetadataV2TvEpisodeMetadataV2TvEpisodeContentMetadataV2ReleaseDateText(CharSequence text)
	{
		m_view.setTextContent(VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODECONTENTMETADATAV2RELEASEDATE_LAYER_NAME, text);
	}

	public void setVideoDetailsMetadataV2TvEpisodeMetadataV2TvEpisodeContentMetadataV2RuntimeText(CharSequence text)
	{
		m_view.setTextContent(VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODECONTENTMETADATAV2RUNTIME_LAYER_NAME, text);
	}

	public void setVideoDetailsMetadataV2TvEpisodeMetadataV2TvEpisodeContentMetadataV2SeasonEpisodeNumberText(CharSequence text)
	{
		m_view.setTextContent(VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODECONTENTMETADATAV2SEASONEPISODENUMBER_LAYER_NAME, text);
	}

	/**
	 * Count and value of the rating are separate text layers, so updating one leaves the other as
	 * it was.
	 */
	public void setVideoDetailsMetadataV2TvEpisodeMetadataV2TvEpisodeRatingMetadataV2ImdbRatingCountText(CharSequence text)
	{
		m_view.setTextContent(VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODERATINGMETADATAV2IMDBRATINGCOUNT_LAYER_NAME, text);
	}

	public void setVideoDetailsMetadataV2TvEpisodeMetadataV2TvEpisodeRatingMetadataV2ImdbRatingText(CharSequence text)
	{
		m_view.setTextContent(VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODERATINGMETADATAV2IMDBRATING_LAYER_NAME, text);
	}

	public void setVideoDetailsMetadataV2TvEpisodeMetadataV2TvEpisodeRatingMetadataV2RatingCountText(CharSequence text)
	{
		m_view.setTextContent(VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODERATINGMETADATAV2RATINGCOUNT_LAYER_NAME, text);
	}

	public void setVideoDetailsMetadataV2TvEpisodeMetadataV2TvEpisodeRatingMetadataV2ReleaseYearText(CharSequence text)
	{
		m_view.setTextContent(VIDEODETAILSMETADATAV2TVEPISODEMETADATAV2TVEPISODERATINGMETADATAV2RELEASEYEAR_LAYER_NAME, text);
	}

	/**
	 * The VideoItemMetadataV2 setters start here and parallel the TV episode ones under a
	 * different prefix.
	 */
	public void setVideoDetailsMetadataV2VideoItemMetadataV2HeaderTextText(CharSequence text)
	{
		m_view.setTextContent(VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2HEADERTEXT_LAYER_NAME, text);
	}

	public void setVideoDetailsMetadataV2VideoItemMetadataV2ImdbRatingCountText(CharSequence text)
	{
		m_view.setTextContent(VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2IMDBRATINGCOUNT_LAYER_NAME, text);
	}

	public void setVideoDetailsMetadataV2VideoItemMetadataV2ImdbRatingText(CharSequence text)
	{
		m_view.setTextContent(VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2IMDBRATING_LAYER_NAME, text);
	}

	/**
	 * Sets only the text. Any formatting of the count into a string is up to the caller before
	 * this call.
	 */
	public void setVideoDetailsMetadataV2VideoItemMetadataV2RatingCountText(CharSequence text)
	{
		m_view.setTextContent(VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2RATINGCOUNT_LAYER_NAME, text);
	}

	public void setVideoDetailsMetadataV2VideoItemMetadataV2ReleaseYearText(CharSequence text)
	{
		m_view.setTextContent(VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2RELEASEYEAR_LAYER_NAME, text);
	}

	/**
	 * The last text setter; like the others, each call replaces the layer's content through m_view
	 * and stores nothing in this wrapper.
	 */
	public void setVideoDetailsMetadataV2VideoItemMetadataV2RuntimeText(CharSequence text)
	{
		m_view.setTextContent(VIDEODETAILSMETADATAV2VIDEOITEMMETADATAV2RUNTIME_LAYER_NAME, text);
	}
}
