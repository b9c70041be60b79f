/*
 * Builds the browse model for a TV series details screen: a flat row list of season headers and
 * episodes, plus a separate row of season shortcuts linked to it by season ranges. A
 * VideoItemDataLoader supplies the series model, and each time it reports data the provider calls
 * notifyDataChanged so getBrowseModel is queried again. getBrowseModel rebuilds every adapter and
 * mapping from scratch on each call and returns null until the loader has a series model.
 * TvBrowseModel converts between shortcut and row positions, redirects clicks on a season header
 * to the following row, and carries the row to select first. refreshData swaps in a fresh loader
 * for the same video item and notifies at once.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse;

import android.content.Context;
import android.util.ArrayMap;

import com.amazon.cloverleaf.view.SceneView;
import com.amazon.tv.analytics.TvBrowseAnalyticsTracker;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.VideoItemPlayExecutorSelector;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.VideoItemDataLoader;
import com.amazon.tv.launcher.util.IUrlInstructionBuilder;
import com.amazon.tv.launcher.util.TvLoader;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.UserNavigationTracker;
import com.google.common.base.Optional;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EpisodeBrowseDataProvider extends BrowseDataProvider {

    private final ServiceController mController;
    private final BrowseViewProvider.OnItemSelectedListener mOnItemSelectedListener;
    /**
     * Not final because refreshData replaces it with a new loader.
     */
    private VideoItemDataLoader mLoader;
    private final ClickStreamContext mClickStreamContext;
    private final VideoItemActions mVideoItemActions;
    private final MapFactory mMapFactory;
    private final IUrlInstructionBuilder mUrlInstructionBuilder;
    private final PlaybackManager mPlaybackManager;
    private final Lazy<VideoItemPlayExecutorSelector> mVideoItemPlayExecutorSelector;
    private TvBrowseAnalyticsTracker mTvBrowseAnalyticsTracker;

    private final VideoItemActionExecutorSelector mVideoActionExecutorSelector;
    private final VideoRatingRestrictionHelper mVideoRatingRestrictionHelper;

    public EpisodeBrowseDataProvider(final Context context, ServiceController controller, VideoItemDataLoader loader,
            BrowseViewProvider.OnItemSelectedListener listener, VideoItemActions videoItemActions,
            SceneNodeLifecycleObservable observer, ClickStreamContext clickStreamContext, IUrlInstructionBuilder urlInstructionBuilder,
            VideoItemActionExecutorSelector videoItemActionExecutorSelector,
            PlaybackManager playbackManager, Lazy<VideoItemPlayExecutorSelector> videoItemPlayExecutorSelector,
            VideoRatingRestrictionHelper ratingRestrictionHelper, RemoteSettings remoteSettings, TvBrowseAnalyticsTracker tvBrowseAnalyticsTracker) {
        this(context, controller, loader, listener, videoItemActions, new MapFactory(), observer, clickStreamContext, urlInstructionBuilder,
                videoItemActionExecutorSelector, playbackManager, videoItemPlayExecutorSelector, ratingRestrictionHelper, remoteSettings, tvBrowseAnalyticsTracker);
    }

    EpisodeBrowseDataProvider(final Context context, ServiceController controller, VideoItemDataLoader loader,
            final BrowseViewProvider.OnItemSelectedListener listener, VideoItemActions videoItemActions, MapFactory mapFactory,
            SceneNodeLifecycleObservable observer, ClickStreamContext clickStreamContext, IUrlInstructionBuilder urlInstructionBuilder,
            VideoItemActionExecutorSelector videoItemActionExecutorSelector,
            PlaybackManager playbackManager,  Lazy<VideoItemPlayExecutorSelector> videoItemPlayExecutorSelector,
            VideoRatingRestrictionHelper videoRatingRestrictionHelper, RemoteSettings remoteSettings, TvBrowseAnalyticsTracker tvBrowseAnalyticsTracker) {
        super(context, observer, remoteSettings);

        mController = controller;
        // Wraps the caller's listener so every selection first reports a minor navigation; a null
        // listener is allowed and then only the report happens.
        mOnItemSelectedListener = new BrowseViewProvider.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Object object) {
                UserNavigationTracker.getInstance().reportUserNavigated(UserNavigationTracker.NavigationSize.MINOR);

                if (listener != null) {
                    listener.onItemSelected(object);
                }
            }
        };
        mLoader = loader;
        mClickStreamContext = clickStreamContext;
        mVideoActionExecutorSelector = videoItemActionExecutorSelector;
        // Any finished load triggers a data-changed notification, which leads the view to call
        // getBrowseModel again for the new series model.
        mLoader.setListener(new VideoItemDataLoader.Listener() {
            @Override
            public void onDataLoaded() {
                notifyDataChanged(null);
            }
        });
        mVideoItemActions = videoItemActions;
        mMapFactory = mapFactory;
        mUrlInstructionBuilder = urlInstructionBuilder;
        mPlaybackManager = playbackManager;
        mVideoItemPlayExecutorSelector = videoItemPlayExecutorSelector;
        mVideoRatingRestrictionHelper = videoRatingRestrictionHelper;
        mTvBrowseAnalyticsTracker = tvBrowseAnalyticsTracker;
    }

    @Override
    public BrowseViewProvider.BrowseModel getBrowseModel() {
        TvLoader.SeriesModel seriesModel = mLoader.getSeriesModel();
        if (seriesModel == null) {
            // not loaded yet
            return null;
        }

        ArrayObjectAdapter browseAdapter = new ArrayObjectAdapter();
        ArrayObjectAdapter shortcutAdapter = new ArrayObjectAdapter();

        List<TvSeason> allSeasons = seriesModel.getAllTvSeasons();
        int numSeasons = allSeasons.size();
        ArrayList<SeasonRangeMapping> seasonRanges = new ArrayList<>(numSeasons);
        // Maps season refs to seasons so the pass over mixed refs below can tell a season header
        // from an episode by lookup alone.
        Map<String, TvSeason> seasonsMap = mMapFactory.createMap(numSeasons);
        // One shortcut is added per season, in getAllTvSeasons order, with the series template's
        // season prefix when the series has templates.
        for (int i = 0, count = numSeasons; i < count; i++) {
            TvSeason tvSeason = allSeasons.get(i);
            String ref = tvSeason.getRef();
            seasonsMap.put(ref, tvSeason);
            TvSeries series = seriesModel.getSeries();
            Optional<String> seasonDisplayPrefix = Optional.absent();
            if (series != null && series.getTemplates() != null) {
                seasonDisplayPrefix = Optional.of(series.getTemplates().getSeasonDisplayPrefix());
            }
            shortcutAdapter.add(new SeasonShortcutItem(tvSeason, seasonDisplayPrefix.orNull()));
        }

        int currentSeasonStart = 0;
        // Only compared with -1 here, to tell whether an earlier season's range is still open and
        // must be closed before a new one starts.
        int currentSeasonIndex = -1;
        int defaultBrowseIndex = -1;
        String defaultRef = getDefaultSelectedRef(seriesModel);
        List<String> refs = seriesModel.getAllSeasonsAndEpisodes();
        int numRefs = refs.size();
        int browseIndex = 0;
        ArrayMap<Integer, Integer> clickIndexMap = new ArrayMap<>();
        // Rows are emitted in the order of getAllSeasonsAndEpisodes; i and browseIndex advance
        // together, so i is also the row index. Example: refs [S1, E1, E2, S2, E3] give ranges
        // (0,2) and (3,4) and click map {0:1, 3:4}.
        for (int i = 0, count = numRefs; i < count; i++) {
            String ref = refs.get(i);
            TvSeason tvSeason = seasonsMap.get(ref);
            boolean isTvSeason = tvSeason != null;
            if (isTvSeason) {
                // Closes the previous season's range at the row just before this header. Rows that
                // come before the first season belong to no range.
                if (currentSeasonIndex != -1) {
                    seasonRanges.add(new SeasonRangeMapping(currentSeasonStart, browseIndex - 1));
                }
                currentSeasonStart = browseIndex;
                currentSeasonIndex = allSeasons.indexOf(tvSeason);
                // A header of a season with episodes is clicked through to the next row; a season
                // without episodes keeps its own row on click.
                if (!tvSeason.getEpisodeRefs().isEmpty()) {
                    clickIndexMap.put(i, i + 1);
                }
            }
            // Each row gets its own copy of the context, so the per-row ref marker built from the
            // base marker and row position does not alter the shared one.
            ClickStreamContext clickStreamContext = new ClickStreamContext(mClickStreamContext);
            clickStreamContext.setRefMarker(ClickStreamUtils.generateRefMarker(mClickStreamContext.getRefMarker(), i));
            VideoBrowseItem browseItem = isTvSeason
                    ? new SeasonBrowseItem(
                            mController,
                            tvSeason,
                            mVideoItemActions,
                            new VideoBrowseItem.VideoItemDataLoaderFactory(),
                            new VideoBrowseItem.TvBrowseMiniDetailsItemFactory(),
                            clickStreamContext,
                            mUrlInstructionBuilder, mPlaybackManager, mVideoRatingRestrictionHelper, mTvBrowseAnalyticsTracker)
                    : new EpisodeBrowseItem(
                            mController,
                            ref,
                            mVideoItemActions,
                            new VideoBrowseItem.VideoItemDataLoaderFactory(),
                            new VideoBrowseItem.TvBrowseMiniDetailsItemFactory(),
                            clickStreamContext,
                            mUrlInstructionBuilder, mVideoActionExecutorSelector, mPlaybackManager, mVideoItemPlayExecutorSelector, mVideoRatingRestrictionHelper, mTvBrowseAnalyticsTracker);
            browseAdapter.add(browseItem);
            // If the default ref occurs more than once, the last matching row wins; with no match
            // the index stays -1.
            if (ref.equals(defaultRef)) {
                defaultBrowseIndex = browseIndex;
            }
            browseIndex++;
        }

        // Always closes the last range, even without any season: with no seasons it spans every
        // row, and with no refs it is (0, -1), which matches no row.
        seasonRanges.add(new SeasonRangeMapping(currentSeasonStart, browseIndex - 1));
        return new TvBrowseModel(browseAdapter, shortcutAdapter, seasonRanges, clickIndexMap, mOnItemSelectedListener, defaultBrowseIndex);
    }

    @Override
    public int getItemCount(String dataPath, int[] rowIndices) {
        // Always 0; this provider hands its content to the view through getBrowseModel, not
        // through path-based lookups.
        return 0;
    }

    @Override
    public String getText(String dataPath, int[] indices) {
        // Always null, for the same reason as getItemCount.
        return null;
    }

    @Override
    public void onProviderBound(SceneView sceneView) {
        super.onProviderBound(sceneView);
    }

    @Override
    public void onProviderUnbound(SceneView sceneView) {
        super.onProviderUnbound(sceneView);
    }

    @Override
    public void refreshData() {
        // Reuses the old loader's video item but takes media browse from Dependencies, not from
        // the constructor arguments.
        mLoader = new VideoItemDataLoader(mLoader.getVideoItem(), Dependencies.get().getMediaBrowse());
        mLoader.setListener(new VideoItemDataLoader.Listener() {
            @Override
            public void onDataLoaded() {
                notifyDataChanged(null);
            }
        });
        // Notifies immediately, and the new loader's listener notifies again once its data
        // arrives.
        notifyDataChanged(null);
    }

    /**
     * Immutable snapshot of one getBrowseModel call; the shortcut adapter and range list are read
     * by position, so shortcut k is taken to match the k-th range.
     */
    private static class TvBrowseModel implements BrowseViewProvider.BrowseModel {
        private final ArrayObjectAdapter mBrowseAdapter;
        private final ArrayObjectAdapter mShortcutAdapter;
        private final ArrayList<SeasonRangeMapping> mSeasonRanges;
        private final ArrayMap<Integer, Integer> mClickIndexMap;

        private final BrowseViewProvider.OnItemSelectedListener mBrowseItemSelectedListener;
        private final int mDefaultIndex;

        private TvBrowseModel(ArrayObjectAdapter browseAdapter, ArrayObjectAdapter shortcutAdapter,
                ArrayList<SeasonRangeMapping> seasonStartToEnd,
                ArrayMap<Integer, Integer> clickIndexMap,
                BrowseViewProvider.OnItemSelectedListener browseItemSelectedListener, int defaultIndex) {
            mBrowseAdapter = browseAdapter;
            mShortcutAdapter = shortcutAdapter;
            mSeasonRanges = seasonStartToEnd;
            mClickIndexMap = clickIndexMap;
            mBrowseItemSelectedListener = browseItemSelectedListener;
            mDefaultIndex = defaultIndex;
        }

        @Override
        public ObjectAdapter getBrowseAdapter() {
            return mBrowseAdapter;
        }

        @Override
        public int getBrowseIndex(int shortcutIndex) {
            if ((shortcutIndex >= 0)
                    && (shortcutIndex < mSeasonRanges.size())) {
                // Returns the header row that starts the season range; any shortcut index outside
                // the range list gives -1.
                return mSeasonRanges.get(shortcutIndex).mBrowseStartIndex;
            }
            return -1;
        }

        @Override
        public BrowseViewProvider.OnItemSelectedListener getBrowseItemSelectedListener() {
            return mBrowseItemSelectedListener;
        }

        @Override
        public int getClickIndex(int rowIndex) {
            // Only season header rows are keys, each mapped to the row after it; every other row
            // clicks as itself. Example: with map {0:1, 3:4}, row 3 gives 4 and row 2 gives 2.
            if (mClickIndexMap.containsKey(rowIndex)) {
                return mClickIndexMap.get(rowIndex);
            }
            return rowIndex;
        }

        @Override
        public int getDefaultBrowseIndex() {
            return mDefaultIndex;
        }

        @Override
        public ObjectAdapter getShortcutAdapter() {
            return mShortcutAdapter;
        }

        @Override
        public int getShortcutIndex(int browseIndex) {
            int start = 0;
            int end = mSeasonRanges.size() - 1;
            // Rows before the first range or after the last one, or an empty range list, give -1
            // without searching.
            if (end >= 0 &&
                    (browseIndex >= mSeasonRanges.get(start).mBrowseStartIndex)
                    && (browseIndex <= mSeasonRanges.get(end).mBrowseEndIndex)) {
                // do binary search to find the shortcut that corresponds to the given browse item
                while (true) {
                    // The search relies on ranges being sorted and contiguous, as getBrowseModel
                    // builds them, so any row inside the outer bounds falls in some range and the
                    // loop ends. Example: ranges (0,2),(3,4) and row 4: middle 0, 4 > 2 so start
                    // becomes 1; middle 1 holds row 4, so 1 is returned.
                    final int middle = (start + end) / 2;
                    SeasonRangeMapping range = mSeasonRanges.get(middle);
                    if (browseIndex < range.mBrowseStartIndex) {
                        end = middle - 1;
                    } else if (browseIndex > range.mBrowseEndIndex) {
                        start = middle + 1;
                    } else {
                        // found the correct shortcut
                        return middle;
                    }
                }
            }
            return -1;
        }
    }

    /**
     * Prefers the episode to show; failing that, the season to show; null when the model names
     * neither.
     */
    private static String getDefaultSelectedRef(TvLoader.SeriesModel model) {
        String defaultRef = model.getEpisodeRefToShow();
        if (defaultRef == null) {
            CacheableObject seasonToShow = model.getSeasonToShow();
            defaultRef = seasonToShow == null ? null : seasonToShow.getRef();
        }
        return defaultRef;
    }

    /**
     * Inclusive first and last row positions covered by one season, header row included.
     */
    private static final class SeasonRangeMapping {
        private final int mBrowseStartIndex;
        private final int mBrowseEndIndex;

        private SeasonRangeMapping(int browseStartIndex, int browseEndIndex) {
            mBrowseStartIndex = browseStartIndex;
            mBrowseEndIndex = browseEndIndex;
        }
    }

    /**
     * Supplies the season lookup map; the package-private constructor accepts another instance,
     * and the public one always uses this ArrayMap version.
     */
    static class MapFactory {
        Map<String, TvSeason> createMap(int size) {
            return new ArrayMap<>(size);
        }
    }
}
