/*
 * A focusable search button that restyles itself when focus changes and shows a voice-search hint
 * line built from two stacked hint views. The constructor inflates the layout, caches colors,
 * drawables and prompt strings, and asks the shared SearchButtonRotationManager singleton for
 * three reusable AnimatorSets. Gaining focus applies the focused look and, when the manager allows
 * it, writes the next prompt into the alt hint view and animates it in. Losing focus restores the
 * unfocused look and may hide or reset the hint. updateVoiceSearchHintIcon fetches remote icon
 * data asynchronously and posts the static prompt to the main thread; the manager's
 * experiment-valid flag and prompt count are state shared with it.
 */
package com.amazon.tv.launcher.ui.search;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.tv.keyboardlibrary.R;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.util.RemoteIconData;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.util.SearchButtonRotationManager;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsParentFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsPhaseOneFeature;
import com.amazon.tv.utils.Utils;

public class SearchButton extends RelativeLayout {
    private static final String TAG = Utils.safeTag(SearchButton.class.getSimpleName());
    /**
     * Feature flags passed in by the caller; the parent and rotating-prompt features decide
     * whether focus changes rotate, hide or reset the hint.
     */
    private final FindTabAlexaRotatingPromptsFeature mFindTabAlexaRotatingPromptsFeature;
    private final FindTabAlexaRotatingPromptsParentFeature mFindTabAlexaRotatingPromptsParentFeature;
    private final FindTabAlexaRotatingPromptsPhaseOneFeature mFindTabAlexaRotatingPromptsPhaseOneFeature;
    final Drawable mFocusedBackgroundGradient;
    final int mFocusedColor;
    /**
     * Display density, passed to buildStaticPrompt along with the hint icon when the static prompt
     * is built.
     */
    private final float mDPI;
    private final RemoteVoiceIconHelper mRemoteVoiceIconHelper;
    private final String mVoiceSearchDynamicPromptPrefixString;
    private final String mVoiceSearchPrefixString;
    private final String mVoiceSearchSuffixString;
    final int mUnfocusedColor;
    final Drawable mUnfocusedBackground;
    private final SearchButtonRotationManager mSearchButtonRotationManager;
    private ImageView mSearchIcon;
    private View mSearchView;
    /**
     * Created once in the constructor and reused; cleanUpAnimators ends any of these before
     * another starts, so two never fight over the same views.
     */
    private final AnimatorSet mResetTextAnimator;
    private final AnimatorSet mRotatePromptsWithPeek;
    private final AnimatorSet mRotatePromptsWithoutPeek;
    private TextView mSearchTextView;
    private final TextView mVoiceSearchHintAltText;
    private final View mVoiceSearchHintAltView;
    /**
     * Written by updateStaticHintWithResult on the thread that completes the icon future, then
     * read inside the posted main-thread task.
     */
    private Drawable mVoiceSearchHintIcon;
    private final TextView mVoiceSearchHintText;
    private final View mVoiceSearchHintView;

    public SearchButton(Context context, AttributeSet attributeSet, int i, FindTabAlexaRotatingPromptsParentFeature parentFeature, FindTabAlexaRotatingPromptsFeature feature, FindTabAlexaRotatingPromptsPhaseOneFeature phaseOneFeature, RemoteVoiceIconHelper voiceIconHelper) {
        super(context, attributeSet, i);
        Resources resources = getResources();
        // Attaching to this view is what lets the findViewById calls below find the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(2131624196, this, true);
        this.mSearchView = findViewById(R.id.search_button_relative_layout);
        this.mSearchTextView = (TextView) findViewById(R.id.search_button_text);
        this.mSearchIcon = (ImageView) findViewById(R.id.search_button_icon);
        this.mUnfocusedColor = resources.getColor(2131100022);
        this.mFocusedColor = resources.getColor(2131100019);
        this.mFocusedBackgroundGradient = resources.getDrawable(2131231588);
        this.mUnfocusedBackground = resources.getDrawable(2131231589);
        // The starting tint and background match setUnfocusedState, so the button looks unfocused
        // until it first gains focus.
        this.mSearchIcon.getDrawable().setTint(this.mUnfocusedColor);
        this.mSearchView.setBackground(this.mUnfocusedBackground);
        this.mVoiceSearchHintView = findViewById(R.id.voice_search_hint_view);
        this.mVoiceSearchHintAltView = findViewById(R.id.voice_search_hint_alt_view);
        this.mVoiceSearchHintText = (TextView) findViewById(R.id.voice_search_hint_text);
        this.mVoiceSearchHintAltText = (TextView) findViewById(R.id.voice_search_hint_alt_text);
        this.mFindTabAlexaRotatingPromptsParentFeature = parentFeature;
        this.mFindTabAlexaRotatingPromptsFeature = feature;
        this.mFindTabAlexaRotatingPromptsPhaseOneFeature = phaseOneFeature;
        this.mVoiceSearchPrefixString = context.getString(2131821569);
        this.mVoiceSearchSuffixString = context.getString(2131821570);
        this.mVoiceSearchDynamicPromptPrefixString = context.getString(2131821567);
        this.mDPI = context.getResources().getDisplayMetrics().density;
        this.mSearchButtonRotationManager = SearchButtonRotationManager.getInstance();
        this.mRemoteVoiceIconHelper = voiceIconHelper;
        // The reset animation takes the hint views in (primary, alt) order, while both rotation
        // animations below take them as (alt, primary).
        this.mResetTextAnimator = this.mSearchButtonRotationManager.createResetTextAnimation(this.mVoiceSearchHintView, this.mVoiceSearchHintAltView);
        this.mRotatePromptsWithPeek = this.mSearchButtonRotationManager.createRotationAnimationWithPeek(this.mVoiceSearchHintAltView, this.mVoiceSearchHintView);
        this.mRotatePromptsWithoutPeek = this.mSearchButtonRotationManager.createRotationAnimationNoPeek(this.mVoiceSearchHintAltView, this.mVoiceSearchHintView);
        // Without focusability, onFocusChanged would never run and neither the focused styling nor
        // prompt rotation would happen.
        setFocusable(true);
    }

