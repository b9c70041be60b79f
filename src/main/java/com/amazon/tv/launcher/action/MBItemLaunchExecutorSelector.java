/*
 * Registers, for each kind of media-browse item, the executor that launches it, keyed by the
 * item's class through the inherited addActionExecutor. The injected constructor delegates to the
 * full constructor with no scene node and showEpisodeList false, so person and TV-season items get
 * executors only when the full constructor is called directly with those set. Several executors
 * are built from the global Dependencies holder, which has to be ready before either constructor
 * runs.
 */
package com.amazon.tv.launcher.action;

import com.amazon.kso.blackbird.service.ads.InlineAd;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.ItemCardObservable;
import com.amazon.tv.cardflow.model.TvButtonItemCardWrapper;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.videoitemexecutor.LiveItemCardLaunchAppExecutor;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.sale.RecommendationItem;
import com.amazon.tv.launcher.ui.live.RitaInputCdaItem;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.ui.sceneflow.data.LiveProgramStationData;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.Advertisement;
import com.amazon.tv.mediabrowse.model.AppItem;
import com.amazon.tv.mediabrowse.model.DVRItem;
import com.amazon.tv.mediabrowse.model.LiveAiringItem;
import com.amazon.tv.mediabrowse.model.LiveStationItem;
import com.amazon.tv.mediabrowse.model.MusicObject;
import com.amazon.tv.mediabrowse.model.MusicVideoItem;
import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.mediabrowse.model.SkillItem;
import com.amazon.tv.mediabrowse.model.Tile;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.sceneflow.scene.SceneNode;

import dagger.Lazy;

import javax.inject.Inject;

public class MBItemLaunchExecutorSelector
extends ClassExecutorSelector {
    /**
     * Injection entry point; passes null for sceneNode and false for showEpisodeList.
     */
    @Inject
    public MBItemLaunchExecutorSelector(RecommendationItemExecutor recommendationItemExecutor, DirectiveNotificationManager directiveNotificationManager, RemoteSettings remoteSettings, NetworkMonitor networkMonitor, Lazy<MusicVideoPlayExecutor> lazy, ParentalControlsManager parentalControlsManager, AlexaClient alexaClient, IMetricsReporter iMetricsReporter, ServiceController serviceController, PlaybackManager playbackManager, PVDEDetailsPageDeeplinkExperiment pVDEDetailsPageDeeplinkExperiment, PVDEContinueWatchingExperiment pVDEContinueWatchingExperiment, PVDEAmazonOriginalsCWExperiment pVDEAmazonOriginalsCWExperiment, AppTransitionManager appTransitionManager) {
        this(recommendationItemExecutor, directiveNotificationManager, remoteSettings, networkMonitor, lazy, parentalControlsManager, null, alexaClient, false, iMetricsReporter, serviceController, playbackManager, pVDEDetailsPageDeeplinkExperiment, pVDEContinueWatchingExperiment, pVDEAmazonOriginalsCWExperiment, appTransitionManager);
    }

    /**
     * Each call creates its own executor instances, except recommendationItemExecutor and the
     * music-video executor, which are supplied by the caller.
     */
    public MBItemLaunchExecutorSelector(RecommendationItemExecutor recommendationItemExecutor, DirectiveNotificationManager directiveNotificationManager, RemoteSettings remoteSettings, NetworkMonitor networkMonitor, Lazy<MusicVideoPlayExecutor> lazy, ParentalControlsManager parentalControlsManager, SceneNode sceneNode, AlexaClient alexaClient, boolean showEpisodeList, IMetricsReporter iMetricsReporter, ServiceController serviceController, PlaybackManager playbackManager, PVDEDetailsPageDeeplinkExperiment pVDEDetailsPageDeeplinkExperiment, PVDEContinueWatchingExperiment pVDEContinueWatchingExperiment, PVDEAmazonOriginalsCWExperiment pVDEAmazonOriginalsCWExperiment, AppTransitionManager appTransitionManager) {
        // Tile launches use the global ComradeManager.
        this.addActionExecutor(Tile.class, new TileLaunchExecutor(Dependencies.get().getComradeManager()));
        this.addActionExecutor(AppItem.class, new AppItemLaunchExecutor(directiveNotificationManager, remoteSettings));
        this.addActionExecutor(SkillItem.class, new SkillLaunchExecutor());
        // Item cards also use the global ComradePokeManager alongside the injected managers.
        this.addActionExecutor(ItemCard.class, new ItemCardLaunchAppExecutorDI(parentalControlsManager, alexaClient, appTransitionManager, Dependencies.get().getComradePokeManager()));
        this.addActionExecutor(TvButtonItemCardWrapper.class, new DirectionItemCardLaunchAppExecutor());
        // Observable item cards get a separate executor that shares the app-transition manager
        // with the item-card executor above.
        this.addActionExecutor(ItemCardObservable.class, new LiveItemCardLaunchAppExecutor(appTransitionManager));
        // The same network monitor is also given to the filled-ad executor below.
        this.addActionExecutor(Advertisement.class, new AdvertisementLaunchExecutor(networkMonitor));
        this.addActionExecutor(LiveProgramStationData.class, new LiveProgramStationPlayExecutor());
        this.addActionExecutor(RecommendationItem.class, recommendationItemExecutor);
        this.addActionExecutor(FilledAdMBObject.class, new FilledAdMBObjectExecutor(networkMonitor));
        this.addActionExecutor(InlineAd.class, new InlineAdLaunchExecutor(iMetricsReporter, remoteSettings));
        // Live airings, live stations and DVR items each get their own LiveMbItemExecutor
        // instance.
        this.addActionExecutor(LiveAiringItem.class, new LiveMbItemExecutor());
        this.addActionExecutor(LiveStationItem.class, new LiveMbItemExecutor());
        this.addActionExecutor(RitaInputCdaItem.class, new RitaInputCdaItemExecutor());
        // get() resolves the Lazy at once, so the music-video executor is created during this
        // constructor rather than on first use.
        this.addActionExecutor(MusicVideoItem.class, (IExecutor)lazy.get());
        this.addActionExecutor(MusicObject.class, new MusicItemExecutor());
        // The video executor combines the global content cache with the injected service, playback
        // and experiment objects.
        VideoItemExecutor videoItemExecutor = new VideoItemExecutor(Dependencies.get().getContentCache(), serviceController, playbackManager, pVDEDetailsPageDeeplinkExperiment, pVDEContinueWatchingExperiment, pVDEAmazonOriginalsCWExperiment);
        this.addActionExecutor(VideoItem.class, videoItemExecutor);
        this.addActionExecutor(DVRItem.class, new LiveMbItemExecutor());
        // The person executor needs a scene node; with a null node, PersonItem gets no executor
        // from this selector.
        if (sceneNode != null) {
            this.addActionExecutor(PersonItem.class, new PersonItemLaunchExecutor(sceneNode));
        }
        // TV seasons are registered only when showEpisodeList is true, using the global content
        // cache.
        if (showEpisodeList) {
            this.addActionExecutor(TvSeason.class, new ShowFarFieldEpisodeListExecutor(Dependencies.get().getContentCache()));
        }
    }
}
