/*
 * Binds episode items to episode card views in a browse row. It fills in the title, subtitle,
 * description, cover image, gradient, play button and progress from asynchronous callbacks on the
 * item. A weak map from each view holder to the item currently bound to it is the shared state:
 * binding writes it, unbinding removes it, and each callback checks it first, so results for a
 * holder that has since been unbound or rebound are dropped. Binding always unbinds first, so
 * leftover text, image and dwelling model are cleared before new data arrives. Focus changes drive
 * the holder's dwelling state and toggle the subtitle and play button.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.dwell.MbDwellingState;
import com.amazon.tv.launcher.images.cache.TileImageAutoCacheStrategy;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.BrowseItem;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.EpisodeBrowseItem;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browsedetails.BrowseCoverDetails;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.TvBrowseEpisodeCardView;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.VisibilityAwarePresenter;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.ObjectCallback;

import java.util.WeakHashMap;

public class EpisodeBrowseItemPresenter extends SerialBrowseItemPresenter {
    /**
     * Keys are view holders and values are the items last bound to them; weak keys let a holder
     * that is no longer referenced elsewhere drop out of the map without an explicit unbind.
     */
    private final WeakHashMap mViewHolderToBrowseItem = new WeakHashMap();
	private final RemoteSettings mRemoteSettings;

	public EpisodeBrowseItemPresenter(SceneNodeLifecycleObservable sceneNodeLifecycleObservable, RemoteSettings remoteSettings) {
		super(sceneNodeLifecycleObservable, remoteSettings);
		this.mRemoteSettings = remoteSettings;
	}

	/**
	 * True only when the holder is still mapped to an item equal to the given one. Every callback
	 * in onBindViewHolder calls this so that a late result is not drawn onto a card now showing
	 * another item. Equality goes through the item's equals, so rebinding an equal item to the
	 * same holder still accepts earlier results.
	 */
	private boolean isStillBound(BrowseItem browseItem, EpisodeBrowseItemViewHolder viewHolder) {
        BrowseItem itemInVH = (BrowseItem) this.mViewHolderToBrowseItem.get(viewHolder);
        return itemInVH != null && itemInVH.equals(browseItem);
    }

	/**
	 * Returns the card to a blank state, with empty text and accessibility descriptions and no
	 * play button or gradient, so a recycled card shows nothing of its previous item while the new
	 * callbacks are pending.
	 */
	private void removeViewDecorations(final TvBrowseEpisodeCardView view) {
        view.getMainImageView().setContentDescription("");
        view.setContentDescription("");
        view.setSubtitleText("");
        view.showPlayButton(false);
        view.setTitleText("");
        view.showGradient(false);
    }

	public void onBindViewHolder(final Presenter.ViewHolder viewHolder, Object item) {
        // Clears the previous item's mapping, dwelling model, image and decorations before
        // anything new is requested for this holder.
        onUnbindViewHolder(viewHolder);
        super.onBindViewHolder(viewHolder, item);
        final EpisodeBrowseItemViewHolder episodeBrowseItemViewHolder = (EpisodeBrowseItemViewHolder) viewHolder;
        final EpisodeBrowseItem episodeBrowseItem = (EpisodeBrowseItem) item;
        // Recorded before any request below, so a callback that fires synchronously inside one of
        // those calls already finds the holder bound.
        this.mViewHolderToBrowseItem.put(episodeBrowseItemViewHolder, episodeBrowseItem);
        final TvBrowseEpisodeCardView view = episodeBrowseItemViewHolder.getTvBrowseEpisodeCardView();
        // Hands the resolved video model to the dwelling state once it arrives, unless the holder
        // has been unbound or rebound by then.
        episodeBrowseItem.getVideoItem(new ObjectCallback<VideoItem>() {
			public void onCallback(VideoItem videoItem) {
				if (EpisodeBrowseItemPresenter.this.isStillBound(episodeBrowseItem, episodeBrowseItemViewHolder)) {
					episodeBrowseItemViewHolder.getDwellingState().setMbModel(videoItem);
				}
			}
		});
        // Gaining focus re-queries the subtitle and play icon: the subtitle is shown only when its
        // text is non-empty, and the play button only when the item answers true. Losing focus
        // hides both, but only while the holder is still bound.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                episodeBrowseItemViewHolder.getDwellingState().onFocusChange(hasFocus);
                if (hasFocus) {
                    episodeBrowseItem.getCoverSubtitle(new ObjectCallback<String>() {
                        public void onCallback(String result) {
                            if (EpisodeBrowseItemPresenter.this.isStillBound(episodeBrowseItem, episodeBrowseItemViewHolder)) {
                                view.showSubtitle(!TextUtils.isEmpty(result));
                            }
                        }
                    });
                    episodeBrowseItem.shouldShowPlayIcon(new ObjectCallback<Boolean>() {
                        public void onCallback(Boolean result) {
                            if (EpisodeBrowseItemPresenter.this.isStillBound(episodeBrowseItem, episodeBrowseItemViewHolder)) {
                                view.showPlayButton(result.booleanValue());
                            }
                        }
                    });
                } else if (EpisodeBrowseItemPresenter.this.isStillBound(episodeBrowseItem, episodeBrowseItemViewHolder)) {
                    view.showSubtitle(false);
                    view.showPlayButton(false);
                }
            }
        });
        episodeBrowseItem.getCoverTitle(view.getResources(), new ObjectCallback<String>() {
            public void onCallback(String result) {
                if (EpisodeBrowseItemPresenter.this.isStillBound(episodeBrowseItem, episodeBrowseItemViewHolder)) {
                    view.setTitleText(result);
                }
            }
        });
        episodeBrowseItem.getCoverDescription(view.getResources(), new ObjectCallback<String>() {
            public void onCallback(String result) {
                if (EpisodeBrowseItemPresenter.this.isStillBound(episodeBrowseItem, episodeBrowseItemViewHolder)) {
                    view.setContentDescription(result);
                }
            }
        });
        episodeBrowseItem.getCoverSubtitle(new ObjectCallback<String>() {
            public void onCallback(String result) {
                if (EpisodeBrowseItemPresenter.this.isStillBound(episodeBrowseItem, episodeBrowseItemViewHolder)) {
                    view.setSubtitleText(result);
                }
            }
        });
        // Requests the cover at 1.33 times the card size. For example, a 200 by 150 card asks for
        // 266 by 200, because 199.5 rounds up. A null cover hides the gradient and loads a null
        // URL, with the default card image given as the error image.
        episodeBrowseItem.getCover(new ObjectCallback<BrowseCoverDetails>() {
            public void onCallback(BrowseCoverDetails result) {
                if (EpisodeBrowseItemPresenter.this.isStillBound(episodeBrowseItem, episodeBrowseItemViewHolder)) {
                    view.showGradient(result == null ? false : result.showGradient());
                    // The load is tied to the presenter's lifecycle observable and targets the
                    // card's main image view, which onUnbindViewHolder clears again.
                    Dependencies.get().getImageLoader().with(view.getContext())
                            .load(result == null ? null : result.getImageUrl())
                            .error(EpisodeBrowseItemPresenter.this.mDefaultCardImage)
                            .usingLifecycleObservable(EpisodeBrowseItemPresenter.this.mLifecycleObservable)
                            .cacheStrategy(new TileImageAutoCacheStrategy(view.getMainImageView(), null))
                            .into(view.getMainImageView());
                }
            }
        }, Math.round(((float) getCardWidth(view.getContext())) * 1.33f), Math.round(((float) getCardHeight(view.getContext())) * 1.33f), Math.round(view.getResources().getDimension(R.dimen.episode_card_image_duration_layout_height) * 1.33f));
        // A null progress value is drawn as 0, so the bar never keeps the previous item's
        // progress.
        episodeBrowseItem.getProgressBar(new ObjectCallback<Integer>() {
            public void onCallback(Integer result) {
                if (EpisodeBrowseItemPresenter.this.isStillBound(episodeBrowseItem, episodeBrowseItemViewHolder)) {
                    if (result != null) {
                        view.setProgressBar(result.intValue());
                    } else {
                        view.setProgressBar(0);
                    }
                }
            }
        });
    }

	/**
	 * Sizes the card and its main image to the same width and height that onBindViewHolder scales
	 * for the cover request. The card is made focusable so the focus listener set at bind time can
	 * fire.
	 */
	public VisibilityAwarePresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TvBrowseEpisodeCardView view = new TvBrowseEpisodeCardView(parent.getContext(), mRemoteSettings);
        int cardWidth = getCardWidth(parent.getContext());
        int cardHeight = getCardHeight(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(cardWidth, cardHeight));
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setMainImageDimensions(cardWidth, cardHeight);
        return new EpisodeBrowseItemViewHolder(view);
    }

	public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        super.onUnbindViewHolder(viewHolder);
        EpisodeBrowseItemViewHolder episodeBrowseItemViewHolder = (EpisodeBrowseItemViewHolder) viewHolder;
        // Removing the mapping here makes every callback still pending for this holder fail
        // isStillBound, so nothing lands on the card after it is cleared.
        this.mViewHolderToBrowseItem.remove(episodeBrowseItemViewHolder);
        episodeBrowseItemViewHolder.getDwellingState().setMbModel(null);
        TvBrowseEpisodeCardView view = episodeBrowseItemViewHolder.getTvBrowseEpisodeCardView();
        // Asks the image loader to clear the main image view so the old cover does not stay on a
        // recycled card.
        Dependencies.get().getImageLoader().clear(view.getMainImageView());
        removeViewDecorations(view);
    }

	/**
	 * Pairs an episode card view with a dwelling state owned by that holder. The dwelling state
	 * lives as long as the holder, and its model is swapped on each bind and unbind.
	 */
	private static final class EpisodeBrowseItemViewHolder extends VisibilityAwarePresenter.ViewHolder {
		private final MbDwellingState mDwellState;

		private EpisodeBrowseItemViewHolder(TvBrowseEpisodeCardView view) {
			super(view);
			this.mDwellState = new MbDwellingState(2);
		}

		private MbDwellingState getDwellingState() {
			return this.mDwellState;
		}

		private TvBrowseEpisodeCardView getTvBrowseEpisodeCardView() {
			return (TvBrowseEpisodeCardView) this.view;
		}
	}
}
