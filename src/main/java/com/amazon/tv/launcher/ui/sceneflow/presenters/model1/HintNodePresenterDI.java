/*
 * Presents a scene node as a rotating hint view. bind reads text styling and timing from the
 * node's styles, and onCreateView applies them to the HintView. onReceiveMessage turns an
 * update-hint-context message into a GetHintsRunnable: lists of context strings go through the
 * debouncer, while a HintRequestContext is posted straight to the handler. The runnable builds a
 * HintFetcher and keeps it in mHintFetcher, so only the latest fetcher's results are formatted,
 * set on the view on the main thread and started. onHintFadeIn reports each shown hint back to
 * that same fetcher.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import com.amazon.cues.client.ScreenToHintsTracker;
import com.amazon.cues.client.config.HintDelayConfig;
import com.amazon.tv.caltrain.widget.HintView;
import com.amazon.tv.caltrain.widget.IHintFadeInObserver;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.util.HintFetcher;
import com.amazon.tv.launcher.util.HintRequestContext;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.launcher.util.SearchButtonRotationManager;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsParentFeature;
import com.amazon.tv.launcher.weblab.OnboardPagesToHintsViewGatingFeature;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/** Fetches hints for the current context and shows them in rotation in a {@link HintView}. */
public class HintNodePresenterDI extends SceneNodePresenter implements IHintFadeInObserver {

    private static final String TAG = Utils.safeTag(HintNodePresenterDI.class.getSimpleName());

    /**
     * One second, cast to int when the debouncer is built, so list-based context updates are
     * spaced by 1000 ms.
     */
    private static final long mHintFetchDebounceMillis = TimeUnit.SECONDS.toMillis(1);
    /**
     * 8000 ms, used only as the starting value of mDelayBetweenHintsMillis until bind reads the
     * style key.
     */
    private static final long DELAY_DEFAULT = TimeUnit.SECONDS.toMillis(8);
    /**
     * Style keys read in bind; a missing key keeps the field's current value as the default.
     */
    private static final String STYLE_HINT_TIME_PER_HINT = "timePerHintMillis";
    private static final String STYLE_HINT_FONT_FAMILY = "textFontFamily";
    private static final String STYLE_HINT_COLOR = "textColor";
    private static final String STYLE_HINT_SIZE = "textSize";
    private static final String STYLE_HINT_PADDING = "textPadding";
    private static final String STYLE_HINT_PADDING_LEFT = "textPaddingLeft";
    private static final String STYLE_HINT_PADDING_BOTTOM = "textPaddingBottom";
    private static final String STYLE_HINT_MAX_WIDTH = "maxWidth";
    /**
     * Passed to setTextSize without a unit, unlike the pixel size set in onCreateView, for
     * details-page and universal-search contexts.
     */
    private static final int NEW_HINT_SIZE = 18;
    private static final String STYLE_HINT_DELAY_BETWEEN_HINTS = "delayBetweenHintsMillis";
    private static final String STYLE_HINT_FADE_IN_ANIMATION_DURATION = "hintFadeInDurationMillis";
    private static final String STYLE_HINT_FADE_OUT_ANIMATION_DURATION = "hintFadeOutDurationMillis";
    /**
     * Fade defaults in milliseconds, kept when the styles omit the fade keys.
     */
    private static final long FADE_IN_DURATION = 667;
    private static final long FADE_OUT_DURATION = 416;
    /**
     * Message name matched in onReceiveMessage; the data decides between the list path and the
     * request-context path.
     */
    public static final String MESSAGE_UPDATE_HINT_CONTEXT = "update_hint_context";

    @Inject
    protected OnboardPagesToHintsViewGatingFeature mOnboardPagesToHintsViewGatingFeature;
    /**
     * Family name handed to Typeface.create in onCreateView; replaced by the style value when one
     * is given.
     */
    private String mTextFontFamily = "Bookerly";
    private int mTextColor;
    private int mTextSize;
    private int mTextPadding = 0;
    /**
     * 6000 ms per hint unless the style overrides it; applied once in onCreateView.
     */
    private long mTimePerHintMillis = TimeUnit.SECONDS.toMillis(6);
    /**
     * Replaceable through setDebouncer and cancelled in onDestroy so a pending fetch does not run
     * after teardown.
     */
    private Debouncer mDebouncer = new Debouncer((int) mHintFetchDebounceMillis);
    /**
     * Integer.MAX_VALUE leaves the view's width uncapped unless the style supplies a maximum.
     */
    private int mTextMaxWidthDp = Integer.MAX_VALUE;

    protected Drawable mVoiceSearchHintIcon;

