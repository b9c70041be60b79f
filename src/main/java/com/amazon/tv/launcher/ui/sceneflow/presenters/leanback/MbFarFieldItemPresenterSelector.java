/*
 * Builds a fixed mapping from media-browse model classes and other row item types to the presenter
 * that draws them in a far-field row, and answers presenter lookups by delegating to that mapping.
 * The constructor works in three layers: view-data extractors pull display fields out of an item,
 * view creators wrap an extractor to build the card view, and presenters wrap a view creator and
 * tie each view holder to the scene lifecycle. Each presenter is created once and shared by every
 * item of the classes registered to it.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.view.View;

import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LiveItemCardCache;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.autoplay.AutoPlaybackUtils;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.sale.RecommendationItem;
import com.amazon.tv.launcher.ui.cmsmodel.RecentItemId;
import com.amazon.tv.launcher.ui.live.CardRefreshManager;
import com.amazon.tv.launcher.ui.live.CardWrapperFactory;
import com.amazon.tv.launcher.ui.live.LiveCardDataAdapter;
import com.amazon.tv.launcher.ui.live.RitaInputCdaItem;
import com.amazon.tv.launcher.ui.sceneflow.data.LiveProgramStationData;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.FarFieldBadgedViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.FarFieldBlankViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.FarFieldViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.IViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject;
import com.amazon.tv.launcher.ui.viewdataextractor.AdvertisementViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.FilledAdViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.ItemCardViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.LiveAiringItemViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.LiveItemCardObservableViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.LiveProgramStationDataViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.LiveStationItemViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.MbItemViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.RecommendationItemViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.TileViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.TvItemViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.VideoItemViewDataExtractor;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.util.time.LocalTimeSource;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.Advertisement;
import com.amazon.tv.mediabrowse.model.AppItem;
import com.amazon.tv.mediabrowse.model.DVRItem;
import com.amazon.tv.mediabrowse.model.LiveAiringItem;
import com.amazon.tv.mediabrowse.model.LiveStationItem;
import com.amazon.tv.mediabrowse.model.MusicObject;
import com.amazon.tv.mediabrowse.model.MusicVideoItem;
import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.mediabrowse.model.Tile;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

/**
 * A presenter selector for MB model objects.
 */
public class MbFarFieldItemPresenterSelector extends PresenterSelector {

    /**
     * Holds the class-to-presenter registrations made in the constructor; both getPresenter and
     * getPresenters read only from it.
     */
    private final ClassPresenterSelector mClassPresenterSelector;

