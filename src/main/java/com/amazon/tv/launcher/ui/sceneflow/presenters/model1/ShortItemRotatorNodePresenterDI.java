/*
 * Runs the full-screen hero rotator of short video items. It loads item refs, either from the
 * node's channel ref or from a LoadRefsEvent, fetches ShortItem data through the injected data
 * source into the shared adapter, and turns player state callbacks into UI: title, subtitle,
 * action buttons, next-up text, browse hints and an ad progress bar. For each playing item,
 * buildActions starts a chain of cached service requests (parent video, an optional series
 * episode, viewing options, watchlist identifier) that decides which buttons become visible, and
 * the chain ends in the content-transition animation. Remote keys reach KeyEventListener, which
 * uses mCurrentFocus to pick a per-button handler that moves the highlight; onItemClicked then
 * acts on whichever button holds it. Timings come from integer resources read in onStart, and on
 * low-performance devices delayed visibility toggles on Handlers take the place of alpha
 * animations.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.amazon.podium.engagement.provider.PodiumEngagementClient;
import com.amazon.podium.engagement.schema.AppInteractionEvent;
import com.amazon.podium.session.SessionManager;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.jarvisuilibrary.buttons.SecondaryButton;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector;
import com.amazon.tv.launcher.ads.AdsContextHelper;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.ShortItemRotatorDataSource;
import com.amazon.tv.launcher.deeplink.activity.FireChannelDeepLinkActivityDI;
import com.amazon.tv.launcher.eventbus.LoadRefsEvent;
import com.amazon.tv.launcher.eventbus.RequestItemsEvent;
import com.amazon.tv.launcher.eventbus.ViewFocusEvent;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.GlobalSmartlistToggleAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.ViewingOptionAction;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.launcher.ui.video.MediaPlayerError;
import com.amazon.tv.launcher.ui.video.MediaPlayerMetadata;
import com.amazon.tv.launcher.ui.video.PlayerState;
import com.amazon.tv.launcher.ui.video.VideoPreview;
import com.amazon.tv.launcher.ui.view.CloverleafShortItemView;
import com.amazon.tv.launcher.ui.view.IRotatingView;
import com.amazon.tv.launcher.ui.view.ShortItemRotatorFragment;
import com.amazon.tv.launcher.util.IncrementingPriorityProvider;
import com.amazon.tv.launcher.util.TvLoader;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.model.Channel;
import com.amazon.tv.mediabrowse.model.ShortItem;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.model.presentation.Action;
import com.amazon.tv.mediabrowse.model.presentation.ViewingOptionPresentation;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.ServiceRequestPriority;
import com.amazon.tv.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mDataAdapter, mCurrentSelectedIndex, mRotatorView, mPaginationDotsView and
 * mFeaturedItemRotatorFragment are inherited from BaseItemRotatorNodePresenterDI. This class reads
 * and writes them from player callbacks, key handling and adapter updates. Event bus subscriptions
 * here use ThreadMode.MAIN, and the field handlers post to the main looper.
 */
@SuppressLint({"LogNotTimber"})
public class ShortItemRotatorNodePresenterDI extends BaseItemRotatorNodePresenterDI {

    private static final String TAG = Utils.safeTag(ShortItemRotatorNodePresenterDI.class.getSimpleName());
    // Formats the trailer release date with the full month name, a two-digit day and a four-digit
    // year. It is built without a Locale, so month names follow the default locale at class
    // initialization.
    private static final SimpleDateFormat SUBTITLE_SUFFIX_DATE_FORMAT = new SimpleDateFormat("MMMM dd, yyyy");
    // metadata.getDuration() is compared against this value. An ad of 1000 or less gets no
    // progress bar, while for example a 15000 ms ad shows one.
    private static final int MIN_AD_DURATION_THRESHOLD_IN_MS = 1000;
    // Cap on the adapter size. Channel refs are cut to this many, updateAdapter trims the front
    // when the cap is exceeded, and requestMoreItemsIfNeeded derives its thresholds from it: half
    // is 10 and a quarter rounded up is 5.
    public static final int MAX_NUMBER_OF_ITEMS_IN_ROTATOR = 20;
    // Static, so every instance in the process shares it. It is reset in onCreateView and onStart,
    // so the next and browse-down hints play once per start, on the first media item that reaches
    // PLAYING.
    private static boolean hasBrowseHintsPlayed = false;
    // Metadata key whose value is the parent video's ref. It drives buildActions, whether Learn
    // More is shown, and what a Learn More click opens.
    private static final String PARENT_ITEM_REF = "PARENT_ITEM_REF";
    // Metadata key holding the ref sent as the "ref" query parameter of the related-items deep
    // link. Its presence alone makes the Related Items button visible.
    private static final String RELATED_TRAILER_SCREEN_REF = "RELATED_TRAILER_SCREEN_REF";
    private static final String EXPERIENCE_ID_VALUE = "LAHEY";
    // Pagination dots are fully opaque while focus is on PROGRESS and half transparent while an
    // action button is highlighted.
    private static final float ALPHA_IN_FOCUS_PAGINATION_DOTS_VALUE = 1.0f;
    private static final float ALPHA_OUT_OF_FOCUS_PAGINATION_DOTS_VALUE = 0.5f;
    // Alpha end points for every fade built here: fade-ins run from 0 to 1 and fade-outs from 1 to
    // 0.
    private static final float ALPHA_NORMAL_OPACITY_VALUE = 1.0f;
    private static final float ALPHA_FULL_DIMMED_VALUE = 0.0f;


    // UI element names sent with click interaction events in publishAppInteractionEvent.
    protected static final String WATCH_NOW_BUTTON_STRING = "Watch Now Button";
    protected static final String WATCHLIST_BUTTON_STRING = "Add to Watchlist Button";
    protected static final String LEARN_MORE_BUTTON_STRING = "Learn More Button";
    protected static final String RELATED_ITEMS_BUTTON_STRING = "Related Items Button";

    // Values of the VIDEO_TYPE metadata entry that setSubtitle recognises; any other value gets no
    // subtitle suffix.
    protected static final String TRAILER_TYPE_STRING = "trailer";
    protected static final String IMDB_ORIGINALS_TYPE_STRING = "imdb-original";
    protected static final String VIDEO_TYPE_KEY = "VIDEO_TYPE";

    // Set through the @Inject setters below and not in the constructor, so each stays null until
    // injection has run.
    private UserAccountManager mUserAccountManager;
    private ShortItemRotatorDataSource mDataSource;
    private VideoItemActionExecutorSelector mVideoItemActionExecutorSelector;
    private VideoItemActions mVideoItemActions;
    private SmartlistManager mSmartlistManager;
    private Resources mResources;
    private AdsContextHelper mAdsContextHelper;
    private PodiumEngagementClient mPodiumEngagementClient;
    private SessionManager mSessionManager;

    // Built per item once viewing options and the watchlist identifier arrive. onItemClicked
    // executes them when the matching button holds focus.
    private ViewingOptionAction mWatchNowAction;
    private GlobalSmartlistToggleAction mWatchlistAction;

    // View references taken from the fragment in fetchViews. They stay unset when the fragment is
    // not a ShortItemRotatorFragment, which is why most visibility writes go through the
    // null-tolerant setViewVisibility.
    private View mActionButtonsView;
    private SecondaryButton mWatchlist;
    private SecondaryButton mWatchNow;
    private SecondaryButton mLearnMore;
    private SecondaryButton mRelatedItems;
    public FrameLayout mWatchNowFrameLayout;
    public FrameLayout mWatchlistFrameLayout;
    public FrameLayout mLearnMoreFrameLayout;
    public FrameLayout mRelatedItemsFrameLayout;

    private View mAdProgressBarView;
    private TextView mAdLabel;
    private ProgressBar mAdProgressBar;
    private TextView mTitleTextView;
    private TextView mSubtitleTextView;
    private View mNextUpView;
    private View mNextBrowseNavigationView;
    private View mBrowseDownNavigationView;
    private TextView mNextUpTextView;
    // True from the first AD PLAYING callback until the ad's content transition ends or playback
    // resets. While true, key handlers show the ad navigation message and next-up points at the
    // current index instead of the next one.
    private boolean isPlayingAd;
    // Each handler owns one kind of delayed work so it can be cleared on its own: next-up start,
    // inactivity timeout, low-performance content transition, focus-in and focus-out.
    private final Handler mNextUpHandler = new Handler(Looper.getMainLooper());
    private final Handler mUserInactivityHandler = new Handler(Looper.getMainLooper());
    private final Handler mContentTransitionHandler = new Handler(Looper.getMainLooper());
    private final Handler mFocusInHandler = new Handler(Looper.getMainLooper());
    private final Handler mFocusOutHandler = new Handler(Looper.getMainLooper());
    // Set when the inactivity runnable fires after the buttons fade out; onKeyDown clears it on
    // the next key.
    private boolean mIsUserInactive = false;
    // Built in createAnimators and started by startSelectAnimation; it fades the title, subtitle,
    // buttons and gradient out.
    AnimatorSet mSelectAnimatorSet;
    private AnimatorSet mContentTransitionAnimatorSet;
    private AnimatorSet mFocusInAnimatorSet;
    private AnimatorSet mFocusOutAnimatorSet;
    private AnimatorSet mAdNavigationMessageAnimatorSet;
    private View mAdNavigationMessageView;
    private ImageView mBottomGradient;
    // Callback of the latest data request. populateAdapter asks the data source to cancel it
    // before issuing a new request, so an older request is not left attached.
    private IDataSource.IDataRequestCallback mItemCallback;

    // Hint and next-up animators are created lazily. mNextUpAnimation is nulled on every reset, so
    // the next media item recreates it and passes through the browse-hint check again.
    private ObjectAnimator mNextUpAnimation;
    private TvLoader mTvLoader;
    private ObjectAnimator mBrowseDownHintAnimation;
    private ObjectAnimator mNextBrowseHintAnimation;
    private ObjectAnimator mBrowseDownHintFadeOutAnimation;
    private ObjectAnimator mNextBrowseHintFadeOutAnimation;
    private ValueAnimator mAdProgressBarAnimator;
    // Control that key events act on. It starts at PROGRESS, meaning no button is highlighted.
    private HasFocus mCurrentFocus = HasFocus.PROGRESS;
    // Guards requestMoreItemsIfNeeded so only one RequestItemsEvent is outstanding; the data
    // callback's onFinished clears it.
    private boolean isUpdatingItems = false;
    // Stamped in onStart and read once, on the first PLAYING callback while mIsFirstLoad is still
    // true, to log the time to first frame.
    private long mStartLoadingTimeNano;
    // Every in-flight request callback of the buildActions chain. removeCallbacks detaches them
    // all from the service controller and empties the list.
    private final List<RedirectAwareCallback> mRequestCallbacks = new ArrayList<>();
    private boolean mIsFirstLoad = true;

    // Animation timings in milliseconds, read from integer resources in onStart. The animators
    // built in createAnimators take these values when they are created, so the sets must be built
    // after onStart.
    private int paginationAlphaAnimationDurationMs;
    private int paginationAlphaAnimationDelayMs;
    private int heroSlideAnimationDurationMs;
    private int heroResetvisibleDurationMs;
    private int heroResetVisibleStartDelayDurationMs;
    private int ctaResetAlphaAnimationDurationMs;
    private int ctaResetAlphaAnimationStartDelayMs;
    private int fadeOutDelayMs;
    private int fadeDurationMs;
    private int nextHintStartDelayMs;
    private int nextHintfadeDurationMs;
    private int browseDownStartDelayMs;
    private int hintDisplayTimeMs;
    private int adNavigationMessageAlphaAnimationStartDelayMs;
    private int adNavigationMessageAlphaAnimationDurationMs;
    private int adNavigationMessageFadeOutDelayMs;
    private int adNavigationMessageFadeDurationMs;
    // A single listener instance, attached to whichever item view is focused in addFocusListener.
    private final KeyEventListener mKeyEventListener = new KeyEventListener();
    // Row and column offsets from the last LoadRefsEvent, sent back unchanged in each
    // RequestItemsEvent.
    private int mRowOffset = 0;
    private int mColumnOffset;

    // Hands a fresh ShortItemRotatorFragment to the base class; fetchViews later casts it back to
    // pull its child views.
    public ShortItemRotatorNodePresenterDI() {
        super(ShortItemRotatorFragment.newInstance());
    }

