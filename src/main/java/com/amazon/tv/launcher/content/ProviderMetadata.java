package com.amazon.tv.launcher.content;

import com.amazon.tv.mediabrowse.model.AppItem;

import java.util.Collections;
import java.util.List;

public class ProviderMetadata {

	private AppItem mAppItem;
	private String mDisplayName;
	private final String mProvider;
	/**
	 * The providers screen and AppItem models in this tree carry no app package, competitor
	 * sign-up list or buy-box flag, so these stay unset: no package matches, nothing is logged.
	 */
	private String mAppPackage;
	private List<String> mCompetitorSignupList = Collections.emptyList();
	private boolean mShouldLogBuyBoxAppearance;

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

	public String getAppPackage() {
		return mAppPackage;
	}

	public List<String> getCompetitorSignupList() {
		return mCompetitorSignupList;
	}

	public boolean shouldLogBuyBoxAppearance() {
		return mShouldLogBuyBoxAppearance;
	}

}
