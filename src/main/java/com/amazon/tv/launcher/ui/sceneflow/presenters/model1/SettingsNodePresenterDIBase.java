/*
 * Shows the settings cards as one Leanback grid row inside a scene node and reacts to focus,
 * clicks and node state changes. Cards come from the card controller through
 * LauncherCardsCallback, are sorted, have their images copied, and then replace the contents of
 * SettingsObjectAdapter; SettingsCardRowPresenter lays them out and starts the first fetch when
 * the row is bound. Selecting a card records analytics, can slide the fragment view up or down
 * once there are 16 or more cards, and schedules warm-up broadcasts. Clicking a card plays an
 * animation and launches its primary intent, asking for a parental-control PIN first when
 * required. Setter injection runs in onAttach before onCreate builds the GridLTSEventManager, and
 * card results that arrive while paused wait for onResume.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.util.ArrayMap;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.accessibility.AmazonAccessibilityDelegate;
import com.amazon.accessibility.utils.AccessibilityUtils;
import com.amazon.cloverleaf.generated.scene.detailsview.LoadingDotsScene;
import com.amazon.firecard.Card;
import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.card.CardType;
import com.amazon.firecard.consumer.ConsumerEventListener;
import com.amazon.firecard.template.TvSettingsItemTemplate;
import com.amazon.tv.analytics.ContextMenuAnalytics;
import com.amazon.tv.analytics.SettingsNodePresenterAnalyticsTracker;
import com.amazon.tv.caltrain.images.glide.GlideImageLoader;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.cardflow.ILauncherCardsCallback;
import com.amazon.tv.cardflow.SettingsImageCopierTask;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.ItemSpacingDecoration;
import com.amazon.tv.jarvisuilibrary.cards.BorderHelperProvider;
import com.amazon.tv.jarvisuilibrary.cards.IBorderedView;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.EmptyClickStreamContext;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.events.util.GridLTSEventManager;
import com.amazon.tv.launcher.events.util.TriggerTypeObserver;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.launcher.parentalcontrols.PCONPermissionsReceiver;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.ui.sceneflow.observable.NotificationCountObservable;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.KeyBasedArrayObjectAdapter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.NetworkChecker;
import com.amazon.tv.launcher.util.RankComparator;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.launcher.widget.LinearLayoutWithFocusAndAnimation;
import com.amazon.tv.leanback.app.RowsFragment;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HeaderItem;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.leanback.widget.ItemBridgeAdapter;
import com.amazon.tv.leanback.widget.ItemStyleFacet;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.MultiRowGridLayoutManager;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.OnChildSelectedListener;
import com.amazon.tv.leanback.widget.OnItemViewClickedListener;
import com.amazon.tv.leanback.widget.OnItemViewSelectedListener;
import com.amazon.tv.leanback.widget.OnRowsFragmentViewCreatedListener;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.leanback.widget.RowHeaderIconPresenter;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.metrics.MetricsUtil;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import dagger.android.support.AndroidSupportInjection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply the image loader. onPause and onResume cast this to SettingsNodePresenterDI,
 * so a concrete subclass must be that type or extend it, or those callbacks throw
 * ClassCastException.
 */
public abstract class SettingsNodePresenterDIBase extends SceneNodePresenter {

    private static final long DELAY_BEFORE_SHOWING_LOADING_SCENE_MS = TimeUnit.SECONDS.toMillis(2);

    /**
     * Log tag shared by the nested classes, including the static apps warmer, which has no
     * instance of its own to log from.
     */
    private static final String TAG = Utils.safeTag(SettingsNodePresenterDIBase.class.getSimpleName());


    /**
     * Style keys read in bind. When a key is absent from the node's styles, the value falls back
     * to a color or dimension resource, or to the field's current value.
     */
    private static final String STYLE_TEXT_COLOR = "textColor";
    private static final String STYLE_IMAGE_COLOR = "imageColor";
    private static final String STYLE_CARD_MARGIN = "cardMargin";
    private static final String STYLE_SELECT_COLOR = "selectColor";
    private static final String STYLE_FOCUS_ANIMATION_DURATION = "focusAnimationDuration";
    private static final String STYLE_EXTRA_LAYOUT_SPACE = "extraLayoutSpace";

    /**
     * Assigned once in either constructor. In the no-argument constructor the same instance is
     * also handed to the apps warmer, so the click path and the warm-up path read the same PIN
     * expiry state.
     */
    private final PconController mPconController;
    /**
     * Source of the settings cards and of card change events. It is used with the same target id
     * for requesting cards, adding the consumer listener and removing it.
     */
    private final CdaController mCdaController;
    /**
     * Navigation target id of the settings section. Because the same string is passed to add and
     * remove, the listener registered in onBindRowViewHolder is the one removed in onDestroyView.
     */
    private final String mCdaSettingsTarget;
    /**
     * Receives every selected card from the item-selected listener and decides which warm-up
     * broadcasts to send.
     */
    private final AppsWarmerWithDebounce mAppsWarmerWithDebounce;

    /**
     * Dagger member-injection setters. They run from AndroidSupportInjection.inject in onAttach,
     * so each field they set is null until the fragment is attached, and onCreate depends on them
     * already being set.
     */
    @Inject
    void setUserIdentityManager(UserIdentityManager userIdentityManager) {
        mUserIdentityManager = userIdentityManager;
    }

    @Inject
    void setDebouncerFactory(DebouncerFactory debouncerFactory) {
        mDebouncerFactory = debouncerFactory;
    }

    /**
     * The qualifier picks the main-looper handler out of the injection graph rather than any
     * Handler binding.
     */
    @Inject
    void setMainHandler(@Named("MainLooperHandler") final Handler handler) {
        mMainHandler = handler;
    }

    /**
     * The qualifier picks the short-lived parallel executor out of the injection graph.
     */
    @Inject
    void setExecutorService(@Named("ShortLivedParallel") final ExecutorService executorService) {
        mExecutorService = executorService;
    }

    @Inject
    void setNetworkChecker(NetworkChecker networkChecker) {
        mNetworkChecker = networkChecker;
    }

    @Inject
    void setEventBus(final EventBus eventBus) {
        mEventBus = eventBus;
    }

    /**
     * The feature flag object is passed on to GridLTSEventManager in onCreate.
     */
    @Inject
    void setWcap2RefreshFeature(final Wcap2RefreshFeature wcap2RefreshFeature) {
        mWcap2RefreshFeature = wcap2RefreshFeature;
    }

    @Inject
    void setMetricsReporter(final IMetricsReporter metricsReporter) {
        mMetricsReporter = metricsReporter;
    }

    /**
     * Remote settings are passed to GridLTSEventManager, to the item presenters and to the first
     * card's layout when it takes focus.
     */
    @Inject
    void setRemoteSettings(final RemoteSettings remoteSettings) {
        mRemoteSettings = remoteSettings;
    }

    /**
     * Logs each injection of the leak watcher; onDestroy hands this presenter to the watcher only
     * if this setter ran.
     */
    @Inject
    void setAppWatcher(LeakCanaryAppWatcher appWatcher) {
        Log.d(TAG, "SetAppWatcher");
        this.mAppWatcher = appWatcher;
    }

    @Inject
    void setContextMenuAnalytics(ContextMenuAnalytics contextMenuAnalytics) {
        mContextMenuAnalytics = contextMenuAnalytics;
    }

    @Inject
    void setContextMenuMetrics(ContextMenuMetrics contextMenuMetrics) {
        mContextMenuMetrics = contextMenuMetrics;
    }

