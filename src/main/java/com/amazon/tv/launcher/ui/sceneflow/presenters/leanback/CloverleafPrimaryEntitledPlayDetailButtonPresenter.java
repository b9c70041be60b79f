/*
 * Binds a viewing-option action to a scene-rendered primary play button. onCreateViewHolder builds
 * the button scene and wraps it in a view holder whose data provider feeds the scene's text and
 * state keys. onBindViewHolder works out primary and secondary text, a numeric button state and
 * any progress fraction, then pushes them through that provider, which notifies the scene key by
 * key. onUnbindViewHolder resets the provider, so a recycled holder starts again at state 1 with
 * empty text.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.database.Observable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.amazon.cloverleaf.datasource.DataProviderV3;
import com.amazon.cloverleaf.generated.scene.detailsview.PrimaryEntitledLiveProgressBarScene;
import com.amazon.cloverleaf.generated.scene.detailsview.PrimaryEntitledPlayButtonScene;
import com.amazon.cloverleaf.generated.scene.detailsview.PrimaryEntitledProgressBarScene;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.ViewingOptionAction;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.presentation.ViewingOptionPresentation;

public class CloverleafPrimaryEntitledPlayDetailButtonPresenter extends Presenter
{
    /**
     * Data source the scene reads by key through getTextSpan; each setter stores its value, then
     * calls notifyDataChanged with the matching key so the scene re-reads that binding.
     */
    protected class EntitledPlayButtonDataProvider extends DataProviderV3
    {
        /**
         * Exposed to the scene as a string under primaryEntitledState; starts at 1, the value
         * clearData restores and the one bind uses when there is no secondary text.
         */
        private int mButtonState = 1;
        private CharSequence mPrimaryText;
        private CharSequence mSecondaryText;

        public void clearData()
        {
            // Fields are reset without notifying the scene; the setters called by the next bind
            // send the notifications.
            this.mButtonState = 1;
            this.mPrimaryText = "";
            this.mSecondaryText = "";
        }

        public String getButtonState()
        {
            return Integer.toString(this.mButtonState);
        }

        /**
         * Reports no list items for any key; this provider only serves single text values.
         */
        public int getItemCount(String key, int[] indices)
        {
            return 0;
        }

        /**
         * Newlines become spaces, so a multi-line primary text shows on one line, and toString
         * drops any spans the styled text carried; null gives an empty string.
         */
        public CharSequence getPrimaryText() {
            if (this.mPrimaryText != null) {
                return this.mPrimaryText.toString().replace("\n", " ");
            }
            return "";
        }

        public CharSequence getSecondaryText() {
            return this.mSecondaryText != null ? this.mSecondaryText : "";
        }

        /**
         * Unknown keys give an empty string rather than null, so a scene binding to any other key
         * shows nothing.
         */
        public CharSequence getTextSpan(String key, int[] indices, Node node)
        {
            switch (key) {
                case "secondaryText":
                    return getSecondaryText();
                case "primaryText":
                    return getPrimaryText();
                case "primaryEntitledState":
                    return getButtonState();
                default:
                    return "";
            }
        }

        public void setButtonState(int buttonState)
        {
            this.mButtonState = buttonState;
            notifyDataChanged("primaryEntitledState");
        }

        public void setPrimaryText(CharSequence text)
        {
            this.mPrimaryText = text;
            notifyDataChanged("primaryText");
        }

        public void setSecondaryText(CharSequence text)
        {
            this.mSecondaryText = text;
            notifyDataChanged("secondaryText");
        }
    }

    /**
     * Holds the scene's root view, its regular and live progress bar sub-scenes, and one data
     * provider that the constructor creates and attaches to the scene.
     */
    protected class PrimaryEntitledPlayButtonViewHolder extends ViewHolder
    {
        private final SceneView mButton;
        private final EntitledPlayButtonDataProvider mDataProvider;
        private final PrimaryEntitledLiveProgressBarScene mLiveProgressBaseScene;
        private final PrimaryEntitledProgressBarScene mProgressBarScene;

        public PrimaryEntitledPlayButtonViewHolder(PrimaryEntitledPlayButtonScene primaryEntitledPlayButtonScene)
        {
            super(primaryEntitledPlayButtonScene.getView());
            this.mButton = primaryEntitledPlayButtonScene.getView();
            // The scene view is made focusable and clickable so it can take focus and clicks as a
            // button.
            this.mButton.setFocusable(true);
            this.mButton.setFocusableInTouchMode(true);
            this.mButton.setClickable(true);
            this.mProgressBarScene = primaryEntitledPlayButtonScene.PrimaryEntitledProgressBar;
            this.mLiveProgressBaseScene = primaryEntitledPlayButtonScene.PrimaryEntitledLiveProgressBar;
            this.mDataProvider = new EntitledPlayButtonDataProvider();
            // Cleared before attaching, so the scene's first read matches the state that unbind
            // restores.
            this.mDataProvider.clearData();
            primaryEntitledPlayButtonScene.setDataSource(this.mDataProvider);
        }

        public SceneView getButtonView()
        {
            return this.mButton;
        }

        public EntitledPlayButtonDataProvider getDataProvider()
        {
            return this.mDataProvider;
        }

        /**
         * Converts a whole-number percentage to a fraction, e.g. 40 becomes 0.4, and plays it on
         * the live bar when buttonState is 3 and on the regular bar for any other state.
         */
        public void setProgressBar(int percentage, int buttonState)
        {
            float fraction = ((float) percentage) / 100.0f;
            // State 3 is the live button; it has its own progress bar scene
            if (buttonState == 3) {
                this.mLiveProgressBaseScene.playProgressPercent(fraction);
            } else {
                this.mProgressBarScene.playProgressPercent(fraction);
            }
        }
    }

    /**
     * Lifecycle source handed to each StyledTextProcessor created during binding.
     */
    protected final Observable mLifecycleObservable;

    public CloverleafPrimaryEntitledPlayDetailButtonPresenter(Observable lifecycleObservable)
    {
        this.mLifecycleObservable = lifecycleObservable;
    }

    public void onBindViewHolder(ViewHolder viewHolder, Object item)
    {
        // Any other holder or item type skips binding entirely, so the provider keeps its previous
        // values.
        if ((viewHolder instanceof PrimaryEntitledPlayButtonViewHolder) && (item instanceof ViewingOptionAction)) {
            ViewingOptionAction viewingOptionAction = (ViewingOptionAction) item;
            PrimaryEntitledPlayButtonViewHolder primaryEntitledPlayButtonViewHolder = (PrimaryEntitledPlayButtonViewHolder) viewHolder;
            StyledTextProcessor styledTextProcessor = new StyledTextProcessor(Dependencies.get().getImageLoader(), this.mLifecycleObservable);
            CharSequence primaryText = styledTextProcessor.getText(viewingOptionAction.getAction().getPrimaryText());
            CharSequence secondaryText = styledTextProcessor.getText(viewingOptionAction.getAction().getSecondaryText());
            boolean hasSecondaryText = !TextUtils.isEmpty(secondaryText);
            // State 2 when secondary text is present, 1 otherwise; the steps below can override
            // it.
            int buttonState = hasSecondaryText ? 2 : 1;
            ViewingOption viewingOption = ViewingOptionUtils.getViewingOption(viewingOptionAction.getOptions(), viewingOptionAction.getAction());
            // A currently watched option with a known percentage switches to state 0, fills the
            // regular bar, and replaces the secondary text with the presentation's aux text when
            // that is not null.
            if (viewingOption != null && ViewingOptionUtils.currentlyWatching(viewingOption)) {
                Integer progressPercentage = viewingOption.getProgressPercentage();
                if (progressPercentage != null) {
                    primaryEntitledPlayButtonViewHolder.setProgressBar(progressPercentage.intValue(), 0);
                    buttonState = 0;
                    ViewingOptionPresentation presentation = viewingOptionAction.getOptions().getPresentation();
                    if (presentation != null) {
                        String auxText = presentation.getAuxText();
                        if (auxText != null) {
                            secondaryText = auxText;
                        }
                    }
                }
            }
            // Live progress wins over every earlier case: state 3 overrides 0, 1 or 2. Example:
            // watching at 30 percent with live progress 70 ends in state 3, regular bar at 0.3,
            // live bar at 0.7.
            Integer liveProgress = ViewingOptionUtils.getLiveProgress(viewingOptionAction.getAction(), viewingOptionAction.getOptions());
            if (liveProgress != null) {
                buttonState = 3;
                primaryEntitledPlayButtonViewHolder.setProgressBar(liveProgress.intValue(), buttonState);
            }
            // The content description joins both texts with a newline, e.g. Resume and Episode 2
            // become two lines, while the provider receives them separately.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(primaryText);
            if (!TextUtils.isEmpty(secondaryText)) {
                spannableStringBuilder.append(new SpannableString("\n"));
                spannableStringBuilder.append(secondaryText);
                // Secondary text is only pushed when non-empty; otherwise the provider keeps the
                // empty value clearData set.
                primaryEntitledPlayButtonViewHolder.getDataProvider().setSecondaryText(secondaryText);
            }
            primaryEntitledPlayButtonViewHolder.getDataProvider().setButtonState(buttonState);
            primaryEntitledPlayButtonViewHolder.getDataProvider().setPrimaryText(primaryText);
            primaryEntitledPlayButtonViewHolder.getButtonView().setContentDescription(spannableStringBuilder);
        }
    }

    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup)
    {
        return new PrimaryEntitledPlayButtonViewHolder(PrimaryEntitledPlayButtonScene.FromContext(viewGroup.getContext()));
    }

    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder)
    {
        // Resetting here means a recycled holder never shows the previous item's secondary text
        // when the next item has none.
        if (viewHolder instanceof PrimaryEntitledPlayButtonViewHolder) {
            ((PrimaryEntitledPlayButtonViewHolder) viewHolder).getDataProvider().clearData();
        }
    }
}
