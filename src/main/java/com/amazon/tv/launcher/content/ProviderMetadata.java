package com.amazon.tv.launcher.content;

import com.amazon.tv.mediabrowse.model.AppItem;

public class ProviderMetadata {

	private AppItem mAppItem;
	private String mDisplayName;
	private final String mProvider;

	public ProviderMetadata(String provider, String displayName, AppItem item) {
		this.mAppItem = item;
		this.mDisplayName = displayName;
		this.mProvider = provider;
	}

	public AppItem getAppItem() {
		return mAppItem;
	}

	public void setAppItem(AppItem appItem) {
		this.mAppItem = appItem;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	public void setDisplayName(String mDisplayName) {
		this.mDisplayName = mDisplayName;
	}

	public String getProvider() {
		return mProvider;
	}

}
