package com.amazon.tv.launcher.ui.purchase;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.keyboardlibrary.R;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.mediabrowse.model.QualifiedImage;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.model.presentation.Action;
import com.amazon.tv.mediabrowse.model.presentation.ActionGroup;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

/**
 * Displays a single MWTW action group (a set of actions a user can choose from).
 */
public class MwtwActionGroup extends LinearLayout {
    /**
     * May stay null. The focus listener checks it before calling.
     */
    private MwtwActionFocusListener mMwtwActionFocusListener;
    private boolean mDisplayHorizontal;
    private ImageLoader mImageLoader;

    public MwtwActionGroup(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    /**
     * Inflates one button for the action, fills its image, progress and texts, adds it to
     * items_list, and wires focus and click. Throws IllegalStateException if no image loader was
     * set.
     */
    private void addActionButton(final Action optionAction, final ViewingOptions options, final IMwtwOptionHandler
            optionHandler, ActionGroup group, SceneNodeLifecycleObservable lifecycleObservable) {
        // The layout depends on mDisplayHorizontal, so setDisplayHorizontal must run before any
        // button is added.
        int buttonLayoutId = mDisplayHorizontal ? 2131624148 : 2131624153;
        // Inflated without a parent, so the layout params are set explicitly below.
        View actionButton = LayoutInflater.from(getContext()).inflate(buttonLayoutId, null);
        // Accessibility text starts with the group header, and the button's texts are appended to
        // it.
        StringBuilder accessibilityText = new StringBuilder(group.getText());
        actionButton.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1.0f));

        /* If we are displaying the action item in horizontal mode, the layout is flattened so the parent is the TextView.
        * If we are displaying in vertical mode, the TextView is embedded in a more complicated layout so we have to
        * find by id. Bit of a hack. */
        TextView primaryText;
        if (mDisplayHorizontal) {
            primaryText = (TextView) actionButton;
        } else {
            primaryText = (TextView) actionButton.findViewById(R.id.txt);
        }

        if (mImageLoader == null) {throw new IllegalStateException("ImageLoader must be set before displaying action group");}

