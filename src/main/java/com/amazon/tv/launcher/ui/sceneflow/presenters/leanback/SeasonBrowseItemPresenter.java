/*
 * Binds season cards. Each bind maps the view holder to its SeasonBrowseItem in a weak map and
 * then asks the item for its video, title and cover through callbacks. Every callback first checks
 * that the holder still maps to the same item, so a late result for a recycled holder is dropped.
 * Unbinding removes the mapping, clears the dwelling model and the image load, and resets the
 * card. Focus changes on a card feed its holder's dwelling state.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.dwell.MbDwellingState;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.BrowseItem;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.SeasonBrowseItem;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browsedetails.BrowseCoverDetails;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.TvBrowseSeasonCardView;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.VisibilityAwarePresenter;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.ObjectCallback;

import java.util.WeakHashMap;

public class SeasonBrowseItemPresenter extends SerialBrowseItemPresenter {
	private final RemoteSettings mRemoteSettings;
	/**
	 * Raw map from view holder to bound item; isStillBound reads it. Weak keys let entries go away
	 * once a holder is no longer referenced.
	 */
	private final WeakHashMap mViewHolderToBrowseItem = new WeakHashMap();

	public SeasonBrowseItemPresenter(SceneNodeLifecycleObservable lifecycleObservable, final RemoteSettings remoteSettings) {
		super(lifecycleObservable, remoteSettings);
		mRemoteSettings = remoteSettings;
	}

	@Override
	public void onBindViewHolder(final Presenter.ViewHolder viewHolder, Object item) {
		// Unbinding first clears the previous item's mapping, model and image before the new item
		// is mapped.
		onUnbindViewHolder(viewHolder);
		super.onBindViewHolder(viewHolder, item);

		final SeasonBrowseItem browseItem = (SeasonBrowseItem)item;
		final SeasonBrowseItemViewHolder seasonBrowseItemViewHolder = (SeasonBrowseItemViewHolder)viewHolder;
		// The mapping must exist before the requests below; a callback that ran at once would
		// otherwise fail isStillBound and be dropped.
		mViewHolderToBrowseItem.put(seasonBrowseItemViewHolder, browseItem);

		final TvBrowseSeasonCardView coverView = seasonBrowseItemViewHolder.getTvBrowseSeasonCardView();
		// The dwelling state has no model until the video item arrives.
		browseItem.getVideoItem(new ObjectCallback<VideoItem>() {
			public void onCallback(VideoItem videoItem) {
				if (isStillBound(browseItem, seasonBrowseItemViewHolder)) {
					seasonBrowseItemViewHolder.getDwellingState().setMbModel(videoItem);
				}
			}
		});

		browseItem.getCoverTitle(coverView.getResources(), new ObjectCallback<String>() {
			public void onCallback(String title) {
				if (isStillBound(browseItem, seasonBrowseItemViewHolder)) {
					coverView.setTitleText(title);
					coverView.setContentDescription(title);
				}
			}
		});

		// Null cover details turn the gradient off and load a null URL, with mDefaultCardImage as
		// the error image. The requested sizes are the card size scaled by 1.33 and rounded, so a
		// 300 px wide card asks for 399 px; the third size is a dimension resource scaled the same
		// way.
		browseItem.getCover(new ObjectCallback<BrowseCoverDetails>() {
			public void onCallback(BrowseCoverDetails coverDetails) {
				if (isStillBound(browseItem, seasonBrowseItemViewHolder)) {
					coverView.showGradient(coverDetails != null && coverDetails.showGradient());
					Dependencies.get().getImageLoader().with(coverView.getContext()).load(coverDetails == null ? null : coverDetails.getImageUrl()).error(SeasonBrowseItemPresenter.this.mDefaultCardImage).usingLifecycleObservable(mLifecycleObservable).into(coverView.getMainImageView());
				}
			}
		}, Math.round(1.33f * getCardWidth(coverView.getContext())), Math.round(1.33f * getCardHeight(coverView.getContext())), Math.round(coverView.getResources().getDimension(2131166568) * 1.33F));
	}

	@Override
	public VisibilityAwarePresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
		// The same width and height set both the layout size and the main image dimensions.
		int width = getCardWidth(parent.getContext());
		int height = getCardHeight(parent.getContext());

		TvBrowseSeasonCardView cardView = new TvBrowseSeasonCardView(parent.getContext(), mRemoteSettings);
		cardView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		// The card is focusable in both modes so focus can land on it and the listener below
		// fires.
		cardView.setFocusable(true);
		cardView.setFocusableInTouchMode(true);
		cardView.setMainImageDimensions(width, height);

		final SeasonBrowseItemViewHolder vh = new SeasonBrowseItemViewHolder(cardView);
		cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Each holder's own dwelling state tracks focus for its card.
				vh.getDwellingState().onFocusChange(hasFocus);
			}
		});
		return vh;
	}

	@Override
	public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
		super.onUnbindViewHolder(viewHolder);

		SeasonBrowseItemViewHolder seasonBrowseItemViewHolder = (SeasonBrowseItemViewHolder)viewHolder;
		// Removing the mapping makes any pending callbacks for this holder fail isStillBound.
		mViewHolderToBrowseItem.remove(viewHolder);
		seasonBrowseItemViewHolder.getDwellingState().setMbModel(null);

		TvBrowseSeasonCardView coverView = seasonBrowseItemViewHolder.getTvBrowseSeasonCardView();
		// Clears the image loader's work for the main image, then resets the description and
		// gradient that binding may have set.
		Dependencies.get().getImageLoader().clear(coverView.getMainImageView());
		coverView.getMainImageView().setContentDescription("");
		coverView.showGradient(false);
	}

	private boolean isStillBound(BrowseItem browseItem, SeasonBrowseItemViewHolder seasonBrowseItemViewHolder) {
		BrowseItem childBrowseItem = (BrowseItem)mViewHolderToBrowseItem.get(seasonBrowseItemViewHolder);
		// Null means the holder is unbound. Otherwise the item must equal the one that started the
		// request.
		return childBrowseItem != null && childBrowseItem.equals(browseItem);
	}

	private static final class SeasonBrowseItemViewHolder extends VisibilityAwarePresenter.ViewHolder {
		/**
		 * Each holder owns one dwelling state, updated by focus changes and by the video model set
		 * during binding.
		 */
		private final MbDwellingState mDwellingState = new MbDwellingState(2);

		private SeasonBrowseItemViewHolder(TvBrowseSeasonCardView cardView) {
			super(cardView);
		}

		private MbDwellingState getDwellingState() {
			return mDwellingState;
		}

		private TvBrowseSeasonCardView getTvBrowseSeasonCardView() {
			return (TvBrowseSeasonCardView)view;
		}
	}
}