    /**
     * Of the collaborators passed in, autoPlaybackUtils, serviceController and comradeManager
     * reach only the TV and video extractors, and liveProgramDataSource reaches only the live
     * program station presenter. The accessibility delegate and load-listener factory reach only
     * the live-card presenter, and remoteSettings reaches that presenter and the RitaInputCdaItem
     * presenter. lifecycleObservable goes to every presenter and to the card refresh manager.
     */
    public MbFarFieldItemPresenterSelector(
            Context context,
            SceneNodeLifecycleObservable lifecycleObservable,
            ImageRequest.OnImageLoadedListener imageLoadedListener,
            AutoPlaybackUtils autoPlaybackUtils,
            ServiceController serviceController,
            IDataSource liveProgramDataSource,
            ComradeManager comradeManager,
            LiveItemCardCache liveItemCardCache,
            View.AccessibilityDelegate accessibilityDelegate,
            RemoteSettings remoteSettings,
            LiveCardItemLoadListenerFactory liveCardItemLoadListenerFactory,
            TileUtils tileUtils) {
        FilledAdViewDataExtractor filledAdViewDataExtractor = new FilledAdViewDataExtractor();
        MbItemViewDataExtractor mbItemViewDataExtractor = new MbItemViewDataExtractor();
        // The TV and video extractors take playback, service and content collaborators; every
        // other extractor is built without arguments, except the live airing one.
        TvItemViewDataExtractor tvItemViewDataExtractor = new TvItemViewDataExtractor(
                autoPlaybackUtils,
                serviceController,
                comradeManager);
        VideoItemViewDataExtractor videoItemViewDataExtractor = new VideoItemViewDataExtractor(
                autoPlaybackUtils,
                serviceController,
                comradeManager);
        ItemCardViewDataExtractor itemCardViewDataExtractor = new ItemCardViewDataExtractor();
        RecommendationItemViewDataExtractor recommendationItemViewDataExtractor =
                new RecommendationItemViewDataExtractor();
        AdvertisementViewDataExtractor advertisementViewDataExtractor =
                new AdvertisementViewDataExtractor();
        LiveProgramStationDataViewDataExtractor liveProgramStationDataViewDataExtractor =
                new LiveProgramStationDataViewDataExtractor();
        LiveStationItemViewDataExtractor liveStationItemViewDataExtractor =
                new LiveStationItemViewDataExtractor();
        // The live airing extractor is the only one handed a time source, a new LocalTimeSource.
        LiveAiringItemViewDataExtractor liveAiringItemViewDataExtractor =
                new LiveAiringItemViewDataExtractor(new LocalTimeSource());
        TileViewDataExtractor tileViewDataExtractor = new TileViewDataExtractor();



        // FarFieldViewCreator wraps one extractor, and FarFieldBadgedViewCreator can also take
        // drawable and color resources. The blank creator takes no extractor and serves String and
        // RecentItemId items.
        IViewCreator filledAdViewCreator =
                new FarFieldViewCreator(filledAdViewDataExtractor);
        IViewCreator mbItemViewCreator =
                new FarFieldViewCreator(mbItemViewDataExtractor);
        IViewCreator tvItemViewCreator =
                new FarFieldViewCreator(tvItemViewDataExtractor);
        IViewCreator videoItemViewCreator =
                new FarFieldViewCreator(videoItemViewDataExtractor);
        IViewCreator blankViewCreator = new FarFieldBlankViewCreator();
        IViewCreator badgedBlankViewCreator =
                new FarFieldBadgedViewCreator(itemCardViewDataExtractor);
        IViewCreator recommendationViewCreator =
                new FarFieldViewCreator(recommendationItemViewDataExtractor);
        IViewCreator advertisementViewCreator =
                new FarFieldViewCreator(advertisementViewDataExtractor);
        IViewCreator liveProgramStationViewCreator =
                new FarFieldViewCreator(liveProgramStationDataViewDataExtractor);
        // The live station and live airing creators share the same focus drawable and color
        // resources. Only the airing one adds R.drawable.item_live_badge, which the tile creator
        // also uses alongside its own border and title color.
        IViewCreator liveStationViewCreator =
                new FarFieldBadgedViewCreator(liveStationItemViewDataExtractor,
                        R.drawable.add_to_my_stuff_focus,
                        R.color.touch_x_cy_808080);
        IViewCreator liveAiringViewCreator =
                new FarFieldBadgedViewCreator(liveAiringItemViewDataExtractor,
                        R.drawable.add_to_my_stuff_focus,
                        R.color.touch_x_cy_808080,
                        R.drawable.item_live_badge);
        IViewCreator tileViewCreator =
                new FarFieldBadgedViewCreator(tileViewDataExtractor,
                        R.drawable.content_wrapper_border_copy,
                        R.color.content_title_text_color_tile,
                        R.drawable.item_live_badge);



        // Every presenter in this block gets a null accessibility delegate.
        // MbItemCompoundPresenter adds per-holder dwell tracking and casts each bound item to
        // BaseMediaBrowseModel, so it must only receive items of that type.
        Presenter filledAdPresenter =
                new CompoundPresenter(
                        lifecycleObservable,
                        filledAdViewCreator, null);
        Presenter mbItemPresenter =
                new MbItemCompoundPresenter(
                        lifecycleObservable,
                        mbItemViewCreator, null);
        Presenter tvItemPresenter =
                new MbItemCompoundPresenter(
                        lifecycleObservable,
                        tvItemViewCreator, null);
        Presenter videoItemPresenter =
                new MbItemCompoundPresenter(
                        lifecycleObservable,
                        videoItemViewCreator, null);
        Presenter blankPresenter =
                new CompoundPresenter(
                        lifecycleObservable,
                        blankViewCreator, null);
        Presenter badgedBlankPresenter =
                new CompoundPresenter(
                        lifecycleObservable,
                        badgedBlankViewCreator, null);
        Presenter recommendationPresenter =
                new CompoundPresenter(
                        lifecycleObservable,
                        recommendationViewCreator, null);
        Presenter advertisementPresenter =
                new CompoundPresenter(
                        lifecycleObservable,
                        advertisementViewCreator, null);
        // Only this presenter reads from the live program data source.
        Presenter liveProgramStationPresenter =
                new LiveProgramStationPresenter(
                        lifecycleObservable,
                        liveProgramStationViewCreator,
                        liveProgramDataSource,
                        null);
        Presenter liveStationPresenter = new MbItemCompoundPresenter(
                lifecycleObservable, liveStationViewCreator, null);
        Presenter liveAiringPresenter = new MbItemCompoundPresenter(
                lifecycleObservable, liveAiringViewCreator, null);
        Presenter tilePresenter = new CompoundPresenter(
                lifecycleObservable, tileViewCreator, null);

        // A single presenter may serve several classes; for example, tvItemPresenter is registered
        // for both TvSeason and TvSeries.
        mClassPresenterSelector = new ClassPresenterSelector();
        mClassPresenterSelector.addClassPresenter(Tile.class, tilePresenter);
        mClassPresenterSelector.addClassPresenter(RecentItemId.class, blankPresenter);
        mClassPresenterSelector.addClassPresenter(TvSeason.class, tvItemPresenter);
        mClassPresenterSelector.addClassPresenter(TvSeries.class, tvItemPresenter);
        mClassPresenterSelector.addClassPresenter(VideoItem.class, videoItemPresenter);
        mClassPresenterSelector.addClassPresenter(PersonItem.class, mbItemPresenter);
        mClassPresenterSelector.addClassPresenter(ReferenceItem.class, mbItemPresenter);
        mClassPresenterSelector.addClassPresenter(DVRItem.class, mbItemPresenter);
        // LiveAiringItem and LiveStationItem are mapped to mbItemPresenter here and mapped again
        // further down to the badged live presenters. The relative order of these calls therefore
        // decides which registration ClassPresenterSelector meets last.
        mClassPresenterSelector.addClassPresenter(LiveAiringItem.class, mbItemPresenter);
        mClassPresenterSelector.addClassPresenter(LiveStationItem.class, mbItemPresenter);
        mClassPresenterSelector.addClassPresenter(AppItem.class, mbItemPresenter);
        mClassPresenterSelector.addClassPresenter(MusicVideoItem.class, mbItemPresenter);
        mClassPresenterSelector.addClassPresenter(MusicObject.class, mbItemPresenter);
        // Plain String items share the blank presenter with RecentItemId.
        mClassPresenterSelector.addClassPresenter(String.class, blankPresenter);
        mClassPresenterSelector.addClassPresenter(FilledAdMBObject.class, filledAdPresenter);
        mClassPresenterSelector.addClassPresenter(ItemCard.class, badgedBlankPresenter);
        mClassPresenterSelector.addClassPresenter(RecommendationItem.class,
                recommendationPresenter);
        mClassPresenterSelector.addClassPresenter(Advertisement.class,
                advertisementPresenter);
        mClassPresenterSelector.addClassPresenter(LiveProgramStationData.class,
                liveProgramStationPresenter);
        // These repeat the LiveStationItem and LiveAiringItem registrations made above, this time
        // with the badged live presenters.
        mClassPresenterSelector.addClassPresenter(LiveStationItem.class, liveStationPresenter);
        mClassPresenterSelector.addClassPresenter(LiveAiringItem.class, liveAiringPresenter);

        // Set up the binding of LiveItemCardObservables to the LiveCardItemPresenter.
        LiveCardDataAdapter<LiveItemCardWrapper.LiveItemCardObservable> liveCardDataAdapter =
                new LiveCardDataAdapter<LiveItemCardWrapper.LiveItemCardObservable>() {
            // Both the input and output types of the adapter are LiveItemCardObservable, so
            // convert has nothing to transform.
            @Override
            public LiveItemCardWrapper.LiveItemCardObservable convert(
                    LiveItemCardWrapper.LiveItemCardObservable cardObservable) {
                return cardObservable;  // Pass through.
            }
        };
        // The refresh manager combines the identity adapter, a new CardWrapperFactory and the
        // scene lifecycle observable. Only the live-card presenter built below uses it.
        CardRefreshManager cardRefreshManager = new CardRefreshManager(liveCardDataAdapter,
                new CardWrapperFactory(), lifecycleObservable);
        IViewCreator farFieldBadgedObserverViewCreator =
                new FarFieldBadgedViewCreator(new LiveItemCardObservableViewDataExtractor());
        // This is the only presenter here given the injected accessibility delegate, the refresh
        // manager and the load-listener factory.
        LiveCardItemPresenter liveCardObservablePresenter =
                new LiveCardItemPresenter(lifecycleObservable, farFieldBadgedObserverViewCreator,
                        accessibilityDelegate, cardRefreshManager, remoteSettings,
                        liveCardItemLoadListenerFactory);
        mClassPresenterSelector.addClassPresenter(LiveItemCardWrapper.LiveItemCardObservable.class,
                liveCardObservablePresenter);
        // The RitaInputCdaItem presenter is built inline from only the lifecycle observable and
        // remote settings. No other class is mapped to it.
        mClassPresenterSelector.addClassPresenter(RitaInputCdaItem.class,
                new RitaInputCdaItemPresenter(lifecycleObservable, remoteSettings));
    }

    /**
     * No fallback is applied here. Whatever the class mapping returns for the item, including for
     * a type never registered, is passed straight back.
     */
    @Override
    public Presenter getPresenter(Object o) {
        return mClassPresenterSelector.getPresenter(o);
    }

    /**
     * The registered presenters are tracked only inside the class mapping, so this simply forwards
     * its answer.
     */
    @Override
    public Presenter[] getPresenters() {
        return mClassPresenterSelector.getPresenters();
    }

}