        // Width taken by the image: the sum of two dimensions. It is subtracted from the space
        // available for text, and stays 0 when there is no image.
        int extraWidth = 0; // Additional width added for an image
        View imageContainer = actionButton.findViewById(R.id.image_container);
        if (imageContainer != null) {
            QualifiedImage image = optionAction.getImage();
            if (image != null) {
                imageContainer.setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView) actionButton.findViewById(com.amazon.cloverleaf.fos.R.id.image);
                mImageLoader.with(getContext()).crossFade()
                    .load(image.getQualifiedImageUrl()).usingLifecycleObservable(lifecycleObservable).into(imageView);

                // The progress bar is shown only when the action has a live progress value.
                // Otherwise it is removed from layout.
                Integer progress = ViewingOptionUtils.getLiveProgress(optionAction, options);
                ProgressBar bar = (ProgressBar) actionButton.findViewById(R.id.progress);
                if (progress != null) {
                    bar.setProgress(progress);
                    bar.setVisibility(View.VISIBLE);
                } else {
                    bar.setVisibility(View.GONE);
                }

                extraWidth = getContext().getResources().getDimensionPixelSize(2131166095)
                        + getContext().getResources().getDimensionPixelSize(2131166094);
            } else {
                imageContainer.setVisibility(View.GONE);
            }
        }

        /* Sets the primary text */
        StyledTextProcessor styledTextProcessor = new StyledTextProcessor(mImageLoader, lifecycleObservable);
        CharSequence primaryTextToDisplay = styledTextProcessor.getText(optionAction.getPrimaryText());
        // Stacking is only considered when both the primary and the secondary text are shown.
        int textViewCount = 0; // keep tack of how many text views we have added to the layout

        int widthNeeded = 0; // Calculates how much total text width is needed
        int primaryTextWidth = 0;
        int secondaryTextWidth = 0;

        if (primaryText != null && !TextUtils.isEmpty(primaryTextToDisplay)) {
            primaryText.setText(primaryTextToDisplay);
            textViewCount++;
            accessibilityText.append(' ').append(primaryTextToDisplay);

            primaryText.setContentDescription(accessibilityText.toString());

            // The width is rounded up so fractional widths are never underestimated, and padding
            // is then added. For example, 120.3px of text with 10px padding on each side needs
            // 141px.
            primaryTextWidth = (int) Math.ceil(primaryText.getPaint().measureText(primaryTextToDisplay, 0,
                    primaryTextToDisplay.length()));
            widthNeeded += primaryTextWidth + primaryText.getTotalPaddingLeft() + primaryText.getTotalPaddingRight();
        }

        /* Sets the snd text ( if necessary ) */
        TextView secondaryText = (TextView) actionButton.findViewById(R.id.snd_txt);
        CharSequence secondaryTextToDisplay = styledTextProcessor.getText(optionAction.getSecondaryText());
        if (secondaryText != null && !TextUtils.isEmpty(secondaryTextToDisplay)) {
            textViewCount++;
            secondaryText.setText(secondaryTextToDisplay);
            if (primaryText == null) {
                // Only Set accessibility text here if primaryText is null
                // If primaryTextIsPresent too, text displayed is 'Primary Snd Text' so we dont have to
                // set it here again.
                secondaryText.setContentDescription(
                        accessibilityText.append(' ').append(secondaryTextToDisplay).toString());
            }

            secondaryTextWidth = (int) Math.ceil(secondaryText.getPaint().measureText(secondaryTextToDisplay, 0,
                    secondaryTextToDisplay.length()));
            widthNeeded += secondaryTextWidth + secondaryText.getTotalPaddingLeft() + secondaryText.getTotalPaddingRight();
        }

        ((ViewGroup) findViewById(R.id.items_list)).addView(actionButton);
        // Each listener carries its own action, so focus reports the option that belongs to this
        // button.
        actionButton.setOnFocusChangeListener(new ButtonFocusChangeListener(optionAction));
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                optionHandler.onOptionSelected(options, optionAction);
            }
        });

        // Check horizontal orientation padding
        int startPadding = actionButton.getPaddingLeft();
        int endPadding = actionButton.getPaddingRight();
        // The width left for text. For example, a 400px button with 20px padding on each side and
        // a 100px image leaves 260px.
        float itemWidth = getContext().getResources().getDimensionPixelSize(2131166196) - startPadding - endPadding - extraWidth;

        // If we have two text views and they combined won't fit horizontally, let's make them stack vertically.
        // If we have two text views which are too long they have to also be vertical.
        if (textViewCount >= 2 && widthNeeded > itemWidth && actionButton instanceof LinearLayout) {
            // Reaching two text views means both views are non-null here. A text wider than
            // itemWidth keeps its params and wraps; a text that fits is set to wrap_content.
            if (primaryTextWidth > itemWidth) {
                // Text is too long to fit in a single line, leave as is to be wrapped.
            } else {
                primaryText.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            if (secondaryTextWidth > itemWidth) {
                // Text is too long to fit in a single line, leave as is to be wrapped.
            } else {
                secondaryText.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            // Stack them vertically - this assumes they are within a linear layout (which is the only use case)
            LinearLayout container = (LinearLayout) actionButton.findViewById(R.id.container);
            // Assumes the button has a LinearLayout with id container. This holds only for the
            // layouts where actionButton is itself a LinearLayout.
            container.setOrientation(VERTICAL);
            container.setGravity(Gravity.START);
        }
    }

    /**
     * Sets the list orientation and the matching divider. It also sets the flag that decides each
     * button's layout.
     */
    private void setDisplayHorizontal(boolean isHorizontal) {
        mDisplayHorizontal = isHorizontal;
        LinearLayout buttonsList = (LinearLayout) findViewById(R.id.items_list);
        buttonsList.setOrientation(isHorizontal ? HORIZONTAL : VERTICAL);
        buttonsList.setDividerDrawable(isHorizontal
                ? getResources().getDrawable(2131230936)
                : getResources().getDrawable(2131230937));
    }

    /**
     * Display an action group using the specified information.
     *
     * @param actionGroup Action group to display.
     * @param viewingOptions Viewing options the group is part of.
     */
    void displayActionGroup(final ActionGroup actionGroup, final ViewingOptions viewingOptions,
                            final IMwtwOptionHandler optionsHandler, SceneNodeLifecycleObservable lifecycleObservable) {
        ((TextView) findViewById(R.id.header)).setText(actionGroup.getText());
        // Must run before the loop, because each button's layout depends on the orientation.
        setDisplayHorizontal(actionGroup.getIsHorizontal());
        // Buttons are appended in the group's action order. Nothing removes earlier buttons, so a
        // second call adds more.
        for (Action option : actionGroup.getActions()) {
            addActionButton(option, viewingOptions, optionsHandler, actionGroup, lifecycleObservable);
        }
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    /**
     * Sets the listener for this MWTW Action grouo
     * @param actionListener The listener to be set.
     */
    public void setMwtwActionListener(MwtwActionFocusListener actionListener) {
        mMwtwActionFocusListener = actionListener;
    }

    /**
     * Mirrors button focus into the selected state of the group header and both texts, and
     * forwards it to the optional listener.
     */
    private final class ButtonFocusChangeListener implements OnFocusChangeListener {
        private final Action mOptionAction;

        private ButtonFocusChangeListener(Action optionAction) {
            mOptionAction = optionAction;
        }

        @Override
        public void onFocusChange(View parentButton, boolean hasFocus) {
            // The group header reflects focus on any of its buttons.
            findViewById(R.id.header).setSelected(hasFocus);
            if (null != mMwtwActionFocusListener) {
                mMwtwActionFocusListener.onFocusChanged(mOptionAction, hasFocus);
            }

            View primaryText = parentButton.findViewById(R.id.txt);
            if (null != primaryText) {
                primaryText.setSelected(hasFocus);
            }
            View secondaryText = parentButton.findViewById(R.id.snd_txt);
            if (null != secondaryText) {
                secondaryText.setSelected(hasFocus);
            }
        }
    }
}
