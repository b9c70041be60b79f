package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.metrics.FeaturedRotatorBaseViewableImpressionTracker;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.launcher.ui.video.MediaPlayerError;
import com.amazon.tv.launcher.ui.video.MediaPlayerMetadata;
import com.amazon.tv.launcher.ui.video.PlayerState;
import com.amazon.tv.launcher.ui.view.FeaturedItemRotatorFragment;
import com.amazon.tv.launcher.ui.view.IRotatingView;
import com.amazon.tv.launcher.ui.view.RotatorView;
import com.amazon.tv.launcher.util.AlexaInteractingMonitor;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.FRAutoplayFeatureManager;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.ItemViewClickedListener;
import com.amazon.tv.leanback.util.VisibilityCalculator;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ItemBridgeAdapter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.mediabrowse.model.FeaturedItem;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.android.support.AndroidSupportInjection;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * This abstract SceneNodePresenter is the base class for all Rotator presenters.
 * This Presenter manage Rotator fragment creation and hook up state change with focus change.
 * Sub classes of this class need to implement onItemClicked behavior.
 */
public abstract class RotatorNodePresenter extends SceneNodePresenter implements ItemViewClickedListener, PlayerState.StateChangeListener, HasAndroidInjector {
    private static final String TAG = Utils.safeTag(RotatorNodePresenter.class.getSimpleName());
    /**
     * This has the same value as SELECT_TRANSITION, so both names reach the default branch of
     * playContentTransition.
     */
    private static final String SELECTED_TRANSITION = "select";

    private static final String INIT_FROM_RIGHT_TRANSITION = "initFromRight";
    private static final String INIT_FROM_LEFT_TRANSITION = "initFromLeft";
    protected static final String DIMMED_TRANSITION = "dimmed";
    protected static final String DESELECT_TRANSITION = "deselect";
    protected static final String RESET_TRANSITION = "reset";
    protected static final String SELECT_TRANSITION = "select";

    /**
     * This is the default passed to createDebouncer through getDebounceTime(). Subclasses change
     * it by overriding that method.
     */
    private static final int DEFAULT_DEBOUNCE_TIME = 300;

    private static final String ENABLE_FRAME_STYLE = "enableFrame";

    /**
     * State of child layout, is it visible or not.
     */
    protected volatile boolean mIsChildLayoutVisible = false;

    /**
     * True: Display frames for all images
     */
    private boolean mEnableFrame = true;

    /**
     * Adapter of data items in the Rotator
     */
    protected ArrayObjectAdapter mDataAdapter;

    /**
     * Rotator that holds the data
     */
    protected FeaturedItemRotatorFragment mFeaturedItemRotatorFragment;
    private PresenterSelector mPresenterSelector;

    private DispatchingAndroidInjector<Object> mAndroidInjector;

    /**
     * Current visible item position, -1 if no item visible.
     */
    protected int mCurrentVisibleIndex = -1;

    /**
     * Current visible item, null if no items visible.
     */
    protected Object mCurrentVisibleItem;

    /**
     * Reports the visibility of the current visible item.
     */
    protected FeaturedRotatorBaseViewableImpressionTracker.IVisibleItemFetcher mVisibleItemFetcher;
    /**
     * Weak reference to the visible item fetcher.
     */
    protected WeakReference<FeaturedRotatorBaseViewableImpressionTracker.IVisibleItemFetcher> mVisibleItemFetcherRef;

    /**
     * Current selected item position, -1 if no item selected.
     */
    protected int mCurrentSelectedIndex = -1;

    protected boolean mShouldShowSlices = true;

    /**
     * Watches the progress of rotator for screensaver
     */
    protected SceneNodeLifecycleObserver mScreensaverCycleObserver;

    /**
     * Calculates visibility of the current visible item
     */
    protected VisibilityCalculator mVisibilityCalculator;

    /**
     * LeakCanary app watcher, watches this presenter once destroyed.
     */
    private LeakCanaryAppWatcher mAppWatcher;

    /**
     * Manages the status of Alexa interactions
     */
    protected AlexaInteractingMonitor mAlexaInteractingMonitor;

    /**
     * Manages debouncer dependencies
     */
    private DebouncerFactory mDebouncerFactory;

