/*
 * Maps item classes to the context menu presenter that handles them, and finds the presenter for a
 * given item at menu time. The constructor registers a fixed set of presenters, built from the
 * injected collaborators and the caller's default-action executor selector. Lookup starts at the
 * item's own class and walks up its superclasses, so a registration also covers unregistered
 * subclasses. The nested factory keeps every collaborator except the default-action selector, so
 * callers can build selectors that differ only in that selector.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu;

import android.util.ArrayMap;

import com.amazon.tv.analytics.ContextMenuAnalytics;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LiveItemCardCache;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.AppItemShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.BaseExecutorSelector;
import com.amazon.tv.launcher.action.FilledAdMBObjectMoreInfoExecutorSelector;
import com.amazon.tv.launcher.action.ReferenceItemMoreInfoExecutorSelector;
import com.amazon.tv.launcher.action.ReferenceItemShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor;
import com.amazon.tv.launcher.action.SingleExecutorSelector;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.sale.RecommendationItem;
import com.amazon.tv.launcher.ui.live.RitaInputCdaItem;
import com.amazon.tv.launcher.ui.sceneflow.data.LiveProgramStationData;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.weblab.JarvisTwoFeature;
import com.amazon.tv.mediabrowse.model.AppItem;
import com.amazon.tv.mediabrowse.model.DVRItem;
import com.amazon.tv.mediabrowse.model.LiveAiringItem;
import com.amazon.tv.mediabrowse.model.LiveStationItem;
import com.amazon.tv.mediabrowse.model.LocalDataSourceChannel;
import com.amazon.tv.mediabrowse.model.MusicObject;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.mediabrowse.model.Tile;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ContextMenuPresenterSelector {
    /**
     * Keyed by exact Class object. A second registration for the same class replaces the earlier
     * presenter.
     */
    private final ArrayMap<Class<?>, IContextMenuPresenter> mClassMap = new ArrayMap<>();
    /**
     * Distinct presenters in registration order. A presenter registered under several classes
     * appears here once, because additions are checked with contains before being added.
     */
    private final ArrayList<IContextMenuPresenter> mContextMenuHandlers = new ArrayList<>();

    /**
     * Creates a new {@link ContextMenuPresenterSelector} and populates it with <Class, {@link IContextMenuPresenter}>
     * mappings for known item types.
     *
     * @param defaultActionExecutorSelector an executor selector to use for performing default actions (e.g. "Play"
     *                                      actions).
     */
    public ContextMenuPresenterSelector(final BaseExecutorSelector defaultActionExecutorSelector, final VideoItemActions videoItemActions, final ContextMenuMetrics contextMenuMetrics, final LiveItemCardCache liveItemCardCache, final ShowChannelGuideActionExecutor showChannelGuideActionExecutor, final ContextMenuAnalytics analytics, final NetworkMonitor networkMonitor, PlaybackManager playbackManager, final CdaProducer cdaProducer, ParentalControlsManager pconManager, AppItemShowAppDetailsExecutor appItemShowAppDetailsExecutor, FilledAdMBObjectMoreInfoExecutorSelector filledAdMBObjectMoreInfoExecutorSelector, ReferenceItemShowAppDetailsExecutor referenceItemShowAppDetailsExecutor, VideoRatingRestrictionHelper videoRatingRestrictionHelper, JarvisTwoFeature jarvisTwoFeature, YacRowRepository yacRowRepository, RemoteSettings settings) {
        // Each registration also serves subclasses of the registered type that have no entry of
        // their own. This is because getContextMenuPresenter walks superclasses until it finds a
        // match.
        addContextMenuPresenter(VideoItem.class, new VideoItemContextMenuPresenter(contextMenuMetrics, defaultActionExecutorSelector, videoItemActions, analytics, playbackManager));
        addContextMenuPresenter(ItemCard.class, new ItemCardContextMenuPresenter(contextMenuMetrics, analytics, cdaProducer, pconManager, jarvisTwoFeature, yacRowRepository));
        addContextMenuPresenter(LiveItemCardWrapper.LiveItemCardObservable.class, new LiveItemCardContextMenuPresenter(contextMenuMetrics, liveItemCardCache, analytics, cdaProducer, pconManager, jarvisTwoFeature, yacRowRepository));
        addContextMenuPresenter(LiveProgramStationData.class, new LiveProgramContextMenuPresenter(contextMenuMetrics, defaultActionExecutorSelector, analytics));
        // AppItem does not use the default-action selector. It is wrapped in a
        // SingleExecutorSelector around the show-app-details executor, so that executor becomes
        // its default action.
        addContextMenuPresenter(AppItem.class, new DefaultItemContextMenuPresenter(contextMenuMetrics, new SingleExecutorSelector(appItemShowAppDetailsExecutor), settings, analytics));
        addContextMenuPresenter(MusicObject.class, new DefaultItemContextMenuPresenter( contextMenuMetrics, defaultActionExecutorSelector, settings, analytics));
        // Unlike the other presenters, this one takes several collaborators from the Dependencies
        // singleton and the default EventBus instance rather than from constructor parameters.
        addContextMenuPresenter(Tile.class, new TileContextMenuPresenter(contextMenuMetrics, analytics, Dependencies.get().getMediaBrowse(), Dependencies.get().getComradeManager(), EventBus.getDefault(), Dependencies.get().getSmartlistManager(), Dependencies.get().getAivConnectionManager() ));
        // FilledAdMBObject gets its default action from its own more-info executor selector
        // instead of the shared default selector.
        addContextMenuPresenter(FilledAdMBObject.class, new DefaultItemContextMenuPresenter(contextMenuMetrics, filledAdMBObjectMoreInfoExecutorSelector, settings, analytics));
        addContextMenuPresenter(LocalDataSourceChannel.class, new DefaultItemContextMenuPresenter(contextMenuMetrics, defaultActionExecutorSelector, settings, analytics));
        // ReferenceItem uses a selector built from both the show-app-details executor and the
        // default selector, so its default action is not simply the shared default.
        addContextMenuPresenter(ReferenceItem.class, new DefaultItemContextMenuPresenter(contextMenuMetrics, new ReferenceItemMoreInfoExecutorSelector(referenceItemShowAppDetailsExecutor, defaultActionExecutorSelector), settings, analytics));
        addContextMenuPresenter(RecommendationItem.class, new RecommendationItemContextMenuPresenter(contextMenuMetrics, defaultActionExecutorSelector, analytics, networkMonitor, videoRatingRestrictionHelper));
        addContextMenuPresenter(RitaInputCdaItem.class, new RitaInputContextMenuPresenter(contextMenuMetrics, analytics));

        // One instance serves two item classes. The duplicate check in addContextMenuPresenter
        // keeps it in the handler list once.
        final LiveSearchItemContextMenuPresenter liveSearchItemContextMenuPresenter = new LiveSearchItemContextMenuPresenter(contextMenuMetrics, showChannelGuideActionExecutor, analytics);
        addContextMenuPresenter(LiveAiringItem.class, liveSearchItemContextMenuPresenter);
        addContextMenuPresenter(LiveStationItem.class, liveSearchItemContextMenuPresenter);
        // DVRItem falls back to the generic presenter with the caller's default-action selector.
        addContextMenuPresenter(DVRItem.class, new DefaultItemContextMenuPresenter(contextMenuMetrics, defaultActionExecutorSelector, settings, analytics));
    }

    /**
     * Raw Class parameter. The registration is used only when looking up items of this class or
     * its subclasses; implemented interfaces are never consulted.
     */
    public void addContextMenuPresenter(Class itemClass, IContextMenuPresenter contextMenuPresenter) {
        mClassMap.put(itemClass, contextMenuPresenter);
        if (!mContextMenuHandlers.contains(contextMenuPresenter)) {
            mContextMenuHandlers.add(contextMenuPresenter);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns null for a null item or when no class in the item's superclass chain is registered.
     */
    public IContextMenuPresenter getContextMenuPresenter(Object item) {
        IContextMenuPresenter contextMenuPresenter = null;
        if (item == null) {
            return null;
        }

        // Example: a LiveStationItem hits its own entry on the first pass. An item of an
        // unregistered subclass of VideoItem misses on its own class and then hits VideoItem.
        Class _class = item.getClass();

        // walk up the class hierarchy until a registered presenter is found
        do {
            // Checks the most specific class first. If both a class and its superclass are
            // registered, the subclass's presenter wins. The loop ends with null after Object,
            // whose getSuperclass is null.
            contextMenuPresenter = mClassMap.get(_class);
            _class = _class.getSuperclass();
        } while (contextMenuPresenter == null && _class != null);

        return contextMenuPresenter;
    }


    /**
     * Holds every constructor dependency except the default-action executor selector, so each call
     * site only supplies that selector.
     */
    public static class ContextMenuPresenterSelectorFactory {
        private final VideoItemActions mVideoItemActions;
        private final ContextMenuMetrics mContextMenuMetrics;
        private final LiveItemCardCache mLiveItemCardCache;
        private final ShowChannelGuideActionExecutor mShowChannelGuideActionExecutor;
        private final ContextMenuAnalytics mContextMenuAnalytics;
        private final NetworkMonitor mNetworkMonitor;
        private final PlaybackManager mPlaybackManager;
        private final CdaProducer mCdaProducer;
        private final ParentalControlsManager mPCONManager;
        private final AppItemShowAppDetailsExecutor mAppItemShowAppDetailsExecutor;
        private final FilledAdMBObjectMoreInfoExecutorSelector mFilledAdMBObjectMoreInfoExecutorSelector;
        private final ReferenceItemShowAppDetailsExecutor mReferenceItemShowAppDetailsExecutor;
        private final VideoRatingRestrictionHelper mVideoRatingRestrictionHelper;
        private final JarvisTwoFeature mJarvisTwoFeature;
        private final YacRowRepository mYacRowRepository;
        private final RemoteSettings mRemoteSettings;

        public ContextMenuPresenterSelectorFactory(VideoItemActions videoItemActions, ContextMenuMetrics contextMenuMetrics, LiveItemCardCache liveItemCardCache, ShowChannelGuideActionExecutor showChannelGuideActionExecutor, ContextMenuAnalytics contextMenuAnalytics, NetworkMonitor networkMonitor, PlaybackManager playbackManager, CdaProducer cdaProducer, ParentalControlsManager pconManager, AppItemShowAppDetailsExecutor appItemShowAppDetailsExecutor, FilledAdMBObjectMoreInfoExecutorSelector filledAdMBObjectMoreInfoExecutorSelector, ReferenceItemShowAppDetailsExecutor referenceItemShowAppDetailsExecutor, VideoRatingRestrictionHelper videoRatingRestrictionHelper, JarvisTwoFeature jarvisTwoFeature, YacRowRepository yacRowRepository, RemoteSettings remoteSettings) {
            mVideoItemActions = videoItemActions;
            mContextMenuMetrics = contextMenuMetrics;
            mLiveItemCardCache = liveItemCardCache;
            mShowChannelGuideActionExecutor = showChannelGuideActionExecutor;
            mContextMenuAnalytics = contextMenuAnalytics;
            mNetworkMonitor = networkMonitor;
            mPlaybackManager = playbackManager;
            mCdaProducer = cdaProducer;
            mPCONManager = pconManager;
            mAppItemShowAppDetailsExecutor = appItemShowAppDetailsExecutor;
            mFilledAdMBObjectMoreInfoExecutorSelector = filledAdMBObjectMoreInfoExecutorSelector;
            mReferenceItemShowAppDetailsExecutor = referenceItemShowAppDetailsExecutor;
            mVideoRatingRestrictionHelper = videoRatingRestrictionHelper;
            mJarvisTwoFeature = jarvisTwoFeature;
            mYacRowRepository = yacRowRepository;
            mRemoteSettings = remoteSettings;
        }

        /**
         * Every call builds a new ContextMenuPresenterSelector, and with it new presenter
         * instances. Presenters are not shared between selectors created here.
         */
        public ContextMenuPresenterSelector create(final BaseExecutorSelector defaultActionExecutorSelector) {
            return new ContextMenuPresenterSelector(defaultActionExecutorSelector, mVideoItemActions, mContextMenuMetrics, mLiveItemCardCache, mShowChannelGuideActionExecutor, mContextMenuAnalytics, mNetworkMonitor, mPlaybackManager, mCdaProducer, mPCONManager, mAppItemShowAppDetailsExecutor, mFilledAdMBObjectMoreInfoExecutorSelector, mReferenceItemShowAppDetailsExecutor, mVideoRatingRestrictionHelper, mJarvisTwoFeature, mYacRowRepository, mRemoteSettings);
        }
    }
}
