/*
 * Holds the watch or subscribe options of one provider section: each addOption inflates a button
 * into btnHolder and labels it with the IComrade's display name and call to action. Clicking
 * reports the video item and option to the handler. Focus on a button marks the section header and
 * that button's two texts as selected. The button matching the default selection requests focus,
 * and the config manager then adjusts each button.
 */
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
import com.amazon.tv.launcher.util.MgrFactory;
import com.amazon.tv.launcher.util.config.SimpleConfigMgr;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;

/**
 * A layout holding provider watch or subscribe options.
 * 
 */
public class MwtwProviderOption extends LinearLayout {

	public MwtwProviderOption(Context context) {
		super(context);
	}

	public MwtwProviderOption(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MwtwProviderOption(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}


	/**
	 * Shared by all buttons of this section. It expects each button to contain views with the ids
	 * txt and callToAction, and this layout to contain a header.
	 */
	private View.OnFocusChangeListener mHeaderSelectOnFocus =
			new View.OnFocusChangeListener() {
		
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					MwtwProviderOption.this.findViewById(R.id.header)
							.setSelected(hasFocus);
					View buttonText = v.findViewById(R.id.txt);
					buttonText.setSelected(hasFocus);
					View buttonSecondText = v.findViewById(R.id.callToAction);
					buttonSecondText.setSelected(hasFocus);
				}
			};


	/**
	 * 
	 * Adds a selectable option button.
	 * 
	 * @param videoItem Media items selected
	 * @param vOption The option being bound to the view
	 * @param optionHandler The object that will get the callback
	 *        when this option is selected.
	 * @param defaultSelection Default option selection
	 */
	void addOption(final VideoItem videoItem, final ViewingOption vOption,
			final IMwtwOptionHandler optionHandler,
			final ViewingOption defaultSelection) {
		View viewingOptionButton =
				LayoutInflater.from(getContext()).inflate(R.layout.mwtw_provider_button, null);
		// MATCH_PARENT with weight 1.0 makes the buttons share the holder's space equally.
		viewingOptionButton.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
		
		// The IComrade is looked up per option and supplies both the name and the call-to-action
		// text.
		IComrade comrade = UserAccountManager.getInstance().getComrade(vOption);
		String name = comrade.getDisplayName(getContext(), vOption);
		((TextView) viewingOptionButton.findViewById(R.id.txt)).setText(name);

		String mwtwCallToActionText = comrade.getMwtwCallToActionText(getContext(), vOption);
		((TextView) viewingOptionButton.findViewById(R.id.callToAction)).setText(mwtwCallToActionText);
		
		// The button is attached to btnHolder before the focus request below, so that request
		// targets a view already inside this layout.
		ViewGroup btnHolder = (ViewGroup) findViewById(R.id.btnHolder);
		btnHolder.addView(viewingOptionButton);
		viewingOptionButton.setOnFocusChangeListener(mHeaderSelectOnFocus);
		viewingOptionButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				optionHandler.onOptionSelected(videoItem, vOption);
			}
		});
		if (defaultSelection != null && 
		    ViewingOptionsController.isViewingOptionsPseudoEquals(defaultSelection, vOption)) {
			viewingOptionButton.requestFocus();
		}
		SimpleConfigMgr config = MgrFactory.getInstance().getSimpleConfigMgr();		
		// Applied last, after the texts and listeners are set on the button.
		config.updateButtonForConfig(viewingOptionButton); 
	}
}