    // Keys while Watch Now is highlighted. Up, center and left are consumed without change, and
    // down returns focus to PROGRESS and restores the dots. Right jumps to the first visible
    // button among Watchlist, Learn More and Related Items, and leaves focus where it is if none
    // is visible. Every other key returns false.
    private boolean handleWatchNowFocus(int keyCode) {
        boolean renderBit = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_DPAD_LEFT:
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                mCurrentFocus = HasFocus.PROGRESS;
                mPaginationDotsView.setAlpha(ALPHA_IN_FOCUS_PAGINATION_DOTS_VALUE);
                clearActionButtonHighlight();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mWatchlist.getVisibility() == View.VISIBLE) {
                    mCurrentFocus = HasFocus.WATCHLIST;
                    clearActionButtonHighlight();
                    mWatchlist.setHighlight();
                } else if (mLearnMore.getVisibility() == View.VISIBLE) {
                    mCurrentFocus = HasFocus.LEARN_MORE;
                    clearActionButtonHighlight();
                    mLearnMore.setHighlight();
                } else if (mRelatedItems.getVisibility() == View.VISIBLE) {
                    mCurrentFocus = HasFocus.RELATED_ITEMS;
                    clearActionButtonHighlight();
                    mRelatedItems.setHighlight();
                }
                break;
            default:
                renderBit = false;

        }
        return renderBit;
    }

    // Same scheme for Watchlist. Up and down both return to PROGRESS, and left goes to Watch Now
    // only when it is visible. Right prefers Learn More, then Related Items, and center is
    // consumed without change.
    private boolean handleWatchListFocus(int keyCode) {
        boolean renderBit = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                mCurrentFocus = HasFocus.PROGRESS;
                clearActionButtonHighlight();
                mPaginationDotsView.setAlpha(ALPHA_IN_FOCUS_PAGINATION_DOTS_VALUE);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (mWatchNow.getVisibility() == View.VISIBLE) {
                    mCurrentFocus = HasFocus.WATCH_NOW;
                    clearActionButtonHighlight();
                    mWatchNow.setHighlight();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mLearnMore.getVisibility() == View.VISIBLE) {
                    mCurrentFocus = HasFocus.LEARN_MORE;
                    clearActionButtonHighlight();
                    mLearnMore.setHighlight();
                } else if (mRelatedItems.getVisibility() == View.VISIBLE) {
                    mCurrentFocus = HasFocus.RELATED_ITEMS;
                    clearActionButtonHighlight();
                    mRelatedItems.setHighlight();
                }
                break;
            default:
                renderBit = false;
        }
        return renderBit;
    }

    // Learn More handler. Left prefers Watchlist, then Watch Now; right moves on to Related Items;
    // up and down return to PROGRESS.
    private boolean handleLearnMoreFocus(int keyCode) {
        boolean renderBit = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                mCurrentFocus = HasFocus.PROGRESS;
                clearActionButtonHighlight();
                mPaginationDotsView.setAlpha(ALPHA_IN_FOCUS_PAGINATION_DOTS_VALUE);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (mWatchlist.getVisibility() == View.VISIBLE) {
                    mCurrentFocus = HasFocus.WATCHLIST;
                    clearActionButtonHighlight();
                    mWatchlist.setHighlight();
                } else if (mWatchNow.getVisibility() == View.VISIBLE) {
                    mCurrentFocus = HasFocus.WATCH_NOW;
                    clearActionButtonHighlight();
                    mWatchNow.setHighlight();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // The highlight is cleared before the visibility check. If Related Items is
                // hidden, Learn More is highlighted again since mCurrentFocus remains LEARN_MORE.
                clearActionButtonHighlight();
                if (mRelatedItems.getVisibility() == View.VISIBLE) {
                    mCurrentFocus = HasFocus.RELATED_ITEMS;
                    clearActionButtonHighlight();
                    mRelatedItems.setHighlight();
                } else {
                    mLearnMore.setHighlight();
                }
                break;
            default:
                renderBit = false;
        }
        return renderBit;
    }

    // Related Items is the rightmost button, so right and center are consumed without change. Left
    // walks back through Learn More, Watchlist and Watch Now and takes the first visible one.
    private boolean handleRelatedItemsFocus(int keyCode) {
        boolean renderBit = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                mCurrentFocus = HasFocus.PROGRESS;
                clearActionButtonHighlight();
                mPaginationDotsView.setAlpha(ALPHA_IN_FOCUS_PAGINATION_DOTS_VALUE);

                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (mLearnMore.getVisibility() == View.VISIBLE) {
                    mCurrentFocus = HasFocus.LEARN_MORE;
                    clearActionButtonHighlight();
                    mLearnMore.setHighlight();
                } else if (mWatchlist.getVisibility() == View.VISIBLE) {
                    mCurrentFocus = HasFocus.WATCHLIST;
                    clearActionButtonHighlight();
                    mWatchlist.setHighlight();
                } else if (mWatchNow.getVisibility() == View.VISIBLE) {
                    mCurrentFocus = HasFocus.WATCH_NOW;
                    clearActionButtonHighlight();
                    mWatchNow.setHighlight();
                }

                break;

            default:
                renderBit = false;
        }

        return renderBit;
    }

    // Keys while no button is highlighted. During an ad, rewind and fast-forward are swallowed,
    // and up, left and right are swallowed after showing the ad navigation message if it is not
    // already up. A first Back during an ad shows the message and is swallowed; a second Back
    // while it shows ends it and returns false, so the key passes on. Outside ads, left and right
    // return false so the rotator can page, up highlights a button, and down collapses the hero.
    private boolean handleProgressFocus(int keyCode) {
        boolean renderBit = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                if (isPlayingAd) {
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_BACK:
                if (isPlayingAd) {
                    if (!isAdNavigationMessageShown()) {
                        startAdNavigationMessage();
                        return true;
                    } else {
                        endAdNavigationMessage();
                    }
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (isPlayingAd) {
                    if (!isAdNavigationMessageShown()) {
                        startAdNavigationMessage();
                    }
                    return true;
                }
                // Buttons are tried in on-screen order. If none is visible, mCurrentFocus stays
                // PROGRESS, yet the focus-in animation still starts and the dots still dim.
                if (mWatchNow != null && mWatchNow.getVisibility() == View.VISIBLE) {
                    mCurrentFocus = HasFocus.WATCH_NOW;
                    mWatchNow.setHighlight();
                } else if (mWatchlist != null && mWatchlist.getVisibility() == View.VISIBLE) {
                    mCurrentFocus = HasFocus.WATCHLIST;
                    mWatchlist.setHighlight();
                } else if (mLearnMore != null && mLearnMore.getVisibility() == View.VISIBLE) {
                    mCurrentFocus = HasFocus.LEARN_MORE;
                    mLearnMore.setHighlight();
                } else if (mRelatedItems != null && mRelatedItems.getVisibility() == View.VISIBLE) {
                    mCurrentFocus = HasFocus.RELATED_ITEMS;
                    mRelatedItems.setHighlight();
                }
                startFocusInAnimation();
                mPaginationDotsView.setAlpha(ALPHA_OUT_OF_FOCUS_PAGINATION_DOTS_VALUE);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (isPlayingAd) {
                    if (!isAdNavigationMessageShown()) {
                        startAdNavigationMessage();
                    }
                    return true;
                }
                return false;
            // Down collapses the hero and then falls through to default, so the key is reported as
            // not consumed.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                collapseHero();
            default:
                renderBit = false;
        }
        return renderBit;
    }

    // Receives refs from the event bus on the main thread. The offsets are kept for later
    // RequestItemsEvent posts. A click-originated event starts the rotator over: the fragment is
    // forced focused and fullscreen, the adapter is emptied and the selection returns to 0, so the
    // new refs fill it from the start instead of being appended.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadRefsEvent(LoadRefsEvent loadRefEvent) {
        mRowOffset = loadRefEvent.getRowOffset();
        mColumnOffset = loadRefEvent.getColumnOffset();
        if (loadRefEvent.isFromClick()) {
            mFeaturedItemRotatorFragment.updateState(IRotatingView.FocusState.FOCUSED, IRotatingView.FullScreenState.FULLSCREEN, false);
            mDataAdapter.clear();
            mCurrentSelectedIndex = 0;
        }
        populateAdapter(loadRefEvent.getRefs());
    }

    // Lets the node's styles override mIsLocalHero; when the style key is absent, the current
    // value is kept.
    @Override
    public void bind(SceneNode node, SceneNodePresenterStyles styles) {
        super.bind(node, styles);
        mIsLocalHero = styles.getBoolean("isLocalHero", mIsLocalHero);
    }

    // Registers this presenter for its @Subscribe handlers, broadcasts hero_force_expand, and
    // re-arms the one-time browse hints each time the view is created.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mEventBus.register(this);
        broadcastMessage("hero_force_expand", this, null);
        hasBrowseHintsPlayed = false;
        return view;
    }

    // Detaches pending service callbacks and clears the transition and focus handlers, so
    // buildActions results in flight are no longer delivered to this presenter.
    @Override
    public void onDestroy() {
        super.onDestroy();
        removeCallbacks();
    }

    // Acts on the highlighted button, not on the clicked item as such; the item only supplies the
    // preview id for the interaction event and its metadata refs. With focus on PROGRESS nothing
    // happens. Watch Now and Watchlist run their prebuilt actions through the executor selector. A
    // successful watchlist toggle refreshes the button label from the action, and a failure
    // changes nothing.
    @Override
    public void onItemClicked(Presenter.ViewHolder holder, Object item) {
        ShortItem shortItem = (ShortItem) item;
        if (mCurrentFocus == HasFocus.WATCH_NOW) {
            publishAppInteractionEvent(AppInteractionEvent.EventName.CLICK, WATCH_NOW_BUTTON_STRING, shortItem.getPreviewVideoId());
            mVideoItemActionExecutorSelector.findAndExecute(getNode().getContext(), mWatchNowAction, null, getClickStreamContextForClick(), null);
        } else if (mCurrentFocus == HasFocus.WATCHLIST) {
            publishAppInteractionEvent(AppInteractionEvent.EventName.CLICK, WATCHLIST_BUTTON_STRING, shortItem.getPreviewVideoId());
            mVideoItemActionExecutorSelector.findAndExecute(getNode().getContext(), mWatchlistAction, new IExecutorCallback() {
                @Override
                public void onSuccess(Object o) {
                    mWatchlist.setText(mWatchlistAction.getPrimaryText());
                }

                @Override
                public void onFailure(Object o) {

                }
            }, getClickStreamContextForClick(), null);
        } else if (mCurrentFocus == HasFocus.LEARN_MORE) {
            publishAppInteractionEvent(AppInteractionEvent.EventName.CLICK, LEARN_MORE_BUTTON_STRING, shortItem.getPreviewVideoId());
            // Learn More needs the parent ref; without it the click is recorded but nothing opens.
            // FLAG_ACTIVITY_SINGLE_TOP reuses a details activity already on top instead of
            // stacking another.
            if (shortItem.getMetaData() != null && shortItem.getMetaData().get(PARENT_ITEM_REF) != null) {
                String parentRef = (String) shortItem.getMetaData().get(PARENT_ITEM_REF);
                clearActionButtonHighlight();
                Intent intent = Util.createLauncherDetailsIntent(parentRef, getClickStreamContextForClick());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getNode().getContext().startActivity(intent);
            }
        } else if (mCurrentFocus == HasFocus.RELATED_ITEMS) {
            publishAppInteractionEvent(AppInteractionEvent.EventName.CLICK, RELATED_ITEMS_BUTTON_STRING, shortItem.getPreviewVideoId());
            // Builds the deep-link activity URI with the related-screen ref as its "ref" query
            // parameter, adds the header text and an experience id as extras, and starts it with
            // FLAG_ACTIVITY_NEW_TASK.
            String receivedRef = (String) shortItem.getMetaData().get(RELATED_TRAILER_SCREEN_REF);
            String text = getNode().getContext().getString(R.string.related_trailers_header);
            Uri uri = FireChannelDeepLinkActivityDI.getUri().buildUpon().appendQueryParameter("ref", receivedRef).build();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra("text", text);
            intent.putExtra("experienceId", EXPERIENCE_ID_VALUE);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getNode().getContext().startActivity(intent);
        }
    }

    @Override
    public void onItemPressed(Presenter.ViewHolder viewHolder) {
    }

    // Drops the fragment to the unfocused, normal-size state while the screen is paused.
    @Override
    public void onPause() {
        super.onPause();
        if (mFeaturedItemRotatorFragment != null) {
            mFeaturedItemRotatorFragment.updateState(IRotatingView.FocusState.UNFOCUS_DEFAULT, IRotatingView.FullScreenState.NORMAL, true);
        }
    }

    // Scene-wide messages. A focused pill row collapses the hero; when the row loses focus, the
    // hero is re-expanded only if there are items to show. An inactive multi-row grid puts the
    // fragment back to focused fullscreen and then broadcasts hero_force_expand, and a
    // hero_force_expand message runs expandHero. animate_loading builds any missing animators and
    // plays the reset slide-in.
    @Override
    public void onReceiveMessage(String eventId, Object nodeId, Object payload) {
        switch (eventId) {
            case "pill_row_focused": {
                collapseHero();
                break;
            }
            case "pill_row_unfocused": {
                if (mDataAdapter.size() > 0) {
                    broadcastMessage("hero_force_expand", this, null);
                }
                break;
            }
            case "primary_multi_row_grid_inactive": {
                if (mFeaturedItemRotatorFragment != null) {
                    mFeaturedItemRotatorFragment.updateState(IRotatingView.FocusState.FOCUSED, IRotatingView.FullScreenState.FULLSCREEN, true);
                }
                broadcastMessage("hero_force_expand", this, null);
                break;
            }
            case "hero_force_expand": {
                expandHero();
                break;
            }
            case "animate_loading": {
                if (mFeaturedItemRotatorFragment != null) {
                    createAnimators();
                    startResetAnimation();
                } else {
                    Log.e(TAG, " FR fragment is null upon receiving message");
                }
                break;
            }
        }
    }

    // Restores focused fullscreen only when this presenter's view holds focus; otherwise the
    // unfocused state set in onPause stays.
    @Override
    public void onResume() {
        super.onResume();
        if (mFeaturedItemRotatorFragment != null && getView().hasFocus()) {
            mFeaturedItemRotatorFragment.updateState(IRotatingView.FocusState.FOCUSED, IRotatingView.FullScreenState.FULLSCREEN, true);
        }
    }

    // Pulls views from the fragment and caches every timing resource before anything builds
    // animators, because createAnimators reads these fields. It also re-arms the browse hints,
    // stamps the load start for the first-frame metric, and makes the view visible. Only when the
    // adapter is still empty does it load items from the node's channel ref, so items loaded
    // earlier survive a stop and start.
    @Override
    public void onStart() {
        super.onStart();
        fetchViews();
        Resources resources = getResources();
        paginationAlphaAnimationDurationMs = resources.getInteger(R.integer.pagination_alpha_animation_duration_ms);
        paginationAlphaAnimationDelayMs = resources.getInteger(R.integer.pagination_alpha_animation_delay_ms);
        heroSlideAnimationDurationMs = resources.getInteger(R.integer.hero_slide_animation_duration_ms);
        heroResetvisibleDurationMs = resources.getInteger(R.integer.hero_reset_visible_duration_ms);
        heroResetVisibleStartDelayDurationMs = resources.getInteger(R.integer.hero_reset_visible_start_delay_duration_ms);
        ctaResetAlphaAnimationDurationMs = resources.getInteger(R.integer.cta_reset_alpha_animation_duration_ms);
        ctaResetAlphaAnimationStartDelayMs = resources.getInteger(R.integer.cta_reset_alpha_animation_start_delay_ms);
        fadeOutDelayMs = resources.getInteger(R.integer.cta_fade_out_delay_ms);
        fadeDurationMs = resources.getInteger(R.integer.cta_fade_out_duration_ms);
        nextHintStartDelayMs = resources.getInteger(R.integer.next_hint_start_delay_ms);
        nextHintfadeDurationMs = resources.getInteger(R.integer.next_hint_fade_duration_ms);
        browseDownStartDelayMs = resources.getInteger(R.integer.browse_down_start_delay_ms);
        hintDisplayTimeMs = resources.getInteger(R.integer.hint_display_time_ms);
        adNavigationMessageAlphaAnimationStartDelayMs = resources.getInteger(R.integer.ad_navigation_message_alpha_animation_start_delay_ms);
        adNavigationMessageAlphaAnimationDurationMs = resources.getInteger(R.integer.ad_navigation_message_alpha_animation_duration_ms);
        adNavigationMessageFadeOutDelayMs = resources.getInteger(R.integer.ad_navigation_message_fade_out_delay_ms);
        adNavigationMessageFadeDurationMs = resources.getInteger(R.integer.ad_navigation_message_fade_duration_ms);
        hasBrowseHintsPlayed = false;
        mResources = resources;

        mStartLoadingTimeNano = System.nanoTime();
        getView().setVisibility(View.VISIBLE);
        if (mDataAdapter.size() == 0) {
            populateAdapter(getNode().getRef(), true);
        }
    }

    // Maps player state to UI. PREPARING and PLAYING attach the key listener to the focused item
    // view. PLAYING of a MEDIA item starts buildActions and the next-up and hint timers, while AD
    // playback shows the ad bar. ERROR advances the selection by one and falls through to RESET,
    // which clears all per-item UI, tells the metrics tracker no item is playing, may request more
    // items and detaches the key listener.
    @Override
    public void onStateChange(PlayerState.State state, final MediaPlayerMetadata metadata, MediaPlayerError error) {
        switch (state) {
            case PREPARING: {
                addFocusListener();
                // A session is started at PREPARING so interaction events during this item carry
                // its id; a negative selection is clamped to the first item.
                checkAndCreateNewSession();
                if (mCurrentSelectedIndex < 0) {
                    mCurrentSelectedIndex = 0;
                }
                break;
            }
            case PLAYING: {
                addFocusListener();
                broadcastMessage("featured_video_started", this, null);
                switch (metadata.getPlaybackContentType()) {
                    case MEDIA: {
                        // Acts only when the selected index lies inside the adapter. The title
                        // comes straight from the item, while buttons and subtitle arrive later
                        // from buildActions.
                        if (mDataAdapter.size() > mCurrentSelectedIndex) {
                            final ShortItem currentItem = (ShortItem) mDataAdapter.get(mCurrentSelectedIndex);
                            buildActions(currentItem);
                            mTitleTextView.setText(currentItem.getText());
                            startOrResumeMediaExperience(metadata);
                        }
                        break;
                    }
                    case AD: {
                        startOrResumeAdExperience(metadata);
                        break;
                    }
                    default: {
                        break;
                    }
                }
                // Measured once per presenter, from onStart to the first PLAYING callback of any
                // content type. toMillis truncates, so 1,234,999,999 ns logs as 1234 ms, while the
                // raw nanosecond value goes to the metric.
                if (mIsFirstLoad) {
                    mIsFirstLoad = false;
                    long previousDuration = System.nanoTime() - mStartLoadingTimeNano;
                    double totalMilliSecondsToRender = TimeUnit.NANOSECONDS.toMillis(previousDuration);
                    mLogWrapper.i(TAG, "It took " + totalMilliSecondsToRender + "ms to draw the first frame.",
                            previousDuration,
                            LauncherMetrics.FireChannelScreenPage.TIME_TO_FIRST_FRAME);
                }
                break;
            }
            // Pausing cancels the pending next-up start, which is rescheduled from the new
            // position when PLAYING comes back. For an ad, the progress animator is paused so it
            // can later resume where it stopped.
            case PAUSED: {
                if (mNextUpHandler != null) {
                    mNextUpHandler.removeCallbacksAndMessages(null);
                }
                switch (metadata.getPlaybackContentType()) {
                    case AD: {
                        pauseAdExperience();
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            // A content transition out of an ad ends the ad UI, so the next media item's PLAYING
            // can build its own UI.
            case PLAYBACK_CONTENT_TRANSITION:
                switch (metadata.getPlaybackContentType()) {
                    case AD: {
                        endAdExperience();
                        break;
                    }
                }
                break;
            // scrollToPosition receives the already incremented index, so a failure on item 3
            // moves the rotator to item 4 before the reset below runs.
            case ERROR:
                mRotatorView.scrollToPosition(++mCurrentSelectedIndex);
            case RESET:
                resetPlaybackExperience();
                mFeaturedRotatorVideoMetricsTracker.setItem(null, -1);
                requestMoreItemsIfNeeded();
                removeFocusListener();
                break;
            default: {
                break;
            }
        }
    }

    // Mirrors view focus changes onto the fragment: gaining focus means focused fullscreen, and
    // losing it means unfocused normal size.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewFocusEvent(ViewFocusEvent viewFocusEvent) {
        switch (viewFocusEvent.getFocusEvent()) {
            case GAIN_FOCUS: {
                if (mFeaturedItemRotatorFragment != null) {
                    mFeaturedItemRotatorFragment.updateState(IRotatingView.FocusState.FOCUSED, IRotatingView.FullScreenState.FULLSCREEN, true);
                }
                break;
            }
            case LOSE_FOCUS: {
                if (mFeaturedItemRotatorFragment != null) {
                    mFeaturedItemRotatorFragment.updateState(IRotatingView.FocusState.UNFOCUS_DEFAULT, IRotatingView.FullScreenState.NORMAL, true);
                }
                break;
            }
        }
    }

    // Does nothing until the fragment exists. Animators are created on first use; "reset" slides
    // the hero in, "dimmed" slides it out, and any other type goes to the base class.
    @Override
    public void playContentTransition(String transitionType, boolean startNewTransition) {
        if (mFeaturedItemRotatorFragment != null) {
            createAnimators();
            switch (transitionType) {
                case "reset": {
                    startResetAnimation();
                    break;
                }
                case "dimmed": {
                    startDimmedAnimation();
                    break;
                }
                default: {
                    super.playContentTransition(transitionType, startNewTransition);
                    break;
                }
            }
        }
    }

    // Resolves the node's channel URI into item refs. Empty input is reported as an unhandled
    // exception and ignored. The channel is requested through the service cache: on success at
    // most getMaxFeatureRotatorItems() refs are queued, and on failure the channel ref itself is
    // queued as a one-item list.
    @Override
    protected void populateAdapter(String uriStringPath, final boolean autoScroll) {
        Log.i(TAG, "Populate Adapter");
        if (StringUtils.isEmpty(uriStringPath)) {
            UnhandledException.onException(TAG, new Throwable("Illegal Uri returned for featured items"));
            return;
        }

        // The channel ref is whatever follows the scheme separator
        String ref = uriStringPath.substring(uriStringPath.indexOf("//") + 2);

        RedirectAwareCallback<Channel> callback = new RedirectAwareCallback<Channel>(mServiceController) {
            @Override
            protected void onReceiveSuccessResult(@NonNull String ref, @NonNull Channel channel) {
                final List<String> refs = channel.getRefs();
                final List<String> refsToRetrieve;
                // subList returns a view of the channel's list. With 35 refs only the first 20 are
                // queued; with 12, all of them are.
                if (refs.size() > getMaxFeatureRotatorItems()) {
                    refsToRetrieve = refs.subList(0, getMaxFeatureRotatorItems());
                } else {
                    refsToRetrieve = refs;
                }
                populateAdapter(refsToRetrieve);
            }

            @Override
            protected void onReceiveFailureResult(@NonNull MediaBrowseResultCode errorCode, @NonNull String ref, String errorMessage) {
                List<String> refList = new ArrayList<>();
                refList.add(ref);
                populateAdapter(refList);
            }
        };

        mServiceController.requestCacheableObject(ref, callback);
    }

    // Loads ShortItems for the given refs. Any update already running on the data source is
    // stopped and the previous callback cancelled. The new callback collects items from every
    // onSuccess batch into one list and hands it to updateAdapter only in onFinished, which also
    // releases isUpdatingItems. A null or empty list instead hides the view and collapses the
    // hero.
    protected void populateAdapter(final List<String> refsToQueue) {
        if (refsToQueue != null && !refsToQueue.isEmpty()) {
            final List<ShortItem> resultsList = new ArrayList<>();
            if (mDataSource != null) {
                mDataSource.stopUpdate(null);
                if (mItemCallback != null) {
                    mDataSource.cancelRequestForCallback(mItemCallback);
                }

                mItemCallback = new IDataSource.IDataRequestCallback<ShortItem>() {
                    @Override
                    public void onSuccess(Map<String, List<ShortItem>> cardResults) {
                        // Results arrive keyed by ref. Null sublists are skipped, and the order
                        // across refs follows the map's iteration order.
                        for (List<ShortItem> subList : cardResults.values()) {
                            if (subList != null) {
                                resultsList.addAll(subList);
                            }
                        }
                    }

                    @Override
                    public void onFailure(List<String> requestRefs) {
                        Log.i(TAG, "FR Datasource request item callback failed");
                        mMetrics.recordCounterMetric(LauncherMetrics.FeaturedItems.FRItemRequestCallbackFailed);
                    }

                    @Override
                    public void onFinished() {
                        updateAdapter(resultsList);
                        isUpdatingItems = false;
                    }
                };
                mDataSource.requestItems(refsToQueue, mItemCallback);
            } else {
                UnhandledException.onException(TAG, new Throwable("No datasource returned for the uri: " + refsToQueue));
                mMetrics.recordCounterMetric(LauncherMetrics.FeaturedItems.FRItemEmptyDatasource);
            }
        } else {
            getView().setVisibility(View.INVISIBLE);
            collapseHero();
        }
    }

    // Setters called by the injector; each one only stores its dependency.
    @Inject
    void setAdsContextHelper(AdsContextHelper adsContextHelper) {
        mAdsContextHelper = adsContextHelper;
    }

    @Inject
    void setPodiumEngagementClient(PodiumEngagementClient podiumEngagementClient) {
        mPodiumEngagementClient = podiumEngagementClient;
    }

    @Inject
    void setSessionManager(SessionManager sessionManager) {
        mSessionManager = sessionManager;
    }

    @Inject
    void setShortItemRotatorDataSource(ShortItemRotatorDataSource dataSource) {
        mDataSource = dataSource;
    }

    @Inject
    void setSmartlistManager(SmartlistManager smartlistManager) {
        mSmartlistManager = smartlistManager;
    }

    @Inject
    void setUserAccountManager(UserAccountManager userAccountManager) {
        mUserAccountManager = userAccountManager;
    }

    @Inject
    void setVideoItemActionExecutorSelector(VideoItemActionExecutorSelector videoItemActionExecutorSelector) {
        mVideoItemActionExecutorSelector = videoItemActionExecutorSelector;
    }

    @Inject
    void setVideoItemActions(VideoItemActions videoItemActions) {
        mVideoItemActions = videoItemActions;
    }

    // Stores the provider in the base class's field; the @Named qualifier selects which
    // VideoPreview binding gets injected.
    @Inject
    void setVideoPreview(@Named("FireChannelPlayerPreview") Provider<VideoPreview> provider) {
        mVideoPreviewProvider = provider;
    }

    // Uses the ClickStreamContext stored on the node, or a new one when there is none, and marks
    // it as browse discovery. The node's stored object is changed in place, so it keeps that
    // setting for later users too.
    protected ClickStreamContext getClickStreamContextForClick() {
        ClickStreamContext clickStreamContext = (ClickStreamContext) getNode().getAdditionalProperty("ClickStreamContextKey");
        if (clickStreamContext == null) {
            clickStreamContext = new ClickStreamContext();
        }
        clickStreamContext.setContentDiscoveryType(VideoActionContext.ContentDiscoveryType.BROWSE);
        return clickStreamContext;
    }

    // Base-class hook that fixes the rotator size at 20 items.
    @Override
    protected int getMaxFeatureRotatorItems() {
        return MAX_NUMBER_OF_ITEMS_IN_ROTATOR;
    }

    // Caches the fragment's child views. Only a ShortItemRotatorFragment provides them; with any
    // other fragment these fields keep their previous values. The next-up text, ad progress bar
    // and ad label are found by id inside their containers.
    protected void fetchViews() {
        if (mFeaturedItemRotatorFragment != null && mFeaturedItemRotatorFragment instanceof ShortItemRotatorFragment) {
            ShortItemRotatorFragment fragment = (ShortItemRotatorFragment) mFeaturedItemRotatorFragment;
            mActionButtonsView = fragment.getActionButtonsView();
            mWatchlist = fragment.getWatchlist();
            mWatchNow = fragment.getWatchNow();
            mLearnMore = fragment.getLearnMore();
            mRelatedItems = fragment.getRelatedItems();
            mWatchNowFrameLayout = fragment.getWatchNowFrameLayout();
            mWatchlistFrameLayout = fragment.getWatchlistFrameLayout();
            mLearnMoreFrameLayout = fragment.getLearnMoreFrameLayout();
            mRelatedItemsFrameLayout = fragment.getRelatedItemFrameLayouts();
            mPaginationDotsView = fragment.getPaginationDotsView();
            mTitleTextView = fragment.getTitleView();
            mSubtitleTextView = fragment.getSubtitleView();
            mBottomGradient = fragment.getBottomGradient();
            mNextUpView = fragment.getNextUpView();
            mNextUpTextView = (TextView) mNextUpView.findViewById(R.id.next_up_description);
            mNextBrowseNavigationView = fragment.getNextBrowseNavigationView();
            mBrowseDownNavigationView = fragment.getBrowseDownNavigationView();
            mAdProgressBarView = fragment.getAdProgressBarView();
            mAdProgressBar = (ProgressBar) mAdProgressBarView.findViewById(R.id.ad_progress_bar);
            mAdLabel = (TextView) mAdProgressBarView.findViewById(R.id.ad_label);
            mAdNavigationMessageView = fragment.getAdNavigationMessageView();
        }

    }

    // Builds each animator set once and reuses it afterwards. A set that already exists is not
    // rebuilt, so it keeps the views and timings captured the first time; this must therefore run
    // after onStart has fetched both.
    @Override
    protected void createAnimators() {
        if (mFeaturedItemRotatorFragment != null) {
            Interpolator interpolator = InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE);
            if (mSelectAnimatorSet == null) {
                mSelectAnimatorSet = createSelectAnimator();
            }
            if (mDimmedAnimatorSet == null) {
                mDimmedAnimatorSet = createDimmedAnimator(interpolator);
            }
            if (mResetAnimatorSet == null) {
                mResetAnimatorSet = createResetAnimator(interpolator);
            }
            if (mContentTransitionAnimatorSet == null) {
                mContentTransitionAnimatorSet = createContentTransitionAnimator();
            }
            if (mFocusInAnimatorSet == null) {
                mFocusInAnimatorSet = createFocusInAnimator();
            }
            if (mFocusOutAnimatorSet == null) {
                mFocusOutAnimatorSet = createFocusOutAnimator();
            }
            if (mAdNavigationMessageAnimatorSet == null) {
                mAdNavigationMessageAnimatorSet = createAdNavigationMessageAnimator();
            }
        }
    }

    // Slides the hero from its dimmed Y back to its default Y. Other devices also fade the whole
    // view and the pagination dots from 0 to 1 after their own start delays. Low-performance
    // devices get only the slide, and startResetAnimation restores their visibility with a delayed
    // post.
    private AnimatorSet createResetAnimator(Interpolator interpolator) {
        AnimatorSet resetAnimator = new AnimatorSet();
        ObjectAnimator heroResetPositionAnimation = ObjectAnimator.ofFloat(getView(), ANIMATION_PROPERTY_TRANSLATION_Y, mHeroDimmedYPos, mHeroDefaultYPos).
                setDuration(heroSlideAnimationDurationMs);
        heroResetPositionAnimation.setInterpolator(interpolator);

        ObjectAnimator heroResetVisibleAnimation = ObjectAnimator.ofFloat(getView(), ANIMATION_PROPERTY_ALPHA, ALPHA_FULL_DIMMED_VALUE, ALPHA_NORMAL_OPACITY_VALUE);
        heroResetVisibleAnimation.setDuration(heroResetvisibleDurationMs).
                setStartDelay(heroResetVisibleStartDelayDurationMs);

        ObjectAnimator paginationAlphaAnimation = ObjectAnimator.ofFloat(mPaginationDotsView, ANIMATION_PROPERTY_ALPHA, ALPHA_FULL_DIMMED_VALUE, ALPHA_NORMAL_OPACITY_VALUE);
        paginationAlphaAnimation.setDuration(ctaResetAlphaAnimationDurationMs).
                setStartDelay(ctaResetAlphaAnimationStartDelayMs);

        if (DeviceInfo.getInstance().isJarvisLowPerfDevice()) {
            resetAnimator.playTogether(heroResetPositionAnimation);
        } else {
            resetAnimator.playTogether(heroResetPositionAnimation, heroResetVisibleAnimation, paginationAlphaAnimation);
        }
        return resetAnimator;
    }

    // Title, subtitle, buttons and gradient are hidden first, so they reappear only through the
    // content-transition or focus-in paths for the current item.
    private void startResetAnimation() {
        setViewVisibility(mActionButtonsView, View.INVISIBLE);
        setViewVisibility(mTitleTextView, View.INVISIBLE);
        setViewVisibility(mSubtitleTextView, View.INVISIBLE);
        setViewVisibility(mBottomGradient, View.INVISIBLE);
        if (mResetAnimatorSet != null) {
            mResetAnimatorSet.start();
        }
        if (DeviceInfo.getInstance().isJarvisLowPerfDevice()) {
            // new Handler() binds to the calling thread's looper. The post is not kept in any
            // field, so removeCallbacks cannot clear it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getView().setVisibility(View.VISIBLE);
                    mPaginationDotsView.setVisibility(View.VISIBLE);
                }
            }, paginationAlphaAnimationDelayMs);
        }
    }

    // mSelectAnimatorSet is used without a null check, so createAnimators must already have run.
    // On most devices the set fades the text, buttons and gradient out after fadeOutDelayMs. On
    // low-performance devices the set is empty, and a post hides the same views after that delay.
    @Override
    protected void startSelectAnimation() {
        mSelectAnimatorSet.start();
        if (DeviceInfo.getInstance().isJarvisLowPerfDevice()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mActionButtonsView.setVisibility(View.INVISIBLE);
                    mTitleTextView.setVisibility(View.INVISIBLE);
                    mSubtitleTextView.setVisibility(View.INVISIBLE);
                    mBottomGradient.setVisibility(View.INVISIBLE);
                }
            }, fadeOutDelayMs);
        }
    }

    // Reverse of the reset. Other devices slide the hero and fade it, the buttons and the dots
    // out; low-performance devices only slide, then hide those views after
    // paginationAlphaAnimationDelayMs.
    private void startDimmedAnimation() {
        mDimmedAnimatorSet.start();
        if (DeviceInfo.getInstance().isJarvisLowPerfDevice()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getView().setVisibility(View.INVISIBLE);
                    mPaginationDotsView.setVisibility(View.INVISIBLE);
                    mActionButtonsView.setVisibility(View.INVISIBLE);
                }
            }, paginationAlphaAnimationDelayMs);
        }
    }

    // Four parallel fades from 1 to 0 with the same delay and duration. On low-performance devices
    // the set is returned empty, so starting it has no effect.
    private AnimatorSet createSelectAnimator() {
        AnimatorSet selectAnimator = new AnimatorSet();
        ObjectAnimator actionButtonsFadeOutAnimation = ObjectAnimator.ofFloat(mActionButtonsView, ANIMATION_PROPERTY_ALPHA, ALPHA_NORMAL_OPACITY_VALUE, ALPHA_FULL_DIMMED_VALUE);
        actionButtonsFadeOutAnimation.setDuration(fadeDurationMs).
                setStartDelay(fadeOutDelayMs);
        ObjectAnimator titleFadeOutAnimation = ObjectAnimator.ofFloat(mTitleTextView, ANIMATION_PROPERTY_ALPHA, ALPHA_NORMAL_OPACITY_VALUE, ALPHA_FULL_DIMMED_VALUE);
        titleFadeOutAnimation.setDuration(fadeDurationMs).
                setStartDelay(fadeOutDelayMs);
        ObjectAnimator subtitileFadeOutAnimation = ObjectAnimator.ofFloat(mSubtitleTextView, ANIMATION_PROPERTY_ALPHA, ALPHA_NORMAL_OPACITY_VALUE, ALPHA_FULL_DIMMED_VALUE);
        subtitileFadeOutAnimation.setDuration(fadeDurationMs).
                setStartDelay(fadeOutDelayMs);
        ObjectAnimator bottomGradientFadeOutAnimation = ObjectAnimator.ofFloat(mBottomGradient, ANIMATION_PROPERTY_ALPHA, ALPHA_NORMAL_OPACITY_VALUE, ALPHA_FULL_DIMMED_VALUE);
        bottomGradientFadeOutAnimation.setDuration(fadeDurationMs).
                setStartDelay(fadeOutDelayMs);
        if (!DeviceInfo.getInstance().isJarvisLowPerfDevice()) {
            selectAnimator.playTogether(actionButtonsFadeOutAnimation, titleFadeOutAnimation, subtitileFadeOutAnimation, bottomGradientFadeOutAnimation);
        }
        return selectAnimator;
    }

    // Shows the title, subtitle, buttons and gradient for a while once an item's actions are
    // ready, then hides them. Most devices run the combined fade-in and fade-out set.
    // Low-performance devices post a show after ctaResetAlphaAnimationStartDelayMs and a GONE
    // after fadeOutDelayMs, and do so only when the buttons are not already visible.
    private void startContentTransitionAnimation() {
        if (DeviceInfo.getInstance().isJarvisLowPerfDevice()) {
            mUserInactivityHandler.removeCallbacksAndMessages(null);
            if (mActionButtonsView != null && mActionButtonsView.getVisibility() != View.VISIBLE) {
                mContentTransitionHandler.removeCallbacksAndMessages(null);
                mContentTransitionHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mActionButtonsView.setVisibility(View.VISIBLE);
                        mTitleTextView.setVisibility(View.VISIBLE);
                        mSubtitleTextView.setVisibility(View.VISIBLE);
                        mBottomGradient.setVisibility(View.VISIBLE);
                    }
                }, ctaResetAlphaAnimationStartDelayMs);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mActionButtonsView.setVisibility(View.GONE);
                        mTitleTextView.setVisibility(View.GONE);
                        mSubtitleTextView.setVisibility(View.GONE);
                        mBottomGradient.setVisibility(View.GONE);
                    }
                }, fadeOutDelayMs);
            }
        } else {
            // isStarted is also true during a start delay, so a set still waiting to fade in is
            // not restarted.
            if (mContentTransitionAnimatorSet != null && !mContentTransitionAnimatorSet.isStarted()) {
                // The views become visible at their current alpha, normally 0 after
                // resetPlaybackExperience, so nothing appears before the fade-in begins.
                setViewVisibility(mTitleTextView, View.VISIBLE);
                setViewVisibility(mSubtitleTextView, View.VISIBLE);
                setViewVisibility(mActionButtonsView, View.VISIBLE);
                setViewVisibility(mBottomGradient, View.VISIBLE);
                // Stops the focus-in and focus-out sets, which would otherwise fight this set over
                // the same alpha values.
                cancelContentTransitionAnimation();
                mContentTransitionAnimatorSet.start();
            }
        }
    }

    // Brings the text and buttons back when the user presses up, then arms the fade-out. Most
    // devices skip this when the buttons are already fully opaque; otherwise the competing sets
    // are cancelled, the fade-in starts and startFocusOutAnimation is posted after fadeOutDelayMs.
    // Because the focus-out set has its own fadeOutDelayMs start delay, the fade-out begins about
    // twice that after the key: with 4000 ms, about 8000 ms. Low-performance devices show the
    // views after ctaResetAlphaAnimationStartDelayMs instead.
    private void startFocusInAnimation() {
        if (DeviceInfo.getInstance().isJarvisLowPerfDevice()) {
            if (mActionButtonsView.getVisibility() == View.VISIBLE) {
                return;
            }
            mUserInactivityHandler.removeCallbacksAndMessages(null);
            mContentTransitionHandler.removeCallbacksAndMessages(null);
            mFocusInHandler.removeCallbacksAndMessages(null);
            mFocusInHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mActionButtonsView.setVisibility(View.VISIBLE);
                    mTitleTextView.setVisibility(View.VISIBLE);
                    mSubtitleTextView.setVisibility(View.VISIBLE);
                    mBottomGradient.setVisibility(View.VISIBLE);
                    startFocusOutAnimation();
                }
            }, ctaResetAlphaAnimationStartDelayMs);
        } else {
            if (mFocusInAnimatorSet == null || mActionButtonsView.getAlpha() == ALPHA_NORMAL_OPACITY_VALUE) {
                return;
            }
            cancelAnimationIfRunning(mFocusInAnimatorSet);
            cancelAnimationIfRunning(mFocusOutAnimatorSet);
            cancelAnimationIfRunning(mContentTransitionAnimatorSet);
            mFocusInAnimatorSet.start();
            mFocusOutHandler.removeCallbacksAndMessages(null);
            mFocusOutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startFocusOutAnimation();
                }
            }, fadeOutDelayMs);
        }
    }

    // One set that fades the four views in and later out, with all eight children started
    // together: the fade-ins after ctaResetAlphaAnimationStartDelayMs and the fade-outs after
    // fadeOutDelayMs. With a 500 ms delay, a 300 ms fade-in and 5000 ms for fadeOutDelayMs, the
    // views are fully shown from 800 ms to 5000 ms. The set is empty on low-performance devices.
    private AnimatorSet createContentTransitionAnimator() {
        AnimatorSet contentTransitionAnimator = new AnimatorSet();
        ObjectAnimator actionButtonsFadeInAnimation = ObjectAnimator.ofFloat(mActionButtonsView, ANIMATION_PROPERTY_ALPHA, ALPHA_FULL_DIMMED_VALUE, ALPHA_NORMAL_OPACITY_VALUE);
        actionButtonsFadeInAnimation.setDuration(ctaResetAlphaAnimationDurationMs).
                setStartDelay(ctaResetAlphaAnimationStartDelayMs);
        ObjectAnimator titleFadeInAnimation = ObjectAnimator.ofFloat(mTitleTextView, ANIMATION_PROPERTY_ALPHA, ALPHA_FULL_DIMMED_VALUE, ALPHA_NORMAL_OPACITY_VALUE);
        titleFadeInAnimation.setDuration(ctaResetAlphaAnimationDurationMs).
                setStartDelay(ctaResetAlphaAnimationStartDelayMs);
        ObjectAnimator subtitleFadeInAnimationAnimation = ObjectAnimator.ofFloat(mSubtitleTextView, ANIMATION_PROPERTY_ALPHA, ALPHA_FULL_DIMMED_VALUE, ALPHA_NORMAL_OPACITY_VALUE);
        subtitleFadeInAnimationAnimation.setDuration(ctaResetAlphaAnimationDurationMs).
                setStartDelay(ctaResetAlphaAnimationStartDelayMs);
        ObjectAnimator bottomGradientFadeInAnimation = ObjectAnimator.ofFloat(mBottomGradient, ANIMATION_PROPERTY_ALPHA, ALPHA_FULL_DIMMED_VALUE, ALPHA_NORMAL_OPACITY_VALUE);
        bottomGradientFadeInAnimation.setDuration(ctaResetAlphaAnimationDurationMs).
                setStartDelay(ctaResetAlphaAnimationStartDelayMs);
        // Hide buttons and CTA
        ObjectAnimator actionButtonsFadeOutAnimation = ObjectAnimator.ofFloat(mActionButtonsView, ANIMATION_PROPERTY_ALPHA, ALPHA_NORMAL_OPACITY_VALUE, ALPHA_FULL_DIMMED_VALUE);
        actionButtonsFadeOutAnimation.setDuration(fadeDurationMs).
                setStartDelay(fadeOutDelayMs);
        ObjectAnimator titleFadeOutAnimation = ObjectAnimator.ofFloat(mTitleTextView, ANIMATION_PROPERTY_ALPHA, ALPHA_NORMAL_OPACITY_VALUE, ALPHA_FULL_DIMMED_VALUE);
        titleFadeOutAnimation.setDuration(fadeDurationMs).
                setStartDelay(fadeOutDelayMs);
        ObjectAnimator subtitleFadeOutAnimation = ObjectAnimator.ofFloat(mSubtitleTextView, ANIMATION_PROPERTY_ALPHA, ALPHA_NORMAL_OPACITY_VALUE, ALPHA_FULL_DIMMED_VALUE);
        subtitleFadeOutAnimation.setDuration(fadeDurationMs).
                setStartDelay(fadeOutDelayMs);
        ObjectAnimator bottomGradientFadeOutAnimation = ObjectAnimator.ofFloat(mBottomGradient, ANIMATION_PROPERTY_ALPHA, ALPHA_NORMAL_OPACITY_VALUE, ALPHA_FULL_DIMMED_VALUE);
        bottomGradientFadeOutAnimation.setDuration(fadeDurationMs).
                setStartDelay(fadeOutDelayMs);

        if (!DeviceInfo.getInstance().isJarvisLowPerfDevice()) {

            contentTransitionAnimator.playTogether(actionButtonsFadeInAnimation, titleFadeInAnimation, subtitleFadeInAnimationAnimation, bottomGradientFadeInAnimation,
                    actionButtonsFadeOutAnimation, titleFadeOutAnimation, subtitleFadeOutAnimation, bottomGradientFadeOutAnimation);
        }
        return contentTransitionAnimator;
    }

    // Fades the ad navigation message in and, after adNavigationMessageFadeOutDelayMs, out again.
    // The listener makes the view visible when the set starts and GONE when it ends or is
    // cancelled; isAdNavigationMessageShown checks the set's running state on most devices.
    private AnimatorSet createAdNavigationMessageAnimator() {
        AnimatorSet adNavigationMessageAnimator = new AnimatorSet();
        ObjectAnimator adNavigationMessageFadeInAnimation = ObjectAnimator.ofFloat(mAdNavigationMessageView, ANIMATION_PROPERTY_ALPHA, ALPHA_FULL_DIMMED_VALUE, ALPHA_NORMAL_OPACITY_VALUE);
        adNavigationMessageFadeInAnimation.setDuration(adNavigationMessageAlphaAnimationDurationMs).
                setStartDelay(adNavigationMessageAlphaAnimationStartDelayMs);
        ObjectAnimator adNavigationMessageFadeOutAnimation = ObjectAnimator.ofFloat(mAdNavigationMessageView, ANIMATION_PROPERTY_ALPHA, ALPHA_NORMAL_OPACITY_VALUE, ALPHA_FULL_DIMMED_VALUE);
        adNavigationMessageFadeOutAnimation.setDuration(adNavigationMessageFadeDurationMs).
                setStartDelay(adNavigationMessageFadeOutDelayMs);
        adNavigationMessageAnimator.playTogether(adNavigationMessageFadeInAnimation, adNavigationMessageFadeOutAnimation);
        adNavigationMessageAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mAdNavigationMessageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAdNavigationMessageView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mAdNavigationMessageView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return adNavigationMessageAnimator;
    }

    // Appends the new items, then keeps the adapter within the cap by dropping as many items from
    // the front as were just added, and shifts the selection back by the number actually removed.
    // Example: 20 items, selection 10, 5 new gives 25; the first 5 are removed, the selection
    // becomes 5, and the rotator and pagination move there. The drop count is the batch size: 18
    // items plus 5 gives 23, 5 are removed, and 18 remain.
    protected void updateAdapter(List<ShortItem> resultsList) {
        int newElementsAdded = 0;
        mDataAdapter.addAll(mDataAdapter.size(), resultsList);
        if (mDataAdapter.size() > getMaxFeatureRotatorItems()) {
            int length = resultsList.size();
            newElementsAdded = mDataAdapter.removeItems(0, length);
            mCurrentSelectedIndex -= newElementsAdded;
            updateUI();
            mRotatorView.scrollToPosition(mCurrentSelectedIndex);
            mFeaturedItemRotatorFragment.resetPagePosition(mCurrentSelectedIndex);
        }
        Log.i(TAG, "FR Datasource request item callback succeeded");
        mMetrics.recordCounterMetric(LauncherMetrics.FeaturedItems.FRItemRequestCallbackSucceeded);
    }

    // Builds the subtitle from the item description plus an optional suffix chosen by the
    // VIDEO_TYPE metadata: trailers get a release or availability suffix, the other recognised
    // type gets a fixed string, and any other type gets none. A non-empty suffix is combined with
    // the description through a two-argument format resource. A null or empty description is shown
    // as it is, without a suffix.
    protected void setSubtitle(ShortItem selectedItem, ViewingOptions options) {
        String subtitle = selectedItem.getDescription();
        String subtitleSuffix = "";
        if (subtitle != null && !subtitle.isEmpty()) {
            if (selectedItem.getMetaData() != null) {
                Map metaData = selectedItem.getMetaData();
                String videoType = (String) metaData.get(VIDEO_TYPE_KEY);

                if (TRAILER_TYPE_STRING.equals(videoType)) {
                    subtitleSuffix = getSubtitleSuffixForTrailer(selectedItem, options);
                } else if (IMDB_ORIGINALS_TYPE_STRING.equals(videoType)) {
                    subtitleSuffix = getNode().getContext().getString(R.string.subtitle_suffix_imdb);
                }
            }
            if (!subtitleSuffix.isEmpty()) {
                subtitle = String.format(getNode().getContext().getString(R.string.vod_subtitle_with_release_date), subtitle, subtitleSuffix);
            }
        }
        if (mSubtitleTextView != null) {
            mSubtitleTextView.setText(subtitle);
        }
    }

    // Ends the next-hint display. Low-performance devices hide the view at nextHintStartDelayMs +
    // hintDisplayTimeMs; other devices start a fade-out with the same start delay. With 1000 ms
    // and 3000 ms, the hint starts going away 4000 ms after this call.
    private void handleFadeOutNextBrowseHintAnimation() {
        if (DeviceInfo.getInstance().isJarvisLowPerfDevice()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mNextBrowseNavigationView.setVisibility(View.INVISIBLE);
                }
            }, nextHintStartDelayMs + hintDisplayTimeMs);
        } else {
            fadeOutNextHintAnimation();
        }
    }

    // Same timing for the browse-down hint, counted from browseDownStartDelayMs instead.
    private void handleFadeOutBrowseMoreHintAnimation() {
        if (DeviceInfo.getInstance().isJarvisLowPerfDevice()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBrowseDownNavigationView.setVisibility(View.INVISIBLE);

                }
            }, browseDownStartDelayMs + hintDisplayTimeMs);
        } else {
            fadeOutBrowseHintAnimation();
        }
    }

    // Without usable viewing options (null, empty, or no presentation), the suffix depends on the
    // release date. A future date picks the to-theaters string and any other date the in-theaters
    // string, each followed by a space and the formatted date; no date means no suffix. With
    // options, the primary action decides: no action or a DIALOG action gives the available-now
    // string, a purchase gives the rental string, and otherwise the action's fallback text is used
    // with newlines turned into spaces.
    private String getSubtitleSuffixForTrailer(ShortItem selectedItem, ViewingOptions options) {
        String subtitleSuffix = "";
        if (options == null || options.getOptions() == null || options.getOptions().isEmpty() || options.getPresentation() == null) {
            Date releaseDate = selectedItem.getReleaseDateParsed();
            if (releaseDate != null) {
                String formattedDate = SUBTITLE_SUFFIX_DATE_FORMAT.format(releaseDate);
                if (releaseDate.getTime() > System.currentTimeMillis()) {
                    subtitleSuffix = getNode().getContext().getString(R.string.subtitle_suffix_trailer_to_theaters);
                } else {
                    subtitleSuffix = getNode().getContext().getString(R.string.subtitle_suffix_trailer_in_theaters);
                }
                subtitleSuffix = subtitleSuffix.concat(" ").concat(formattedDate);
            }
        } else {
            Action primaryActionOption = options.getPresentation().getPrimaryAction();
            if (primaryActionOption == null || Action.ActionType.DIALOG.equals(primaryActionOption.getActionType())) {
                subtitleSuffix = getNode().getContext().getString(R.string.subtitle_suffix_trailer_available_now);
            } else if (primaryActionOption.getPurchase() != null) {
                subtitleSuffix = getNode().getContext().getString(R.string.vod_subtitle_for_rent);
            } else if (primaryActionOption.getPrimaryText() != null) {
                if (primaryActionOption.getPrimaryText().getTextFallback() != null) {
                    subtitleSuffix = primaryActionOption.getPrimaryText().getTextFallback().replaceAll("\n", " ");
                }
            }
        }
        return subtitleSuffix;
    }

    // Starts the async chain that fills in the buttons and subtitle for the playing item. The
    // parent ref is resolved to a VideoItem; series items go through TvLoader to the episode to
    // show and then fetch that episode's VideoItem; the chain then fetches viewing options. Each
    // request callback is recorded in mRequestCallbacks so removeCallbacks can detach it. Every
    // failure path ends in startContentTransitionAnimation, so the title still shows without
    // buttons.
    private void buildActions(final ShortItem shortItem) {
        String ref = null;
        if (shortItem != null && shortItem.getMetaData() != null && shortItem.getMetaData().get(PARENT_ITEM_REF) != null) {
            ref = (String) shortItem.getMetaData().get(PARENT_ITEM_REF);
        }
        // With no parent ref, setSubtitle is not called and no button is set up; only the content
        // transition runs.
        if (TextUtils.isEmpty(ref)) {
            Log.e(TAG, "Empty ref found while trying to fetch the parent item");
            startContentTransitionAnimation();
            return;
        }
        RedirectAwareCallback<VideoItem> callback = new RedirectAwareCallback<VideoItem>(mServiceController) {
            @Override
            protected void onReceiveSuccessResult(@NonNull String ref, @NonNull VideoItem videoItem) {
                if (Util.isTvItem(videoItem)) {
                    handleTvItem(videoItem, shortItem);
                } else {
                    fetchViewingOptions(videoItem, shortItem);
                }
            }

            @Override
            protected void onReceiveFailureResult(@NonNull MediaBrowseResultCode errorCode, @NonNull String ref, String errorMessage) {
                Log.e(TAG, "Mediabrowse failure while trying to build viewing options actions: " + errorCode.getCodeName());
                // Pending callbacks are dropped before the fallback runs. With no VideoItem, Learn
                // More stays hidden.
                removeCallbacks();
                onBuildActionsFailure(shortItem, null);
            }
        };

        mRequestCallbacks.add(callback);

        mServiceController.requestCacheableObject(ref, callback);
    }

    // Requests the viewing options whose ref the VideoItem carries. An empty ref is handled like a
    // build failure but with the resolved VideoItem, so Learn More can still appear. A failed
    // request still reaches onViewingOptionsResult, with null options.
    private void fetchViewingOptions(final VideoItem videoItem, final ShortItem shortItem) {
        String reftorequest = videoItem.getVORef();
        if (TextUtils.isEmpty(reftorequest)) {
            Log.e(TAG, "Empty VORef found while trying to fetch the viewing options");
            onBuildActionsFailure(shortItem, videoItem);
            return;
        }
        RedirectAwareCallback<ViewingOptions> callback = new RedirectAwareCallback<ViewingOptions>(mServiceController) {
            @Override
            protected void onReceiveSuccessResult(@NonNull String ref, @NonNull ViewingOptions viewingOptions) {
                onViewingOptionsResult(viewingOptions, videoItem, shortItem);
            }

            @Override
            protected void onReceiveFailureResult(@NonNull MediaBrowseResultCode errorCode, @NonNull String ref, String errorMessage) {
                onViewingOptionsResult(null, videoItem, shortItem);
            }
        };

        mRequestCallbacks.add(callback);

        mServiceController.requestCacheableObject(reftorequest, callback);
    }

    // TvLoader resolves the series to the ref of the episode to show, and its callbacks stay
    // reachable through mTvLoader for removeCallbacks. A fatal error drops the pending callbacks
    // and still runs the content transition.
    private void handleTvItem(final VideoItem videoItem, final ShortItem shortItem) {
        TvLoader.TvRequester tvRequester = new TvLoader.TvRequester() {
            @Override
            public void onModelReturned(TvLoader.SeriesModel seriesModel) {
                handleTvEpisode(seriesModel.getEpisodeRefToShow(), shortItem);
            }

            @Override
            public void onFatalError(final String message) {
                Log.e(TAG, "Unable to create series model: " + message);
                removeCallbacks();
                startContentTransitionAnimation();
            }
        };
        mTvLoader = new TvLoader(mServiceController, videoItem.getRef(), new IncrementingPriorityProvider(mServiceController, ServiceRequestPriority.HIGH), tvRequester, false);
    }

    // Fetches the episode's VideoItem and continues with its viewing options. On failure the chain
    // stops with only the content transition, without setting the subtitle or Learn More.
    private void handleTvEpisode(String ref, final ShortItem shortItem) {
        RedirectAwareCallback<VideoItem> callback = new RedirectAwareCallback<VideoItem>(mServiceController) {
            @Override
            protected void onReceiveSuccessResult(@NonNull String requestRef, @NonNull VideoItem videoItem) {
                fetchViewingOptions(videoItem, shortItem);
            }

            @Override
            protected void onReceiveFailureResult(@NonNull MediaBrowseResultCode errorCode, @NonNull String requestRef, String errorMessage) {
                removeCallbacks();
                startContentTransitionAnimation();
            }
        };

        mRequestCallbacks.add(callback);

        mServiceController.requestCacheableObject(ref, callback);
    }

    // Fallback for when the parent item or its viewing-options ref cannot be resolved. The
    // subtitle is built without options, Learn More appears only for a non-null videoItem, and the
    // content transition shows whatever is ready.
    private void onBuildActionsFailure(ShortItem shortItem, VideoItem videoItem) {
        setSubtitle(shortItem, null);
        setViewsVisibleIfNeeded(shortItem, videoItem);
        removeCallbacks();
        startContentTransitionAnimation();
    }

    // Common end of the chain. Subtitle, Learn More and Related Items are set first, and pending
    // callbacks are dropped before the two action lookups. With options, the content transition is
    // left to getWatchlistAction, which runs it once its lookup answers, so all buttons are
    // settled before the views fade in.
    private void onViewingOptionsResult(ViewingOptions viewingOptions, final VideoItem videoItem, ShortItem shortItem) {
        setSubtitle(shortItem, viewingOptions);
        setViewsVisibleIfNeeded(shortItem, videoItem);
        removeCallbacks();
        if (viewingOptions != null) {
            getWatchNowAction(videoItem, viewingOptions);
            getWatchlistAction(videoItem, viewingOptions);
        } else {
            startContentTransitionAnimation();
        }
    }

    // Watch Now is shown only when the primary action exists with a type other than NONE.
    // Otherwise it stays hidden from the last reset, while mWatchNowAction still holds whatever
    // was created.
    private void getWatchNowAction(final VideoItem videoItem, final ViewingOptions viewingOptions) {
        mWatchNowAction = mVideoItemActions.createPrimaryAction(videoItem, viewingOptions);
        if (mWatchNow != null && mWatchNowAction != null && mWatchNowAction.getAction() != null && mWatchNowAction.getAction().getActionType() != Action.ActionType.NONE) {
            setViewVisibility(mWatchNowFrameLayout, View.VISIBLE);
            setViewVisibility(mWatchNow, View.VISIBLE);
        }
    }

    // Watchlist appears only when all of these hold: the presentation exists, the identifier
    // lookup returns one, the account is not in non-member mode, and the extra actions include a
    // WATCHLIST action. The first such action is used. The content transition runs once the lookup
    // answers, whether or not the button was shown.
    private void getWatchlistAction(final VideoItem videoItem, final ViewingOptions viewingOptions) {
        final ViewingOptionPresentation presentation = viewingOptions.getPresentation();
        if (presentation != null) {
            ObjectCallback<SmartlistIdentifier> callback = new ObjectCallback<SmartlistIdentifier>() {
                @Override
                public void onCallback(SmartlistIdentifier smartlistIdentifier) {
                    if (smartlistIdentifier != null && !mUserAccountManager.isNonMemberMode()) {
                        List<Action> extraActions = presentation.getExtraActions();
                        if (extraActions != null && !extraActions.isEmpty()) {
                            for (Action action : extraActions) {
                                if (action.getActionType() == Action.ActionType.WATCHLIST) {
                                    mWatchlistAction = new GlobalSmartlistToggleAction(videoItem, action, mSmartlistManager, smartlistIdentifier, SmartlistManager.GlobalList.WATCHLIST, mResources);
                                    mWatchlist.setText(mWatchlistAction.getPrimaryText());
                                    setViewVisibility(mWatchlistFrameLayout, View.VISIBLE);
                                    setViewVisibility(mWatchlist, View.VISIBLE);
                                    break;
                                }
                            }
                        }
                    }
                    startContentTransitionAnimation();
                }
            };
            VideoItemActions.getWatchlistIdentifier(videoItem, mServiceController, callback);
        } else {
            startContentTransitionAnimation();
        }
    }

    // Learn More needs both the parent ref in metadata and a resolved VideoItem, while Related
    // Items needs only its ref. Neither is hidden here; resetPlaybackExperience does that.
    private void setViewsVisibleIfNeeded(ShortItem shortItem, VideoItem videoItem) {
        if (shortItem.getMetaData() != null) {
            Map metaData = shortItem.getMetaData();
            if (metaData.get(PARENT_ITEM_REF) != null) {
                if (videoItem == null) {
                    Log.d(TAG, "Learn More button is not enabled. Failed to resolve Parent Item for ref : " + metaData.get(PARENT_ITEM_REF));
                } else {
                    setViewVisibility(mLearnMoreFrameLayout, View.VISIBLE);
                    setViewVisibility(mLearnMore, View.VISIBLE);
                }
            }

            if (metaData.get(RELATED_TRAILER_SCREEN_REF) != null) {
                setViewVisibility(mRelatedItemsFrameLayout, View.VISIBLE);
                setViewVisibility(mRelatedItems, View.VISIBLE);
            }
        }
    }

    // Null-tolerant visibility write, so views the fragment did not provide are skipped.
    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }



    // Runs for every MEDIA PLAYING callback. The dots return to full opacity only when no button
    // is highlighted. The first call after a reset creates the next-up animator and starts the
    // browse hints; later calls, for example after a pause, reschedule both from the new position.
    private void startOrResumeMediaExperience(final MediaPlayerMetadata metadata) {
        setViewVisibility(mPaginationDotsView, View.VISIBLE);
        if (mCurrentFocus == HasFocus.PROGRESS) {
            mPaginationDotsView.setAlpha(ALPHA_IN_FOCUS_PAGINATION_DOTS_VALUE);
        }
        if (mNextUpAnimation != null) {
            updateNextUpAnimation(metadata);
            updateBrowseHintAnimation(metadata);
        } else {
            startNextUpAnimation(metadata);
            startBrowseHintAnimation(metadata);
        }
    }

    // Slides the hero from its default Y to its dimmed Y with the shared interpolator. Other
    // devices also fade the view, buttons and dots to 0 after paginationAlphaAnimationDelayMs.
    private AnimatorSet createDimmedAnimator(Interpolator interpolator) {
        AnimatorSet dimmedAnimator = new AnimatorSet();
        ObjectAnimator heroDimmingPositionAnimation = ObjectAnimator.ofFloat(getView(), ANIMATION_PROPERTY_TRANSLATION_Y, mHeroDefaultYPos, mHeroDimmedYPos).
                setDuration(heroSlideAnimationDurationMs);
        heroDimmingPositionAnimation.setInterpolator(interpolator);

        ObjectAnimator heroDimmedVisibleAnimation = ObjectAnimator.ofFloat(getView(), ANIMATION_PROPERTY_ALPHA, ALPHA_NORMAL_OPACITY_VALUE, ALPHA_FULL_DIMMED_VALUE);
        heroDimmedVisibleAnimation.setDuration(paginationAlphaAnimationDurationMs).
                setStartDelay(paginationAlphaAnimationDelayMs);
        ObjectAnimator paginationFadeOutAnimation = ObjectAnimator.ofFloat(mPaginationDotsView, ANIMATION_PROPERTY_ALPHA, ALPHA_NORMAL_OPACITY_VALUE, ALPHA_FULL_DIMMED_VALUE);
        paginationFadeOutAnimation.setDuration(paginationAlphaAnimationDurationMs).
                setStartDelay(paginationAlphaAnimationDelayMs);
        ObjectAnimator buttonsFadeOutAnimation = ObjectAnimator.ofFloat(mActionButtonsView, ANIMATION_PROPERTY_ALPHA, ALPHA_NORMAL_OPACITY_VALUE, ALPHA_FULL_DIMMED_VALUE);
        buttonsFadeOutAnimation.setDuration(paginationAlphaAnimationDurationMs).
                setStartDelay(paginationAlphaAnimationDelayMs);
        if (DeviceInfo.getInstance().isJarvisLowPerfDevice()) {
            dimmedAnimator.playTogether(heroDimmingPositionAnimation);
        } else {
            dimmedAnimator.playTogether(heroDimmingPositionAnimation, heroDimmedVisibleAnimation, buttonsFadeOutAnimation, paginationFadeOutAnimation);
        }
        return dimmedAnimator;
    }

    // Fade-in counterpart of the focus-out set, using the CTA reset delay and duration; empty on
    // low-performance devices.
    private AnimatorSet createFocusInAnimator() {
        AnimatorSet focusInAnimator = new AnimatorSet();
        ObjectAnimator actionButtonsFadeInAnimation = ObjectAnimator.ofFloat(mActionButtonsView, ANIMATION_PROPERTY_ALPHA, ALPHA_FULL_DIMMED_VALUE, ALPHA_NORMAL_OPACITY_VALUE);
        actionButtonsFadeInAnimation.setDuration(ctaResetAlphaAnimationDurationMs).
                setStartDelay(ctaResetAlphaAnimationStartDelayMs);
        ObjectAnimator titleFadeInAnimation = ObjectAnimator.ofFloat(mTitleTextView, ANIMATION_PROPERTY_ALPHA, ALPHA_FULL_DIMMED_VALUE, ALPHA_NORMAL_OPACITY_VALUE);
        titleFadeInAnimation.setDuration(ctaResetAlphaAnimationDurationMs).
                setStartDelay(ctaResetAlphaAnimationStartDelayMs);
        ObjectAnimator subtitleFadeInAnimation = ObjectAnimator.ofFloat(mSubtitleTextView, ANIMATION_PROPERTY_ALPHA, ALPHA_FULL_DIMMED_VALUE, ALPHA_NORMAL_OPACITY_VALUE);
        subtitleFadeInAnimation.setDuration(ctaResetAlphaAnimationDurationMs).
                setStartDelay(ctaResetAlphaAnimationStartDelayMs);
        ObjectAnimator bottomGradientFadeInAnimation = ObjectAnimator.ofFloat(mBottomGradient, ANIMATION_PROPERTY_ALPHA, ALPHA_FULL_DIMMED_VALUE, ALPHA_NORMAL_OPACITY_VALUE);
        bottomGradientFadeInAnimation.setDuration(ctaResetAlphaAnimationDurationMs).
                setStartDelay(ctaResetAlphaAnimationStartDelayMs);
        if (!DeviceInfo.getInstance().isJarvisLowPerfDevice()) {
            focusInAnimator.playTogether(actionButtonsFadeInAnimation, titleFadeInAnimation, subtitleFadeInAnimation, bottomGradientFadeInAnimation);
        }
        return focusInAnimator;
    }

    // Four fades to 0 that begin fadeOutDelayMs after start; empty on low-performance devices.
    private AnimatorSet createFocusOutAnimator() {
        AnimatorSet focusOutAnimator = new AnimatorSet();
        ObjectAnimator actionButtonsFadeOutAnimation = ObjectAnimator.ofFloat(mActionButtonsView, ANIMATION_PROPERTY_ALPHA, ALPHA_NORMAL_OPACITY_VALUE, ALPHA_FULL_DIMMED_VALUE);
        actionButtonsFadeOutAnimation.setDuration(fadeDurationMs).
                setStartDelay(fadeOutDelayMs);
        ObjectAnimator titleFadeOutAnimation = ObjectAnimator.ofFloat(mTitleTextView, ANIMATION_PROPERTY_ALPHA, ALPHA_NORMAL_OPACITY_VALUE, ALPHA_FULL_DIMMED_VALUE);
        titleFadeOutAnimation.setDuration(fadeDurationMs).
                setStartDelay(fadeOutDelayMs);
        ObjectAnimator subtitleFadeOutAnimation = ObjectAnimator.ofFloat(mSubtitleTextView, ANIMATION_PROPERTY_ALPHA, ALPHA_NORMAL_OPACITY_VALUE, ALPHA_FULL_DIMMED_VALUE);
        subtitleFadeOutAnimation.setDuration(fadeDurationMs).
                setStartDelay(fadeOutDelayMs);
        ObjectAnimator bottomGradientFadeOutAnimation = ObjectAnimator.ofFloat(mBottomGradient, ANIMATION_PROPERTY_ALPHA, ALPHA_NORMAL_OPACITY_VALUE, ALPHA_FULL_DIMMED_VALUE);
        bottomGradientFadeOutAnimation.setDuration(fadeDurationMs).
                setStartDelay(fadeOutDelayMs);
        if (!DeviceInfo.getInstance().isJarvisLowPerfDevice()) {
            focusOutAnimator.playTogether(actionButtonsFadeOutAnimation, titleFadeOutAnimation, subtitleFadeOutAnimation, bottomGradientFadeOutAnimation);
        }
        return focusOutAnimator;
    }

    // Schedules the next-up fade-in so it lands near the end of the current content. During an ad
    // the upcoming item is at the current index, otherwise at index + 1, and nothing is scheduled
    // when that lies past the adapter end. The delay is the remaining time minus fadeOutDelayMs,
    // floored at 0. With duration 30000, position 5000 and fadeOutDelayMs 4000, 25000 remain and
    // the fade starts in 21000 ms; with 3000 remaining it starts at once.
    private void updateNextUpAnimation(final MediaPlayerMetadata metadata) {
        int nextItemIndex;
        if (isPlayingAd) {
            nextItemIndex = mCurrentSelectedIndex;
        } else {
            nextItemIndex = mCurrentSelectedIndex + 1;
        }
        if (nextItemIndex < mDataAdapter.size()) {
            final int delayMs;
            int currentMs = metadata.getDuration() - metadata.getCurrentPosition();
            if (currentMs > fadeOutDelayMs) {
                delayMs = currentMs - fadeOutDelayMs;
            } else {
                delayMs = 0;
            }
            // The view becomes visible at alpha 0 right away, so the delayed fade reveals it
            // without a flash.
            mNextUpView.setAlpha(0.0f);
            mNextUpView.setVisibility(View.VISIBLE);

            ShortItem nextItem = (ShortItem) mDataAdapter.get(nextItemIndex);
            if (nextItem != null && mNextUpTextView != null) {
                mNextUpTextView.setText(nextItem.getText());
            }
            mNextUpHandler.removeCallbacksAndMessages(null);
            mNextUpHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mNextUpAnimation != null) {
                        Log.d(TAG, "Starting next up animation");
                        mNextUpAnimation.start();
                    }
                }
            }, delayMs);
        }
    }

    // Creates the next-up fade once per item, since a reset nulls it, and reapplies its duration
    // before scheduling.
    private void startNextUpAnimation(final MediaPlayerMetadata metadata) {
        if (mNextUpAnimation == null) {
            mNextUpAnimation = ObjectAnimator.ofFloat(mNextUpView, ANIMATION_PROPERTY_ALPHA, ALPHA_FULL_DIMMED_VALUE, ALPHA_NORMAL_OPACITY_VALUE);
        }
        mNextUpAnimation.setDuration(paginationAlphaAnimationDurationMs);
        updateNextUpAnimation(metadata);
    }

    // The flag is set only after updateBrowseHintAnimation, which starts the fades only while the
    // flag is still false; with the two lines swapped, the hints would never play. Once they have
    // played, later items only cancel any hint fade-in.
    private void startBrowseHintAnimation(final MediaPlayerMetadata metadata) {
        if (!hasBrowseHintsPlayed) {
            fadeInNextHintAnimation();
            fadeInBrowseHintAnimation();
            updateBrowseHintAnimation(metadata);
            hasBrowseHintsPlayed = true;
        } else {
            if (mNextBrowseHintAnimation != null && mBrowseDownHintAnimation != null) {
                mNextBrowseHintAnimation.cancel();
                mBrowseDownHintAnimation.cancel();
            }
        }

    }

    // Running fade-ins are cancelled first. Before the hints have played, they restart with their
    // start delays and arm their fade-outs; afterwards only the cancel happens.
    private void updateBrowseHintAnimation(final MediaPlayerMetadata metadata) {
        if (mNextBrowseHintAnimation != null && mNextBrowseHintAnimation.isRunning()) {
            mNextBrowseHintAnimation.cancel();
        }
        if (mBrowseDownHintAnimation != null && mBrowseDownHintAnimation.isRunning()) {
            mBrowseDownHintAnimation.cancel();
        }
        if (!hasBrowseHintsPlayed) {
            if (mNextBrowseHintAnimation != null) {
                mNextBrowseHintAnimation.setStartDelay(nextHintStartDelayMs);
                mNextBrowseHintAnimation.start();
                handleFadeOutNextBrowseHintAnimation();
            }
            if (mBrowseDownHintAnimation != null) {
                mBrowseDownHintAnimation.setStartDelay(browseDownStartDelayMs);
                mBrowseDownHintAnimation.start();
                handleFadeOutBrowseMoreHintAnimation();
            }
        }
    }

    // A paused progress animator is resumed, so the bar carries on. Otherwise the bar is reset to
    // 0 and a new animator runs from 0 to the bar's max over the ad's duration; ads of 1000 or
    // less get no bar. Pagination, text, buttons and gradient are hidden for the ad, and next-up
    // is scheduled toward the item at the current index.
    private void startOrResumeAdExperience(MediaPlayerMetadata metadata) {
        isPlayingAd = true;
        if (mAdProgressBarView != null && mAdProgressBar != null && metadata.getDuration() > MIN_AD_DURATION_THRESHOLD_IN_MS) {
            if (mAdProgressBarAnimator != null && mAdProgressBarAnimator.isPaused()) {
                mAdProgressBarAnimator.resume();
            } else {
                mAdProgressBarView.setVisibility(View.VISIBLE);
                mAdLabel.setVisibility(View.VISIBLE);
                mAdProgressBar.setProgress(0);
                mAdProgressBar.setVisibility(View.VISIBLE);
                mAdProgressBarAnimator = ValueAnimator.ofInt(0, mAdProgressBar.getMax());
                mAdProgressBarAnimator.setDuration(metadata.getDuration());
                mAdProgressBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int progress = (Integer) animation.getAnimatedValue();
                        mAdProgressBar.setProgress(progress);
                    }
                });
                mAdProgressBarAnimator.start();
            }
        }
        setViewVisibility(mPaginationDotsView, View.GONE);
        setViewVisibility(mActionButtonsView, View.GONE);
        setViewVisibility(mTitleTextView, View.GONE);
        setViewVisibility(mSubtitleTextView, View.GONE);
        setViewVisibility(mBottomGradient, View.GONE);
        if (mNextUpView != null) {
            if (mNextUpAnimation != null) {
                updateNextUpAnimation(metadata);
            } else {
                startNextUpAnimation(metadata);
            }
        }
    }

    // Freezes the ad bar in place so startOrResumeAdExperience can resume it, and cancels both
    // hint fade-ins.
    private void pauseAdExperience() {
        if (mAdProgressBarAnimator != null && mAdProgressBarAnimator.isRunning()) {
            mAdProgressBarAnimator.pause();
        }
        if (mNextBrowseHintAnimation != null && mBrowseDownHintAnimation != null) {
            mNextBrowseHintAnimation.cancel();
            mBrowseDownHintAnimation.cancel();
        }
    }

    // Hides the ad UI and brings back the pagination dots. Buttons and next-up stay hidden until
    // the next media PLAYING rebuilds them, and end() jumps the progress animator to its final
    // value.
    private void endAdExperience() {
        setViewVisibility(mAdProgressBarView, View.GONE);
        setViewVisibility(mAdProgressBar, View.GONE);
        setViewVisibility(mAdLabel, View.GONE);
        setViewVisibility(mPaginationDotsView, View.VISIBLE);
        setViewVisibility(mActionButtonsView, View.GONE);
        setViewVisibility(mNextUpView, View.GONE);
        if (mAdProgressBarAnimator != null && mAdProgressBarAnimator.isRunning()) {
            mAdProgressBarAnimator.end();
        }
        isPlayingAd = false;
    }

    // Clears per-item UI on RESET or ERROR. Nulling mNextUpAnimation sends the next MEDIA PLAYING
    // down the start path again. On most devices the text, buttons and gradient are set to alpha
    // 0, so the next fade-in starts from hidden and the full-opacity check in
    // startFocusInAnimation holds.
    private void resetPlaybackExperience() {
        isPlayingAd = false;
        mNextUpAnimation = null;
        mNextUpHandler.removeCallbacksAndMessages(null);
        cancelContentTransitionAnimation();
        setViewVisibility(mAdProgressBarView, View.GONE);
        setViewVisibility(mAdProgressBar, View.GONE);
        setViewVisibility(mAdLabel, View.GONE);
        setViewVisibility(mActionButtonsView, View.GONE);
        setViewVisibility(mNextUpView, View.GONE);
        setViewVisibility(mNextBrowseNavigationView, View.GONE);
        setViewVisibility(mWatchNow, View.GONE);
        setViewVisibility(mWatchNowFrameLayout, View.GONE);
        setViewVisibility(mWatchlist, View.GONE);
        setViewVisibility(mWatchlistFrameLayout, View.GONE);
        setViewVisibility(mLearnMore, View.GONE);
        setViewVisibility(mLearnMoreFrameLayout, View.GONE);
        setViewVisibility(mRelatedItems, View.GONE);
        setViewVisibility(mRelatedItemsFrameLayout, View.GONE);
        setViewVisibility(mTitleTextView, View.GONE);
        setViewVisibility(mSubtitleTextView, View.GONE);
        if (!DeviceInfo.getInstance().isJarvisLowPerfDevice()) {
            mTitleTextView.setAlpha(ALPHA_FULL_DIMMED_VALUE);
            mSubtitleTextView.setAlpha(ALPHA_FULL_DIMMED_VALUE);
            mActionButtonsView.setAlpha(ALPHA_FULL_DIMMED_VALUE);
            mBottomGradient.setAlpha(ALPHA_FULL_DIMMED_VALUE);
        }
        if (mAdProgressBarAnimator != null && mAdProgressBarAnimator.isRunning()) {
            mAdProgressBarAnimator.end();
        }
    }

    // Low-performance devices show the view and hide it after adNavigationMessageFadeOutDelayMs
    // through a post kept in no field. Other devices start the fade set, whose listener handles
    // visibility.
    private void startAdNavigationMessage() {
        if (DeviceInfo.getInstance().isJarvisLowPerfDevice()) {
            mAdNavigationMessageView.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdNavigationMessageView.setVisibility(View.GONE);
                }
            }, adNavigationMessageFadeOutDelayMs);
        } else {
            mAdNavigationMessageAnimatorSet.start();
        }
    }

    // end() jumps the set to its final values and fires onAnimationEnd, which sets the view GONE.
    private void endAdNavigationMessage() {
        if (DeviceInfo.getInstance().isJarvisLowPerfDevice()) {
            mAdNavigationMessageView.setVisibility(View.GONE);
        } else {
            mAdNavigationMessageAnimatorSet.end();
        }
    }

    // On most devices the fade set's running state stands in for the message's visibility.
    private boolean isAdNavigationMessageShown() {
        if (DeviceInfo.getInstance().isJarvisLowPerfDevice()) {
            return mAdNavigationMessageView.getVisibility() == View.VISIBLE;
        } else {
            return mAdNavigationMessageAnimatorSet.isRunning();
        }
    }

    // Schedules the return to idle: after fadeOutDelayMs the highlight is cleared, mIsUserInactive
    // is set and focus goes back to PROGRESS. Most devices also start the focus-out set, whose own
    // fadeOutDelayMs delay makes the fade begin at about the same moment. Low-performance devices
    // hide the views inside that runnable instead.
    private void startFocusOutAnimation() {
        mUserInactivityHandler.removeCallbacksAndMessages(null);
        if (DeviceInfo.getInstance().isJarvisLowPerfDevice()) {
            mUserInactivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clearActionButtonHighlight();
                    if (mActionButtonsView != null) {
                        mActionButtonsView.setVisibility(View.INVISIBLE);
                    }
                    if (mTitleTextView != null) {
                        mTitleTextView.setVisibility(View.INVISIBLE);
                    }
                    if (mSubtitleTextView != null) {
                        mSubtitleTextView.setVisibility(View.INVISIBLE);
                    }
                    mIsUserInactive = true;
                    mCurrentFocus = HasFocus.PROGRESS;
                    mBottomGradient.setVisibility(View.INVISIBLE);
                }
            }, fadeOutDelayMs);

        } else {
            if (mFocusOutAnimatorSet != null) {
                cancelAnimationIfRunning(mFocusOutAnimatorSet);
                cancelAnimationIfRunning(mContentTransitionAnimatorSet);
                mFocusOutAnimatorSet.start();
                mUserInactivityHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clearActionButtonHighlight();
                        mIsUserInactive = true;
                        mCurrentFocus = HasFocus.PROGRESS;
                    }
                }, fadeOutDelayMs);
            }
        }
    }

    // Stops every hint animation and hides both hint views; runs when the hero collapses.
    private void cancelAllHintAnimations() {
        if (mNextBrowseHintAnimation != null) {
            mNextBrowseHintAnimation.cancel();
        }
        if (mBrowseDownHintAnimation != null) {
            mBrowseDownHintAnimation.cancel();

        }
        if (mNextBrowseHintFadeOutAnimation != null) {
            mNextBrowseHintFadeOutAnimation.cancel();
        }
        if (mBrowseDownHintFadeOutAnimation != null) {
            mBrowseDownHintFadeOutAnimation.cancel();
        }
        if (mNextBrowseNavigationView != null) {
            mNextBrowseNavigationView.setVisibility(View.GONE);
        }
        if (mBrowseDownNavigationView != null) {
            mBrowseDownNavigationView.setVisibility(View.GONE);
        }
    }

    // Creates a new fade-out on each call; it starts after the display window and lasts
    // nextHintfadeDurationMs.
    private void fadeOutNextHintAnimation() {
        if (mNextBrowseNavigationView != null) {
            mNextBrowseHintFadeOutAnimation = ObjectAnimator.ofFloat(mNextBrowseNavigationView, ANIMATION_PROPERTY_ALPHA, ALPHA_NORMAL_OPACITY_VALUE, ALPHA_FULL_DIMMED_VALUE);
            mNextBrowseHintFadeOutAnimation.setDuration(nextHintfadeDurationMs)
                    .setStartDelay(nextHintStartDelayMs + hintDisplayTimeMs);
            mNextBrowseHintFadeOutAnimation.start();
        }
    }

    private void fadeOutBrowseHintAnimation() {
        if (mBrowseDownNavigationView != null) {
            mBrowseDownHintFadeOutAnimation = ObjectAnimator.ofFloat(mBrowseDownNavigationView, ANIMATION_PROPERTY_ALPHA, ALPHA_NORMAL_OPACITY_VALUE, ALPHA_FULL_DIMMED_VALUE);
            mBrowseDownHintFadeOutAnimation.setDuration(nextHintfadeDurationMs).
                    setStartDelay(browseDownStartDelayMs + hintDisplayTimeMs);
            mBrowseDownHintFadeOutAnimation.start();
        }
    }

    // Creates the hint fade-in without starting it; updateBrowseHintAnimation adds the start
    // delay. The view is set visible at alpha 0, so it stays hidden until then.
    private void fadeInNextHintAnimation() {
        if (mNextBrowseNavigationView != null) {
            mNextBrowseHintAnimation = ObjectAnimator.ofFloat(mNextBrowseNavigationView, ANIMATION_PROPERTY_ALPHA, ALPHA_FULL_DIMMED_VALUE, ALPHA_NORMAL_OPACITY_VALUE).
                    setDuration(nextHintfadeDurationMs);
            mNextBrowseNavigationView.setVisibility(View.VISIBLE);
            mNextBrowseNavigationView.setAlpha(ALPHA_FULL_DIMMED_VALUE);
        }
    }

    private void fadeInBrowseHintAnimation() {
        if (mBrowseDownNavigationView != null) {
            mBrowseDownHintAnimation = ObjectAnimator.ofFloat(mBrowseDownNavigationView, ANIMATION_PROPERTY_ALPHA, ALPHA_FULL_DIMMED_VALUE, ALPHA_NORMAL_OPACITY_VALUE).
                    setDuration(nextHintfadeDurationMs);
            mBrowseDownNavigationView.setVisibility(View.VISIBLE);
            mBrowseDownNavigationView.setAlpha(ALPHA_FULL_DIMMED_VALUE);
        }
    }

    // Callers clear all four highlights before setting one, so a single button is highlighted
    // after each move.
    private void clearActionButtonHighlight() {
        if (mWatchNow != null) {
            mWatchNow.clearHighlight();
        }
        if (mWatchlist != null) {
            mWatchlist.clearHighlight();
        }
        if (mLearnMore != null) {
            mLearnMore.clearHighlight();
        }
        if (mRelatedItems != null) {
            mRelatedItems.clearHighlight();
        }
    }

    // Asks for more items when playback reaches the middle of the rotator or the adapter is not full
    private void requestMoreItemsIfNeeded() {
        // With the cap of 20: at selection 10 it asks for ceil(20/4) = 5 items and, when the
        // adapter is full, moves the selection to 11. At any other selection above 0 with fewer
        // than 20 items it asks for the shortfall, so 14 items gives 6. Selection 0 with a short
        // adapter asks for nothing.
        int itemsToRequest = -1;
        if (mCurrentSelectedIndex == Math.floor(getMaxFeatureRotatorItems() / 2.0)) {
            itemsToRequest = (int) Math.ceil(getMaxFeatureRotatorItems() / 4.0);
            if (getMaxFeatureRotatorItems() == mDataAdapter.size()) {
                mCurrentSelectedIndex++;
            }
        } else if (mDataAdapter.size() < getMaxFeatureRotatorItems() && mCurrentSelectedIndex > 0) {
            itemsToRequest = getMaxFeatureRotatorItems() - mDataAdapter.size();
        }
        // Nothing is posted while an earlier request is still updating; the flag is released in
        // the data callback's onFinished.
        if (itemsToRequest > 0 && !isUpdatingItems) {
            isUpdatingItems = true;
            mEventBus.post(new RequestItemsEvent(mRowOffset, mColumnOffset, itemsToRequest, "reftype=bc,"));
        }
    }

    // Makes sure a session exists first, so the event carries current session and experience ids;
    // the preview video id goes in as the ref marker.
    private void publishAppInteractionEvent(AppInteractionEvent.EventName eventName, String uiElement, String previewId) {
        checkAndCreateNewSession();
        AppInteractionEvent appInteractionEvent = new AppInteractionEvent
                .Builder()
                .withEventName(eventName)
                .withRefMarker(previewId)
                .withUiElement(uiElement)
                .withSessionId(mSessionManager.getSessionId())
                .withExperienceId(mSessionManager.getExperienceId())
                .build();

        mPodiumEngagementClient.recordAppInteractions(appInteractionEvent);
        Log.d(TAG, "Recording " + eventName + " event for " + uiElement + " element and sessionId: " + mSessionManager.getSessionId());
    }

    // Low-performance devices have no sets to cancel, so the pending visibility posts on the four
    // tracked handlers are cleared and the four views hidden. Other devices cancel the three alpha
    // sets and leave visibility as it is.
    private void cancelContentTransitionAnimation() {
        if (DeviceInfo.getInstance().isJarvisLowPerfDevice()) {
            mContentTransitionHandler.removeCallbacksAndMessages(null);
            mFocusInHandler.removeCallbacksAndMessages(null);
            mFocusOutHandler.removeCallbacksAndMessages(null);
            mUserInactivityHandler.removeCallbacksAndMessages(null);
            mActionButtonsView.setVisibility(View.GONE);
            mTitleTextView.setVisibility(View.GONE);
            mSubtitleTextView.setVisibility(View.GONE);
            mBottomGradient.setVisibility(View.GONE);
        } else {
            cancelAnimationIfRunning(mFocusInAnimatorSet);
            cancelAnimationIfRunning(mFocusOutAnimatorSet);
            cancelAnimationIfRunning(mContentTransitionAnimatorSet);
        }
    }

    // Cancelling leaves the views at whatever alpha they had reached.
    private void cancelAnimationIfRunning(AnimatorSet animatorSet) {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

    // Puts the fragment into focus-and-expand fullscreen, announces that the hero expanded and
    // that the grid should collapse, drops any button focus and replays the reset slide-in.
    private void expandHero() {
        if (mFeaturedItemRotatorFragment != null) {
            mFeaturedItemRotatorFragment.updateState(IRotatingView.FocusState.FOCUS_AND_EXPAND, IRotatingView.FullScreenState.FULLSCREEN, true);
        }
        broadcastMessage("hero_expanded", this, null);
        broadcastMessage("grid_collapse", this, null);
        mCurrentFocus = HasFocus.PROGRESS;
        startResetAnimation();
    }

    // Hides the hero, activates the grid below it, and stops the hint animations so they are not
    // left running on a collapsed hero.
    private void collapseHero() {
        if (mFeaturedItemRotatorFragment != null) {
            mFeaturedItemRotatorFragment.updateState(IRotatingView.FocusState.UNFOCUS_HIDE, IRotatingView.FullScreenState.NORMAL, true);
        }
        broadcastMessage("primary_multi_row_grid_active", this, null);
        cancelAllHintAnimations();
    }

    // Control that key events act on. PROGRESS means no button is highlighted, and the last four
    // map to the action buttons.
    public enum HasFocus {
        NONE,
        PROGRESS,
        WATCH_NOW,
        WATCHLIST,
        LEARN_MORE,
        RELATED_ITEMS
    }

    // Starts a session from the hosting activity's intent parameters, the advertising id, the
    // limit-ad-tracking flag and the default locale; without an attached activity it does nothing.
    // It is called at PREPARING and before each recorded click.
    private void checkAndCreateNewSession() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent activityIntent = activity.getIntent();
            mSessionManager.startSession(Util.getParamFromIntent(activityIntent, "experienceId"),
                    mAdsContextHelper.getAdvertisingID(activity.getApplicationContext()),
                    mAdsContextHelper.getLimitAdTracking(activity.getApplicationContext()),
                    Locale.getDefault().toString(),
                    null,
                    Util.getParamFromIntent(activityIntent, "ingressType"),
                    null
            );
        }
    }

    // Detaches every tracked service callback and empties the list, clears pending
    // content-transition, focus-in and focus-out posts, and detaches and drops the TvLoader. The
    // inactivity and next-up handlers are left alone.
    private void removeCallbacks() {
        int requests = mRequestCallbacks.size();
        for (int i = 0; i < requests; i++) {
            RedirectAwareCallback callback = mRequestCallbacks.get(i);
            mServiceController.removeCallback(callback);
        }
        mRequestCallbacks.clear();
        mContentTransitionHandler.removeCallbacksAndMessages(null);
        mFocusInHandler.removeCallbacksAndMessages(null);
        mFocusOutHandler.removeCallbacksAndMessages(null);
        if (mTvLoader != null) {
            mTvLoader.removeCallback();
        }
        mTvLoader = null;
    }

    // The key listener goes onto the rotator's focused view only when that view is a
    // CloverleafShortItemView; any other focused view gets none.
    private void addFocusListener() {
        View selectedView = mRotatorView.findFocus();
        if (selectedView instanceof CloverleafShortItemView) {
            CloverleafShortItemView cloverleafShortItemView = (CloverleafShortItemView) selectedView;
            cloverleafShortItemView.setKeyEventListener(mKeyEventListener);
        }
    }

    // Detaches the listener from the focused view at RESET or ERROR.
    private void removeFocusListener() {
        View selectedView = mRotatorView.findFocus();
        if (selectedView instanceof CloverleafShortItemView) {
            CloverleafShortItemView cloverleafShortItemView = (CloverleafShortItemView) selectedView;
            cloverleafShortItemView.setKeyEventListener(null);
        }
    }

    // Bridge between the focused item view and this presenter's focus handlers.
    public class KeyEventListener {
        /**
         * Returns a new OnKeyListener on each call. It does not check the event's action, so every
         * key event the view hands it goes through onKeyDown.
         */
        public View.OnKeyListener getListener() {
            return new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    return onKeyDown(keyCode);
                }
            };
        }

        /**
         * Any key cancels a pending inactivity timeout, except when the user is already marked
         * inactive with a button focused and the key is neither left nor right. The inactive flag
         * is then cleared and the key goes to the handler for mCurrentFocus; NONE matches no case
         * and returns false.
         */
        public boolean onKeyDown(int keyCode) {
            boolean renderBit = false;
            if (!mIsUserInactive
                    || mCurrentFocus == HasFocus.PROGRESS
                    || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                    || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                mUserInactivityHandler.removeCallbacksAndMessages(null);
            }
            mIsUserInactive = false;
            switch (mCurrentFocus) {
                case PROGRESS: {
                    renderBit = handleProgressFocus(keyCode);
                    break;
                }
                case WATCH_NOW: {
                    renderBit = handleWatchNowFocus(keyCode);
                    break;
                }
                case WATCHLIST: {
                    renderBit = handleWatchListFocus(keyCode);
                    break;
                }
                case LEARN_MORE: {
                    renderBit = handleLearnMoreFocus(keyCode);
                    break;
                }
                case RELATED_ITEMS: {
                    renderBit = handleRelatedItemsFocus(keyCode);
                    break;
                }
            }
            return renderBit;
        }
    }
}
