package com.amazon.tv.launcher.ui.list.adapter;

import android.view.View;

import com.amazon.tv.carousel.CoverItemProvider;

/** A {@link CoverItemProvider} that can handle being clicked. */
public interface ClickableCoverItemProvider<T> extends CoverItemProvider<T> {

	/** The item has been clicked on. */
	public abstract void onItemClick(View v, String listType);
}
