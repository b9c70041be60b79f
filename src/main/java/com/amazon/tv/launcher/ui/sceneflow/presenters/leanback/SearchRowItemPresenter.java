/*
 * Binds a search button tile for a ClientChannel item. It first copies the optional hint text from
 * the item's metadata onto the button. Then, if the hint feature is on and the default locale is
 * supported, it resets the shared SearchButtonRotationManager and refreshes the voice hint icon.
 * It shows the static hint only when the experiment is valid and rotating prompts without peak are
 * not fully enabled. Otherwise it marks the experiment invalid on the same singleton.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.util.Log;
import android.view.ViewGroup;

import com.amazon.tv.launcher.ui.search.SearchButton;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.util.SearchButtonRotationManager;
import com.amazon.tv.launcher.weblab.FindTabAlexaHintFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsParentFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsPhaseOneFeature;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.VisibilityAwarePresenter;
import com.amazon.tv.mediabrowse.model.ClientChannel;
import com.amazon.tv.util.Utils;

import java.util.Locale;

public class SearchRowItemPresenter extends CoverPresenter {
	private static final String TAG = Utils.safeTag(SearchRowItemPresenter.class.getSimpleName());
	/**
	 * Metadata key whose String value becomes the button text.
	 */
	final String HINT_TEXT = "hintText";
	private final FindTabAlexaHintFeature mFindTabAlexaHintFeature;
	private final FindTabAlexaRotatingPromptsFeature mFindTabAlexaRotatingPromptsFeature;
	private final FindTabAlexaRotatingPromptsPhaseOneFeature mFindTabAlexaRotatingPromptsPhaseOneFeature;
	private final FindTabAlexaRotatingPromptsParentFeature mFindTabAlexaRotatingPromptsParentFeature;
	private final RemoteVoiceIconHelper mRemoteVoiceIconHelper;

	public SearchRowItemPresenter(FindTabAlexaHintFeature findTabAlexaHintFeature, RemoteVoiceIconHelper remoteVoiceHelper, FindTabAlexaRotatingPromptsFeature findTabAlexaRotatingPromptsFeature, FindTabAlexaRotatingPromptsParentFeature findTabAlexaRotatingPromptsParentFeature, FindTabAlexaRotatingPromptsPhaseOneFeature findTabAlexaRotatingPromptsPhaseOneFeature) {
		mFindTabAlexaHintFeature = findTabAlexaHintFeature;
		mRemoteVoiceIconHelper = remoteVoiceHelper;
		mFindTabAlexaRotatingPromptsFeature = findTabAlexaRotatingPromptsFeature;
		mFindTabAlexaRotatingPromptsParentFeature = findTabAlexaRotatingPromptsParentFeature;
		mFindTabAlexaRotatingPromptsPhaseOneFeature = findTabAlexaRotatingPromptsPhaseOneFeature;
	}

	@Override
	public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
		// Visibility tracking starts only after the superclass bind has run.
		super.onBindViewHolder(viewHolder, item);

		((VisibilityAwarePresenter.ViewHolder)viewHolder).onStartTrackingVisibility();
		// Safe cast within this class, because onCreateViewHolder always wraps a SearchButton.
		SearchButton searchbutton = (SearchButton) viewHolder.view;

		ClientChannel data = (ClientChannel) item;
		// Without this key, the button keeps whatever text it already had.
		if (data.getMetaData() != null && data.getMetaData().containsKey(HINT_TEXT)) {
            searchbutton.setText((String) data.getMetaData().get(HINT_TEXT));
        }

		// A missing feature object or icon helper ends the bind after the text step and leaves the
		// rotation manager untouched.
		if (mFindTabAlexaHintFeature == null || mRemoteVoiceIconHelper == null || mFindTabAlexaRotatingPromptsParentFeature == null || mFindTabAlexaRotatingPromptsFeature == null) {
			return;
		}
		boolean isShouldShowPrompt = mFindTabAlexaHintFeature.isEnabled() && SearchButtonRotationManager.getInstance().isLocaleSupported(Locale.getDefault());
		if (isShouldShowPrompt) {
			// Every bind resets the singleton's rotation count and prompt index to 0, so prompts
			// start again from the first one.
			SearchButtonRotationManager.getInstance().setRotationCount(0);
			SearchButtonRotationManager.getInstance().setPromptIndex(0);
			searchbutton.updateVoiceSearchHintIcon();
			// Rotating prompts without peak replace the static hint
			if (SearchButtonRotationManager.getInstance().isExperimentValid()
					&& (!mFindTabAlexaRotatingPromptsParentFeature.isEnabled() || !mFindTabAlexaRotatingPromptsFeature.isFindTabAlexaRotatingPromptsEnabledNoPeak())) {
				// For example: with a valid experiment, the parent feature on and no-peak on, the
				// hint stays hidden; with the parent feature off, it is shown.
				searchbutton.showVoiceSearchHint();
			}
		} else {
            // Later isExperimentValid checks on the singleton will then return false.
            SearchButtonRotationManager.getInstance().setExperimentValid(false);
			Log.i(TAG, "Don't show Voice Search Hint since it is not turned on or Locale not supported ");
		}
	}

    @Override
    public VisibilityAwarePresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
		// The button gets the rotating-prompt features and the icon helper; the hint feature is
		// not passed and is read only in onBindViewHolder.
		SearchButton searchbutton = new SearchButton(parent.getContext(), mFindTabAlexaRotatingPromptsParentFeature, mFindTabAlexaRotatingPromptsFeature, mFindTabAlexaRotatingPromptsPhaseOneFeature, mRemoteVoiceIconHelper);
        VisibilityAwarePresenter.ViewHolder viewHolder = new VisibilityAwarePresenter.ViewHolder(searchbutton);
        return viewHolder;
    }
}