    protected HintView mHintView;
    protected int mTextPaddingBottom = 0;
    protected int mTextPaddingLeft = 0;
    protected long mDelayBetweenHintsMillis = DELAY_DEFAULT;
    protected long mHintFadeInDurationMillis = FADE_IN_DURATION;
    protected long mHintFadeOutDurationMillis = FADE_OUT_DURATION;
    /**
     * String resource id used to format each hint; 0 means hints are shown as fetched.
     * setHintsFormat sets it before each hint list is applied.
     */
    protected int mHintsFormatCode = 0;
    protected boolean mReadyForHints = false;
    protected boolean mHintAnimationEnabled = true;

    private FindTabAlexaRotatingPromptsParentFeature mFindTabAlexaRotatingPromptsParentFeature;
    private FindTabAlexaRotatingPromptsFeature mFindTabAlexaRotatingPromptsFeature;


    /**
     * Delay config taken from the latest fetcher when the request carries no display constants;
     * null until then, which getHintDelay treats as "use the default".
     */
    private Map<HintDelayConfig, Long> mHintDelayConfigMap;
    private LeakCanaryAppWatcher mAppWatcher;
    private String ALEXA_ICON = "<alexaMicIcon>";
    private String BOLD_TAG = "<b>";
    private String ITALIC_TAG = "<i>";
    /**
     * The no-argument Handler binds to the looper of the thread that builds the presenter;
     * request-context fetches are posted here.
     */
    private Handler mHandler = new Handler();

    private IHintFetcherFactory mHintFetcherFactory;
    /**
     * Latest fetcher started; fetch callbacks compare against it to drop stale results, and
     * onHintFadeIn reports to it.
     */
    private HintFetcher mHintFetcher;
    /**
     * Maps formatted display text back to the raw hint, so shown hints are reported in the
     * fetcher's own wording.
     */
    private Map<String, String> mFormatTextToHintMap;

    @Inject
    public HintNodePresenterDI() {
        // The base onCreateView inflates this layout, and its root is cast to HintView there.
        mLayoutId = R.layout.scene_cue;
    }

    /**
     * Get the configured delay for the given hint config.
     * @return the delay from the hint delay config map if present, otherwise the given default.
     */
    protected long getHintDelay(HintDelayConfig hintDelayConfig, long delay) {
        // A map entry wins over the default; with a null map or no entry the passed delay is
        // returned, e.g. a default of 8000 stays 8000.
        if (mHintDelayConfigMap != null && mHintDelayConfigMap.containsKey(hintDelayConfig)) {
            delay = mHintDelayConfigMap.get(hintDelayConfig);
        }
        Log.d(TAG, "Hints Delay for " + hintDelayConfig.toString() + " is " + delay);
        return delay;
    }

    /**
     * Starts the hint animation at the tracked start position, if hints are available.
     *
     * @see #hideHint()
     */
    @VisibleForTesting
    protected void scheduleShowHint() {
        // Needs a view, hints on it and find-tab hints enabled; otherwise nothing starts.
        if(!areHintsAvailable()) {
            return;
        }
        // Starts at the position ScreenToHintsTracker holds instead of the first hint.
        mHintView.startAnimationWithPosition(ScreenToHintsTracker.getHintPositionToStart());
    }

    /** Hides the hint view. */
    protected void hideHint() {
        // The view exists only after onCreateView, so calls before that are ignored.
        if (mHintView == null) {
            return;
        }
        mHintView.hide();
    }

    /**
     * Enables or disables the hint animation.
     */
    protected void setHintAnimationEnabled(boolean enabled) {
        if (mHintView == null) {
            return;
        }
        mHintView.setHintAnimationEnabled(enabled);
    }