    /**
     * Featured rotator autoplay feature manager
     */
    protected FRAutoplayFeatureManager mFRAutoplayFeatureManager;

    /**
     * Featured rotator focus feature manager
     */
    protected FRFocusFeatureManager mFRFocusFeatureManager;

    /**
     * Power manager
     */
    protected PowerManager mPowerManager;

    /**
     * On API level 26 and above, object that is used for audio focus.
     */
    private AudioFocusRequest mFocusRequest;

    /**
     * Global app audio manager
     */
    private AudioManager mAudioManager;

    /**
     * Debounces onItemVisible calls.
     */
    private Debouncer mDebouncer;

    /**
     * State flag to track the audio focus status.
     */
    private boolean mIsAudioFocusGranted;

    /**
     * Keeps the Rotator fragment and inits the data adapter
     *
     * @param fragment the underlying fragment behind the rotator.
     */
    public RotatorNodePresenter(FeaturedItemRotatorFragment fragment) {
        mFeaturedItemRotatorFragment = fragment;
        // The adapter starts empty, so the bounds checks in onStateChange find no item until
        // updateDataAdapter supplies data.
        mDataAdapter = new ArrayObjectAdapter();
        mCurrentSelectedIndex = -1;
    }

    /**
     * Abandons audio focus if it was granted
     */
    private void releaseAudioFocus() {
        if (mAudioManager != null && mIsAudioFocusGranted) {
            // The flag is cleared before abandoning so the next requestAudioFocus builds a fresh
            // request. The pre-O branch abandons with a null listener, which matches the null
            // listener passed when the request was made.
            mIsAudioFocusGranted = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (mFocusRequest != null) {
                    mAudioManager.abandonAudioFocusRequest(mFocusRequest);
                    mFocusRequest = null;
                }
            } else {
                mAudioManager.abandonAudioFocus(null);
            }
        }
    }

    /**
     * Request audio focus to start video playback
     */
    private void requestAudioFocus() {
        if (mAudioManager == null) {
            Logger.e(TAG, () -> "AudioManager is null, cannot request audio focus.");
            return;
        }
        else if (mIsAudioFocusGranted) {
            Logger.e(TAG, () -> "Audio focus already granted, cannot request audio focus.");
            return;
        }
        // The flag is set as soon as a request is issued, before the platform answers. Repeated
        // PLAYING or RESUMING events are then ignored, and releaseAudioFocus abandons focus at
        // most once for each request.
        mIsAudioFocusGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build();
            mFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(playbackAttributes)
                    .build();
            mAudioManager.requestAudioFocus(mFocusRequest);
        } else {
            mAudioManager.requestAudioFocus(null,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return mAndroidInjector;
    }

    @Override
    public void bind(SceneNode node, SceneNodePresenterStyles styles) {
        super.bind(node, styles);

        // The style value falls back to the current field value, which is true unless a previous
        // bind changed it.
        mEnableFrame = styles.getBoolean(ENABLE_FRAME_STYLE, mEnableFrame);
    }

    protected int getDebounceTime() {
        return DEFAULT_DEBOUNCE_TIME;
    }

    protected abstract PresenterSelector getPresenterSelector();

    /**
     * Generate ref marker for this node. Layer order:
     * Rotator -> node -> index
     * @param nodePosition index in row
     * @return ref marker
     */
    protected String getRefMarker(int nodePosition) {
        // With a parent marker P, the result is generateRefMarker(generateRefMarker(P, "hr"),
        // nodePosition). Without one, it is generateRefMarker("hr", nodePosition).
        String refMarker = ClickStreamUtils.getRefMarkerForNode(getNode().getParent());
        refMarker =
                ClickStreamUtils.generateRefMarker(
                        refMarker != null
                                ? ClickStreamUtils.generateRefMarker(
                                        refMarker, "hr")
                                : "hr",
                        nodePosition);

        return refMarker;
    }

    /**
     * Exposes the lifecycle observable used for screensaver hooks
     *
     * @return the lifecycle observable of this presenter
     */
    public SceneNodeLifecycleObservable getSceneNodeLifecycleObservable() {
        return mLifecycleObservable;
    }

    /**
     * Get observer for hooking screensaver into rotator events.
     */
    public SceneNodeLifecycleObserver getScreensaverCycleObserver() {
        return mScreensaverCycleObserver;
    }

    @Override
    public void onAttach(Activity activity) {
        // Injection runs before super.onAttach so that the debouncer, visibility calculator and
        // app watcher are set before onCreateView uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup frame = (ViewGroup)inflater.inflate(R.layout.presenter_item_rotator,container,false);
        applyViewStyles(frame);

        // This has to be from abstract method to achieve different row item presenters.
        mPresenterSelector = getPresenterSelector();
        OnChildViewHolderSelectionChangeListener childViewHolderSelectionListener =
                new OnChildViewHolderSelectionChangeListener() {
                    @Override
                    public void onChildViewHolderDeselected(RecyclerView parent) {
                        super.onChildViewHolderDeselected(parent);

                        // Subclasses get a single deselect call, with a null item and index -1,
                        // only when something was selected before.
                        if (mCurrentSelectedIndex != -1) {
                            onItemSelected(null, -1, parent, null);
                        }
                        mCurrentSelectedIndex = -1;
                    }

                    @Override
                    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder selected, int position, int subposition, boolean isChildSelected) {
                        super.onChildViewHolderSelected(parent, selected, position, subposition, isChildSelected);

                        // Negative positions and re-selection of the same position are ignored, so
                        // onItemSelected fires once per change.
                        if (position < 0) return;
                        if (position != mCurrentSelectedIndex) {
                            RotatorNodePresenter.this.onItemSelected(mDataAdapter.get(position), position, parent, selected);
                            mCurrentSelectedIndex = position;
                        }
                    }
                };

        RotatorView.IOnLayoutVisibleChildListener layoutVisibleChildListener = new RotatorView.IOnLayoutVisibleChildListener() {
            @Override
            public void onLayoutVisibleChild(final RecyclerView.ViewHolder holder, final int position) {
                // A change of position hides the child layout. It is shown again only when a
                // different item is also found below.
                if (mCurrentVisibleIndex != position) {
                    mIsChildLayoutVisible = false;
                }

                Object item = null;
                if (holder instanceof ItemBridgeAdapter.ViewHolder) {
                    ItemBridgeAdapter.ViewHolder bridgeHolder = (ItemBridgeAdapter.ViewHolder) holder;
                    item = bridgeHolder.getItem();
                }

                // Items are compared by reference. Metrics and onItemVisible run only when a
                // different object becomes visible, not on every layout pass.
                if (item != mCurrentVisibleItem) {
                    mCurrentVisibleIndex = position;
                    mCurrentVisibleItem = item;
                    mIsChildLayoutVisible = true;

                    // Track viewable impression
                    reportMetrics();

                    // Track viewability events
                    trackViewabilityEvents(item);

                    // Call onItemVisible once the debounce period has passed
                    final Object visibleItem = mCurrentVisibleItem;
                    mDebouncer.call(new Runnable() {
                        @Override
                        public void run() {
                            RotatorNodePresenter.this.onItemVisible(visibleItem, position, holder);
                        }
                    });
                }

            }
        };

        if (mFeaturedItemRotatorFragment != null) {
            mFeaturedItemRotatorFragment.setEnableFrame(mEnableFrame);
            mFeaturedItemRotatorFragment.setOnItemViewClickedListener(this);
            mFeaturedItemRotatorFragment.setOnChildViewHolderSelectedListener(childViewHolderSelectionListener);
            mFeaturedItemRotatorFragment.setOnLayoutVisibleChildListener(layoutVisibleChildListener);
            mFeaturedItemRotatorFragment.setAdapter(mDataAdapter, mPresenterSelector);
            mFeaturedItemRotatorFragment.updateState(IRotatingView.FocusState.UNFOCUS_DEFAULT, IRotatingView.FullScreenState.NORMAL, false);
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.frag_rotator, mFeaturedItemRotatorFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.commit();

        // Only need to retrieve once, taken from the application context.
        mAudioManager = (AudioManager)frame.getContext()
                .getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);

        mVisibleItemFetcher = new FeaturedRotatorBaseViewableImpressionTracker.IVisibleItemFetcher() {
            @Override
            public FeaturedRotatorBaseViewableImpressionTracker.ItemVisibility getItemVisibility() {
                // If no holder exists at mCurrentVisibleIndex, for example when it is -1 or
                // scrolled away, this reports a null item with visibility 0.
                ItemBridgeAdapter.ViewHolder holder = mFeaturedItemRotatorFragment != null
                        ? mFeaturedItemRotatorFragment.findViewHolderForAdapterPosition(mCurrentVisibleIndex)
                        : null;
                if (holder != null) {
                    Presenter.ViewHolder viewHolder = holder.getViewHolder();
                    if (viewHolder != null) {
                        float visibility = mVisibilityCalculator.calculateVisibility(viewHolder.view);
                        return new FeaturedRotatorBaseViewableImpressionTracker.ItemVisibility(holder.getItem(), visibility);
                    }
                }
                return new FeaturedRotatorBaseViewableImpressionTracker.ItemVisibility(null, 0.0F);
            }
        };
        // The presenter keeps the strong reference in mVisibleItemFetcher, so this weak reference
        // stays valid for as long as the presenter lives.
        mVisibleItemFetcherRef = new WeakReference<>(mVisibleItemFetcher);

        // Setup screensaver hooks
        mScreensaverCycleObserver = new SceneNodeLifecycleObserver() {
            @Override
            public void onStop() {
                // Clearing the item makes the next layout pass treat the current child as newly
                // visible again. That pass repeats reportMetrics, trackViewabilityEvents and the
                // debounced onItemVisible.
                mCurrentVisibleItem = null;
            }
        };

        return frame;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is handed to the watcher only after super.onDestroy, the point from which
        // it is expected to be collectable.
        if(mAppWatcher != null) {
            mAppWatcher.Watch(this, TAG);
        }
    }

    /**
     * When user clicks an item, we get a call to this method.
     *
     * @param itemViewHolder the view holder of the clicked item.
     * @param item the view model of the item when clicked.
     */
    @Override
    public abstract void onItemClicked(Presenter.ViewHolder itemViewHolder, final Object item);

    /**
     * When user press an item, we get a call to this method.
     * onItemPressed in general is triggered before onItemClicked.
     *
     * @param pressed the view holder that was being pressed.
     */
    @Override
    public abstract void onItemPressed(Presenter.ViewHolder pressed);

    /**
     * When user selects an item, select event will trigger.
     *
     * @param item The item view model that was selected.
     * @param index Index of the item in parent if shown using adapter. If this is -1, it means this is deselect event
     * @param parent The parent Recycler View for this item in the row if there is one
     * @param itemViewHolder View holder of the item view model
     */
    protected void onItemSelected(Object item, int index, RecyclerView parent, RecyclerView.ViewHolder itemViewHolder) {

    }

    /**
     * On item visible is called when item becomes visible on screen and is settled there for a debounce period
     * given by getDebounceTime().
     *
     * @param item                  is the item that's now visible on screen
     * @param position              is the position in the list of the item
     * @param itemViewHolder  is the format we drew for it.
     */
    protected void onItemVisible(Object item, int position, RecyclerView.ViewHolder itemViewHolder) {

    }

    /**
     * Hook for an item that is partially visible on screen.
     *
     * @param item                  is the item that's partially visible on screen
     * @param position              is the position in the list of the item
     * @param itemViewHolder  is the format we drew for it.
     */
    protected void onItemPartiallyVisible(Object item, int position, RecyclerView.ViewHolder itemViewHolder){

    }

    @Override
    public void onPause() {
        super.onPause();
        // Audio focus is given back whenever the presenter pauses, whatever the player state is.
        releaseAudioFocus();
    }

    @Override
    public void onStart() {
        super.onStart();
        if(mFeaturedItemRotatorFragment != null) {
            mFeaturedItemRotatorFragment.registerStateChangeListener(this);
        }
        // Registered here and unregistered in onStop, so the screensaver observer and the state
        // listener are attached only between start and stop.
        mLifecycleObservable.registerObserver(mScreensaverCycleObserver);
    }

    @Override
    public void onStateChange(PlayerState.State state, MediaPlayerMetadata metadata, MediaPlayerError error) {
        Object item = null;
        // The selected item is preferred, with the visible item as the fallback. Both indexes are
        // bounds-checked because updateDataAdapter can swap in an adapter of a different size, and
        // either index may be -1.
        if(mCurrentSelectedIndex >= 0 && mCurrentSelectedIndex < mDataAdapter.size()) {
            item = mDataAdapter.get(mCurrentSelectedIndex);
        }
        if (item == null) {
            if(mCurrentVisibleIndex >= 0 && mCurrentVisibleIndex < mDataAdapter.size()) {
                item = mDataAdapter.get(mCurrentVisibleIndex);
            }
        }
        FeaturedItem featuredItem = null;
        if (item instanceof FeaturedItem) {
            featuredItem = (FeaturedItem)item;
        }

        // dont expand if the item shows a livestream and the playback content state is collapsed
        if (featuredItem != null &&
                featuredItem.getShowLiveStream() &&
                (metadata != null && metadata.getPlaybackContentState().equals(MediaPlayerMetadata.PlaybackContentState.COLLAPSED))){
            return;
        }

        // don't expand video while it can play collapsed and the rotator is not expanded
        if(mFeaturedItemRotatorFragment != null && mFeaturedItemRotatorFragment.canPlayInCollapsedState()) {
            if (!mFeaturedItemRotatorFragment.isExpanded()
                    && metadata != null
                    && metadata.getPlaybackContentState().equals(MediaPlayerMetadata.PlaybackContentState.COLLAPSED)) {
                return;
            }
        }

        switch (state) {
            case STOPPED:
            case PAUSED:
                // Pausing or stopping switches to interactive fullscreen only when the rotator is
                // already expanded. A collapsed rotator stays as it is.
                if(mFeaturedItemRotatorFragment != null && mFeaturedItemRotatorFragment.isExpanded()) {
                    this.mFeaturedItemRotatorFragment.updateState(null,
                            IRotatingView.FullScreenState.FULLSCREEN_INTERACTIVE, true);
                }
                break;
            case PLAYING:
                if(mFeaturedItemRotatorFragment != null) {
                    this.mFeaturedItemRotatorFragment.updateState(null,
                            IRotatingView.FullScreenState.FULLSCREEN, true);
                }
            // PLAYING has no break and falls through on purpose into RESUMING, so both states
            // request audio focus. PLAYING also switches the rotator to FULLSCREEN first, while
            // RESUMING leaves the fullscreen state as it is.
            case RESUMING:
                requestAudioFocus();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mFeaturedItemRotatorFragment != null) {
            mFeaturedItemRotatorFragment.unregisterStateChangeListener(this);
        }
        mLifecycleObservable.unregisterObserver(mScreensaverCycleObserver);
    }

    @Override
    public void playContentTransition(String name, boolean animated) {
        if (mFeaturedItemRotatorFragment != null)  {
            switch (name) {
                case RESET_TRANSITION:
                    this.mFeaturedItemRotatorFragment.updateState(IRotatingView.FocusState.UNFOCUS_DEFAULT, null, true);
                    break;
                // Dimming and deselecting release audio focus before the rotator leaves focus.
                case DIMMED_TRANSITION:
                    releaseAudioFocus();
                    this.mFeaturedItemRotatorFragment.updateState(IRotatingView.FocusState.UNFOCUS_HIDE, null, true);
                    break;
                case DESELECT_TRANSITION:
                    releaseAudioFocus();
                    this.mFeaturedItemRotatorFragment.updateState(IRotatingView.FocusState.UNFOCUS_DEFAULT, null, true);
                    break;
                // Each init transition first jumps, without animation, to an offscreen position.
                // It then animates to UNFOCUS_DEFAULT, so the rotator slides in from that side.
                case INIT_FROM_LEFT_TRANSITION:
                    this.mFeaturedItemRotatorFragment.updateState(IRotatingView.FocusState.OFFSCREEN_RIGHT, null, false);
                    this.mFeaturedItemRotatorFragment.updateState(IRotatingView.FocusState.UNFOCUS_DEFAULT, null, true);
                    break;
                case INIT_FROM_RIGHT_TRANSITION:
                    this.mFeaturedItemRotatorFragment.updateState(IRotatingView.FocusState.OFFSCREEN_LEFT, null, false);
                    this.mFeaturedItemRotatorFragment.updateState(IRotatingView.FocusState.UNFOCUS_DEFAULT, null, true);
                    break;
                // Any other name, including SELECT_TRANSITION, goes to the superclass and then
                // focuses the rotator. When the fragment is null, the whole method does nothing,
                // and the superclass is not called either.
                default:
                    super.playContentTransition(name, animated);
                    this.mFeaturedItemRotatorFragment.updateState(IRotatingView.FocusState.FOCUSED, null, true);
                    break;
            }
        }
    }

    /**
     * Report metrics for the visible item
     */
    protected void reportMetrics() {}

    @Override
    public boolean reset(boolean completely) {
        // This always returns false, whatever the value of completely.
        return false;
    }

    @Inject
    void setAlexaInteractingMonitor(AlexaInteractingMonitor alexaInteractingMonitor) {
        this.mAlexaInteractingMonitor = alexaInteractingMonitor;
    }

    @Inject
    void setAndroidInjector(DispatchingAndroidInjector<Object> androidInjector) {
        this.mAndroidInjector = androidInjector;
    }

    @Inject
    void setAppWatcher(LeakCanaryAppWatcher appWatcher) {
        Log.d(TAG, "SetAppWatcher");
        this.mAppWatcher = appWatcher;
    }

    @Inject
    void setDebouncerFactory(DebouncerFactory debouncerFactory) {
        this.mDebouncerFactory = debouncerFactory;
        // The debouncer is built once, at injection time during onAttach. An override of
        // getDebounceTime() is therefore read only once. mDebouncer stays null until onAttach, and
        // the visible-child listener depends on it.
        this.mDebouncer = this.mDebouncerFactory.createDebouncer(getDebounceTime());
    }

    @Inject
    void setFRAutoplayFeatureManager(FRAutoplayFeatureManager fRAutoplayFeatureManager) {
        this.mFRAutoplayFeatureManager = fRAutoplayFeatureManager;
    }

    @Inject
    void setFRFocusFeatureManager(FRFocusFeatureManager fRFocusFeatureManager) {
        this.mFRFocusFeatureManager = fRFocusFeatureManager;
    }

    @Inject
    void setPowerManager(PowerManager powerManager) {
        this.mPowerManager = powerManager;
    }

    @Inject
    void setVisibilityCalculator(VisibilityCalculator visibilityCalculator) {
        this.mVisibilityCalculator = visibilityCalculator;
    }

    /**
     * Track viewability events to metrics
     */
    protected void trackViewabilityEvents(Object item) {}

    /**
     * Update data set inside the Rotator
     *
     * @param dataAdapter new data adapter to set to Rotator
     */
    public void updateDataAdapter(ArrayObjectAdapter dataAdapter) {
        // mPresenterSelector is null until onCreateView has run. An adapter set before that is
        // passed to the fragment with a null selector, and onCreateView sets it again with the
        // real one.
        mDataAdapter = dataAdapter;
        if (mFeaturedItemRotatorFragment != null) {
            mFeaturedItemRotatorFragment.setAdapter(mDataAdapter, mPresenterSelector);
        }
    }

    /**
     * ObjectAdapter that will wrap a ListAdapter object and allow looping backward and forward.
     */
    public static class CircularListAdapter extends ObjectAdapter {

        /**
         * Integer.MAX_VALUE / 2 = 1073741823, the midpoint of the virtual range that size()
         * reports.
         */
        static final int HALF_MAX_VALUE = Integer.MAX_VALUE / 2;

        private final ArrayObjectAdapter mListAdapter;

        CircularListAdapter(ArrayObjectAdapter listAdapter) {
            mListAdapter = listAdapter;
        }

        @Override
        public Object get(int position) {
            // An empty list yields null here and an id of -1 in getId, so no modulo by zero
            // occurs.
            if (mListAdapter.size() == 0) {
                return null;
            }
            // Positions wrap by modulo. With 3 items, position 7 maps to 7 % 3 = 1.
            return mListAdapter.get(position % mListAdapter.size());
        }

        @Override
        public long getId(int position) {
            if (mListAdapter.size() == 0) {
                return -1;
            }
            return mListAdapter.getId(position % mListAdapter.size());
        }

        @Override
        public int size() {
            // A non-empty list reports Integer.MAX_VALUE positions, so scrolling appears endless.
            // An empty list reports 0.
            return mListAdapter.size() == 0 ? 0 : Integer.MAX_VALUE;
        }
    }
}
