/*
 * Presents far-field channel row headers that show the row's ordinal number. Each view holder
 * registers itself as an observer on its own item layout position facet. Whenever the facet
 * reports a new index, and again on every bind, the ordinal text is recomputed. The space below
 * the baseline combines the header's bottom padding with the descent of the ordinal text's font.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.PositionSubViewHolder;
import com.amazon.tv.leanback.widget.ItemLayoutPositionFacet;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import javax.inject.Inject;

public class FarFieldRowHeaderChannelPresenter extends RowHeaderChannelPresenter {
    /**
     * A single paint reused only to measure the ordinal font's descent, so no Paint is allocated
     * per measurement.
     */
    private final Paint mFontMeasurePaint = new Paint(1);

	public static class ViewHolder extends RowHeaderChannelPresenter.ViewHolder implements ItemLayoutPositionFacet.IPositionObserver {
		private final TextView mOrdinalTextView;

		public ViewHolder(View view) {
			super(view);
			// The holder observes its own position facet, so index changes reach onChanged and
			// update the ordinal without a rebind.
			ItemLayoutPositionFacet positionFacet = new ItemLayoutPositionFacet();
			positionFacet.registerObserver(this);
			setFacet(ItemLayoutPositionFacet.class, positionFacet);
			this.mOrdinalTextView = (TextView) view.findViewById(R.id.text_tile_category_number);
		}

		TextView getOrdinalTextView() {
			return this.mOrdinalTextView;
		}

		public void onChanged(int index) {
			setOrdinal();
		}

		/**
		 * The text is compared before setting, so an unchanged ordinal skips a redundant setText.
		 */
		void setOrdinal() {
			String ordinalStr = PositionSubViewHolder.getOrdinalString(this);
			if (!getOrdinalTextView().getText().equals(ordinalStr)) {
				getOrdinalTextView().setText(ordinalStr);
			}
		}
	}

	@Inject
	public FarFieldRowHeaderChannelPresenter(SceneNodeLifecycleObservable lifecycleObservable, ImageLoader imageLoader) {
		super(lifecycleObservable, imageLoader);
	}

    protected View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.template_row_header_channel_far_field, parent, false);
    }

    public int getSpaceUnderBaseline(RowHeaderPresenter.ViewHolder holder) {
        // The holder must be this class's ViewHolder, because the cast is needed to reach the
        // ordinal text view whose font descent is measured.
        return holder.view.getPaddingBottom() + ((int) RowHeaderPresenter.getFontDescent(((ViewHolder) holder).getOrdinalTextView(), this.mFontMeasurePaint));
    }

	public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        super.onBindViewHolder(holder, item);
        ((ViewHolder) holder).setOrdinal();
    }

	public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Builds the holder from the far-field layout, which must contain the ordinal text view
        // that the holder looks up by id.
        return new ViewHolder(createView(parent));
    }
}