    @Override
    public void bind(SceneNode node, SceneNodePresenterStyles styles) {
        super.bind(node, styles);

        Context context = node.getContext();

        if (node.getContext() == null) {
            return;
        }

        Resources resources = node.getContext().getResources();
        // Reloaded on every bind with 50×50 pixel bounds; request contexts for details or search
        // pages later shrink it to 40×40.
        mVoiceSearchHintIcon = resources.getDrawable(R.drawable.microphon_icon_icomoon);
        if (mVoiceSearchHintIcon != null) {
            mVoiceSearchHintIcon.setBounds(0, 0, 50, 50);
        }
        int color = resources.getColor(R.color.default_text_color);
        int size = resources.getDimensionPixelSize(R.dimen.hint_text_size);
        String colorString = styles.getString(STYLE_HINT_COLOR, null);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // style value fails bind here.
        mTextColor = colorString != null ? Color.parseColor(colorString) : color;
        mTextSize = styles.getDimension(STYLE_HINT_SIZE, context, size);

        mTextFontFamily = styles.getString(STYLE_HINT_FONT_FAMILY, mTextFontFamily);
        mTextPadding = styles.getDimension(STYLE_HINT_PADDING, context, mTextPadding);
        // Style values are ints, so the long default is cast down and timings above
        // Integer.MAX_VALUE ms cannot be configured.
        mTimePerHintMillis = styles.getInteger(STYLE_HINT_TIME_PER_HINT, (int) mTimePerHintMillis);

        // Read through getDimension like the paddings, with Integer.MAX_VALUE as the fallback.
        mTextMaxWidthDp = styles.getDimension(STYLE_HINT_MAX_WIDTH, context, mTextMaxWidthDp);
        mTextPaddingLeft = styles.getDimension(STYLE_HINT_PADDING_LEFT, context, mTextPaddingLeft);
        mTextPaddingBottom = styles.getDimension(STYLE_HINT_PADDING_BOTTOM, context, mTextPaddingBottom);

        mDelayBetweenHintsMillis = styles.getInteger(STYLE_HINT_DELAY_BETWEEN_HINTS, (int) mDelayBetweenHintsMillis);
        mHintFadeInDurationMillis = styles.getInteger(STYLE_HINT_FADE_IN_ANIMATION_DURATION, (int) mHintFadeInDurationMillis);
        mHintFadeOutDurationMillis = styles.getInteger(STYLE_HINT_FADE_OUT_ANIMATION_DURATION, (int) mHintFadeOutDurationMillis);
    }

    /**
     * Injects dependencies into HintNodePresenterDI before attaching.
     */
    @Override
    public void onAttach(Activity activity) {
        // Injection runs before the base attach so the fetcher factory and feature flags are set
        // before any message can start a fetch.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root must be a HintView or this cast throws ClassCastException.
        mHintView = (HintView) super.onCreateView(inflater, container, savedInstanceState);
        // One padding value on all four sides; the left and bottom paddings read in bind are not
        // applied here.
        mHintView.setPadding(mTextPadding, mTextPadding, mTextPadding, mTextPadding);
        mHintView.setTextColor(mTextColor);
        // Pixel unit because mTextSize comes from getDimensionPixelSize or a style dimension.
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mHintView.setMaxWidth(mTextMaxWidthDp);
        mHintView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
        Typeface typeface = Typeface.create(mTextFontFamily, Typeface.NORMAL);
        mHintView.setTypeface(typeface);

        mHintView.setTimePerHint(mTimePerHintMillis, TimeUnit.MILLISECONDS);
        // Starts with no delay; a request's display constants may replace it in GetHintsRunnable.
        mHintView.setDelayBetweenHints(0, TimeUnit.MILLISECONDS);
        return mHintView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstState) {
        super.onViewCreated(view, savedInstState);
        // Re-reads the field from the view the framework passes in, so it matches the attached
        // view.
        mHintView = (HintView)view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDebouncer.cancel();
        if (mAppWatcher != null) {
            // Hands the destroyed presenter to the app watcher so it can report if the instance
            // stays reachable.
            mAppWatcher.Watch(this, TAG);
        }
    }

    @Override
    public void onReceiveMessage(String message, Object source, Object data) {
        super.onReceiveMessage(message, source, data);
        Log.i(TAG, "Received " + message + "from " + source);
        // Only non-empty lists take this path; an empty list or any other data type starts no
        // fetch.
        if (MESSAGE_UPDATE_HINT_CONTEXT.equals(message) && data instanceof List && !((List) data).isEmpty()) {
            // Cleared at once so old hints do not stay on screen while the debounced fetch waits.
            mHintView.clearHints();
            mDebouncer.call(new GetHintsRunnable(data));
        } else if (MESSAGE_UPDATE_HINT_CONTEXT.equals(message) && data instanceof HintRequestContext) {
            // Details-page and universal-search contexts get the smaller text size and a 40×40
            // icon before fetching.
            if (HintRequestContext.FireTVScreen.DETAILS_PAGE.equals(((HintRequestContext) data).getFireTVScreen()) || HintRequestContext.FireTVScreen.UNIVERSAL_SEARCH.equals(((HintRequestContext) data).getFireTVScreen())) {
                mHintView.setTextSize(NEW_HINT_SIZE);
                if (mVoiceSearchHintIcon != null) {
                    mVoiceSearchHintIcon.setBounds(0, 0, 40, 40);
                }
            }
            mHintView.clearHints();
            // Posted to the handler without debouncing, so each request context starts its own
            // fetch.
            mHandler.post(new GetHintsRunnable(data));
        }
    }

