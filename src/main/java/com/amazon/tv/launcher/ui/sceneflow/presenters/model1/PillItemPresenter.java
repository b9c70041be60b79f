/*
 * Displays one pill of a pill row, which is a text label rather than a cover image. It inflates a
 * fixed layout, cuts one pixel from its bottom padding, and keeps the title TextView in its own
 * view holder. On each bind it clears the old text and then sets the text of a ReferenceItem.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.cloverleaf.fos.R;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CoverPresenter;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.VisibilityAwarePresenter;
import com.amazon.tv.mediabrowse.model.ReferenceItem;

/**
 * Presenter for Pill item. Pill is mostly text display item rather than cover item.
 */
public class PillItemPresenter extends CoverPresenter {

	@Override
	public void onBindViewHolder(Presenter.ViewHolder vh, Object item) {
		// Clearing first means a recycled holder bound to an item that is not a ReferenceItem
		// shows empty text instead of the previous pill's label.
		onUnbindViewHolder(vh);
		super.onBindViewHolder(vh, item);

		if (item instanceof ReferenceItem) {
			ReferenceItem referenceItem = (ReferenceItem) item;
			((PillItemViewHolder) vh).getTextView().setText(referenceItem.getText());
		}
	}

	@Override
	public VisibilityAwarePresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
		View layout = LayoutInflater.from(parent.getContext()).inflate(2131624181, parent, false);
		// Keeps the inflated left, top and right padding and reduces only the bottom padding by
		// one pixel.
		layout.setPadding(layout.getPaddingLeft(),
				layout.getPaddingTop(),
				layout.getPaddingRight(),
				layout.getPaddingBottom() - 1);
		return new PillItemViewHolder(layout);
	}

	@Override
	public void onUnbindViewHolder(Presenter.ViewHolder vh) {
		super.onUnbindViewHolder(vh);
		((PillItemViewHolder) vh).getTextView().setText(null);
	}

	/**
	 * Looks up the title TextView once when the view is created, so binds and unbinds don't search
	 * the view tree again.
	 */
	private class PillItemViewHolder extends VisibilityAwarePresenter.ViewHolder{

		private final TextView mTextView;

		public PillItemViewHolder(View view) {
			super(view);
			mTextView = (TextView) view.findViewById(R.id.title);
		}

		public TextView getTextView() {
			return mTextView;
		}

	}
}
