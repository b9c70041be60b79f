/*
 * Shows one featured item as a full-screen live preview inside a scene-flow node. onAttach builds
 * a CDA data controller from the node's reference, and that controller feeds the display
 * controller. The display controller wraps live cards and replaces the adapter's contents, and
 * each adapter change pushes the first item into setData. setData drives the metadata frame, the
 * background image and logo selectors, and, once the node has been selected, live TV playback.
 * Node state changes and content transitions start or unbind the tuner, set volume, show or hide
 * metadata, and expand to full screen after a debounce. Most work relies on onCreateView having
 * created the scene, selectors and metadata frame first.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.fos.R;
import com.amazon.cloverleaf.generated.scene.featurecontentview.FullScreenContentScene;
import com.amazon.firecard.card.CardType;
import com.amazon.firecard.template.TvLiveItemTemplate;
import com.amazon.firecard.template.TvLivePreviewItemTemplate;
import com.amazon.tv.GlobalSettings;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.caltrain.cloverleaf.background.BackgroundImageDataProvider;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LiveItemCardCache;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.cardflow.model.LivePreviewItemCardWrapper;
import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.MusicVideoPlayExecutor;
import com.amazon.tv.launcher.action.RecommendationItemExecutor;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.datasource.CdaRequest;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.datacontroller.CdaDynamicChannelDataController;
import com.amazon.tv.launcher.ui.datacontroller.FilteredArrayObjectAdapterDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.IDataController;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.CloverleafNodePresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MBBackgroundLiveTvDataSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbBackgroundImageDataSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbProviderLogoUrlDataSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.LivePreviewMetaDataSelector;
import com.amazon.tv.launcher.util.ImageLoadObservable;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.util.TvTuneAudioManager;
import com.amazon.tv.launcher.util.TvTuneManager;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SampledInterpolator;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import dagger.Lazy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class FullScreenMiniDetailsPresenterDI extends CloverleafNodePresenter
    implements View.OnClickListener {

  /**
   * Shared by every log call here, including those in the static nested listener class.
   */
  private static final String TAG = Utils.safeTag("SceneFlow: " + FullScreenMiniDetailsPresenterDI.class.getSimpleName());

  /**
   * Style key read in bind; its value, or the default below, is kept in
   * mSelectionDebounceDuration.
   */
  private static final String STYLE_DEBOUNCE_DURATION = "debounceDuration";

  private static final int STYLE_DEBOUNCE_DURATION_DEFAULT = 350;
  /**
   * Delay given to mDebouncer. A selected node with a playing preview waits this long before
   * expanding to full screen.
   */
  private static final int FULLSCREEN_DEBOUNCE = 1000;
  /**
   * Transition keys compared in playContentTransition. The hide key is also replayed from bind
   * when a node is rebound.
   */
  private static final String TO_BROWSE_TRANSITION = "browse";
  private static final String HIDE_TRANSITION = "hide";

  private static final String TO_FEATURE_TRANSITION = "feature";
  /**
   * Handled by unbinding the tuner and animating back to the navigation layout.
   */
  private static final String BACKTONAV = "backtonav";

  /**
   * Dagger calls these setters during member injection. The collaborators they store are used only
   * later, in onClick, populateAdapter and onCreateView.
   */
  @Inject
  void setAlexaClient(AlexaClient alexaClient) {
    mAlexaClient = alexaClient;
  }

  @Inject
  void setAppTransitionManager(AppTransitionManager appTransitionManager) {
    mAppTransitionManager = appTransitionManager;
  }


  @Inject
  void setCdaController(CdaController cdaController) {
    mCdaController = cdaController;
  }

  @Inject
  void setCdaDataSource(IDataSource cdaDataSource) {
    mCdaDataSource = cdaDataSource;
  }

  @Inject
  void setDirectiveNotificationManager(DirectiveNotificationManager manager) {
    mDirectiveNotificationManager = manager;
  }

  @Inject
  void setImageLoader(ImageLoader imageLoader) {
    mImageLoader = imageLoader;
  }

  @Inject
  void setLiveItemCardCache(LiveItemCardCache liveItemCardCache) {
    mLiveItemCardCache = liveItemCardCache;
  }

  @Inject
  void setMetricsReporter(IMetricsReporter metricsReporter) {
    mMetricsReporter = metricsReporter;
  }

  /**
   * Wrapped in Lazy, so the executor is only obtained when the launch selector asks for it.
   */
  @Inject
  void setMusicVideoPlayExecutor(Lazy<MusicVideoPlayExecutor> musicVideoPlayExecutor) {
    mMusicVideoPlayExecutor = musicVideoPlayExecutor;
  }

  @Inject
  void setNetworkMonitor(NetworkMonitor networkMonitor) {
    mNetworkMonitor = networkMonitor;
  }

  @Inject
  void setPVDEAmazonOriginalsCWExperiment(PVDEAmazonOriginalsCWExperiment experiment) {
    mPvdeAmazonOriginalsCWExperiment = experiment;
  }

  @Inject
  void setPVDEContinueWatchingExperiment(PVDEContinueWatchingExperiment experiment) {
    mPvdeContinueWatchingExperiment = experiment;
  }

  @Inject
  void setPVDEDetailsPageDeeplinkExperiment(PVDEDetailsPageDeeplinkExperiment experiment) {
    mPVDEDetailsPageDeeplinkExperiment = experiment;
  }

  @Inject
  void setParentalControlManager(ParentalControlsManager parentalControlsManager) {
    mParentalControlsManager = parentalControlsManager;
  }

  @Inject
  void setPlaybackManager(PlaybackManager playbackManager){
    mPlaybackManager = playbackManager;
  }

  @Inject
  void setPresentationConfig(PresentationConfig presentationConfig) {
    mPresentationConfig = presentationConfig;
  }

  @Inject
  void setRecentlyUsedAppsChannelFeature(RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature) {
    mRecentlyUsedAppsChannelFeature = recentlyUsedAppsChannelFeature;
  }

  @Inject
  void setRecommendationItemExecutor(RecommendationItemExecutor recommendationItemExecutor) {
    mRecommendationItemExecutor = recommendationItemExecutor;
  }

  @Inject
  void setRemoteSettings(RemoteSettings remoteSettings) {
    mRemoteSettings = remoteSettings;
  }

  @Inject
  void setServiceController(ServiceController serviceController) {
    mServiceController = serviceController;
  }

  private FullScreenContentScene mFullScreenContentScene;
  private BackgroundImageDataProvider mBGDataProvider;
  /**
   * True means the image layer's show animation must be replayed the next time setData reaches the
   * background step. It starts true and is reset by hide, browse and low-quality paths.
   */
  private boolean mBgImageSceneHidden = true;
  private AlexaClient mAlexaClient;
  private AppTransitionManager mAppTransitionManager;
  private BackgroundVideoReplacementListener mBGVideoReplacementListener;

  private CdaController mCdaController;
  private IDataSource mCdaDataSource;
  private DirectiveNotificationManager mDirectiveNotificationManager;
  private ImageLoader mImageLoader;
  private LiveItemCardCache mLiveItemCardCache;
  /**
   * Set true when the node becomes SELECTED and false on VISIBLE, HIDDEN or backtonav. setData
   * starts live playback only while it is true.
   */
  private boolean mShouldStartPlayBack = false;
  private int mSelectionDebounceDuration = STYLE_DEBOUNCE_DURATION_DEFAULT;
  /**
   * Only cancelled and cleared by the hide transition.
   */
  private Debouncer mSelectionUpdater;
  private IMetricsReporter mMetricsReporter;
  private Lazy<MusicVideoPlayExecutor> mMusicVideoPlayExecutor;
  private NetworkMonitor mNetworkMonitor;
  private PVDEDetailsPageDeeplinkExperiment mPVDEDetailsPageDeeplinkExperiment;
  private PVDEContinueWatchingExperiment mPvdeContinueWatchingExperiment;
  private PVDEAmazonOriginalsCWExperiment mPvdeAmazonOriginalsCWExperiment;
  private ParentalControlsManager mParentalControlsManager;
  private PlaybackManager mPlaybackManager;
  private PresentationConfig mPresentationConfig;
  private RecentlyUsedAppsChannelFeature mRecentlyUsedAppsChannelFeature;
  private RecommendationItemExecutor mRecommendationItemExecutor;
  private RemoteSettings mRemoteSettings;
  private ServiceController mServiceController;
  /**
   * Root view returned by onCreateView; it holds the scene view and the metadata frame.
   */
  private ViewGroup mLivePreviewView;
  // Mini-details playback
  private LivePreviewMetaDataSelector mLivePreviewDataSelector;
  private MBItemLaunchExecutorSelector mMBItemLaunchExecutorSelector;
  private MetaDataFrame mMetaDataFrame;
  /**
   * Created in onCreateView; its state callbacks update mPlayingPreview and the image/video mode.
   */
  TvTuneManager mTvTuneManager;
  MBBackgroundLiveTvDataSelector mBGLiveTvDataSelector;
  /**
   * True once the debounced expansion has run. Leaving transitions then play the full-screen
   * variant of their animation instead of the feature variant.
   */
  private boolean mInFullmode = false;
  /**
   * A single instance, so a node that leaves SELECTED can cancel a pending expansion.
   */
  private final Debouncer mDebouncer = new Debouncer(FULLSCREEN_DEBOUNCE);
  private MbBackgroundImageDataSelector mBGImageDataSelector;
  MbProviderLogoUrlDataSelector mProviderLogoUrlDataSelector;

  /**
   * True between the tuner's videoReady and videoNotReady callbacks. It is one of the conditions
   * for expanding to full screen.
   */
  private boolean mPlayingPreview = false;
  /**
   * Custom node state in which setData updates only the metadata and skips background and playback
   * work.
   */
  private static final String BROWSE_STATE = "browse";

  /**
   * Holds the wrapped cards from the display controller. Only index 0 is ever read, as the preview
   * item.
   */
  private final ArrayObjectAdapter mAdapter = new ArrayObjectAdapter();
  /**
   * Receives filtered items from the data controller and mirrors them into mAdapter, always as a
   * full replacement.
   */
  private final FilteredArrayObjectAdapterDisplayController mDisplayController = new FilteredArrayObjectAdapterDisplayController(
      mAdapter) {
    // Keeps order and size and wraps only live cards. For example, a TvLiveItemTemplate card, a
    // card with another template and a non-card object give a LiveItemCardObservable, the same
    // card and the same object.
    private List<Object> getLiveItemCardObservables(List itemsToAdd) {
      List<Object> liveItemObservables = new ArrayList<>(itemsToAdd.size());
      for (Object item : itemsToAdd) {
        if (item instanceof ItemCard && ((ItemCard) item).getTemplateData() instanceof TvLiveItemTemplate) {
          item = new LiveItemCardWrapper.LiveItemCardObservable((ItemCard) item);
        } else if (item instanceof ItemCard && ((ItemCard) item).getTemplateData()
                instanceof TvLivePreviewItemTemplate) {
            item = new LivePreviewItemCardWrapper.LivePreviewItemCardObservable((ItemCard) item);
        }
        liveItemObservables.add(item);
      }
      return liveItemObservables;
    }

    // Deletions are ignored; the adapter changes only through replacement.
    @Override
    public void onItemsDeleted(List items) {
    }

    // Additions are treated as a full replacement, so items from earlier loads never build up in
    // the adapter.
    @Override
    protected void onFilteredItemsAdded(List itemsToAdd) {
      onReplacedWithFilteredItems(itemsToAdd);
    }

    @Override
    protected void onReplacedWithFilteredItems(List itemsToReplaceWith) {
      List<Object> liveItemCardObservables = getLiveItemCardObservables(itemsToReplaceWith);
      // Cleared before adding, so the first replacement item ends up at index 0, where
      // getLivePreviewData reads it.
      mAdapter.clear();
      mAdapter.addAll(0, liveItemCardObservables);
      CdaLog.i(TAG, "onReplacedWithFilteredItems, adapter size = " + mAdapter.size()
          + ", # of items replaced = " + itemsToReplaceWith.size());
       // An empty result still emits an explicit zero-length change. The constructor's observer
       // then simply skips it, because the size is 0.
       if(mAdapter.size() == 0) {
            mAdapter.notifyArrayItemRangeChanged(0,0);
       }

    }
  };
  /**
   * Built in populateAdapter during onAttach. It stays null before that, which is why start and
   * stop check for null.
   */
  private IDataController mDataController;

  /**
   * Create a new presenter.
   */
  public FullScreenMiniDetailsPresenterDI() {
    // Scene names passed to the Cloverleaf base presenter.
    super("FeatureContentView", "FullScreenContent");
    // Every adapter change pushes the current first item through setData, so new data refreshes
    // the metadata, background and playback.
    mAdapter.registerObserver(new ObjectAdapter.DataObserver() {
      @Override
      public void onChanged() {
        super.onChanged();
        if (mAdapter.size() > 0) {
          final Object livePreviewData = getLivePreviewData();
          setData(livePreviewData);
        }
      }
    });
  }

  @Override
  protected DataProviderBase getDataProvider() {
    // Created in onCreateView, so this is null until the view exists.
    return mBGDataProvider;
  }

  /**
   * The preview is always the adapter's first item; null when the adapter is empty.
   */
  private Object getLivePreviewData() {
    if(mAdapter.size() == 0){
        return null;
    }
    return mAdapter.get(0);
  }

  /**
   * Expects a ref of the form type//value. For "item//abc", indexOfSlash is 4, uriType is "item"
   * and uriValue is "abc", and only the value is requested.
   */
  private void populateAdapter(final String uri) {
    if (StringUtils.isEmpty(uri)) {
      // An empty or null ref is reported and no controller is built, so start and stop then do
      // nothing.
      UnhandledException.onException(TAG, new Throwable("Illegal Uri returned for featured items"));
      return;
    }
    final int indexOfSlash = uri.indexOf("//");
    final String uriType = uri.substring(0, indexOfSlash);
    final String uriValue = uri.substring(indexOfSlash + 2);

    List<String> itemIds = new ArrayList<>();
    itemIds.add(uriValue);

    final CdaRequest cdaRequest = new CdaRequest(CardType.ITEM, uriValue);
    // The controller delivers results to mDisplayController on a main-looper handler. It is not
    // started here; onAttach calls startManagingData right after.
    mDataController = new CdaDynamicChannelDataController(cdaRequest, mCdaDataSource,
        mDisplayController, mLifecycleObservable, new Handler(Looper.getMainLooper()),
        mCdaController, mRemoteSettings, mRecentlyUsedAppsChannelFeature);
  }

  @Override
  public void onClick(View v) {
    // Clicks do nothing until the adapter holds an item.
    Object livePreviewData = getLivePreviewData();
    if (livePreviewData == null)
      return;
    final Context context = v.getContext();
    final ClickStreamContext clickStreamContext = new ClickStreamContext();
    // Built on the first click from the injected collaborators and reused for later clicks.
    if(mMBItemLaunchExecutorSelector == null) {
      mMBItemLaunchExecutorSelector = new MBItemLaunchExecutorSelector(
              mRecommendationItemExecutor,
              mDirectiveNotificationManager,
              mRemoteSettings, mNetworkMonitor,
              mMusicVideoPlayExecutor, mParentalControlsManager,
              mAlexaClient, mMetricsReporter,
              mServiceController, mPlaybackManager,
                  mPVDEDetailsPageDeeplinkExperiment,
                  mPvdeContinueWatchingExperiment,
                  mPvdeAmazonOriginalsCWExperiment,
              mAppTransitionManager);
    }
    // Launches the first adapter item through whichever executor the selector picks for it.
    mMBItemLaunchExecutorSelector.findAndExecute(context, livePreviewData, null,
        clickStreamContext, null);

  }

    /**
     * Called from the adapter observer and the feature transition. It needs onCreateView to have
     * run, because it uses the metadata frame, the scene, the provider and the selectors without
     * null checks.
     */
    private void setData(Object cardItemObservable) {
        if (cardItemObservable == null)
            return;

        // Metadata is updated before the early returns, so it stays current even when paused,
        // hidden or in the browse state.
        mMetaDataFrame.setMetaData(cardItemObservable);
        if (!isResumed() || mNode.getState() == SceneNode.State.HIDDEN
                || TextUtils.equals(mNode.getCustomState(), BROWSE_STATE))
            return;

        // When the video quality setting is any value other than 2, the background image and logo
        // are cleared and the scene hide animation plays instead.
        if (new GlobalSettings(BuellerApplication.getApplication()).getVideoQuality() != 2) {
            mBGImageDataSelector.cancelPreviousCallback();
            mBGDataProvider.setBackgroundImageUrl(null);
            mBGDataProvider.setProviderLogoImageUrl(null);
            mFullScreenContentScene.playHide();
            mBgImageSceneHidden = true;
            return;
        }

      // Replays the show-image animation only once after a hide, then marks the image scene shown.
      if (mBgImageSceneHidden) {
        mFullScreenContentScene.FullScreenContentImageVideo.playShowImage();
        mBgImageSceneHidden = false;
      }

      // Without cross fade, the old image and logo URLs are cleared before the new ones are
      // requested.
      if (!mPresentationConfig.isCrossFadeEnabled()) {
        mBGDataProvider.setBackgroundImageUrl(null);
        mBGDataProvider.setProviderLogoImageUrl(null);
      }
      // Clear the cached images while the video is shown, even with cross fade enabled.
      if (mBGVideoReplacementListener.mMode == BackgroundVideoReplacementListener.VIDEO) {
        mBGDataProvider.setBackgroundImageUrl(null);
        mBGDataProvider.setProviderLogoImageUrl(null);
      }

      // These callbacks write into the shared provider when each selector resolves a URL for this
      // item.
      MbBackgroundImageDataSelector.IBgImageUrlAvailabilityListener bgImageUrlAvailabilityListener = new MbBackgroundImageDataSelector.IBgImageUrlAvailabilityListener() {
        @Override
        public void onUrlAvailable(String imageUrl) {
          mBGDataProvider.setBackgroundImageUrl(imageUrl);
        }
      };

        MbProviderLogoUrlDataSelector.IPLogoUrlAvailabilityListener pLogoUrlAvailabilityListener = new MbProviderLogoUrlDataSelector.IPLogoUrlAvailabilityListener() {
          @Override
          public void onUrlAvailable(String imageUrl) {
            mBGDataProvider.setProviderLogoImageUrl(imageUrl);
          }
        };

        // Cancels the selector's earlier pending request before starting the one for this item.
        mBGImageDataSelector.cancelPreviousCallback();
        mBGImageDataSelector.getBackGroundImage(cardItemObservable, bgImageUrlAvailabilityListener);
        mProviderLogoUrlDataSelector.getProviderLogoUrl(cardItemObservable, pLogoUrlAvailabilityListener);

      // Start/Continue rendering video when the appropriate state is set
      if (mShouldStartPlayBack) {
        mBGLiveTvDataSelector.loadLiveTvPlayback(cardItemObservable);
      }
    }

    /**
     * Called from onNodeStateChange and from videoReady, because expansion needs both selection
     * and playing video, and either can come last. A SELECTED node that is playing but not yet
     * full gets an expansion scheduled through the debouncer.
     */
    private void setFullScreenStateIfNeeded() {
        if (mMetaDataFrame == null) {
            Log.d(TAG, "mMetaDataFrame is null");
            return;
        }
        // If the node is SELECTED but already full, or the preview is not playing, nothing
        // happens.
        if (mNode.getState() == SceneNode.State.SELECTED && !mInFullmode && mPlayingPreview) {
            mDebouncer.call(new Runnable() {
                @Override
                public void run() {
                    broadcastMessage("featured_video_started_with_expansion", FullScreenMiniDetailsPresenterDI.this, null);
                    mFullScreenContentScene.playFeatureToFullScreen();
                    mMetaDataFrame.animateToFullScreen();
                    Log.d(TAG, "Live preview expanded");
                    mInFullmode = true;
                }
            });
        } else if (mNode.getState() != SceneNode.State.SELECTED) {
            mDebouncer.cancel();
            broadcastMessage("featured_video_stopped", this, null);
            mInFullmode = false;
        }
    }

  /**
   * Order matters: the scene must exist before the replacement listener, and the card layout
   * supplies the playback frame used by the audio and tune managers.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      mLivePreviewView = (ViewGroup) inflater.inflate(
              R.layout.fragment_feature_metadata_frame,
              container, false);
      ViewGroup cardLayout = (ViewGroup)inflater.inflate(
              R.layout.tv_live_item_card, container, false);
      mFullScreenContentScene = FullScreenContentScene.FromExisting(loadSceneView(getActivity()));
      mBGVideoReplacementListener = new BackgroundVideoReplacementListener(mFullScreenContentScene);

      View playbackFrame = cardLayout.findViewById(R.id.tv_live_item_card_playback_frame);
      final TvTuneAudioManager audioManager = new TvTuneAudioManager(
              (AudioManager) getActivity().getApplication().getSystemService(Context.AUDIO_SERVICE),
              playbackFrame);

      // Both callbacks act only while the tuner reports tuning, so events with no tuning are
      // ignored.
      mTvTuneManager = new TvTuneManager(playbackFrame, new TvTuneManager.TvTuneStateObservable() {
          @Override
          public void videoNotReady() {
              if (mTvTuneManager.hasTuning()) {
                  mBGVideoReplacementListener.onShowImage();
                  mPlayingPreview = false;
              }
          }

          @Override
          public void videoReady() {
              if (mTvTuneManager.hasTuning()) {
                  mBGVideoReplacementListener.onShowView();
                  // Need to call setVolumeForState() for possible scenarios like : when live tile on
                  // Browse, after known time new data is refreshed and if that corresponding
                  // tile is playing video from DT, it is going to video only state,
                  // but at that time state will not change, volume manager will not be executed,
                  // as state change is not happening.
                  mPlayingPreview = true;
                  // Volume and expansion are re-evaluated here because video can become ready
                  // without any node state change that would otherwise trigger them.
                  setVolumeForState(mNode.getState());
                  setFullScreenStateIfNeeded();
                  Log.d(TAG, "Live preview playback started");
              }
          }
      }, audioManager, mMetricsReporter, mRemoteSettings);
           Log.i(TAG, "TvTuneManager inside onCreateView " + mTvTuneManager);
      // Selectors and provider are created only after the tune manager, since the live TV selector
      // wraps it.
      mBGDataProvider = new BackgroundImageDataProvider(getActivity(), mImageLoader,
              mLifecycleObservable, new ImageLoadObservable());
      mBGImageDataSelector = new MbBackgroundImageDataSelector(getActivity(), mPresentationConfig.mBackgroundMsaTransformInstructions, mLiveItemCardCache);
      mProviderLogoUrlDataSelector = new MbProviderLogoUrlDataSelector(getActivity(), mLiveItemCardCache);
      mBGLiveTvDataSelector = new MBBackgroundLiveTvDataSelector(mTvTuneManager, mLifecycleObservable);
      mLivePreviewDataSelector = new LivePreviewMetaDataSelector(getActivity());

      // Puts the card layout, which holds the playback frame, into the scene's video layer.
      mFullScreenContentScene.FullScreenContentImageVideo.VideoLayer.attachView(cardLayout);
      mBGDataProvider.setDeviceType(DeviceInfo.getInstance().getDeviceType().toString());
      mFullScreenContentScene.setDataSource(mBGDataProvider);
      mLivePreviewView.addView(mFullScreenContentScene.getView());

      // Added after the scene view, so the metadata frame is a later child of the root; it starts
      // hidden.
      mMetaDataFrame = new MetaDataFrame(mLivePreviewView);
      mMetaDataFrame.hideMetaData();
      applyViewStyles(mLivePreviewView);
      // The whole root view launches the preview item through onClick.
      mLivePreviewView.setOnClickListener(this);
      return mLivePreviewView;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Stops the data controller; onPause does the same, and both calls are guarded against a
    // missing controller.
    stopManagingData();
  }

  /**
   * Maps the new state onto the playback flag. VISIBLE and HIDDEN clear it, SELECTED sets it, and
   * any other state keeps it. Moving SELECTED to SELECTED does not reload; SELECTED to VISIBLE to
   * SELECTED loads the first item and binds the tuner again.
   */
  @Override
  public void onNodeStateChange(SceneNode.State prevNodeState, String prevCustomState,
      SceneNode.State nodeState, String customState) {
    super.onNodeStateChange(prevNodeState, prevCustomState, nodeState, customState);

    // Start loading playback and bind the tuner when the node becomes selected.
    final boolean shouldStartPlayBack;
    if((nodeState == SceneNode.State.VISIBLE) ||
            (nodeState == SceneNode.State.HIDDEN)) {
        shouldStartPlayBack = false;
    } else if (nodeState == SceneNode.State.SELECTED) {
        // Loading and binding happen only on the first SELECTED after the flag was cleared.
        if(!mShouldStartPlayBack) {
          mBGLiveTvDataSelector.loadLiveTvPlayback(getLivePreviewData());
          mTvTuneManager.bind();
        }
        shouldStartPlayBack = true;
    } else {
        shouldStartPlayBack = mShouldStartPlayBack;
    }
     mShouldStartPlayBack = shouldStartPlayBack;
    // Volume runs before the metadata and full-screen steps, and all three see the final flag.
    setVolumeForState(nodeState);
    setMetaDataVisibility(nodeState, prevNodeState);
    setFullScreenStateIfNeeded();
  }

    /**
     * May run again for a rebound node, since supportsRebinding is true. If the fragment is
     * already added, the hide transition resets the view for the new node.
     */
    @Override
  public void bind(SceneNode node,
      SceneNodePresenterStyles styles) {
    super.bind(node, styles);

    mSelectionDebounceDuration = styles.getInteger(STYLE_DEBOUNCE_DURATION,
        STYLE_DEBOUNCE_DURATION_DEFAULT);

    if (isAdded()) {
      this.playContentTransition(HIDE_TRANSITION, false);
    }

  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Needs the node to be bound already, because the controller's request comes from the node's
    // ref.
    populateAdapter(getNode().getRef());
    startManagingData();

  }

  @Override
  public void onPause() {
    super.onPause();
    stopManagingData();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Restarts the data controller stopped in onPause.
    startManagingData();
  }

  /**
   * Browse, feature and backtonav are handled here and skip the base class; every other key,
   * including hide, goes to the base class.
   */
  @Override
  public void playContentTransition(String transitionKey, boolean wait) {
    if (transitionKey.equals(TO_BROWSE_TRANSITION)) {
      Log.i(TAG, "inside TO_BROWSE_TRANSITION");
      Log.i(TAG, "TvTuneManager inside TO_BROWSE_TRANSITION " + mTvTuneManager);
      // The browse animation variant depends on whether the preview had expanded to full screen.
      if (mInFullmode) {
        mFullScreenContentScene.playFullScreenToBrowse();
        broadcastMessage("featured_video_stopped", this, null);
      } else {
          mFullScreenContentScene.playFeatureToBrowse();
      }
      // Entering browse clears the background and marks the image scene hidden, so the next
      // setData replays the show animation.
      mBGImageDataSelector.cancelPreviousCallback();
      mBGDataProvider.setBackgroundImageUrl(null);
      mBGDataProvider.setProviderLogoImageUrl(null);
      mBgImageSceneHidden = true;
        if (mBGLiveTvDataSelector != null) {
            mBGLiveTvDataSelector.notifyInactive();
        }
    } else if (transitionKey.equals(TO_FEATURE_TRANSITION)) {
        Log.i(TAG, "inside TO_FEATURE_TRANSITION");
        Log.i(TAG, "TvTuneManager inside TO_FEATURE_TRANSITION " + mTvTuneManager);
        // Refreshes metadata and background from the current first item before animating into
        // feature mode.
        setData(getLivePreviewData());
        mFullScreenContentScene.playBrowseToFeature();
    } else if (transitionKey.equals(BACKTONAV)) {
      //Unbind resources associated with playback in this scene
      mShouldStartPlayBack = false;
      mTvTuneManager.unbind();
      mTvTuneManager.onPause();
      mBGVideoReplacementListener.onShowImage();
        if (mInFullmode) {
            mFullScreenContentScene.playFullScreenToNav();
        } else {
            mFullScreenContentScene.playFeatureToNav();
        }
    } else {
      super.playContentTransition(transitionKey, wait);
    }
    // A separate check, so the hide key runs the base class transition first and this cleanup
    // afterwards.
    if (transitionKey.equals(HIDE_TRANSITION)) {
      Log.i(TAG, "inside HIDE_TRANSITION");
      Log.i(TAG, "TvTuneManager inside HIDE_TRANSITION " + mTvTuneManager);
      mBGImageDataSelector.cancelPreviousCallback();
      mBGDataProvider.setBackgroundImageUrl(null);
      mBGDataProvider.setProviderLogoImageUrl(null);
      // Hides the metadata view; showMetaData resets its alpha on the next selection.
      mMetaDataFrame.hideMetaData();
      mBgImageSceneHidden = true;
      if (mFullScreenContentScene != null)
        mFullScreenContentScene.FullScreenContentImageVideo.playShowImage();

      if (mSelectionUpdater != null) {
        mSelectionUpdater.cancel();
        mSelectionUpdater = null;
      }
        if (mBGImageDataSelector != null) {
            mBGImageDataSelector.notifyInactive();
        }
        if (mBGLiveTvDataSelector != null) {
            mBGLiveTvDataSelector.notifyInactive();
        }
    }
  }

  @Override
  public boolean supportsRebinding() {
    return true;
  }

  /**
   * A {@link BgImageViewReplacementListener} capable of switching between
   * playing a video and showing the fallback image.
   */
  public static class BackgroundVideoReplacementListener
          implements BgImageViewReplacementListener {

    /**
     * The two values of mMode; a new listener starts in IMAGE.
     */
    static final int IMAGE = 0;
    static final int VIDEO = 1;

    /**
     * Source-only marker for int fields that hold IMAGE or VIDEO.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ViewMode {}

    public @ViewMode int mMode;

    public BackgroundVideoReplacementListener(FullScreenContentScene scene) {
        this.mMode = IMAGE;
        this.mScene = scene;
    }

    private final FullScreenContentScene mScene;

    @Override
    public void onShowView() {
      if (mMode == IMAGE) {
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "onShowView");
        }
        mScene.FullScreenContentImageVideo.playShowVideo();
        mMode = VIDEO;
      }
    }

    @Override
    public void onShowImage() {
      if (mMode == VIDEO) {
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
          Log.i(TAG, "onShowImage");
        }
        mScene.FullScreenContentImageVideo.playShowImage();
        mMode = IMAGE;
      }
    }
  }

  /**
   * Callbacks for swapping between the fallback image and the playing view.
   */
  interface BgImageViewReplacementListener {
    void onShowImage();

    void onShowView();
  }


    /**
     * Owns the channel, title and subtitle overlay, and moves it to fixed Y targets minus its own
     * height. For example, a height of 100 gives translationY 495 when shown and 845 when
     * expanded.
     */
    private final class MetaDataFrame {

        public static final float TRANSLATION_Y_FULLSCREEN_VALUE = 945f;
        public static final float TRANSLATION_Y_VALUE = 595f;
        public static final int ANIMATION_DURATION = 200;
        public static final int ANIMATION_DURATION_FULLSCREEN = 750;
        private final TextView mChannelNameTextView;
        private final TextView mTitleTextView;
        private final TextView mSubTitleTextView;
        private final View mLivePreviewMetaDataView;

        private MetaDataFrame(ViewGroup parent) {
            // Inflated without a parent, then added to the root so it becomes part of the
            // presenter's hierarchy.
            View inflatedView = View.inflate(parent.getContext(), R.layout.live_preview_metadata_frame, null);
            parent.addView(inflatedView);
            // Searches the whole parent, which already holds the scene view, for the metadata
            // container id.
            mLivePreviewMetaDataView = parent.findViewById(R.id.live_preview_meta_data);
            mChannelNameTextView = (TextView) mLivePreviewMetaDataView
                    .findViewById(R.id.channel_name);
            mTitleTextView = (TextView) mLivePreviewMetaDataView
                    .findViewById(R.id.title);
            mSubTitleTextView = (TextView) mLivePreviewMetaDataView
                    .findViewById(com.amazon.tv.keyboardlibrary.R.id.subtitle);
        }

        private void animateToFullScreen() {
            Log.i(TAG, "Live preview animateToFullScreen");
            // Longer and interpolated, unlike showMetaData, and it keeps alpha at 1 while sliding
            // to the full-screen position.
            mLivePreviewMetaDataView.animate()
                    .translationY(TRANSLATION_Y_FULLSCREEN_VALUE - mLivePreviewMetaDataView.getHeight())
                    .alpha(1f)
                    .withLayer()
                    .setInterpolator(new SampledInterpolator())
                    .setDuration(ANIMATION_DURATION_FULLSCREEN)
                    .start();
        }

        private void hideMetaData() {
            // Changes only visibility; translation and alpha stay as they were until the next
            // show.
            mLivePreviewMetaDataView.setVisibility(View.INVISIBLE);
        }

        private void setMetaData(Object item) {
            // Filled asynchronously by the selector. A null result clears all three texts but
            // leaves the earlier content descriptions in place.
            LivePreviewMetaDataSelector.IMetaDataAvailabilityListener listener = new LivePreviewMetaDataSelector.IMetaDataAvailabilityListener() {
                @Override
                public void onMetaDataAvailable(LivePreviewMetaDataSelector.LivePreviewMetaData livePreviewMetaData) {
                    mChannelNameTextView.setText(livePreviewMetaData == null?null:livePreviewMetaData.getChannelName());
                    mTitleTextView.setText(livePreviewMetaData == null?null:livePreviewMetaData.getEpisodeTitle());
                    mSubTitleTextView.setText(livePreviewMetaData == null?null:livePreviewMetaData.getEpisodeSubTitle());
                    if(livePreviewMetaData != null) {
                        mChannelNameTextView.setContentDescription(livePreviewMetaData.getChannelName());
                        mTitleTextView.setContentDescription(livePreviewMetaData.getEpisodeTitle());
                        mSubTitleTextView.setContentDescription(livePreviewMetaData.getEpisodeSubTitle());
                    }

                    // Empty fields collapse to GONE, so missing titles take no space in the
                    // overlay.
                    setTextViewVisibility(mTitleTextView);
                    setTextViewVisibility(mSubTitleTextView);
                    setTextViewVisibility(mChannelNameTextView);
                }
            };
            mLivePreviewDataSelector.getPreviewMetadata(item, listener);
        }

        private void setTextViewVisibility(TextView v) {
            v.setVisibility(TextUtils.isEmpty(v.getText()) ? View.GONE : View.VISIBLE);
        }

        private void showMetaData() {
            // Starts fully transparent, then fades in while moving to the normal translation.
            mLivePreviewMetaDataView.setVisibility(View.VISIBLE);
            mLivePreviewMetaDataView.setAlpha(0.0f);
            mLivePreviewMetaDataView.animate()
                    .translationY(TRANSLATION_Y_VALUE - mLivePreviewMetaDataView.getHeight())
                    .alpha(1f)
                    .withLayer()
                    .setDuration(ANIMATION_DURATION)
                    .start();
        }
    }


    /**
     * Play or stop tvTunes as needed based on the new SDK selection state
     */
    private void setVolumeForState(SceneNode.State state)  {
        // The tune manager is created in onCreateView, so state changes before that only log.
        if (mTvTuneManager == null) {
            Log.d(TAG, "mTvTuneManager is null, unable to setVolumeForState");
            return;
        }
        // The tune manager decides playback and volume from the node's selection state.
        mTvTuneManager.onSelectionChange(state);
    }
    /**
     * Shows metadata only on entering SELECTED, so a repeated SELECTED does not restart the fade.
     * Every other state hides it.
     */
    private void setMetaDataVisibility(SceneNode.State currentState, SceneNode.State prevState) {
        if (mMetaDataFrame == null) {
            Log.d(TAG, "mMetaDataFrame is null");
            return;
        }
        if (currentState == SceneNode.State.SELECTED) {
            if (prevState != currentState) {
                mMetaDataFrame.showMetaData();
            }
        } else {
            mMetaDataFrame.hideMetaData();
        }
    }
    private void startManagingData() {
        // The controller is null until onAttach builds it, and stays null when the node ref was
        // empty.
        if (mDataController != null) {
          mDataController.startManagingData();

        }
    }

    private void stopManagingData() {
        if (mDataController != null) {
          mDataController.stopManagingData();

        }
    }

}
