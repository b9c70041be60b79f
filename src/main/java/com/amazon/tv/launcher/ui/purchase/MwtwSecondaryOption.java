package com.amazon.tv.launcher.ui.purchase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.content.IComrade;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.content.ViewingOptionsController;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;

/**
 * Row of secondary viewing option buttons for the MWTW purchase dialog.
 */
public class MwtwSecondaryOption extends LinearLayout {

    public MwtwSecondaryOption(Context context) {
        super(context);
    }


    public MwtwSecondaryOption(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public MwtwSecondaryOption(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Add a viewing option to display in the purchase dialog
     *
     * @param videoItem a video item to display in this dialog row
     * @param vOption     the viewing option to display in this button
     * @param optionHandler      the handler launched when this option is selected
     * @param defaultVOpt the Viewing Option that should be focused on startup
     */
    void addOption(final VideoItem videoItem,
                   final ViewingOption vOption,
                   final MwtwDialogFragment.IMwtwOptionHandler optionHandler,
                   ViewingOption defaultVOpt) {

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // The view is inflated without a parent, so layout params are set explicitly. A weight of
        // 1 lets the buttons split the row equally.
        View viewingOptionButton = inflater.inflate(R.layout.mwtw_secondary_button, null);

        viewingOptionButton.setLayoutParams(
            new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));

        // Set up the top text view that says the viewing option
        IComrade comrade = UserAccountManager.getInstance().getComrade(vOption);
        // Both labels come from the comrade that UserAccountManager returns for this option.
        String name = comrade.getDisplayName(getContext(), vOption);
        TextView text = ((TextView) viewingOptionButton.findViewById(R.id.txt));
        text.setText(name);

        // Set up the bottom text view that says what the button does
        String mwtwCallToActionText = comrade.getMwtwCallToActionText(getContext(), vOption);
        TextView ctaText = ((TextView) viewingOptionButton.findViewById(R.id.callToAction));
        ctaText.setText(mwtwCallToActionText);

        // This will grab the button holder and add the new view to it
        ViewGroup btnHolder = (ViewGroup) findViewById(R.id.btnHolder);
        btnHolder.addView(viewingOptionButton);

        // All buttons share one listener, which toggles the row header together with the focused
        // button's own texts.
        viewingOptionButton.setOnFocusChangeListener(mHeaderSelectOnFocus);

        viewingOptionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception thrown by the handler propagates out of onClick.
                optionHandler.onOptionSelected(videoItem, vOption, false);
            }
        });

        // set the default viewable option and request focus to that button
        if (null != defaultVOpt
            && ViewingOptionsController.isViewingOptionsPseudoEquals(defaultVOpt, vOption)) {
            // If several options match, the last matching button requests focus last and keeps it.
            viewingOptionButton.requestFocus();
        }
    }


    /**
     * Updates the selected state of the header and the button's text views with the focus.
     */
    private OnFocusChangeListener mHeaderSelectOnFocus = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // The header is found from this row, while txt and callToAction are found from the
            // button that changed focus.
            final View header = findViewById(R.id.header);
            header.setSelected(hasFocus);
            View buttonText = view.findViewById(R.id.txt);
            buttonText.setSelected(hasFocus);
            View buttonSecondText = view.findViewById(R.id.callToAction);
            buttonSecondText.setSelected(hasFocus);
        }
    };

}