    /**
     * Runs during injection in onAttach, so it replaces any tracker passed to the argument
     * constructor.
     */
    @Inject
    void setSettingsNodePresenterAnalyticsTracker(SettingsNodePresenterAnalyticsTracker settingsNodePresenterAnalyticsTracker) {
        mSettingsNodePresenterAnalyticsTracker = settingsNodePresenterAnalyticsTracker;
    }

    /**
     * Each concrete subclass provides the image loader instance.
     */
    public abstract GlideImageLoader getGlideImageLoaderInstance();


    private final Handler mHandler;

    /**
     * Sends warm-up broadcasts for the selected settings card. On the first run that has a card,
     * it broadcasts to both settings packages. When a selected card is parental-control protected,
     * it also broadcasts to the parental-control and IME packages, but only if controls are active
     * at that moment. Each flag is set before its broadcasts go out, so each group is attempted at
     * most once per warmer instance. If controls are off during the one protected-card run, the
     * parental-control warm-up is not tried again.
     */
    protected static class AppsWarmerWithDebounce implements Runnable {

        /**
         * Turns true on the first run with a card and never resets.
         */
        private boolean mIsSettingsWarmedUp = false;
        /**
         * Turns true the first time a protected card is seen, whether or not the background check
         * then sends anything.
         */
        private boolean mIsPconWarmedUp = false;

        /**
         * Latest card passed to warmUp; run reads it, so it always works on the most recent
         * selection.
         */
        private ItemCard mSettingsItemCard = null;

        private final Context mAppContext;
        private final Debouncer mDebouncer;
        private final PconController mPconController;

        public AppsWarmerWithDebounce(final Debouncer debouncer,
                                      final PconController pconController,
                                      final Context appContext) {
            this.mPconController = pconController;
            this.mDebouncer = debouncer;
            this.mAppContext = appContext;
        }

        @Override
        public void run() {
            // Nothing to warm until warmUp has stored a card, for example if the debouncer fires
            // before any selection.
            if (mSettingsItemCard == null) {
                return;
            }
            // The settings warm-up does not depend on the card's template, so any selected card
            // triggers it once.
            if (!mIsSettingsWarmedUp) {
                mIsSettingsWarmedUp = true;
                final Intent warmStartIntent = new Intent(SETTINGS_WARM_START_ACTION);
                final Intent warmStartIntentV2 = new Intent(SETTINGS_WARM_START_ACTION);
                warmStartIntent.setPackage(SETTINGS_PACKAGE);
                warmStartIntentV2.setPackage(SETTINGS_PACKAGE_V2);
                // Both intents carry the same action and differ only in their target package. The
                // second settings package is warmed first.
                mAppContext.sendBroadcast(warmStartIntentV2); // settings v2 warm up
                mAppContext.sendBroadcast(warmStartIntent); //old settings warmup
                Log.i(TAG, "Settings warmed up");
            }

            // Cast to the settings template, so a card with another template type throws
            // ClassCastException here. A null template skips the parental-control branch.
            TvSettingsItemTemplate template = (TvSettingsItemTemplate) mSettingsItemCard.getTemplateData();

            if (!mIsPconWarmedUp && template != null && template.isParentalControlProtected()) {
                mIsPconWarmedUp = true;
                // The active check queries the parental controls manager, so it runs on a
                // short-lived background executor and not on the thread that runs the debounced
                // warm-up.
                AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED, true).submit(new Runnable() {
                    @Override
                    public void run() {
                        // The IME is warmed together with parental controls, presumably for PIN
                        // entry, and only while a PIN would actually be requested.
                        if (mPconController.isActive()) {
                            final Intent pconWarmUpIntent = new Intent(PCON_WARM_START_ACTION);
                            pconWarmUpIntent.setPackage(PCON_PACKAGE);
                            mAppContext.sendBroadcast(pconWarmUpIntent);

                            final Intent imeWarmUpIntent = new Intent(IME_WARM_START_ACTION);
                            imeWarmUpIntent.setPackage(IME_PACKAGE);
                            mAppContext.sendBroadcast(imeWarmUpIntent);
                            Log.i(TAG, "IME and PCON warmed up");
                        }
                    }
                });
            }
        }

