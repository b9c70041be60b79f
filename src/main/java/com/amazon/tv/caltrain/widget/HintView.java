package com.amazon.tv.caltrain.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.amazon.tv.caltrain.R;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A text view that cycles through a list of hints using fade in / fade out animations.
 */
public class HintView extends TextView {
    private static final String TAG = HintView.class.getSimpleName();

    /**
     * Default time to show each hint (in milliseconds).
     */
    private static final long DEFAULT_TIME_PER_HINT_MILLIS = TimeUnit.SECONDS.toMillis(10);

    /**
     * Measured from the end of a fade-in to the start of the fade-out. The attribute path stores
     * the absolute value of the timeout attribute, while setTimePerHint requires a value above
     * zero.
     */
    private long mTimePerHintMillis = DEFAULT_TIME_PER_HINT_MILLIS;
    /**
     * Measured from the end of a fade-out to the next fade-in. The value is read each time the
     * fade-in is posted, so changes apply from the next hint on.
     */
    private long mDelayBetweenHintsMillis = 0;

    private long mTimeToShowFirstHintMillis = 0;

    private CharSequence[] mHints;

    /**
     * One cycle runs fade-in, then waits mTimePerHintMillis, then fades out, advances mPosition,
     * waits mDelayBetweenHintsMillis, and fades in again.
     */
    private final FadeInRunnable mFadeInRunnable = new FadeInRunnable();
    private final FadeOutRunnable mFadeOutRunnable = new FadeOutRunnable();

    /**
     * Hint index to show, within mHints.
     * */
    private int mPosition = 0;

    Animator mFadeInAnimator;

    Animator mFadeOutAnimator;

    Handler mHandler;

    /**
     * Boolean to indicate if we are currently cycling through the hints.
     */
    private boolean mIsCycling = false;

    /**
     * Compared against mHintMicIconFormat and mHintAlexaIconFormat. When styling is on, a value of
     * 0 makes setHintText leave the text unchanged.
     */
    private int mHintsFormatCode = 0;

    private int mHintMicIconFormat = 0;
    private int mHintAlexaIconFormat = 0;

    /**
     * Selects the styled formatting path in setHintText.
     */
    private boolean mweblabvalue = false;

    /**
     * Boolean to indicate if the view stays visible on stopping
     */
    private boolean mVisibleOnStop = true;

    /**
     * Boolean to indicate if animations are currently enabled. Animations are enabled by default.
     */
    private boolean mAnimationsEnabled = true;

    private List<IHintFadeInObserver> mFadeInObservers = new ArrayList();

    private Drawable mVoiceSearchHintIcon;
    /**
     * Reused and mutated on every styled hint. It must be supplied through
     * setImageSpannableStringBuilder before the first styled hint is shown.
     */
    private SpannableStringBuilder imageSpannableStringBuilder;
    /**
     * Inserted wherever a tag is removed, so it is expected to hold no text.
     */
    private SpannableStringBuilder emptySpannableStringBuilder;

    /**
     * Compared with page names in FadeOutListener to end cycling after one hint.
     */
    private String mPageName;