    /**
     * Runs one fetch for the given data, which is either a list of context strings or a
     * HintRequestContext.
     */
    public class GetHintsRunnable implements Runnable {
        private final Object data;

        public GetHintsRunnable(Object data) {
            this.data = data;
        }

        @Override
        public void run() {
            HintFetcher hintFetcher;
            FragmentActivity activity = getActivity();
            // A detached presenter has no activity to build a fetcher, so the fetch is dropped.
            if (activity == null) {
                Log.e(TAG, "GetActivity null!, cannot fetch hints");
                return;
            }
            // Anything that is not a List is cast to HintRequestContext; onReceiveMessage only
            // posts these two kinds.
            if (data instanceof List) {
                Log.i(TAG, "Object is of type List. Fetching hints without HintRequestContext");
                hintFetcher = mHintFetcherFactory.create((List<String>)data, activity);
            } else {
                Log.i(TAG, "Object is of type HintRequestContext. Fetching hints with HintRequestContext");
                hintFetcher = mHintFetcherFactory.create(((HintRequestContext) data).getHintContextList(), activity, (HintRequestContext) data);
            }

            // Give the search button rotation its own hint fetcher if its hint process has not started
            if (mFindTabAlexaRotatingPromptsParentFeature.isEnabled() && mFindTabAlexaRotatingPromptsFeature.isEnabled() && !SearchButtonRotationManager.getInstance().isHintsProcessStarted()) {
                SearchButtonRotationManager.getInstance()
                        .setHintFetcher(mHintFetcherFactory.create(SearchButtonRotationManager.getInstance().
                                sendHintContext(), activity));
            }

            // Stored before fetchHints so that, even if the callback fires during that call, the
            // staleness check below matches.
            mHintFetcher = hintFetcher;
            mHintFetcher.fetchHints(new HintFetcher.IHintDataReadyCallback() {
                @Override
                public void onHintsReady(ArrayList rawHints) {
                    final ArrayList<String> hints = rawHints;
                    // If a newer runnable has replaced mHintFetcher, this older result is dropped;
                    // e.g. fetches A then B, with A answering after B started, show only B's
                    // hints.
                    if (mHintFetcher != hintFetcher) {
                        Log.e(TAG, "Hints from callback is not the latest, skipping!");
                        return;
                    }

                    // The base setHintsFormat returns an already completed future, so this
                    // continuation runs at once; an override may complete it later on another
                    // thread.
                    setHintsFormat()
                            .thenAccept(voidValue -> {
                                // getString needs an attached fragment, so a presenter removed
                                // while formatting skips the update.
                                if (!isAdded()) {
                                    return;
                                }
                                mHintView.setVoiceIcon(mVoiceSearchHintIcon);
                                // Reset the format text to hint map
                                mFormatTextToHintMap = new HashMap<>(hints.size());
                                mHintView.setHintsFormatCode(mHintsFormatCode);
                                mHintView.setStylingWeblabValue(true);
                                mHintView.setHintMicIconFormat(R.string.hint_format_calculator);
                                mHintView.setHintAlexaIconFormat(R.string.hint_format_alexa_icon);
                                mHintView.setImageSpannableStringBuilder(new SpannableStringBuilder());
                                mHintView.setEmptySpannableStringBuilder(new SpannableStringBuilder());
                                String[] newHints;
                                // With a format code each raw hint fills the format string's
                                // argument, and the result is mapped back to the raw hint for
                                // onHintFadeIn.
                                if (mHintsFormatCode != 0) {
                                    String formatHint;
                                    newHints = new String[hints.size()];
                                    for (int i = 0; i < hints.size(); i++) {
                                        // If the presenter detaches mid-loop, the remaining slots
                                        // stay null.
                                        if(isAdded()) {
                                            formatHint = getString(mHintsFormatCode, hints.get(i));
                                            newHints[i] = formatHint;
                                            mFormatTextToHintMap.put(formatHint, hints.get(i));
                                        }
                                    }
                                } else {
                                    newHints = hints.toArray(new String[hints.size()]);
                                }
                                // Posted to the main looper because the future may complete off
                                // the main thread and the view must be touched on it.
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    mHintView.setHints(newHints);
                                    scheduleShowHint();
                                });
                            })
                            .exceptionally(e -> {
                                // Formatting errors are logged and swallowed, leaving the view's
                                // hints cleared.
                                Logger.e(TAG, () -> "Error in CompletableFuture setup from the setHintsFormat: " + e);
                                return null;
                            });
                }
            });
            // Prefer the request's hint display constants over the hint delay config map
            if (data instanceof HintRequestContext && ((HintRequestContext) data).getHintDisplayConstants() != null) {
                HintRequestContext.HintDisplayConstants hintDisplayConstants = ((HintRequestContext) data).getHintDisplayConstants();
                mHintView.setDelayBetweenHints(hintDisplayConstants.getDelayBetweenHints(), TimeUnit.MILLISECONDS);
                mHintView.setTimeToShowFirstHint(hintDisplayConstants.getTimeToShowFirstHint(), TimeUnit.MILLISECONDS);
                mHintView.setTimePerHint(hintDisplayConstants.getTimePerHint(), TimeUnit.MILLISECONDS);
            } else {
                // Runs right after fetchHints is called, so the map comes from the fetcher whether
                // or not its hints are ready yet.
                setHintDelayConfigMap(mHintFetcher.getHintDelayConfigMap());
            }
        }
    }

    @VisibleForTesting
    protected boolean areHintsAvailable() {
        // All three must hold; a null view short-circuits before the view or the rotation manager
        // is queried.
        return mHintView != null && mHintView.areHintsAvailable() && SearchButtonRotationManager.getInstance().isFindTabHintsEnabled();
    }

    protected CompletableFuture<Void> setHintsFormat() {
        // The base format is the hint_format_none resource, applied synchronously; subclasses can
        // override to pick another format, possibly asynchronously.
        mHintsFormatCode = R.string.hint_format_none;
        return CompletableFuture.completedFuture(null);
    }

    protected void setHintDelayConfigMap(
            Map<HintDelayConfig, Long> hintDelayConfigMap) {
        mHintDelayConfigMap = hintDelayConfigMap;
    }

    @Inject
    @VisibleForTesting
    void setAppWatcher(LeakCanaryAppWatcher appWatcher) {
        Log.d(TAG, "SetAppWatcher");
        mAppWatcher = appWatcher;
    }

    @VisibleForTesting
    public void setDebouncer(Debouncer debouncer) {
        mDebouncer = debouncer;
    }

    @VisibleForTesting
    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onHintFadeIn() {
        // Called when a hint finishes fading in; nothing is reported before a fetch has set
        // mHintFetcher.
        CharSequence currentHint = mHintView.getCurrentHint();
        if (currentHint != null && mHintFetcher != null) {
            String currentHintString = currentHint.toString();
            // Map the formatted text back to the original hint before marking it shown
            if (mHintsFormatCode != 0 && mFormatTextToHintMap != null && mFormatTextToHintMap.containsKey(currentHintString)) {
                currentHintString = mFormatTextToHintMap.get(currentHintString);
            }
            // Reports the raw hint and its position in the rotation so the fetcher can record it
            // as shown.
            mHintFetcher.markShownHints(currentHintString, mHintView.getCurrentHintPosition());
        }
    }

    /**
     * Setter for the parent feature of the Find tab Alexa rotating prompts.
     */
    @Inject
    void setFindTabAlexaRotatingPromptsParentFeature(FindTabAlexaRotatingPromptsParentFeature findTabAlexaRotatingPromptsParentFeature) {
        // Read in GetHintsRunnable together with the child flag; both must be enabled to give the
        // search button its own fetcher.
        mFindTabAlexaRotatingPromptsParentFeature = findTabAlexaRotatingPromptsParentFeature;
    }

    /**
     * Setter for the Find tab Alexa rotating prompts feature.
     */
    @Inject
    void setFindTabAlexaRotatingPromptsFeature(FindTabAlexaRotatingPromptsFeature findTabAlexaRotatingPromptsFeature) {
        mFindTabAlexaRotatingPromptsFeature = findTabAlexaRotatingPromptsFeature;
    }

    @Inject
    void setHintFetcherFactory(IHintFetcherFactory hintFetcherFactory) { mHintFetcherFactory = hintFetcherFactory; }

    @VisibleForTesting
    public void setOnboardPagesToHintsViewGatingFeature(@NonNull OnboardPagesToHintsViewGatingFeature mOnboardPagesToHintsViewGatingFeature) {
        // The annotation is not enforced at runtime, so the null check throws explicitly.
        if (mOnboardPagesToHintsViewGatingFeature == null) {
            throw new NullPointerException("mOnboardPagesToHintsViewGatingFeature is marked non-null but is null");
        } else {
            this.mOnboardPagesToHintsViewGatingFeature = mOnboardPagesToHintsViewGatingFeature;
        }
    }
}
