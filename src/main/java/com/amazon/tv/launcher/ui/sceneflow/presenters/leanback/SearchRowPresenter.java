/*
 * Presents the search row. It keeps the hint and rotating-prompt feature objects plus the voice
 * icon helper, and hands them to one SearchRowItemPresenter through a SinglePresenterSelector, so
 * every item in the row uses that presenter. Each bind restyles the row's grid with a spacing read
 * from a dimension resource and gives the row view a fixed id.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.view.View;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.weblab.FindTabAlexaHintFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsParentFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsPhaseOneFeature;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.leanback.widget.SinglePresenterSelector;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import org.greenrobot.eventbus.EventBus;

public class SearchRowPresenter extends BaseListRowPresenter {
	private final FindTabAlexaHintFeature mFindTabAlexaHintFeature;
	private final FindTabAlexaRotatingPromptsFeature mFindTabAlexaRotatingPromptsFeature;
	private final FindTabAlexaRotatingPromptsPhaseOneFeature mFindTabAlexaRotatingPromptsPhaseOneFeature;
	private final FindTabAlexaRotatingPromptsParentFeature mFindTabAlexaRotatingPromptsParentFeature;
	private final RemoteVoiceIconHelper mRemoteVoiceIconHelper;

	public SearchRowPresenter(
			SceneNodePresenterStyles styles,
			RowHeaderPresenter headerPresenter,
			SceneNodeLifecycleObservable lifecycleObservable,
			EventBus tabEventBus,
			View.OnKeyListener keyListener,
			AdultContentManager tabAdultContentManager,
			RemoteSettings remoteSettings,
			final FindTabAlexaHintFeature findTabAlexaHintFeature,
			RemoteVoiceIconHelper remoteVoiceIconHelper,
			final FindTabAlexaRotatingPromptsFeature findTabAlexaRotatingPromptsFeature,
			final FindTabAlexaRotatingPromptsParentFeature findTabAlexaRotatingPromptsParentFeature,
			final FindTabAlexaRotatingPromptsPhaseOneFeature findTabAlexaRotatingPromptsPhaseOneFeature,
			ItemKeyListener rowKeyListener) {
		// All arguments except the search feature objects and icon helper go to
		// BaseListRowPresenter.
		super(
				styles,
				headerPresenter,
				lifecycleObservable,
				tabEventBus,
				keyListener,
				tabAdultContentManager,
				remoteSettings,
				rowKeyListener);
		mFindTabAlexaHintFeature = findTabAlexaHintFeature;
		mRemoteVoiceIconHelper = remoteVoiceIconHelper;
		mFindTabAlexaRotatingPromptsFeature = findTabAlexaRotatingPromptsFeature;
		mFindTabAlexaRotatingPromptsParentFeature = findTabAlexaRotatingPromptsParentFeature;
		mFindTabAlexaRotatingPromptsPhaseOneFeature = findTabAlexaRotatingPromptsPhaseOneFeature;
	}

	@Override
	public PresenterSelector createRowAdapterPresenterSelector() {
		// Every item in the row goes to this one presenter whatever its class, so items must be
		// ClientChannel, which SearchRowItemPresenter casts to. Each call builds a new item
		// presenter.
		return new SinglePresenterSelector(new SearchRowItemPresenter(mFindTabAlexaHintFeature, mRemoteVoiceIconHelper, mFindTabAlexaRotatingPromptsFeature, mFindTabAlexaRotatingPromptsParentFeature, mFindTabAlexaRotatingPromptsPhaseOneFeature));
	}

	@Override
	protected void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {
		super.onBindRowViewHolder(vh, item);

		// The float dimension is truncated to int, for example 24.6 px becomes 24.
		int rowSpacing = (int) vh.view.getResources().getDimension(2131166406);
		((ListRowPresenter.ViewHolder) vh).getGridView().styleAsRow(false, rowSpacing, 1.0f);

		// The same id is set on every bind, so lookups by R.id.search_rv reach this row's view.
		vh.view.setId(R.id.search_rv);
	}
}