    public HintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        handleAttributes(context, attrs);
    }

    private void finishAnimating(boolean makeVisible) {
        // Drops every pending fade-in and fade-out runnable, so no queued step restarts the cycle
        // after stopping.
        mHandler.removeCallbacksAndMessages(null);

        // Cancelling fires the listeners' onAnimationCancel, which flags them so their
        // onAnimationEnd does not schedule the next step. Cancelling the fade-in also clears the
        // observers.
        mFadeInAnimator.cancel();
        mFadeOutAnimator.cancel();

        setVisibility(makeVisible ? VISIBLE : GONE);
        setAlpha(makeVisible ? 1f : 0f);

        // Resetting this flag lets the next startAnimation call pass its guard.
        mIsCycling = false;
    }

    /**
     * Replaces the alexaMicIcon tag with the microphone symbol or the Alexa icon placeholder,
     * depending on the hint format code.
     *
     * @param hintString The raw hint text.
     * @return The hint text with the icon tag replaced, or unchanged if no format matches.
     */
    private String formatHint(String hintString) {
        String hintFormatContent = hintString;
        if (hintFormatContent.contains("<alexaMicIcon>")) {
            // If both format values are equal, the mic branch takes precedence.
            boolean micIcon = mHintsFormatCode == mHintMicIconFormat;
            boolean alexaIcon = mHintsFormatCode == mHintAlexaIconFormat;
            if (micIcon) {
                return hintFormatContent.replace("\uf103", "").replaceAll("<alexaMicIcon>", "\uf103").replaceAll("\\\\", "");
            } else if (alexaIcon) {
                // The inserted placeholder is turned into an ImageSpan later by setHintSpan.
                return hintFormatContent.replace("\uf126", "").replaceAll("<alexaMicIcon>", "{Image:AlexaBlueIcon/}").replaceAll("\\\\", "");
            }
        }
        return hintFormatContent;
    }


    /**
     * Builds the hint text with the voice icon in front, followed by the italic hint text.
     */
    private SpannableStringBuilder formatHintForWhiteIcon(String hintText) {
        String hintString = hintText.replace("\uf126", "");
        hintString = hintString.replace("<i>", "").replace("</i>", "");
        hintText = hintString.trim();
        SpannableStringBuilder formattedAlexaWhiteIcon = new SpannableStringBuilder();
        // The ImageSpan needs a character to cover, and this space at index 0 is that character.
        // For hint "Say hi" the result is length 8, with the image over [0,1) and italic over
        // [1,8).
        formattedAlexaWhiteIcon.append(" ");
        int iconStartIndex = formattedAlexaWhiteIcon.length() - 1;
        formattedAlexaWhiteIcon.setSpan(new ImageSpan(mVoiceSearchHintIcon, ImageSpan.ALIGN_BASELINE), iconStartIndex, formattedAlexaWhiteIcon.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        formattedAlexaWhiteIcon.append(" ");
        formattedAlexaWhiteIcon.append(hintText);
        formattedAlexaWhiteIcon.setSpan(new StyleSpan(Typeface.ITALIC), 1, formattedAlexaWhiteIcon.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return formattedAlexaWhiteIcon;
    }

    private void handleAttributes(Context context, AttributeSet attrs) {
        // All attributes must be read before recycle. The default of 10000 ms is cast to int
        // because getInteger takes an int.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.hint_view);
        mHints = a.getTextArray(R.styleable.hint_view_hints);
        int delay = Math.abs(a.getInteger(R.styleable.hint_view_timeout, (int) DEFAULT_TIME_PER_HINT_MILLIS));
        mTimePerHintMillis = delay;
        a.recycle();
    }

    private void notifyFadeInObservers() {
        // Observers are not removed after being notified. They hear every fade-in until hide() or
        // a cancelled fade-in clears the list.
        for (IHintFadeInObserver observer : mFadeInObservers) {
            observer.onHintFadeIn();
        }
    }

    /**
     * This method sets text and icon drawables for the textview.
     *
     * @param hintString The formatted hint text.
     */
    private SpannableStringBuilder setHintSpan(String hintString) {
        // All italic tags are stripped here, because the whole text is italicised by the span set
        // at the end.
        hintString = hintString.replace("<i>", "").replace("</i>", "");

        // The builder is emptied in place rather than replaced, so every styled hint reuses the
        // same instance.
        imageSpannableStringBuilder.clearSpans();
        imageSpannableStringBuilder.delete(0, imageSpannableStringBuilder.length());
        imageSpannableStringBuilder.append(hintString);
        //for getting the string for BOLD text
        imageSpannableStringBuilder = getStringText("<b>", "</b>", imageSpannableStringBuilder, new StyleSpan(Typeface.BOLD));
        //for replacing <b>
        imageSpannableStringBuilder = replaceBuilder("<b>", imageSpannableStringBuilder, emptySpannableStringBuilder);
        //for replacing </b>
        imageSpannableStringBuilder = replaceBuilder("</b>", imageSpannableStringBuilder, emptySpannableStringBuilder);

        //for getting the string of ITALIC text
        imageSpannableStringBuilder = getStringText("<i>", "</i>", imageSpannableStringBuilder, new StyleSpan(Typeface.ITALIC));
        //for replacing <i>
        imageSpannableStringBuilder = replaceBuilder("<i>", imageSpannableStringBuilder, emptySpannableStringBuilder);
        //for replacing </i>
        imageSpannableStringBuilder = replaceBuilder("</i>", imageSpannableStringBuilder, emptySpannableStringBuilder);

        Pattern p = Pattern.compile("\\{Image:AlexaBlueIcon/\\}");

        Matcher m = p.matcher(imageSpannableStringBuilder);
        // Setting spans does not change the text, so matching can continue over the same builder.
        // Each placeholder occurrence gets its own icon span.
        while (m.find()) {
            String group = m.group();
            imageSpannableStringBuilder.setSpan(new ImageSpan(mVoiceSearchHintIcon, ImageSpan.ALIGN_BASELINE),
                    m.start(), m.start() + group.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }


        //for setting the span
        StyleSpan styleSpan = new StyleSpan(android.graphics.Typeface.ITALIC);
        // The italic span starts at 1 when the placeholder is present and at 2 otherwise.
        if (hintString.contains("{Image:AlexaBlueIcon/}"))
            imageSpannableStringBuilder.setSpan(styleSpan, 1, imageSpannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        else
            imageSpannableStringBuilder.setSpan(styleSpan, 2, imageSpannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return imageSpannableStringBuilder;
    }

    /**
     * A delay of {@code delayMillis} before showing the first hint in our hint list.
     */
    private void startAnimation(long delayMillis) {
        // mIsCycling is set before posting, so repeated calls stay no-ops until finishAnimating.
        // The attach check keeps runnables from being posted for a view that is not in a window.
        if (mAnimationsEnabled && areHintsAvailable() && !isCyclingHints() && isAttachedToWindow()) {
            mIsCycling = true;
            mHandler.postDelayed(mFadeInRunnable, delayMillis);
        }
    }

    private void startInternalAnimation() {
        CharSequence hint = getCurrentHint();
        if (hint == null) {
            // If no hints, return.
            return;
        }
        setHintText(hint);
        setVisibility(VISIBLE);
        // Starting from transparent avoids a frame at full opacity before the fade begins.
        setAlpha(0f);
        // A new listener is added for each fade, and it removes itself in onAnimationEnd, so only
        // one is attached at a time.
        mFadeInAnimator.addListener(new FadeInListener());
        mFadeInAnimator.start();
    }

    /**
     * Whether there are hints available.
     */
    public boolean areHintsAvailable() {
        CharSequence[] hints = getHints();
        return hints != null && hints.length > 0;
    }

    /**
     * Clear the hints list.
     */
    public void clearHints() {
        mHints = null;
    }


    /**
     * {@link #stopAnimation()} followed by a {@link #startAnimation()}.
     */
    public void forceRefresh() {
        stopAnimation();
        // When the view stays visible on stop, the next hint starts at once. Otherwise the
        // first-hint delay applies again.
        if (mVisibleOnStop) {
            startAnimation(0);
        } else {
            startAnimation();
        }
    }

    /**
     * Returns the current hint text. Returns null if no hints provided.
     */
    public CharSequence getCurrentHint() {
        if (mHints != null && mHints.length > 0) {
            // mPosition is kept in range by the reset in setHints and the modulo in
            // startAnimationWithPosition and FadeOutListener.
            return mHints[mPosition];
        }
        return null;
    }

    /**
     * Get the current hint index within the hint list.
     */
    public int getCurrentHintPosition() {
        return mPosition;
    }

    /**
     * Get the hints list.
     */
    public CharSequence[] getHints() {
        return mHints;
    }

    public SpannableStringBuilder getStringText(String openTag, String closeTag, SpannableStringBuilder builder, StyleSpan span) {
        int startIndex = builder.toString().indexOf(openTag);
        int endIndex = builder.toString().indexOf(closeTag);
        if (startIndex >= 0 && endIndex >= 0) {
            builder.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Hide animation and hints.
     */
    public void hide() {
        finishAnimating(false);
        // Unlike stopAnimation, hiding also drops all registered observers.
        mFadeInObservers.clear();
    }

    protected void init(Context context) {
        mFadeInAnimator = AnimatorInflater.loadAnimator(context, android.R.animator.fade_in);
        mFadeInAnimator.setTarget(this);
        mFadeOutAnimator = AnimatorInflater.loadAnimator(context, android.R.animator.fade_out);
        mFadeOutAnimator.setTarget(this);

        // The handler binds to the looper of the constructing thread, so the fade runnables run
        // there.
        mHandler = new Handler();
    }

    /**
     * Is currently cycling through hints.
     */
    public boolean isCyclingHints() {
        return mIsCycling;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting on attach and stopping on detach keeps posted runnables from outliving the
        // window.
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    /**
     * Adds an observer for an object implementing IHintFadeInObserver. Observers are notified of a
     * hint fading in, and are removed when the view is hidden or a fade in is canceled.
     *
     * @param fadeInObserver The object to register.
     */
    public void registerFadeInObserver(IHintFadeInObserver fadeInObserver) {
        mFadeInObservers.add(fadeInObserver);
    }

    public SpannableStringBuilder replaceBuilder(String openTag, SpannableStringBuilder builder, SpannableStringBuilder emptyBuilder) {
        int startIndex = builder.toString().indexOf(openTag);
        int endIndex = startIndex + openTag.length();

        if (startIndex >= 0 && endIndex >= 0) {
            builder.replace(startIndex, endIndex, emptyBuilder);
        }
        return builder;
    }

    /**
     * Set delay between hints. Can be called while cycling to update the delay.
     *
     * @param delay Delay in between a fade out and the next fade in.
     * @param units Units of time.
     */
    public void setDelayBetweenHints(long delay, TimeUnit units) {
        // A delay of 0 posts the next fade-in as soon as the fade-out ends.
        Preconditions.checkArgument(delay >= 0, "Delay between hints must be non-negative.");
        mDelayBetweenHintsMillis = units.toMillis(delay);
    }

    public void setEmptySpannableStringBuilder(SpannableStringBuilder objBuilder) {
        this.emptySpannableStringBuilder = objBuilder;
    }

    /**
     * Set animator fade-in duration.
     *
     * @param duration Duration.
     * @param units    Units of time.
     */
    public void setFadeInDuration(long duration, TimeUnit units) {
        Preconditions.checkArgument(duration >= 0, "Fade in duration must be non-negative.");
        mFadeInAnimator.setDuration(units.toMillis(duration));
    }

    /**
     * Set animator fade-in interpolator
     */
    public void setFadeInInterpolator(TimeInterpolator interpolator) {
        Preconditions.checkArgument(interpolator != null);
        mFadeInAnimator.setInterpolator(interpolator);
    }

    /**
     * Set animator fade-out duration.
     *
     * @param duration Duration.
     * @param units    Units of time.
     */
    public void setFadeOutDuration(long duration, TimeUnit units) {
        Preconditions.checkArgument(duration >= 0, "Fade out duration must be non-negative.");
        mFadeOutAnimator.setDuration(units.toMillis(duration));
    }

    /**
     * Set animator fade-out interpolator
     */
    public void setFadeOutInterpolator(TimeInterpolator interpolator) {
        Preconditions.checkArgument(interpolator != null);
        mFadeOutAnimator.setInterpolator(interpolator);
    }

    public void setHintAlexaIconFormat(int formatAlexaIcon) {
        mHintAlexaIconFormat = formatAlexaIcon;
    }

    /**
     * Enable or disable hint animation. Stops the animation immediately if it is currently
     * running.
     *
     * @param enabled True to enable hint animation, false otherwise.
     */
    public void setHintAnimationEnabled(boolean enabled) {
        // Disabling stops any running cycle, but enabling does not start one. startAnimation must
        // be called afterwards.
        if (!enabled && isCyclingHints()) {
            stopAnimation();
        }
        mAnimationsEnabled = enabled;
    }

    /**
     * Sets the boolean indicating if the view stays visible on stopping.
     *
     * @see #setVisibility(int)
     */
    public void setHintAnimationStopVisibility(boolean visible) {
        mVisibleOnStop = visible;
    }

    public void setHintMicIconFormat(int formatMicIcon) {
        mHintMicIconFormat = formatMicIcon;
    }

    /**
     * Formats the hint according to the styling flag and hint format code and shows it.
     */
    void setHintText(CharSequence text) {
        Spanned formattedText;
        if (mweblabvalue) {
            if (mHintsFormatCode == 0)
                return;
            String formattedHintString = formatHint(text.toString());
            boolean hint = formattedHintString.contains("{Image:AlexaBlueIcon/}");
            if (hint || formattedHintString.contains("\uf103") && !formattedHintString.startsWith("\uf103")) {
                formattedText = setHintSpan(formattedHintString);
            } else {
                boolean microphoneweblabAlexaBlueHint = mHintsFormatCode == mHintAlexaIconFormat;
                if (microphoneweblabAlexaBlueHint)
                    formattedText = formatHintForWhiteIcon(formattedHintString);
                else
                    formattedText = Html.fromHtml(formattedHintString);
            }
        } else {
            // Without styling, hints carrying the icon tag are skipped, and the previous text
            // stays shown.
            if (text.toString().contains("<alexaMicIcon>")) {
                return;
            } else {
                formattedText = Html.fromHtml(text.toString());
            }
        }
        setText(formattedText);
    }

    /**
     * Set the hint text to show.
     */
    public void setHints(int hintsStringArray) {
        setHints(getResources().getStringArray(hintsStringArray));
    }

    /**
     * Set the hint text to show.
     */
    public void setHints(String[] hints) {
        if (hints != null && hints.length > 0) {
            mHints = hints;
            // Restarts from the first hint. When not cycling, the new list is only shown once
            // startAnimation runs.
            mPosition = 0;
            if (isCyclingHints()) {
                // Hints will be refreshed only if we're already cycling through hints.
                forceRefresh();
            }
        } else {
            Log.wtf(TAG, "There must be at least one hint");
        }
    }

    public void setHintsFormatCode(int i) {
        mHintsFormatCode = i;
    }

    public void setImageSpannableStringBuilder(SpannableStringBuilder objBuilder) {
        this.imageSpannableStringBuilder = objBuilder;
    }

    public void setPageName(String pageName) {
        this.mPageName = pageName;
    }

    public void setStylingWeblabValue(boolean bol) {
        this.mweblabvalue = bol;
    }

    /**
     * Set time to show each hint. Can be called while cycling to update the interval.
     */
    public void setTimePerHint(long timePerHint, TimeUnit units) {
        Preconditions.checkArgument(timePerHint > 0, "Time per hint must be longer than 0");
        mTimePerHintMillis = units.toMillis(timePerHint);
    }

    /**
     * Set time from from invocation of {@code #startAnimation()} until the first time that the
     * animation is shown.
     *
     * @param startDelay Delay in initial fade in.
     * @param units      Units of time.
     */
    public void setTimeToShowFirstHint(long startDelay, TimeUnit units) {
        Preconditions.checkArgument(startDelay >= 0, "Time to start first hint must be non-negative.");
        mTimeToShowFirstHintMillis = units.toMillis(startDelay);
    }

    public void setVoiceIcon(Drawable drawable) {
        mVoiceSearchHintIcon = drawable;
    }

    /**
     * Start the hint animation after the interval specified in
     * {@link #setTimeToShowFirstHint(long, java.util.concurrent.TimeUnit)}. If an animation is
     * already ongoing, this is a no-op.
     */
    public void startAnimation() {
        startAnimation(mTimeToShowFirstHintMillis);
    }

    /**
     * Start the hint animation from an explicit position in the hint array. If an animation is
     * already ongoing, this is a no-op.
     *
     * @param position The index in the hint array to show.
     */
    public void startAnimationWithPosition(int position) {
        if (mHints != null && mHints.length > 0) {
            // Wraps large indices, so 7 with 3 hints gives 1. Java's % keeps the sign, so position
            // must be non-negative. While already cycling, only the index changes and the next
            // fade-out advances from it.
            mPosition = position % mHints.length;
            startAnimation();
        }
    }

    /**
     * Stop animation; the view stays visible or is hidden depending on the stop visibility.
     */
    public void stopAnimation() {
        finishAnimating(mVisibleOnStop);
    }

    private class FadeInListener extends AnimatorListenerAdapter {
        private boolean mIsFadeInCanceled = false;

        @Override
        public void onAnimationCancel(Animator animation) {
            // Set a local onAnimationCancel flag so it is readable in onAnimationEnd.
            mIsFadeInCanceled = true;
            mFadeInObservers.clear();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The listener is removed even on cancel, so stale listeners never accumulate on the
            // shared animator.
            mFadeInAnimator.removeListener(this);
            if (mIsFadeInCanceled) {
                // Fade in was canceled, don't execute any of the next steps.
                return;
            }

            notifyFadeInObservers();
            // Clears anything still queued so exactly one fade-out is pending.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(mFadeOutRunnable, mTimePerHintMillis);
        }
    }

    private class FadeInRunnable implements Runnable {
        @Override
        public void run() {
            startInternalAnimation();
        }
    }

    private class FadeOutListener extends AnimatorListenerAdapter {
        private boolean mIsFadeOutCanceled = false;

        @Override
        public void onAnimationCancel(Animator animation) {
            // Set a local onAnimationCancel flag so it is readable in onAnimationEnd.
            mIsFadeOutCanceled = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            mFadeOutAnimator.removeListener(this);
            if (mIsFadeOutCanceled) {
                // Fade out was canceled, don't execute any of the next steps.
                return;
            }

            // Wraps to the first hint after the last, so index 2 of 3 becomes 0. The index resets
            // to 0 if the hints were cleared meanwhile.
            mPosition = (mHints != null && mHints.length > 0) ? ((mPosition + 1) % mHints.length) : 0;

            /*
             * The hint needs to stop on the Details page and the Universal Search page, so the
             * hints are cleared there instead of scheduling the next fade in.
             */
            if ("Details Page".equals(mPageName) || "Universal Search".equals(mPageName)) {
                Log.i(TAG, "Hint Fade out on " + mPageName + ". Clearing hints to prevent showing any more hints.");
                // mIsCycling stays true here, so startAnimation stays a no-op, and a later
                // setHints call restarts the cycle through forceRefresh.
                clearHints();
                return;
            }

            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(mFadeInRunnable, mDelayBetweenHintsMillis);
        }
    }

    private class FadeOutRunnable implements Runnable {
        @Override
        public void run() {
            mFadeOutAnimator.addListener(new FadeOutListener());
            mFadeOutAnimator.start();
        }
    }
}
