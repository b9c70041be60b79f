/*
 * Turns a viewing option action into a button whose text is the primary text, plus the secondary
 * text on a second line when there is one, with an optional live progress bar underneath.
 * onCreateViewHolder inflates the button layout, and ButtonViewHolder caches the text view, the
 * progress bar and that bar's original drawable. onBindViewHolder sets the end margin, builds the
 * text through a StyledTextProcessor and calls setProgressView. setProgressView may swap the bar's
 * drawable, so the cached original is what lets a recycled holder go back to normal styling.
 * Unbinding does nothing, so a holder keeps its last state until it is bound again.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.database.Observable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.ViewingOptionAction;
import com.amazon.tv.launcher.ui.view.StyledTextView;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.leanback.widget.Presenter;

public class ViewingOptionActionButtonPresenter extends Presenter {
    private static final String TAG = ViewingOptionActionButtonPresenter.class.getSimpleName();

    /**
     * Passed to every StyledTextProcessor this presenter creates during bind.
     */
    protected final Observable mLifecycleObservable;

    public ViewingOptionActionButtonPresenter(Observable lifecycleObservable) {
        mLifecycleObservable = lifecycleObservable;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewing_option_action_button, parent, false);
        return new ButtonViewHolder(view, R.id.viewing_option_button);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Items of any other type are only logged, so the holder keeps whatever text and progress
        // it showed before.
        if (item instanceof ViewingOptionAction) {
            ViewingOptionAction action = (ViewingOptionAction) item;
            ButtonViewHolder holder = (ButtonViewHolder) viewHolder;

            if (action == null) {
                return;
            }

            // The last action gets action_button_end_margin and every other action gets the
            // default margin. The existing layout params are edited in place, so the parent must
            // supply MarginLayoutParams or the cast fails.
            int defaultMargin = holder.getView().getResources().getDimensionPixelSize(R.dimen.action_button_default_margin);
            int endMargin = action.shouldUseLastActionStyling()
                    ? holder.getView().getResources().getDimensionPixelSize(R.dimen.action_button_end_margin)
                    : defaultMargin;

            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) holder.getView().getLayoutParams();
            params.setMarginEnd(endMargin);

            ImageLoader imageLoader = Dependencies.get().getImageLoader();
            // A new processor is built on each bind, using the image loader from the global
            // dependencies.
            final StyledTextProcessor styledTextProcessor =
                    new StyledTextProcessor(imageLoader, mLifecycleObservable);

            CharSequence primaryText = styledTextProcessor.
                    getText(action.getAction().getPrimaryText());
            CharSequence secondaryText = styledTextProcessor.
                    getText(action.getAction().getSecondaryText());

            // For example, primary "Play" with secondary "Episode 2" gives "Play\nEpisode 2",
            // while a null or empty secondary leaves just "Play".
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
            spannableBuilder.append(primaryText);
            if (!TextUtils.isEmpty(secondaryText)) {
                spannableBuilder.append(new SpannableString("\n"));
                spannableBuilder.append(secondaryText);
            }

            setProgressView(holder, action);

            holder.getStyledTextButton().setText(spannableBuilder);
            // The content description carries the same two-line text, so accessibility services
            // read both lines.
            holder.getView().setContentDescription(spannableBuilder);
        } else {
            Log.e(TAG, "Error ViewingOptionAction received.");
        }
    }

    /**
     * Does nothing when the layout has no action_progress view. A null live progress hides the bar
     * with GONE, so it takes no space.
     */
    private void setProgressView(ButtonViewHolder viewHolder, ViewingOptionAction actionData) {
        ProgressBar progressBar = viewHolder.mProgressBar;
        if (progressBar != null) {
            Integer progress =
                    ViewingOptionUtils.getLiveProgress(actionData.getAction(), actionData.getOptions());
            int visibility = View.GONE;
            if (progress != null) {
                // A value of 100 or more switches to the progress_bar_background drawable. Any
                // lower value puts back the cached default, but only if it was replaced. For
                // example, binding 100 and then 40 on the same holder shows the full drawable
                // first and then restores the default.
                if (progress > 99){
                    progressBar.setProgressDrawable(progressBar.getContext().getDrawable(R.drawable.progress_bar_background));
                } else if (progressBar.getProgressDrawable() != viewHolder.mDefaultProgressDrawable) {
                    progressBar.setProgressDrawable(viewHolder.mDefaultProgressDrawable);
                }
                progressBar.setProgress(progress);
                visibility = View.VISIBLE;
            }
            progressBar.setVisibility(visibility);
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) { }

    public class ButtonViewHolder extends Presenter.ViewHolder {
        private final StyledTextView mStyledTextButton;
        private final ProgressBar mProgressBar;
        private final Drawable mDefaultProgressDrawable;

        /**
         * mTextButtonResId is the id of the StyledTextView inside the inflated view.
         */
        public ButtonViewHolder(View view, int mTextButtonResId) {
            super(view);
            mProgressBar = view.findViewById(R.id.action_progress);
            // This is read once at creation, before any bind can swap the drawable, so it holds
            // the layout's own progress drawable.
            mDefaultProgressDrawable = mProgressBar != null ? mProgressBar.getProgressDrawable() : null;
            mStyledTextButton = view.findViewById(mTextButtonResId);
        }
        public StyledTextView getStyledTextButton() {
            return mStyledTextButton;
        }
        public View getView() {
            return view;
        }
    }
}