        /**
         * Stores the card before calling the debouncer, so whenever run executes it sees the card
         * from the latest call, not the first.
         */
        public void warmUp(final ItemCard settingsItemCard) {
            mSettingsItemCard = settingsItemCard;
            mDebouncer.call(this);
        }
    }

    /**
     * Receives the settings cards and fills the settings row with them. When no cards are
     * returned, asks the Settings packages to push their cards.
     */
    public class LauncherCardsCallback implements ILauncherCardsCallback {

        /**
         * Taken when the callback is built, which happens in requestSettingsCards just before the
         * request is issued, so the elapsed time covers the whole fetch.
         */
        private final long mStartTimeNano;

        /**
         * Explicit component targets for the PROVIDE_CARDS broadcast sent when a fetch returns no
         * cards.
         */
        private static final String SETTINGS_PACKAGE = "com.amazon.tv.settings";
        private static final String SETTINGS_PACKAGE_V2 = "com.amazon.tv.settings.v2";

        private static final String SETTINGS_TARGET_CLASS =
                "com.amazon.tv.settings.tv.CardsRequestReceiver";
        private static final String SETTINGS_TARGET_CLASS_V2 =
                "com.amazon.tv.settings.v2.tv.CardsRequestReceiver";

        /**
         * Constructor
         */
        public LauncherCardsCallback() {
            mStartTimeNano = System.nanoTime();
        }

        /**
         * Hands the sorted cards to SettingsImageCopierTask, which reports back through the ready
         * callback with the list to display.
         */
        private void processImages(final Context context,
                                   final ArrayList<LauncherCard> cards,
                                   final SettingsImageCopierTask.SettingsImagesReadyCallback imagesReadyCallback) {
            final SettingsImageCopierTask task =
                    new SettingsImageCopierTask(context, cards, imagesReadyCallback);
            task.execute();
        }

        /**
         * Sorting happens in place, so mCardList and the list given to the image task are the same
         * sorted list object.
         */
        @Override
        public void onLauncherCardsReturned(final ArrayList<LauncherCard> cards) {
            // sort cards so that the highest ranked are first.
            Collections.sort(cards, RankComparator.INSTANCE);

            // Nanosecond duration: the raw value goes to the metric and the log shows
            // milliseconds, for example 45,000,000 ns logs as 45ms.
            final long elapsed = System.nanoTime() - mStartTimeNano;
            mCardList = cards;

            Log.i(TAG, "Setting Cards retrieved, count: " + cards.size()
                    + ", time: " + TimeUnit.NANOSECONDS.toMillis(elapsed) + "ms");

            Dependencies.get().getMetrics().recordDurationMetric(
                    LauncherMetrics.Launcher.SettingsRowCardFetchTime, elapsed);
            final Context context = BuellerApplication.getApplication();

            // With no cards, the adapter and any loading state are left as they are, and the
            // settings apps are asked to push cards. Cards pushed later reach this presenter
            // through the consumer listener, whose add event triggers a fresh request.
            if (cards.size() == 0) {
                CdaLog.i(TAG,  "no settings cards, requesting settings cards to be pushed");
                Dependencies.get().getMetrics().recordCounterMetric(
                        LauncherMetrics.Launcher.SettingsRowFetchedZeroCards);
                final Intent intent = new Intent("com.amazon.tv.launcher.intent.action.PROVIDE_CARDS");
                final Intent intent2 = new Intent("com.amazon.tv.launcher.intent.action.PROVIDE_CARDS");
                intent.setClassName(SETTINGS_PACKAGE, SETTINGS_TARGET_CLASS);
                intent2.setClassName(SETTINGS_PACKAGE_V2, SETTINGS_TARGET_CLASS_V2);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                final String permission = "com.amazon.tv.launcher.permission.RECEIVE_CARDS_INTENT";
                // The receiver permission means only receivers holding RECEIVE_CARDS_INTENT get
                // these broadcasts. The second settings package is asked first.
                context.sendBroadcast(intent2, permission);
                context.sendBroadcast(intent, permission);
            } else {
                processImages(context, cards,
                        new SettingsImageCopierTask.SettingsImagesReadyCallback() {
                    @Override
                    public void onSettingsImagesReady(List<LauncherCard> cards) {
                        // Replaces the whole adapter content: clear followed by addAll at index 0
                        // leaves exactly the new cards in ranked order, so cards that are no
                        // longer returned disappear.
                        final Runnable update = new Runnable() {
                            @Override
                            public void run() {
                                mSettingsAdapter.clear();
                                mSettingsAdapter.addAll(0, cards);

                                for(LauncherCard lCard : cards) {
                                    if (lCard.getTemplateData() instanceof TvSettingsItemTemplate) {
                                        TvSettingsItemTemplate item = (TvSettingsItemTemplate) lCard.getTemplateData();
                                        CdaLog.i(TAG, "got title as " + item.getDisplayName());
                                    }
                                }

                                // The new card objects lack the count property that the observer
                                // merged into the old ones, so the last known count is pushed
                                // again. It reaches the observer that updates the card keyed
                                // notification_center.
                                mNotificationCountObservable.notifyLastCount();
                                stopLoadingScene();
                            }
                        };
                        // The adapter is touched only while resumed. Otherwise the update is
                        // parked, and a later result overwrites an earlier parked one, so onResume
                        // applies only the newest card list.
                        if (isResumed()) {
                            update.run();
                        } else {
                            mDeferredUpdateRunnable = update;
                        }
                    }
                });
            }
        }
    }

    /**
     * Listens for card changes on the settings target. Add, delete and refresh events all go
     * through a 1000 ms debouncer into requestSettingsCards, so a burst of events does not start
     * one fetch per event. It is registered in onBindRowViewHolder and removed in onDestroyView.
     */
    private final ConsumerEventListener mConsumerEventListener = new ConsumerEventListener() {
        private static final int DEBOUNCE_TIME = 1000;
        // One debouncer per listener, and therefore per presenter instance, shared by all three
        // event types.
        private final Debouncer mDebouncer = new Debouncer(DEBOUNCE_TIME);
        // One runnable instance is reused for every debounced call instead of a new one per event.
        private final Runnable mCardRequestRunnable = new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "ConsumerEventListener - cards updated");
                requestSettingsCards();
            }
        };

        private void requestCards() {
            mDebouncer.call(mCardRequestRunnable);
        }

        @Override
        public void onAdded(List<Card> addedCards) {
            super.onAdded(addedCards);
            requestCards();
        }

        @Override
        public void onDeleted(String templateName, List<String> cardIds) {
            super.onDeleted(templateName, cardIds);
            requestCards();
        }

        @Override
        public void onRefreshed() {
            super.onRefreshed();
            requestCards();
        }
    };

    private DebouncerFactory mDebouncerFactory;
    private ExecutorService mExecutorService;
    private Handler mMainHandler;
    /**
     * Last sorted card list returned by a fetch, including an empty one.
     */
    private List<LauncherCard> mCardList;
    /**
     * Colors and sizes resolved from styles in bind.
     */
    private int mSelectColor;
    private int mTextColor;
    private int mImageColor;
    private int mCardMargin;
    /**
     * Defaults to 300 ms; bind passes the current value as the fallback, so 300 stays when the
     * style has no focusAnimationDuration key.
     */
    private int mFocusAnimationDuration = 300;
    /**
     * Passed to the grid's setExtraLayoutSpace when the row view holder is created, so bind must
     * run before the row is created.
     */
    private int mExtraLayoutSpace;
    /**
     * Created lazily by mLoadSceneRunnable and reused on later runs.
     */
    private LoadingDotsScene mSceneHandle;
    /**
     * One animator shared by all cards, loaded in onCreateView. While it is running, further
     * clicks neither restart it nor launch anything.
     */
    private Animator mClickAnimator;
    /**
     * Update produced by a card fetch that finished while not resumed. onResume runs it once and
     * then clears it.
     */
    private Runnable mDeferredUpdateRunnable = null;
    /**
     * Created in onBindRowViewHolder; onDetach unregisters it and sets it to null.
     */
    private NotificationCountObservable.NotificationUnDismissedCountObserver mNotificationCountObserver;
    private NotificationCountObservable mNotificationCountObservable;
    protected EventBus mEventBus;
    private Wcap2RefreshFeature mWcap2RefreshFeature;
    /**
     * Built in onCreate. onStart and onStop post snapshots through it, and onDestroy cleans it up.
     */
    private GridLTSEventManager mGridLTSEventManager;
    private RemoteSettings mRemoteSettings;
    private UserIdentityManager mUserIdentityManager;
    private NetworkChecker mNetworkChecker;
    private IMetricsReporter mMetricsReporter;
    private LeakCanaryAppWatcher mAppWatcher;
    private ContextMenuAnalytics mContextMenuAnalytics;
    private ContextMenuMetrics mContextMenuMetrics;
    private SettingsNodePresenterAnalyticsTracker mSettingsNodePresenterAnalyticsTracker;


    /**
     * Selection-driven slides happen only when the adapter holds at least 16 cards; smaller rows
     * keep their position while focus moves.
     */
    public static final int SETTINGS_ADAPTER_SIZE_ENABLE_SCROLL = 16;
    /**
     * Item index bounds for handleScrollView: indices 0–9 use the expanded offset, 10–14 the
     * second-row offset, and 15 and above the fourth-row offset.
     */
    public static final int FIRST_SCROLL_POSITION = 10;
    public static final int SECOND_SCROLL_POSITION = 15;

    private static final int MAX_SCROLL_BACK_RANGE = 4;

    /**
     * Fixed pixel height given to the grid view's layout params, whatever the number of cards.
     */
    public static final int SETTINGS_ROW_HEIGHT_PX = 2160;
    /**
     * Index of the card that receives initial focus on the main grid.
     */
    private static final int FIRST_CARD_INDEX = 0;
    /**
     * Card id that selects the notification center presenter and that the count observer uses as
     * its update key.
     */
    private static final String NOTIFICATION_CENTER_CARD_ID = "notification_center";
    /**
     * Duration of the slides in response to hero expand and collapse messages.
     */
    private static final int HERO_STATE_CHANGED_DURATION_MS = 666;

    /**
     * Builds the loading-dots scene over the fragment root once, pins it to the bottom-right
     * corner with dimension-based margins, and starts its loading animation. The alignment rules
     * take effect only if the scene root's parent is a RelativeLayout.
     */
    private final Runnable mLoadSceneRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSceneHandle == null) {
                mSceneHandle = new LoadingDotsScene((ViewGroup) getView());

                final View loadingDotsSceneRoot = mSceneHandle.getView();
                int rightMargin = getResources().getDimensionPixelSize(
                        R.dimen.grid_screen_loading_dot_right_margin);
                int bottomMargin = getResources().getDimensionPixelSize(
                        R.dimen.grid_screen_loading_dot_bottom_margin);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        loadingDotsSceneRoot.getLayoutParams().width,
                        loadingDotsSceneRoot.getLayoutParams().height);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.setMargins(0, 0, rightMargin, bottomMargin);
                loadingDotsSceneRoot.setLayoutParams(params);
            }
            mSceneHandle.playLoading(true);
        }
    };

    private void playLoadingSceneDelayed() {
    }

    private void stopLoadingScene() {
    }

    /**
     * Actions and packages for the warm-up broadcasts. They are static, so the static warmer class
     * can use them without an outer instance.
     */
    private static final String SETTINGS_WARM_START_ACTION = "com.amazon.tv.settings.WARM_START";
    private static final String PCON_WARM_START_ACTION = "com.amazon.tv.parentalcontrols.WARM_START";
    private static final String IME_WARM_START_ACTION = "com.amazon.tv.ime.WARM_START";

    private static final String PCON_PACKAGE = "com.amazon.tv.parentalcontrols";
    private static final String IME_PACKAGE = "com.amazon.tv.ime";
    private static final String SETTINGS_PACKAGE = "com.amazon.tv.settings";
    private static final String SETTINGS_PACKAGE_V2 = "com.amazon.tv.settings.v2";

    /**
     * Debounce window, in milliseconds, for warm-ups created by the no-argument constructor.
     */
    private static final int APPS_WARM_UP_DEBOUNCE_TIME_MS = 500;
    /**
     * Resting translation of the fragment view, read in bind. Node deselection and hero collapse
     * messages animate back to it.
     */
    private int mOriginalGridTranslateY = 0;
    /**
     * Slide-up durations apply to the expanded and row-shift offsets, and the slide-down duration
     * applies to the return to the resting offset.
     */
    static final int SETTINGS_GRID_SLIDE_UP_DURATION_MS = 600;
    static final int SETTINGS_GRID_SLIDE_DOWN_DURATION_MS = 533;

    /**
     * Holds the state for parental-control-protected launches. A click on a protected card stores
     * its intent and asks the parental controls manager for a PIN. On success the stored intent is
     * launched and PIN prompts stop for 15 minutes. For example, success at time t sets mPconTime
     * to t + 900000 ms, and isActive returns false until the wall clock passes that value.
     */
    protected class PconController {
        private static final String SETTINGS_ITEM_PCON_ID = "settings_item_pcon_id";

        private final long PCON_PASSWORD_EXPIRE_MSECS = TimeUnit.MINUTES.toMillis(15);
        /**
         * Starts at 0, so before the first successful PIN, isActive depends only on whether
         * parental controls are on.
         */
        private long mPconTime = 0;

        /**
         * Intent and view of the click waiting for a PIN. The view is held weakly so the pending
         * request does not keep the card view alive.
         */
        private Intent mLaunchIntent;
        private WeakReference<ImageView> mImageViewWeakReference;

        /**
         * Drops the pending request. It is called on PIN success, on PIN failure and in onDetach,
         * so a result arriving after detach launches nothing.
         */
        private void clear() {
            mLaunchIntent = null;
            if (mImageViewWeakReference != null) {
                mImageViewWeakReference.clear();
            }
            mImageViewWeakReference = null;
        }

        /**
         * Uses wall-clock time, so a change of the system clock moves the end of the 15-minute
         * grace period.
         */
        private boolean isActive() {
            return BuellerApplication.getApplication()
                    .getParentalControlsMgrInstance().isParentalControlsOn()
                    && mPconTime < System.currentTimeMillis();
        }

        /**
         * A new request overwrites any pending one, so if two protected cards are clicked before
         * the PIN result arrives, only the later intent is launched.
         */
        private void requestPin(final Intent launchIntent, final ImageView imageView) {
            mLaunchIntent = launchIntent;
            mImageViewWeakReference = new WeakReference<>(imageView);
            BuellerApplication.getApplication().getParentalControlsMgrInstance().sendPermissionRequest(
                    SETTINGS_ITEM_PCON_ID, new PersistableBundle(), mPinResultCallback);
        }

        /**
         * Callback for the PIN request. Both outcomes end in clear.
         */
        private final PCONPermissionsReceiver.PinResultCallback mPinResultCallback =
                new PCONPermissionsReceiver.PinResultCallback() {
            @Override
            public void onSuccess() {
                // The pending launch goes through launchSetting, which logs ActivityNotFoundException.
                if (mLaunchIntent != null) {
                    // The item is passed as null, so a launch after a PIN records no click
                    // analytics.
                    getOuter().launchSetting(mLaunchIntent, null);
                }
                // The expiry is set after the launch attempt, and it is set even when no intent
                // was pending.
                mPconTime = System.currentTimeMillis() + PCON_PASSWORD_EXPIRE_MSECS;
                clear();
            }

            @Override
            public void onFailure() {
                clear();
            }
        };

        /**
         * Gives the anonymous callback access to the enclosing presenter's private launchSetting.
         */
        final SettingsNodePresenterDIBase getOuter() {
            return SettingsNodePresenterDIBase.this;
        }
    }

    static final String AVATAR_IMAGE_TYPE_ROUND = "ROUND";
    /**
     * Child fragment that hosts the single settings row. It is created or received in the
     * constructor and added in onCreateView.
     */
    private final RowsFragment mRowsFragment;

    /**
     * Constructor
     */
    public SettingsNodePresenterDIBase() {
        // Builds its own collaborators: the card controller from Dependencies, the settings
        // navigation target, and a warmer with a 500 ms debouncer that shares this PconController
        // and uses the application context.
        mLayoutId = R.layout.settings_node_presenter_leanback_grid;
        mPconController = new PconController();
        mCdaController = Dependencies.get().getCdaController();
        mCdaSettingsTarget = CardTarget.TopLevelNavId.SETTINGS.getString();
        mAppsWarmerWithDebounce = new AppsWarmerWithDebounce(
                new Debouncer(APPS_WARM_UP_DEBOUNCE_TIME_MS),
                mPconController,
                BuellerApplication.getApplication());
        // The no-argument Handler binds to the looper of the constructing thread, so the presenter
        // must be created on a thread that has a looper.
        mHandler = new Handler();
        mRowsFragment = new RowsFragment();
    }

    /**
     * Constructor
     */
    @SuppressLint("ValidFragment")
    public SettingsNodePresenterDIBase(
            final int layoutId,
            final PconController pconController,
            final CdaController cdaController,
            final String cdaSettingsTarget,
            final AppsWarmerWithDebounce appsWarmerWithDebounce,
            final SettingsNodePresenterAnalyticsTracker settingsNodePresenterAnalyticsTracker,
            final RowsFragment rowsFragment) {
        // Takes every collaborator from the caller. The analytics tracker given here is replaced
        // once setter injection runs in onAttach.
        mLayoutId = layoutId;
        mPconController = pconController;
        mCdaController = cdaController;
        mCdaSettingsTarget = cdaSettingsTarget;
        mAppsWarmerWithDebounce = appsWarmerWithDebounce;
        mSettingsNodePresenterAnalyticsTracker = settingsNodePresenterAnalyticsTracker;
        mHandler = new Handler();
        mRowsFragment = rowsFragment;
    }

    /**
     * Returns an empty context when no node is bound. Otherwise it builds a ref marker from the
     * node id and the card id, with fixed page and sub-page types. The item must be an ItemCard,
     * or the cast throws.
     */
    private ClickStreamContext getClickStreamContext(final Object item) {
        final SceneNode node = mNode;
        if (node == null) {
            return new EmptyClickStreamContext();
        }
        final LauncherCard card = (ItemCard) item;
        final String refMarker = ClickStreamUtils.generateRefMarker(node.getId(), card.getCard().getCardId());
        final ClickStreamContext clickStreamContext = new ClickStreamContext();
        clickStreamContext.setCallerPageType("KTBScreen");
        clickStreamContext.setCallerSubPageType("Settings");
        clickStreamContext.setRefMarker(refMarker);
        return clickStreamContext;
    }

    @Override
    public void bind(final SceneNode node, final SceneNodePresenterStyles styles) {
        // Resolves the styles before any view exists. Color styles are strings passed to
        // Color.parseColor, which throws IllegalArgumentException for an unparseable value;
        // dimensions come from the styles with resource defaults.
        super.bind(node, styles);
        // Retrieve styles needed by this presenter.
        final Resources resources = node.getContext().getResources();
        final int defaultSelectColor = resources.getColor(R.color.selectColor);
        final int defaultTextColor = resources.getColor(R.color.textColor);
        final int defaultImageColor = resources.getColor(R.color.imageColor);
        final int defaultMargin = resources.getDimensionPixelSize(R.dimen.settings_card_margin);
        final int defaultExtraLayoutSpace = resources.getDimensionPixelSize(
                R.dimen.settings_extra_layout_space);
        final String selectColor = styles.getString(STYLE_SELECT_COLOR, null);
        mSelectColor = (selectColor != null) ? Color.parseColor(selectColor) : defaultSelectColor;
        final String textColor = styles.getString(STYLE_TEXT_COLOR, null);
        mTextColor = (textColor != null) ? Color.parseColor(textColor) : defaultTextColor;
        final String imageColor = styles.getString(STYLE_IMAGE_COLOR, null);
        mImageColor = (imageColor != null) ? Color.parseColor(imageColor) : defaultImageColor;
        mCardMargin = styles.getDimension(STYLE_CARD_MARGIN, node.getContext(), defaultMargin);
        mFocusAnimationDuration = styles.getInteger(STYLE_FOCUS_ANIMATION_DURATION,
                mFocusAnimationDuration);
        mExtraLayoutSpace = styles.getDimension(STYLE_EXTRA_LAYOUT_SPACE, node.getContext(),
                defaultExtraLayoutSpace);

        // The parent node must exist. Its id, cleaned for metric naming, keys a focus-change
        // counter recorded on every bind.
        String parentNodeId = MetricsUtil.cleanStringForMetricName(node.getParent().getId());
        Dependencies.get().getMetrics().recordCounterMetric(
                LauncherMetrics.Launcher.NavFocusChange.get(parentNodeId));

        getNode().getAdditionalProperty("navbar_profile_icon_removed");

        mOriginalGridTranslateY = resources.getDimensionPixelSize(R.dimen.settings_grid_original_translate_y);
    }

    /**
     * Each call creates a new callback with its own start time, and every completed fetch replaces
     * the adapter contents. It is called when the row is bound and from the debounced consumer
     * events.
     */
    private void requestSettingsCards() {
        Log.i(TAG, "requestSettingsCards");
        mCdaController.requestLauncherCards(
                mCdaSettingsTarget,
                CardType.ITEM,
                new LauncherCardsCallback());
    }

    @Override
    public void onAttach(final Activity activity) {
        // Injects before the super call, so every injected field is set before onCreate and later
        // callbacks read them.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the event bus, feature flag, remote settings and metrics reporter, so it relies on
        // injection in onAttach having already run. It is built here, before onCreateView adds
        // mRowsFragment.
        mGridLTSEventManager =
                new GridLTSEventManager(
                        mEventBus,
                        this.getNode(),
                        mRowsFragment,
                        new TriggerTypeObserver(
                                this.getNode().getContext(),
                                mEventBus,
                                mLifecycleObservable),
                        mWcap2RefreshFeature,
                        mRemoteSettings,
                        mMetricsReporter);
    }

    /**
     * Set by createRowViewHolder. The child-selected listener and setAccessibilityTexts read it,
     * and a later row creation replaces it.
     */
    private ListRowPresenter.ViewHolder mSettingsRowViewHolder;

    /**
     * Created empty in onCreateView, so it is null before the view exists; onResume checks for
     * that.
     */
    private SettingsObjectAdapter mSettingsAdapter;

    /**
     * Adapter for the settings cards, keyed by card id.
     */
    public static class SettingsObjectAdapter extends KeyBasedArrayObjectAdapter {


        /**
         * @param presenterSelect Presenter selector
         */
        public SettingsObjectAdapter(PresenterSelector presenterSelect) {
            // The selector decides per card between the main and notification center presenters.
            super(presenterSelect);
        }

        @Override
        public String getStringId(int position) {
            // The key is the card id, which lets updateByKey find the notification center card by
            // its fixed id.
            return ((LauncherCard) get(position)).getCard().getCardId();
        }

        /**
         * Merges supplement values, such as the notification count, into the card's additional
         * properties instead of replacing the card.
         */
        @Override
        protected void updateItem(Object itemToUpdate, Map<String, Object> supplements) {
            ((LauncherCard)itemToUpdate).addAdditionalProperties(supplements);
        }
    }

    /**
     * Presenter for the settings row.
     */
    class SettingsCardRowPresenter extends ListRowPresenter {

        private final Context mContext;

        public SettingsCardRowPresenter(final Context context) {
            mContext = context;
        }

        /**
         * Attaches orientation and remote-hint texts to the grid view. It must run after
         * mSettingsRowViewHolder is assigned, which is why createRowViewHolder calls it last.
         */
        private void setAccessibilityTexts() {

            final Resources resources = mContext.getResources();

            final AmazonAccessibilityDelegate delegate = new AmazonAccessibilityDelegate()
                    .withOrientationText(
                            resources.getString(R.string.grid_screen_accessibility_orientation))
                    .withHintForRemote(
                            resources.getString(R.string.grid_screen_accessibility_hint));
            AccessibilityUtils.setAmazonAccessibilityDelegate(
                    mSettingsRowViewHolder.getGridView(), delegate);
        }

        @Override
        protected RowPresenter.ViewHolder createRowViewHolder(final ViewGroup parent) {
            // Stored in the outer field before the listener and accessibility code below read it.
            mSettingsRowViewHolder = (ListRowPresenter.ViewHolder) super.createRowViewHolder(parent);

            final Resources resources = mContext.getResources();

            // The layout manager and the spacing decoration use the same span count of 5, so row
            // spacing matches the layout.
            final MultiRowGridLayoutManager manager = new MultiRowGridLayoutManager(mContext, SPAN_COUNT);
            manager.setOnChildSelectedListener(new OnChildSelectedListener() {
                @Override
                public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                    // Child selection is forwarded to selectChildView with the current row view
                    // holder.
                    selectChildView(mSettingsRowViewHolder, view, true);
                }
            });

            final HorizontalGridView gridView = mSettingsRowViewHolder.getGridView();
            gridView.setLayoutManager(manager);
            gridView.addItemDecoration(new ItemSpacingDecoration(SPAN_COUNT,
                    (int) resources.getDimension(R.dimen.settings_grid_row_margin_height)));
            // The grid aligns to its low edge with zero offset, so focused items are aligned to
            // the start edge rather than centered.
            gridView.setDisableLayoutManagerFocus(true);
            gridView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            gridView.setWindowAlignment(HorizontalGridView.WINDOW_ALIGN_LOW_EDGE);
            gridView.setWindowAlignmentOffset(0);
            gridView.setWindowAlignmentOffsetPercent(0);
            gridView.setItemAlignmentOffsetPercent(0.0f);
            gridView.setClipToPadding(false);
            gridView.setExtraLayoutSpace(mExtraLayoutSpace);
            // No item animator, so replacing the adapter contents after a fetch updates the grid
            // without change animations.
            gridView.setItemAnimator(null);
            gridView.setItemMargin(mCardMargin);

            // Fixed-height layout params override whatever size the leanback row would compute.
            gridView.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            SETTINGS_ROW_HEIGHT_PX));

            setAccessibilityTexts();

            return mSettingsRowViewHolder;
        }

        @Override
        protected void onBindRowViewHolder(final RowPresenter.ViewHolder holder,
                                           final Object item) {
            // After the default binding, it restyles the header and the grid margins, wires the
            // notification count into the notification center card, sets up initial focus and
            // starts fetching cards.
            super.onBindRowViewHolder(holder, item);

            final ListRowPresenter.ViewHolder rowViewHolder =
                    (ListRowPresenter.ViewHolder) holder;
            final HorizontalGridView gridView = rowViewHolder.getGridView();
            final Resources resources = mContext.getResources();
            final RowHeaderPresenter.ViewHolder headerViewHolder = rowViewHolder.getHeaderViewHolder();
            final TextView headerView = (TextView) headerViewHolder.view;
            final ViewGroup.MarginLayoutParams marginLayoutParams =
                    (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
            // Header margins are cleared, and spacing comes from the top padding and the fixed
            // height taken from resources.
            marginLayoutParams.setMargins(0, 0, 0, 0);
            headerView.setPadding(0, (int)resources.getDimension(
                    R.dimen.settings_header_padding), 0, 0);
            headerView.setHeight((int)resources.getDimension(R.dimen.settings_rowheader_text_height));
            headerView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.settings_rowheader_text_size));
            final ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) gridView.getLayoutParams();
            // Top margin between the header text and the grid.
            layoutParams.setMargins(0, resources.getDimensionPixelSize(
                    R.dimen.settings_grid_margin_top_to_row_header), 0, 0);

            final ObjectAdapter adapter = ((ListRow) item).getAdapter();
            // A new observable is created on every bind, tied to the activity and the node
            // lifecycle.
            mNotificationCountObservable =
                    new NotificationCountObservable(getActivity(), mLifecycleObservable);
            mNotificationCountObserver = new NotificationCountObservable.NotificationUnDismissedCountObserver() {
                // One reused map with a single "count" entry. For example, 3 undismissed
                // notifications merge {count=3} into the card whose id is notification_center.
                private final Map<String, Object> mKeyToObject = new ArrayMap<>();

                @Override
                public void onNotificationUnDismissedCountUpdated(int unDismissedNotificationCount) {
                    mKeyToObject.put("count", unDismissedNotificationCount);
                    ((SettingsObjectAdapter) adapter).updateByKey(NOTIFICATION_CENTER_CARD_ID, mKeyToObject);
                }
            };
            mNotificationCountObservable.addUnDismissedNotificationCountObserver(mNotificationCountObserver);
            rowViewHolder.getBridgeAdapter().setAdapterListener(new ItemBridgeAdapter.AdapterListener(){
                @Override
                public void onBind(ItemBridgeAdapter.ViewHolder viewHolder) {
                    super.onBind(viewHolder);
                    // Initial focus only for the node with id main_settings_grid.
                    if ("main_settings_grid".equals(mNode.getId()))  {
                        // Focus goes to the first card only when it is the item being bound and no
                        // child already has focus, so rebinding does not take focus from a card
                        // the user moved to. The item view must be a
                        // LinearLayoutWithFocusAndAnimation.
                        if (adapter.size() != 0
                                && adapter.get(FIRST_CARD_INDEX).equals(viewHolder.getItem())
                                && gridView.getFocusedChild() == null) {
                            LinearLayoutWithFocusAndAnimation layout = (LinearLayoutWithFocusAndAnimation) viewHolder.itemView;
                            layout.setRemoteSettings(mRemoteSettings);
                            layout.requestFocus();
                        }
                    }
                }
            });

            // Runs after the observer is registered, so a fetch that completes calls
            // notifyLastCount on an observable that already has its observer.
            requestSettingsCards();
            // Card changes for the settings target go to the debounced consumer listener from now
            // until onDestroyView.
            mCdaController.addConsumerEventListener(mCdaSettingsTarget, mConsumerEventListener);
        }
    }

    /****************************************************
     Leanback Grid Implementation
     ****************************************************/
    private static final int SPAN_COUNT = 5;

    /**
     * Slides the fragment view to an offset equal to the row description text size dimension over
     * 600 ms. It does nothing when there is no view.
     */
    private void translateYForExpanded(final Resources resources) {
        final View rowsFragment = getView();
        if(rowsFragment != null) {
            final int gridRowDescTextSize = resources.getDimensionPixelSize(
                    R.dimen.fastvh_grid_row_desc_text_size);
            rowsFragment.animate()
                    .translationY(gridRowDescTextSize)
                    .setDuration(SETTINGS_GRID_SLIDE_UP_DURATION_MS)
                    .setInterpolator(InterpolatorFactory.create(
                            InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
        }
    }

    /**
     * Slide-up to the fourth-row padding shift, used for item indices 15 and above.
     */
    private void translateYForSettingsRowAsFourthRow(final Resources resources) {
        final View rowsFragment = getView();
        if(rowsFragment != null) {
            int paddingShift = (int)resources.getDimension(R.dimen.settings_rows_padding_shift_as_fourth_row);
            rowsFragment.animate()
                    .translationY(paddingShift)
                    .setDuration(SETTINGS_GRID_SLIDE_UP_DURATION_MS)
                    .setInterpolator( InterpolatorFactory.create(
                            InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
        }
    }

    /**
     * Slide-up to the second-row padding shift, used for item indices 10 to 14.
     */
    private void translateYForSettingsRowAsSecondRow(final Resources resources) {
        final View rowsFragment = getView();
        if(rowsFragment != null) {
            int paddingShift = (int)resources.getDimension(R.dimen.settings_rows_padding_shift_as_second_row);
            rowsFragment.animate()
                    .translationY(paddingShift)
                    .setDuration(SETTINGS_GRID_SLIDE_UP_DURATION_MS)
                    .setInterpolator( InterpolatorFactory.create(
                            InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
        }
    }

    /**
     * Slide-down to the resting offset from bind over 533 ms. The caller must pass a non-null
     * view.
     */
    private void translationYForOriginalPosition(final View rowsFragment) {
        rowsFragment.animate()
                .translationY(mOriginalGridTranslateY)
                .setDuration(SETTINGS_GRID_SLIDE_DOWN_DURATION_MS)
                .setInterpolator( InterpolatorFactory.create(
                        InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
    }

    /**
     * Builds the root adapter. Any ListRow gets the settings row presenter, with shadow and
     * rounded corners copied from the default item style and an icon header presenter. Any other
     * row type gets a new plain ListRowPresenter on each call.
     */
    ArrayObjectAdapter getRowAdapter(final Context context) {
        final RowHeaderIconPresenter headerPresenter =
                new RowHeaderIconPresenter();

        final ListRowPresenter gridPresenterSettings = new SettingsCardRowPresenter(context);

        final ItemStyleFacet facet = new ItemStyleFacet();
        facet.setShadowEnabled(ItemStyleFacet.FIRETV_DEFAULT_STYLE.getShadowEnabled());
        facet.setRoundedCornersEnabled(ItemStyleFacet.FIRETV_DEFAULT_STYLE.getRoundedCornersEnabled());
        gridPresenterSettings.setFacet(ItemStyleFacet.class, facet);
        gridPresenterSettings.setHeaderPresenter(headerPresenter);

        final PresenterSelector rowPresenterSelector =
                new PresenterSelector() {
                    @Override
                    public Presenter getPresenter(Object item) {
                        if (item instanceof ListRow) {
                            return gridPresenterSettings;
                        }
                        return new ListRowPresenter();
                    }
                };

        return new ArrayObjectAdapter(rowPresenterSelector);
    }

    /**
     * Maps the selected item index to a slide. For example, index 12 broadcasts
     * settings_expand_hide_navbar and shifts to the second-row offset. Index 17 shifts to the
     * fourth-row offset without a broadcast. Index 3, or -1 for an item not found, slides to the
     * expanded offset and broadcasts settings_original_show_navbar.
     */
    protected void handleScrollView(Context context, int position) {
        if(position >= FIRST_SCROLL_POSITION
                && position < SECOND_SCROLL_POSITION){
            broadcastMessage("settings_expand_hide_navbar", this, position);
            translateYForSettingsRowAsSecondRow(context.getResources());
        } else {
            final Resources resources = context.getResources();
            if (position >= SECOND_SCROLL_POSITION){
                translateYForSettingsRowAsFourthRow(resources);
            } else {
                translateYForExpanded(resources);
                broadcastMessage("settings_original_show_navbar", this, position);
            }
        }
    }

    /**
     * Subclasses may override this to supply a different click animator.
     */
    protected Animator loadClickAnimation(final LayoutInflater inflater) {
        return AnimatorInflater.loadAnimator(inflater.getContext(),
                R.animator.grid_screen_button_click);
    }

    /**
     * Initializes the leanback grid structure.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        //Do the initialization of the layout
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // Resources and the presenters come from the node's context rather than the inflater's.
        final Context context = getNode().getContext();
        final ArrayObjectAdapter rowsAdapter = getRowAdapter(context);

        // The row fragment starts collapsed with row scaling off and can scroll vertically.
        mRowsFragment.enableRowScaling(false);
        mRowsFragment.setCollapsible(true);
        mRowsFragment.setCollapsed(true);
        mRowsFragment.setCanScrollVertically(true);
        // Once the row fragment's view exists, child clipping is turned off so card focus and
        // click effects can draw outside their parents' bounds.
        mRowsFragment.setOnRowsFragmentViewCreatedListener(new OnRowsFragmentViewCreatedListener() {
            @Override
            public void OnRowsFragmentViewCreated() {
                ((ViewGroup)mRowsFragment.getView()).setClipChildren(false);
            }
        });
        // A fragment transaction commit is scheduled rather than immediate, so the row fragment's
        // view appears later, and the listener above handles that moment.
        getChildFragmentManager().beginTransaction().add(
                R.id.settings_fragment_container, mRowsFragment).commit();
        mRowsFragment.setAdapter(rowsAdapter);

        final PresenterSelector itemPresenterSelector =
                new SettingsItemPresenterSelector(
                        context, getStyles(), mLifecycleObservable, mRemoteSettings);

        // Stays empty until the first fetch result is applied.
        mSettingsAdapter = new SettingsObjectAdapter(itemPresenterSelector);


        // Set listener
        mRowsFragment.setOnItemViewSelectedListener(new OnItemViewSelectedListener() {
            @Override
            public void onItemSelected(Presenter.ViewHolder itemViewHolder,
                                       Object item,
                                       RowPresenter.ViewHolder rowViewHolder,
                                       Row row) {

                // Row index in the root adapter and item index in the settings row. indexOf
                // returns -1 when the item is not found, and that value skips the analytics below.
                int rowIndex = rowsAdapter.indexOf(row);
                int itemIndex = ((ArrayObjectAdapter)(((ListRow) row).getAdapter())).indexOf(item);

                // Other nodes are told which row holds focus on every selection.
                broadcastMessage("focus_on_row_index", this, rowIndex);

                // The size gate keeps rows of 15 or fewer cards from sliding at all.
                if (mSettingsAdapter.size() >= SETTINGS_ADAPTER_SIZE_ENABLE_SCROLL) {
                    handleScrollView(context, itemIndex);
                }

                if (itemIndex >= 0) {
                    mSettingsNodePresenterAnalyticsTracker.trackItemSelected(
                            item,
                            itemIndex);
                }

                // Every selected item must be an ItemCard. The warmer gets each selection and
                // fires its broadcasts through its debouncer.
                final ItemCard itemCard = (ItemCard) item;

                mAppsWarmerWithDebounce.warmUp(itemCard);

                broadcastMessage("item_selection", this, null);

            }
        });



        // Loaded once per view creation and shared by every click in the row.
        mClickAnimator = loadClickAnimation(inflater);
        mRowsFragment.setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder,
                                      Object item,
                                      RowPresenter.ViewHolder rowViewHolder,
                                      Row row) {
                // A new set per click combines the card border's click animation, when the view
                // supports one, with the shared image animator.
                final AnimatorSet animatorSet = new AnimatorSet();

                if (itemViewHolder.view instanceof IBorderedView) {
                    final IBorderedView card = (IBorderedView) itemViewHolder.view;
                    final AnimatorSet clickAnimation =
                            BorderHelperProvider
                                    .getInstance()
                                    .get(card.getBorderStyle(),
                                            (Application) itemViewHolder.view
                                                    .getContext().getApplicationContext())
                                    .createClickAnimation(card, null);
                    if(clickAnimation != null) {
                        animatorSet.playTogether(clickAnimation);
                    }
                }

                // While the shared animator is running, a click plays only the border animation
                // and neither launches anything nor asks for a PIN, so rapid repeated clicks
                // launch once.
                if (!mClickAnimator.isStarted()) {
                    final ImageView imageView =
                            ((SettingsItemPresenterBase.SettingsItemViewHolder) itemViewHolder).mMainImageView;
                    mClickAnimator.setTarget(imageView);
                    // The listener removes itself and clears the target when the animation ends,
                    // so the next click can retarget the animator to another card's image.
                    mClickAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mClickAnimator.setTarget(null);
                            mClickAnimator.removeListener(this);
                        }
                    });
                    final ItemCard itemCard = (ItemCard) item;
                    final TvSettingsItemTemplate template =
                            (TvSettingsItemTemplate) itemCard.getTemplateData();

                    final Intent intent = itemCard.getPrimaryActionIntent();

                    // A protected card asks for a PIN only while controls are on and the 15-minute
                    // grace period has expired. The launch then happens in the PIN success
                    // callback instead of here.
                    if (template.isParentalControlProtected()
                            && mPconController.isActive()) {
                        mPconController.requestPin(intent, imageView);
                    } else {
                        launchSetting(intent, item);
                    }
                    // The image animator joins the set only when this click actually launched
                    // something or requested a PIN.
                    animatorSet.playTogether(mClickAnimator);
                }
                animatorSet.start();
            }
        });

        // Create header for this row and add the row to root page adapter
        HeaderItem headerItem =
                new HeaderItem(context.getString(R.string.settings_grid_row_name));
        // The row is added last, after the listeners and the empty settings adapter are in place.
        rowsAdapter.add(new ListRow(headerItem, mSettingsAdapter));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The leak watcher is only present when the setter was injected; it watches this presenter
        // after destruction.
        if (mAppWatcher != null) {
            mAppWatcher.Watch(this, TAG);
        }

        if (mGridLTSEventManager != null) {
            // Null when onCreate never ran.
            mGridLTSEventManager.cleanup();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the same target key as the registration in onBindRowViewHolder, so card events stop
        // reaching this presenter once its view is gone.
        mCdaController.removeConsumerEventListener(mCdaSettingsTarget, mConsumerEventListener);
    }

    @Override
    public void onDetach() {
        // Removes listeners before cancelling, so no end callback runs for the click animator
        // after detach.
        super.onDetach();

        // cancel click animation
        mClickAnimator.removeAllListeners();
        mClickAnimator.cancel();

        // Drops any pending PIN launch, so a success arriving after detach only sets the expiry.
        mPconController.clear();

        // The null check makes unregistering happen once, and only if a row was ever bound.
        if (mNotificationCountObserver != null) {
            mNotificationCountObservable.unRegisterNotificationCountObserver(mNotificationCountObserver);
            mNotificationCountObserver = null;
        }



    }

    /**
     * Notification called when there is a change in node state.
     *
     * @param oldState The previous state
     * @param oldDetail The detailed state explaining how the state was entered.
     * @param newState The new state of this scene node
     * @param newDetail The detail newState explaining why state was entered.
     */
    @Override
    public void onNodeStateChange(SceneNode.State oldState, String oldDetail, SceneNode.State newState, String newDetail) {
        // Slides only nodes other than the main grid. Leaving SELECTED broadcasts collapse and
        // show-navbar and slides back to the resting offset. Entering SELECTED broadcasts expand
        // and slides up. Any other transition changes nothing.
        super.onNodeStateChange(oldState, oldDetail, newState, newDetail);
        // Resources are fetched before the main-grid early return.
        final Resources resources = mNode.getContext().getResources();

        if ("main_settings_grid".equals(mNode.getId())) {
            /* This is the main settings grid. */
            return;
        }

        if ((oldState == SceneNode.State.SELECTED) && (newState != SceneNode.State.SELECTED)) {
            broadcastMessage("settings_collapse", this, null);
            broadcastMessage("settings_original_show_navbar", this, null);
            if (getView() != null) {
                translationYForOriginalPosition(getView());
            }
            else
            {
                Log.i(TAG, "cannot animate grid view because grid view is null.");
            }
        } else if ((oldState != SceneNode.State.SELECTED) && (newState == SceneNode.State.SELECTED)) {
            broadcastMessage("settings_expand", this, null);
            if (getView() != null) {
                translateYForExpanded(resources);
            }
            else
            {
                Log.i(TAG, "cannot animate grid view because grid view is null.");
            }
        }
    }

    /**
     * Records a click only when an item is given; the PIN success path passes null. A missing
     * target activity is logged instead of thrown.
     */
    private void launchSetting(Intent intent, Object item) {
        if (item != null) {
            mSettingsNodePresenterAnalyticsTracker.trackItemClicked(item);
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.wtf(TAG, "Error launching intent for Settings", e);
        }
    }

    /**
     * Hero messages move the fragment view: expanded slides to the hero-expanded height with
     * accelerate-decelerate easing, and either collapse direction returns to the resting offset
     * with decelerate easing, both over 666 ms. Other message ids are ignored.
     */
    @Override
    public void onReceiveMessage(final String messageID,
                                 final Object scrollingView,
                                 final Object eventPayload) {
        Resources resources = this.mNode.getContext().getResources();
        if ("hero_expanded".equals(messageID)) {
            getView().animate()
                    .translationY((int)resources.getDimension(R.dimen.settings_hero_expanded_height))
                    .setDuration(HERO_STATE_CHANGED_DURATION_MS)
                    .setInterpolator(InterpolatorFactory.create(
                            InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
        } else if ("hero_collapsed_down".equals(messageID) || "hero_collapsed_up".equals(messageID)) {
            getView().animate()
                    .translationY(mOriginalGridTranslateY)
                    .setDuration(HERO_STATE_CHANGED_DURATION_MS)
                    .setInterpolator(InterpolatorFactory.create(
                            InterpolatorFactory.InterpolatorType.DECELERATE));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the screen as gone before the loading scene is stopped.
        mSettingsNodePresenterAnalyticsTracker.onScreenDisappear((SettingsNodePresenterDI) this);
        stopLoadingScene();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen as shown, then applies any parked card update.
        mSettingsNodePresenterAnalyticsTracker.onScreenAppear((SettingsNodePresenterDI) this, getNode(), null);
        // The parked update runs at most once and is then cleared, so an older list is not
        // reapplied on a later resume.
        if (mDeferredUpdateRunnable != null) {
            mDeferredUpdateRunnable.run();
            mDeferredUpdateRunnable = null;
        }

        // Checked after the parked update runs, so a non-empty parked result avoids the empty-row
        // loading branch.
        if ((mSettingsAdapter != null) && (mSettingsAdapter.size() == 0)) {
            playLoadingSceneDelayed();
        }
    }

    @Override
    public boolean reset(final boolean restoreVisibility) {
        // With restoreVisibility set, the row position is reset to 1 and false is returned.
        // Otherwise the same adapter is set again, selection moves to position 0, and true is
        // returned.
        if (restoreVisibility) {
            mRowsFragment.resetRowPosition(1);
        } else {
            mRowsFragment.setAdapter(mRowsFragment.getAdapter());
            mRowsFragment.setSelectedPosition(0);
        }
        return !restoreVisibility;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mGridLTSEventManager != null) {
            // On start the current grid snapshot is posted, and on stop an empty one replaces it.
            mGridLTSEventManager.postCurrentSnapshot();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mGridLTSEventManager != null) {
            mGridLTSEventManager.postEmptySnapShot();
        }
    }

    /**
     * Picks the notification center presenter for the notification center card and the main
     * presenter for every other card.
     */
    public static class SettingsItemPresenterSelector extends PresenterSelector {

        /**
         * Both presenters are built once per selector with the same context, styles, lifecycle
         * observable and remote settings.
         */
        private final NotificationCenterSettingsItemPresenter mNotificationCenterPresenter;
        private final SettingsItemPresenter mMainPresenter;
        private final Presenter[] mPresenters;

        public SettingsItemPresenterSelector(
                final Context context,
                final SceneNodePresenterStyles styles,
                final SceneNodeLifecycleObservable lifecycleObservable,
                final RemoteSettings remoteSettings) {
            mNotificationCenterPresenter =
                    new NotificationCenterSettingsItemPresenter(
                            context, styles, lifecycleObservable, remoteSettings);
            mMainPresenter = new SettingsItemPresenter(context, styles, lifecycleObservable, remoteSettings);
            // Lists every presenter that getPresenter can return: the main presenter first, then
            // the notification center presenter.
            mPresenters = new Presenter[]{
                    mMainPresenter,
                    mNotificationCenterPresenter
            };
        }

        @Override
        public Presenter getPresenter(Object item) {
            // Every item must be a LauncherCard. Only the card whose id is exactly
            // notification_center gets the notification center presenter.
            if (NOTIFICATION_CENTER_CARD_ID.equals(((LauncherCard)item).getCard().getCardId())) {
                return mNotificationCenterPresenter;
            }

            return mMainPresenter;
        }

        @Override
        public Presenter[] getPresenters() {
            return mPresenters;
        }
    }

}
