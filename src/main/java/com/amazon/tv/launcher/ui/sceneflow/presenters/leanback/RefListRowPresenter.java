/*
 * Builds the presenter selector for rows of reference-list items. Each call to
 * createRowAdapterPresenterSelector creates a fresh set of view creators and presenters and
 * registers them by item class in a TileAwarePresenterSelector. It then wraps that map in an
 * ItemCardPresenterSelector, which it returns to the row. The constructor only stores
 * collaborators: the base class gets the shared styling, lifecycle, event bus, key and settings
 * objects, and the presenters built later read the stored fields plus the inherited
 * mLifecycleObservable and mScreenTab. Nothing built by the selector method is cached, so two
 * calls yield two independent presenter graphs.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.view.View;

import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.cardflow.model.TvButtonItemCardWrapper;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppChecker;
import com.amazon.tv.launcher.sale.RecommendationItem;
import com.amazon.tv.launcher.ui.cmsmodel.RecentItemId;
import com.amazon.tv.launcher.ui.live.CardRefreshManager;
import com.amazon.tv.launcher.ui.live.CardWrapperFactory;
import com.amazon.tv.launcher.ui.live.LiveCardDataAdapter;
import com.amazon.tv.launcher.ui.live.RitaInputCdaItem;
import com.amazon.tv.launcher.ui.sceneflow.data.LiveProgramStationData;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.CaltrainBadgedViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.CaltrainPersonItemViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.CaltrainViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.GridNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ItemCardPresenterSelector;
import com.amazon.tv.launcher.ui.viewdataextractor.AdvertisementViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.FilledAdViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.ItemCardViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.LiveAiringItemViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.LiveItemCardObservableViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.LiveProgramStationDataViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.MbItemViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.RecommendationItemViewDataExtractor;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.util.time.LocalTimeSource;
import com.amazon.tv.launcher.weblab.FindTabAlexaHintFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsParentFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsPhaseOneFeature;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.mediabrowse.model.Advertisement;
import com.amazon.tv.mediabrowse.model.AppItem;
import com.amazon.tv.mediabrowse.model.BillboardChannel;
import com.amazon.tv.mediabrowse.model.ClientChannel;
import com.amazon.tv.mediabrowse.model.DVRItem;
import com.amazon.tv.mediabrowse.model.LiveAiringItem;
import com.amazon.tv.mediabrowse.model.MusicObject;
import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.mediabrowse.model.SkillItem;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds to BaseListRowPresenter the collaborators needed to build per-item presenters, and uses
 * them only when building the row's presenter selector.
 */
public class RefListRowPresenter extends BaseListRowPresenter {

    /**
     * Given only to the LiveProgramStationPresenter that renders LiveProgramStationData items.
     */
    private final IDataSource mLiveProgramStationDataSource;
    /**
     * Handed to the ItemCardPresenterSelector each time a selector is built.
     */
    private final ViewFactory mViewFactory;
    /**
     * Kept here as well as passed to the base class, because most view creators and presenters
     * built below take it as an argument.
     */
    private final RemoteSettings mRemoteSettings;
    /**
     * Given only to the badged view creator used for ItemCard items.
     */
    private final ImageRequest.OnImageLoadedListener mImageLoadedListener;
    /**
     * Passed only to the LiveCardItemPresenter for live item cards.
     */
    private final LiveCardItemLoadListenerFactory mLiveCardItemLoadListenerFactory;
    /**
     * Held weakly, so this presenter does not keep the listener reachable. It is dereferenced once
     * per selector build, and whatever it yields then, including null if the listener has been
     * collected, goes to BillboardItemPresenter.
     */
    private final WeakReference<GridNodePresenterDI.ButtonClickListener> mButtonClickListener;
    /**
     * Passed only to BillboardItemPresenter.
     */
    private final IMetricsReporter mMetricsReporter;
    /**
     * This field and the next four are used only to build the SearchRowItemPresenter registered
     * for ClientChannel items.
     */
    private final FindTabAlexaHintFeature mFindTabAlexaHintFeature;
    private final RemoteVoiceIconHelper mRemoteVoiceIconHelper;
    private final FindTabAlexaRotatingPromptsFeature mFindTabAlexaRotatingPromptsFeature;
    private final FindTabAlexaRotatingPromptsParentFeature mFindTabAlexaRotatingPromptsParentFeature;
    private final FindTabAlexaRotatingPromptsPhaseOneFeature mFindTabAlexaRotatingPromptsPhaseOneFeature;
    /**
     * Passed to ItemCardPresenterSelector when the selector is built.
     */
    private final HarmfulAppChecker mHarmfulAppChecker;
    /**
     * Given to the TileAwarePresenterSelector that holds the class-to-presenter map.
     */
    private final TileUtils mTileUtils;

