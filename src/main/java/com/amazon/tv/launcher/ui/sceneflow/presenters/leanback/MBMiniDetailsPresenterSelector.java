/*
 * Chooses which mini-details presenter renders a focused item, based on the item's runtime type.
 * The constructor builds every presenter once from the shared lifecycle observable and the feature
 * and helper objects. Most go into a class-keyed selector, while reference items are handed to a
 * separate selector. getPresenter first unwraps or redirects special kinds (reference items,
 * filled ads, item cards and advertisements that carry a reference), then tries the item's own
 * class, and finally falls back to a default presenter with a warning. getPresenters reports the
 * union of all three sources, matching every path by which getPresenter can return a presenter.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.util.Log;

import com.amazon.firecard.template.TvAlexaDestinationTemplate;
import com.amazon.firecard.template.TvAppItemTemplate;
import com.amazon.firecard.template.TvButtonItemTemplate;
import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.firecard.template.TvLiveProgramItemTemplate;
import com.amazon.firecard.template.TvMiniDetailsAppTemplate;
import com.amazon.firecard.template.TvMyRecordingsItemTemplate;
import com.amazon.firecard.template.TvRecordedProgramItemTemplate;
import com.amazon.firecard.template.TvRecordingInstructionItemTemplate;
import com.amazon.firecard.template.TvSkillItemTemplate;
import com.amazon.tv.analytics.VideoItemMiniDetailsAnalyticsTracker;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.cardflow.model.TvButtonItemCardWrapper;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.sale.RecommendationItem;
import com.amazon.tv.launcher.ui.TvMockOnNowItemTemplate;
import com.amazon.tv.launcher.ui.live.RitaInputCdaItem;
import com.amazon.tv.launcher.ui.sceneflow.data.LiveProgramStationData;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.AlexaDestinationDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.CdaLiveTvEpisodeMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.LiveAiringItemMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.MBAdvertisementItemMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.MBAppItemMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.MBDefaultMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.MBLiveProgramStationMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.MBMovieMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.MBMusicItemMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.MBMusicVideoItemMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.MBPersonItemMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.MBSkillMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.MBTvEpisodeMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.MBTvSeasonMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.MBTvSeriesMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.NetflixReferenceItemMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.SaleRecommendationItemMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.TileMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.TvAppItemTemplateMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.TvButtonItemTemplateMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.TvInputMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.TvLiveProgramItemMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.TvLiveRecordedItemMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.TvMiniDetailsAppTemplateMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.TvSkillItemTemplateMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.dataprovider.DpadItemMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject;
import com.amazon.tv.launcher.util.NetflixEntitlementBadgingUtil;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.weblab.GenreBadgingGatingFeature;
import com.amazon.tv.launcher.weblab.GenreMiniDpBadgingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingGatingFeature;
import com.amazon.tv.launcher.weblab.SynopsisExperienceExperimentFeature;
import com.amazon.tv.launcher.weblab.TvViewingOptionOptimizationFeature;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.mediabrowse.model.Advertisement;
import com.amazon.tv.mediabrowse.model.AppItem;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.DVRItem;
import com.amazon.tv.mediabrowse.model.LiveAiringItem;
import com.amazon.tv.mediabrowse.model.MiniDetails;
import com.amazon.tv.mediabrowse.model.Movie;
import com.amazon.tv.mediabrowse.model.MusicObject;
import com.amazon.tv.mediabrowse.model.MusicVideoItem;
import com.amazon.tv.mediabrowse.model.NetflixReferenceItem;
import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.mediabrowse.model.SkillItem;
import com.amazon.tv.mediabrowse.model.Tile;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class MBMiniDetailsPresenterSelector extends PresenterSelector {
    private static final String TAG = Utils.safeTag(MBMiniDetailsPresenterSelector.class.getSimpleName());
    /**
     * Fallback used when no registered presenter matches. It is also returned directly for
     * advertisements whose item reference is non-null.
     */
    private final Presenter mDefaultPresenter;
    /**
     * Maps item classes to presenters; only the constructor registers entries, so the mapping is
     * fixed once the selector is built.
     */
    private final ClassPresenterSelector mPresenterSelector;
    /**
     * Consulted first for ReferenceItem instances other than NetflixReferenceItem; it receives the
     * same context, metrics reporter and remote settings that the Netflix presenter gets.
     */
    private final ReferenceItemMiniDetailsPresenterSelector mReferenceItemPresenterSelector;

    /**
     * Every presenter built here receives the same lifecycle observable. The IMDb, genre and
     * synopsis features reach only the movie, TV series, season, episode and tile presenters, and
     * mTileUtils is passed only to the tile presenter.
     */
    public MBMiniDetailsPresenterSelector(SceneNodeLifecycleObservable sceneNodeLifecycleObservable, ImdbRatingFeature imdbRatingFeature, ImdbRatingGatingFeature imdbRatingGatingFeature, GenreMiniDpBadgingFeature genreBadgingFeature, GenreBadgingGatingFeature genreBadgingGatingFeature, TvViewingOptionOptimizationFeature viewingOptionOptimizationFeature, VideoRatingRestrictionHelper videoRatingRestrictionHelper, VideoItemMiniDetailsAnalyticsTracker analyticsTracker, StyledTextProcessor styledTextProcessor, IMetricsReporter iMetricsReporter, SynopsisExperienceExperimentFeature synopsisExperienceExperimentFeature, NetflixEntitlementBadgingUtil entitlementBadgingUtil, Context context, RemoteSettings remoteSettings, TileUtils mTileUtils) {
        // Reference items are resolved by this separate selector rather than by the class entries
        // below; its presenters are merged into the getPresenters result.
        this.mReferenceItemPresenterSelector = new ReferenceItemMiniDetailsPresenterSelector(sceneNodeLifecycleObservable, context, iMetricsReporter, remoteSettings);
        this.mDefaultPresenter = new MBDefaultMiniDetailsPresenter();
        this.mPresenterSelector = new ClassPresenterSelector();
        // Movie, series, season and episode presenters all take the rating, genre and synopsis
        // feature gates; series, season and episode additionally take the viewing-option feature,
        // which the Movie presenter does not receive.
        this.mPresenterSelector.addClassPresenter(Movie.class, new MBMovieMiniDetailsPresenter(sceneNodeLifecycleObservable, imdbRatingFeature, imdbRatingGatingFeature, genreBadgingFeature, genreBadgingGatingFeature, analyticsTracker, styledTextProcessor, iMetricsReporter, synopsisExperienceExperimentFeature));
        this.mPresenterSelector.addClassPresenter(TvSeries.class, new MBTvSeriesMiniDetailsPresenter(sceneNodeLifecycleObservable, imdbRatingFeature, imdbRatingGatingFeature, genreBadgingFeature, genreBadgingGatingFeature, viewingOptionOptimizationFeature, analyticsTracker, styledTextProcessor, iMetricsReporter, synopsisExperienceExperimentFeature));
        this.mPresenterSelector.addClassPresenter(TvSeason.class, new MBTvSeasonMiniDetailsPresenter(sceneNodeLifecycleObservable, imdbRatingFeature, imdbRatingGatingFeature, genreBadgingFeature, genreBadgingGatingFeature, viewingOptionOptimizationFeature, analyticsTracker, styledTextProcessor, iMetricsReporter, synopsisExperienceExperimentFeature));
        this.mPresenterSelector.addClassPresenter(TvEpisode.class, new MBTvEpisodeMiniDetailsPresenter(sceneNodeLifecycleObservable, imdbRatingFeature, imdbRatingGatingFeature, genreBadgingFeature, genreBadgingGatingFeature, viewingOptionOptimizationFeature, analyticsTracker, styledTextProcessor, iMetricsReporter, synopsisExperienceExperimentFeature));
        this.mPresenterSelector.addClassPresenter(AppItem.class, new MBAppItemMiniDetailsPresenter(sceneNodeLifecycleObservable));
        this.mPresenterSelector.addClassPresenter(SkillItem.class, new MBSkillMiniDetailsPresenter(sceneNodeLifecycleObservable));
        this.mPresenterSelector.addClassPresenter(MusicObject.class, new MBMusicItemMiniDetailsPresenter(sceneNodeLifecycleObservable));
        // A single instance serves both Tile and MiniDetails, so items of either class render
        // through the same presenter object and share whatever state it holds.
        TileMiniDetailsPresenter tileMiniDetailsPresenter = new TileMiniDetailsPresenter(sceneNodeLifecycleObservable, styledTextProcessor, imdbRatingFeature, imdbRatingGatingFeature, iMetricsReporter, analyticsTracker, synopsisExperienceExperimentFeature, mTileUtils);
        this.mPresenterSelector.addClassPresenter(Tile.class, tileMiniDetailsPresenter);
        this.mPresenterSelector.addClassPresenter(MiniDetails.class, tileMiniDetailsPresenter);
        this.mPresenterSelector.addClassPresenter(TvAppItemTemplate.class, new TvAppItemTemplateMiniDetailsPresenter(sceneNodeLifecycleObservable));
        this.mPresenterSelector.addClassPresenter(TvSkillItemTemplate.class, new TvSkillItemTemplateMiniDetailsPresenter(sceneNodeLifecycleObservable));
        this.mPresenterSelector.addClassPresenter(TvButtonItemTemplate.class, new TvButtonItemTemplateMiniDetailsPresenter(sceneNodeLifecycleObservable));
        this.mPresenterSelector.addClassPresenter(PersonItem.class, new MBPersonItemMiniDetailsPresenter(sceneNodeLifecycleObservable));
        this.mPresenterSelector.addClassPresenter(LiveProgramStationData.class, new MBLiveProgramStationMiniDetailsPresenter(sceneNodeLifecycleObservable));
        // The sale recommendation presenter is the only one given the video rating restriction
        // helper.
        this.mPresenterSelector.addClassPresenter(RecommendationItem.class, new SaleRecommendationItemMiniDetailsPresenter(sceneNodeLifecycleObservable, videoRatingRestrictionHelper));
        // Reached only for advertisements with a null item reference; getPresenter sends those
        // with a reference to the default presenter before this map is consulted.
        this.mPresenterSelector.addClassPresenter(Advertisement.class, new MBAdvertisementItemMiniDetailsPresenter(sceneNodeLifecycleObservable));
        this.mPresenterSelector.addClassPresenter(MusicVideoItem.class, new MBMusicVideoItemMiniDetailsPresenter(sceneNodeLifecycleObservable));
        this.mPresenterSelector.addClassPresenter(TvLiveProgramItemTemplate.class, new TvLiveProgramItemMiniDetailsPresenter(sceneNodeLifecycleObservable));
        // Keyed by the nested observable class of LiveItemCardWrapper, not by the wrapper class
        // itself.
        this.mPresenterSelector.addClassPresenter(LiveItemCardWrapper.LiveItemCardObservable.class, new CdaLiveTvEpisodeMiniDetailsPresenter(sceneNodeLifecycleObservable));
        this.mPresenterSelector.addClassPresenter(TvButtonItemCardWrapper.class, new DpadItemMiniDetailsPresenter(sceneNodeLifecycleObservable));
        // The three recording-related templates here, and TvMockOnNowItemTemplate further down,
        // each get their own TvLiveRecordedItemMiniDetailsPresenter instance rather than a shared
        // one.
        this.mPresenterSelector.addClassPresenter(TvRecordedProgramItemTemplate.class, new TvLiveRecordedItemMiniDetailsPresenter(sceneNodeLifecycleObservable));
        this.mPresenterSelector.addClassPresenter(TvMyRecordingsItemTemplate.class, new TvLiveRecordedItemMiniDetailsPresenter(sceneNodeLifecycleObservable));
        this.mPresenterSelector.addClassPresenter(TvRecordingInstructionItemTemplate.class, new TvLiveRecordedItemMiniDetailsPresenter(sceneNodeLifecycleObservable));
        this.mPresenterSelector.addClassPresenter(TvAlexaDestinationTemplate.class, new AlexaDestinationDetailsPresenter(sceneNodeLifecycleObservable));
        this.mPresenterSelector.addClassPresenter(TvMiniDetailsAppTemplate.class, new TvMiniDetailsAppTemplateMiniDetailsPresenter(sceneNodeLifecycleObservable));
        this.mPresenterSelector.addClassPresenter(TvMockOnNowItemTemplate.class, new TvLiveRecordedItemMiniDetailsPresenter(sceneNodeLifecycleObservable));
        // LiveAiringItem and DVRItem are rendered by the same presenter class, but through two
        // separate instances.
        this.mPresenterSelector.addClassPresenter(LiveAiringItem.class, new LiveAiringItemMiniDetailsPresenter(sceneNodeLifecycleObservable));
        this.mPresenterSelector.addClassPresenter(RitaInputCdaItem.class, new TvInputMiniDetailsPresenter(sceneNodeLifecycleObservable));
        this.mPresenterSelector.addClassPresenter(DVRItem.class, new LiveAiringItemMiniDetailsPresenter(sceneNodeLifecycleObservable));
        // NetflixReferenceItem needs this entry because getPresenter keeps it out of the
        // reference-item selector, so it can only resolve through this map.
        this.mPresenterSelector.addClassPresenter(NetflixReferenceItem.class, new NetflixReferenceItemMiniDetailsPresenter(sceneNodeLifecycleObservable, entitlementBadgingUtil, context, iMetricsReporter, remoteSettings));
    }

    /**
     * Resolves in stages: a type-specific redirect, then the item's own class, then the default
     * presenter. A redirect that yields null falls through to the class lookup on the original
     * item instead of failing. A null item throws InvalidParameterException carrying the tag as
     * its message.
     */
    public Presenter getPresenter(Object item) {
        if (item != null) {
            Presenter presenter;
            // For example, a plain ReferenceItem goes to the reference selector. A
            // NetflixReferenceItem skips this branch and is matched by its own class entry in the
            // lookup below.
            if ((item instanceof ReferenceItem) && !(item instanceof NetflixReferenceItem)) {
                presenter = this.mReferenceItemPresenterSelector.getPresenter(item);
                if (presenter != null) {
                    return presenter;
                }
            } else if (item instanceof FilledAdMBObject) {
                // A filled ad is looked up by the object it wraps, so a wrapped Movie gets the
                // Movie presenter. If the wrapped object has no entry, the wrapper itself is tried
                // below.
                CacheableObject cacheableObject = ((FilledAdMBObject)item).getCacheableObject();
                presenter = this.mPresenterSelector.getPresenter(cacheableObject);
                if (presenter != null) {
                    return presenter;
                }
            } else if (item instanceof ItemCard) {
                // Cards are matched by their template type: a card whose template is a
                // TvAppItemTemplate gets TvAppItemTemplateMiniDetailsPresenter. An unregistered
                // template falls through to a lookup on the card object.
                TvItemTemplate template = ((ItemCard)item).getTemplateData();
                presenter = this.mPresenterSelector.getPresenter(template);
                if (presenter != null) {
                    return presenter;
                }
            } else if ((item instanceof Advertisement) && ((Advertisement)item).getItemRef() != null) {
                return this.mDefaultPresenter;
            }
            // Shared path for items with no redirect and for redirects that found nothing.
            presenter = this.mPresenterSelector.getPresenter(item);
            if (presenter != null) {
                return presenter;
            }
            // Unmatched types still render through the default presenter, and the warning names
            // their class to help find the missing registration.
            Log.w(TAG, "MiniDetails Presenter is not implemented for" + item.getClass());
            return this.mDefaultPresenter;
        }
        throw new InvalidParameterException(TAG);
    }

    /**
     * Collects the class map's presenters, the reference selector's presenters and the default
     * presenter. These cover every source from which getPresenter can return a presenter.
     */
    public Presenter[] getPresenters() {
        // ArrayUtils.addAll concatenates the two arrays, placing the class-map presenters before
        // the reference selector's.
        Presenter[] myPresenters = (Presenter[]) ArrayUtils.addAll(this.mPresenterSelector.getPresenters(), this.mReferenceItemPresenterSelector.getPresenters());
        List<Presenter> presenters = new ArrayList();
        for (Presenter presenter : myPresenters) {
            presenters.add(presenter);
        }
        // Appended after both selectors' presenters, so the default presenter is the last element
        // of the returned array.
        presenters.add(this.mDefaultPresenter);
        return presenters.toArray(new Presenter[0]);
    }
}