    public SearchButton(Context context, AttributeSet attributeSet, FindTabAlexaRotatingPromptsParentFeature parentFeature, FindTabAlexaRotatingPromptsFeature feature, FindTabAlexaRotatingPromptsPhaseOneFeature phaseOneFeature, RemoteVoiceIconHelper voiceIconHelper) {
        this(context, attributeSet, 0, parentFeature, feature, phaseOneFeature, voiceIconHelper);
    }

    public SearchButton(Context context, FindTabAlexaRotatingPromptsParentFeature parentFeature, FindTabAlexaRotatingPromptsFeature feature, FindTabAlexaRotatingPromptsPhaseOneFeature phaseOneFeature, RemoteVoiceIconHelper voiceIconHelper) {
        this(context, null, parentFeature, feature, phaseOneFeature, voiceIconHelper);
    }

    /**
     * end() jumps a running set to its final values rather than leaving views mid-fade; sets that
     * are not running are left alone.
     */
    private void cleanUpAnimators() {
        if (this.mResetTextAnimator.isRunning()) {
            this.mResetTextAnimator.end();
        }
        boolean isRunning = this.mRotatePromptsWithPeek.isRunning();
        AnimatorSet animatorSet = this.mRotatePromptsWithPeek;
        if (isRunning) {
            animatorSet.end();
        }
        if (this.mRotatePromptsWithoutPeek.isRunning()) {
            this.mRotatePromptsWithoutPeek.end();
        }
    }

    private void setFocusedState() {
        this.mSearchTextView.setTextColor(this.mFocusedColor);
        this.mSearchIcon.getDrawable().setTint(this.mFocusedColor);
        this.mSearchView.setBackground(this.mFocusedBackgroundGradient);
        // The prompt index comes from the shared manager, so the prompt shown depends on its
        // state, not on this view.
        if (this.mSearchButtonRotationManager.isExperimentValid() && this.mSearchButtonRotationManager.shouldRotateVoiceSearchHint(this.mFindTabAlexaRotatingPromptsParentFeature.isEnabled(), this.mFindTabAlexaRotatingPromptsFeature.isEnabled())) {
            updateVoiceSearchHintText(this.mSearchButtonRotationManager.fetchIndex());
        }
    }

    private void setStaticHint(Resources resources) {
        // Marked valid before the async fetch finishes, so focus handlers may act on the hint
        // before its text is set.
        this.mSearchButtonRotationManager.setExperimentValid(true);
        // The exceptionally handler also catches failures thrown inside
        // updateStaticHintWithResult; it logs and returns null so the future completes normally.
        this.mRemoteVoiceIconHelper.getRemoteIconData().thenAccept(iRemoteIconData -> updateStaticHintWithResult(iRemoteIconData, resources)).exceptionally(throwable -> {
            Logger.e(TAG, () -> "Error in CompletableFuture setup from getRemoteStateAndIcon: " + throwable);
            return null;
        });
    }

    private void setUnfocusedState() {
        this.mSearchTextView.setTextColor(this.mUnfocusedColor);
        this.mSearchIcon.getDrawable().setTint(this.mUnfocusedColor);
        this.mSearchView.setBackground(this.mUnfocusedBackground);
        // Hiding is tied to the NoPeak variant of the feature; updateVoiceSearchHintText makes the
        // hint visible again on the next focus gain.
        if (this.mSearchButtonRotationManager.isExperimentValid() && this.mSearchButtonRotationManager.shouldHideVoiceSearchHint(this.mFindTabAlexaRotatingPromptsParentFeature.isEnabled(), this.mFindTabAlexaRotatingPromptsFeature.isFindTabAlexaRotatingPromptsEnabledNoPeak())) {
            hideVoiceSearchHint();
        }
        if (this.mSearchButtonRotationManager.isExperimentValid() && this.mSearchButtonRotationManager.shouldRotateVoiceSearchHint(this.mFindTabAlexaRotatingPromptsParentFeature.isEnabled(), this.mFindTabAlexaRotatingPromptsFeature.isEnabled())) {
            resetVoiceSearchHintText();
        }
    }