    /**
     * Stores collaborators without building any presenter. adultContentManager, onKeyListener,
     * headerPresenter, eventBus, the styles and itemKeyListener go only to the base class.
     */
    public RefListRowPresenter(
            final SceneNodePresenterStyles sceneNodePresenterStyles,
            final IDataSource liveProgramStationDataSource,
            final RowHeaderPresenter headerPresenter,
            final SceneNodeLifecycleObservable lifecycleObservable,
            final EventBus eventBus,
            final ViewFactory viewFactory,
            final ImageRequest.OnImageLoadedListener imageLoadedListener,
            final View.OnKeyListener onKeyListener,
            final RemoteSettings remoteSettings,
            final LiveCardItemLoadListenerFactory liveCardItemLoadListenerFactory,
            final AdultContentManager adultContentManager,
            final HarmfulAppChecker harmfulAppChecker,
            final GridNodePresenterDI.ButtonClickListener buttonClickListener,
            final IMetricsReporter metricsReporter,
            final FindTabAlexaHintFeature findTabAlexaHintFeature,
            final RemoteVoiceIconHelper remoteVoiceIconHelper,
            final FindTabAlexaRotatingPromptsFeature findTabAlexaRotatingPromptsFeature,
            final FindTabAlexaRotatingPromptsParentFeature findTabAlexaRotatingPromptsParentFeature,
            final FindTabAlexaRotatingPromptsPhaseOneFeature findTabAlexaRotatingPromptsPhaseOneFeature,
            final TileUtils tileUtils,
            final ItemKeyListener itemKeyListener) {

        super(
                sceneNodePresenterStyles,
                headerPresenter,
                lifecycleObservable,
                eventBus,
                onKeyListener,
                adultContentManager,
                remoteSettings,
                itemKeyListener);

        this.mImageLoadedListener = imageLoadedListener;
        this.mLiveProgramStationDataSource = liveProgramStationDataSource;
        this.mViewFactory = viewFactory;
        this.mRemoteSettings = remoteSettings;
        this.mLiveCardItemLoadListenerFactory = liveCardItemLoadListenerFactory;
        this.mButtonClickListener = new WeakReference<>(buttonClickListener);
        this.mMetricsReporter = metricsReporter;
        this.mFindTabAlexaHintFeature = findTabAlexaHintFeature;
        this.mRemoteVoiceIconHelper = remoteVoiceIconHelper;
        this.mFindTabAlexaRotatingPromptsFeature = findTabAlexaRotatingPromptsFeature;
        this.mFindTabAlexaRotatingPromptsParentFeature = findTabAlexaRotatingPromptsParentFeature;
        this.mFindTabAlexaRotatingPromptsPhaseOneFeature = findTabAlexaRotatingPromptsPhaseOneFeature;
        this.mHarmfulAppChecker = harmfulAppChecker;
        this.mTileUtils = tileUtils;
    }

    /**
     * Builds a new selector on every call. AppItem and SkillItem share one presenter instance, as
     * do DVRItem and LiveAiringItem, so each pair also shares its view creator. String and
     * RecentItemId each get their own RefItemPresenter instance.
     */
    @Override
    public PresenterSelector createRowAdapterPresenterSelector() {
        // Fetched once per build and passed to each presenter here that has an
        // accessibility-delegate parameter, except the DVR presenter, which receives null.
        final View.AccessibilityDelegate coverAccessibilityDelegate =
                Dependencies.get().getCoverAccessibilityDelegate();
        // Shared by the generic media-browse view creator and the PersonItem view creator below.
        final MbItemViewDataExtractor mbItemViewDataExtractor = new MbItemViewDataExtractor();
        final AdvertisementViewDataExtractor advertisementExtractor = new AdvertisementViewDataExtractor();
        // Reads times through a LocalTimeSource; it feeds only the creator used for DVRItem and
        // LiveAiringItem tiles.
        final LiveAiringItemViewDataExtractor liveAiringItemViewDataExtractor = new LiveAiringItemViewDataExtractor(
                new LocalTimeSource());

        final CaltrainViewCreator caltrainMbItemViewCreator = new CaltrainViewCreator(
                mbItemViewDataExtractor,
                mLifecycleObservable,
                mRemoteSettings);

        final CaltrainViewCreator caltrainAdViewCreator = new CaltrainViewCreator(
                advertisementExtractor,
                mLifecycleObservable,
                mRemoteSettings);

        // Badged view creator configured with three fixed numeric arguments beyond its extractor;
        // the same instance renders both DVRItem and LiveAiringItem tiles.
        final CaltrainBadgedViewCreator mDVRItemViewCreator = new CaltrainBadgedViewCreator(
                liveAiringItemViewDataExtractor,
                2131231105,
                2131099965,
                Integer.valueOf(2131231246));

        // One instance serves both AppItem and SkillItem entries.
        final MbItemCompoundPresenter mbItemPresenter = new MbItemCompoundPresenter(
                mLifecycleObservable,
                caltrainMbItemViewCreator,
                coverAccessibilityDelegate);

        final CompoundPresenter adPresenter = new CompoundPresenter(
                mLifecycleObservable,
                caltrainAdViewCreator,
                coverAccessibilityDelegate);

        // Registered for both DVRItem and LiveAiringItem, so both types are rendered through the
        // live-airing extractor, with no accessibility delegate.
        final MbItemCompoundPresenter mDVRItemCompoundPresenter =
                new MbItemCompoundPresenter(mLifecycleObservable, mDVRItemViewCreator, null);

        // Class-to-presenter map: each addClassPresenter call below binds one item class, and the
        // map is wrapped by the returned selector rather than returned directly.
        final ClassPresenterSelector list_leaf_presenter = new TileAwarePresenterSelector(mLifecycleObservable,
                mRemoteSettings, mTileUtils);

        list_leaf_presenter.addClassPresenter(Advertisement.class, adPresenter);
        list_leaf_presenter.addClassPresenter(AppItem.class, mbItemPresenter);
        list_leaf_presenter.addClassPresenter(SkillItem.class, mbItemPresenter);
        list_leaf_presenter.addClassPresenter(RecentItemId.class,
                new RefItemPresenter(mLifecycleObservable, mRemoteSettings));
        // Built from the five search-hint collaborators and registered only for ClientChannel
        // items.
        SearchRowItemPresenter searchRowItemPresenter = new SearchRowItemPresenter(mFindTabAlexaHintFeature, mRemoteVoiceIconHelper,
                mFindTabAlexaRotatingPromptsFeature, mFindTabAlexaRotatingPromptsParentFeature,
                mFindTabAlexaRotatingPromptsPhaseOneFeature);
        list_leaf_presenter.addClassPresenter(ClientChannel.class, searchRowItemPresenter);
        list_leaf_presenter.addClassPresenter(String.class,
                new RefItemPresenter(mLifecycleObservable, mRemoteSettings));
        // The VideoItem, MusicObject, ReferenceItem and BillboardChannel presenters also receive
        // the inherited mScreenTab.
        list_leaf_presenter.addClassPresenter(VideoItem.class,
                new VideoItemPresenter(mLifecycleObservable, mScreenTab, mRemoteSettings));
        list_leaf_presenter.addClassPresenter(MusicObject.class,
                new MusicItemPresenter(mLifecycleObservable, mScreenTab, mRemoteSettings));
        list_leaf_presenter.addClassPresenter(ReferenceItem.class,
                new ReferenceItemPresenter(mLifecycleObservable, mScreenTab, mRemoteSettings));
        // The billboard presenter is the only one given the button-click listener and the metrics
        // reporter.
        list_leaf_presenter.addClassPresenter(
                BillboardChannel.class,
                new BillboardItemPresenter(
                        mLifecycleObservable,
                        mButtonClickListener.get(),
                        mScreenTab,
                        mRemoteSettings,
                        mMetricsReporter));

        // Reuses the media-browse extractor, so PersonItem tiles extract the same data as app
        // items and differ only in the view creator.
        final CaltrainPersonItemViewCreator caltrainPersonItemViewDataExtractor =
                new CaltrainPersonItemViewCreator(mbItemViewDataExtractor, mLifecycleObservable, mRemoteSettings);
        list_leaf_presenter.addClassPresenter(
                PersonItem.class,
                new MbItemCompoundPresenter(
                        mLifecycleObservable,
                        caltrainPersonItemViewDataExtractor,
                        coverAccessibilityDelegate));
        // The adapter's convert returns its argument unchanged, because items registered under
        // this class are already LiveItemCardObservable instances. This refresh manager is used
        // only by the LiveCardItemPresenter below.
        final CardRefreshManager cardRefreshManager = new CardRefreshManager(
                new LiveCardDataAdapter<LiveItemCardWrapper.LiveItemCardObservable>() {
            @Override
            public LiveItemCardWrapper.LiveItemCardObservable convert(
                    final LiveItemCardWrapper.LiveItemCardObservable t) {
                return t;
            }
        },
                new CardWrapperFactory(), mLifecycleObservable);
        // The only presenter here that also receives the refresh manager and the load-listener
        // factory.
        final LiveCardItemPresenter liveCardItemPresenter = new LiveCardItemPresenter(
                mLifecycleObservable,
                new CaltrainBadgedViewCreator(
                        new LiveItemCardObservableViewDataExtractor()),
                coverAccessibilityDelegate,
                cardRefreshManager,
                mRemoteSettings,
                mLiveCardItemLoadListenerFactory);
        list_leaf_presenter.addClassPresenter(LiveItemCardWrapper.LiveItemCardObservable.class, liveCardItemPresenter);
        // ItemCard's view creator is the only one given the image-loaded listener.
        list_leaf_presenter.addClassPresenter(ItemCard.class,
                new CompoundPresenter(
                        mLifecycleObservable,
                        new CaltrainBadgedViewCreator(
                                new ItemCardViewDataExtractor(), mImageLoadedListener),
                        coverAccessibilityDelegate));
        // The only presenter given the live program station data source.
        list_leaf_presenter.addClassPresenter(
                LiveProgramStationData.class,
                new LiveProgramStationPresenter(
                        mLifecycleObservable,
                        new CaltrainViewCreator(
                                new LiveProgramStationDataViewDataExtractor(),
                                mLifecycleObservable,
                                mRemoteSettings),
                        mLiveProgramStationDataSource,
                        coverAccessibilityDelegate));
        list_leaf_presenter.addClassPresenter(
                RecommendationItem.class,
                new CompoundPresenter(
                        mLifecycleObservable,
                        new CaltrainBadgedViewCreator(
                                new RecommendationItemViewDataExtractor()),
                        coverAccessibilityDelegate));
        list_leaf_presenter.addClassPresenter(DVRItem.class, mDVRItemCompoundPresenter);
        list_leaf_presenter.addClassPresenter(LiveAiringItem.class, mDVRItemCompoundPresenter);

        // Filled-ad objects get their own extractor, creator and presenter, separate from the
        // Advertisement presenter registered earlier.
        final Class<FilledAdMBObject> filledAdMBObjectClass = FilledAdMBObject.class;
        final FilledAdViewDataExtractor fillAdViewDataExtractor = new FilledAdViewDataExtractor();
        final CaltrainViewCreator fillAdViewCreator = new CaltrainViewCreator(
                fillAdViewDataExtractor,
                mLifecycleObservable,
                mRemoteSettings);

        final CompoundPresenter fillAdCompoundPresenter = new CompoundPresenter(
                mLifecycleObservable,
                fillAdViewCreator,
                coverAccessibilityDelegate);

        list_leaf_presenter.addClassPresenter(filledAdMBObjectClass, fillAdCompoundPresenter);
        list_leaf_presenter.addClassPresenter(
                RitaInputCdaItem.class,
                new RitaInputCdaItemPresenter(mLifecycleObservable, mRemoteSettings));
        // DirectionalCardPresenter needs only the lifecycle observable, without settings or an
        // accessibility delegate.
        list_leaf_presenter.addClassPresenter(
                TvButtonItemCardWrapper.class,
                new DirectionalCardPresenter(mLifecycleObservable));
        // The returned selector gets the class map as its inner selector, together with the view
        // factory, the harmful-app checker and the screen tab; how it chooses among them is
        // decided inside ItemCardPresenterSelector.
        return new ItemCardPresenterSelector(list_leaf_presenter,
                mLifecycleObservable, mViewFactory, mRemoteSettings, mHarmfulAppChecker, mScreenTab);
    }
}