    private void updateStaticHintWithResult(RemoteIconData remoteIconData, Resources resources) {
        this.mVoiceSearchHintIcon = remoteIconData.getIconDrawable();
        // Only this boolean from the icon state is carried into the posted task; it selects the
        // content description text.
        boolean isAlexa = remoteIconData.getState() == RemoteVoiceIconHelper.RemoteVoiceIconState.ALEXA;
        // The future may complete off the main thread, so the text view updates are posted to the
        // main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                this.mVoiceSearchHintText.setContentDescription(this.mSearchButtonRotationManager.buildStaticHintContentDescription(resources, isAlexa));
                this.mVoiceSearchHintText.setText(this.mSearchButtonRotationManager.buildStaticPrompt(this.mVoiceSearchPrefixString, this.mVoiceSearchSuffixString, this.mVoiceSearchHintIcon, this.mDPI));
            } catch (Exception e) {
                Logger.e(TAG, () -> "Error updating static hint on main thread: " + e);
            }
        });
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Accessibility services are told this layout is an ImageView;
        // onInitializeAccessibilityNodeInfo reports the same class name.
        return ImageView.class.getName();
    }

    @Override
    public void getFocusedRect(Rect rect) {
        // The focus rectangle covers only the left half of the search view's width but this view's
        // full height; e.g. a 400 px wide search view at scroll 0 in an 80 px tall button gives
        // (0, 0, 200, 80).
        rect.set(this.mSearchView.getScrollX(), getScrollY(), this.mSearchView.getScrollX() + ((this.mSearchView.getRight() - this.mSearchView.getLeft()) / 2), getScrollY() + (getBottom() - getTop()));
    }

    public void hideVoiceSearchHint() {
        this.mVoiceSearchHintView.setVisibility(View.INVISIBLE);
        this.mVoiceSearchHintAltView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onFocusChanged(boolean z, int i, Rect rect) {
        super.onFocusChanged(z, i, rect);
        // z is true when the view gains focus, false when it loses it.
        if (z) {
            setFocusedState();
        } else {
            setUnfocusedState();
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        accessibilityNodeInfo.setClassName(ImageView.class.getName());
    }

    public void resetVoiceSearchHintText() {
        cleanUpAnimators();
        // An alpha of exactly 1 means the primary hint is already fully shown, so no reset
        // animation is needed.
        if (this.mVoiceSearchHintView.getAlpha() != 1.0f) {
            this.mResetTextAnimator.start();
        }
    }

    public void setText(String text) {
        this.mSearchTextView.setText(text);
    }

    public void showVoiceSearchHint() {
        this.mVoiceSearchHintView.setVisibility(View.VISIBLE);
        this.mVoiceSearchHintAltView.setVisibility(View.VISIBLE);
    }

    public void updateVoiceSearchHintIcon() {
        Resources resources = getResources();
        // With no resources the experiment is marked invalid, which makes both focus handlers skip
        // all hint logic.
        if (resources == null) {
            this.mSearchButtonRotationManager.setExperimentValid(false);
        } else {
            setStaticHint(resources);
        }
    }

    public void updateVoiceSearchHintText(int i) {
        // In the mode where unfocusing hides the hint, it must be made visible again before a new
        // prompt is shown.
        if (this.mSearchButtonRotationManager.shouldHideVoiceSearchHint(this.mFindTabAlexaRotatingPromptsParentFeature.isEnabled(), this.mFindTabAlexaRotatingPromptsFeature.isFindTabAlexaRotatingPromptsEnabledNoPeak())) {
            showVoiceSearchHint();
        }
        if (this.mSearchButtonRotationManager.shouldUpdatePrompts()) {
            // The new prompt goes into the alt view, which the rotation animations then bring in
            // over the primary hint.
            CharSequence prompts = this.mSearchButtonRotationManager.getPrompts(i, this.mVoiceSearchDynamicPromptPrefixString);
            this.mVoiceSearchHintAltText.setText(prompts);
            this.mVoiceSearchHintAltText.setContentDescription(prompts);
            // The WithPeak variant is checked first; if neither variant is enabled the text is set
            // but no animation starts.
            if (this.mFindTabAlexaRotatingPromptsFeature.isFindTabAlexaRotatingPromptsEnabledWithPeak()) {
                cleanUpAnimators();
                this.mRotatePromptsWithPeek.start();
            } else if (this.mFindTabAlexaRotatingPromptsFeature.isFindTabAlexaRotatingPromptsEnabledNoPeak()) {
                cleanUpAnimators();
                this.mRotatePromptsWithoutPeek.start();
            }
            // The count advances whenever shouldUpdatePrompts allowed an update, even if no
            // animation ran.
            this.mSearchButtonRotationManager.incrementPromptCount();
        }
    }
}
