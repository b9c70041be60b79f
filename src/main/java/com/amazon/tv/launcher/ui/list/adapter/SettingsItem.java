/*
 * Builds the entries of the settings carousel: each item holds a fixed id, title, description,
 * icon resource, launch intent and PIN flag. getSettingsItems creates the full list by reading
 * several resource arrays in parallel, one index per entry, and skips entries not enabled when
 * demo mode is on. The icon is loaded from its resource on first request and kept until
 * clearImageDrawable drops it. The mini details view shows the description.
 */
package com.amazon.tv.launcher.ui.list.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.amazon.bueller.launcher.ui.view.SimpleMiniDetailsView;
import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.BuellerSettings;
import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.CoverItemProvider;
import com.amazon.tv.carousel.minidetails.IMiniDetailsProvider;
import com.amazon.tv.launcher.R;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.TvDemoManager;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.List;

/** An item for the Setting carousel. */
public final class SettingsItem implements CoverItemProvider<Integer>, IMiniDetailsProvider<SimpleMiniDetailsView> {

	private static final String TAG = SettingsItem.class.getSimpleName();

	/**
	 * getSettingsItems passes each entry's index in the resource arrays, so ids keep their array
	 * position even when demo mode skips entries.
	 */
	private final Integer mId;
	private final String mTitle;
	private final String mDesc;
	private final int mResIdImage;
	private final Intent mIntent;
	private final boolean mRequiresPin;

	/**
	 * Null until the first getImageDrawable call and again after clearImageDrawable.
	 */
	private Drawable mImageDrawable;

	/** Create a new Settings Item with the provided values. */
	public SettingsItem(int id, String title, String desc, int resIdImage, Intent intent, boolean requiresPin) {
		mId = id;
		mTitle = title;
		mDesc = desc;
		mResIdImage = resIdImage;
		mIntent = intent;
		mRequiresPin = requiresPin;
	}

	@Override
	public Integer getId() {
		return mId;
	}

	@Override
	public IFileIdentifier getCachedFileId(ImageManager.UrlParams param) {
		// No cached image file is kept for these items, setCachedFileId discards its argument and
		// getImageUrl gives null, so the icon comes only from mResIdImage.
		return null;
	}

	@Override
	public void setCachedFileId(ImageManager.UrlParams param, IFileIdentifier fileIdentifier) {
	}

	@Override
	public String getImageUrl() {
		return null;
	}

	@Override
	public String getTitle() {
		return mTitle;
	}

	public String getDesc() {
		return mDesc;
	}

	@Override
	public String getType() {
		return null;
	}

	public Drawable getImageDrawable(Context context) {
		// A resource id of 0 means no icon and returns null. Otherwise the drawable is loaded once
		// and reused until cleared.
		if (mImageDrawable == null && mResIdImage != 0) {
			mImageDrawable = context.getResources().getDrawable(mResIdImage);
		}
		return mImageDrawable;
	}

	public void clearImageDrawable() {
		// The next getImageDrawable call loads the drawable again, using the context passed at
		// that time.
		mImageDrawable = null;
	}

	/** Get the intent for this item. */
	public Intent getIntent() {
		return mIntent;
	}

	/**
	 * Some settings items require a successful PIN entry
	 */
	public boolean requiresPin() {
		return mRequiresPin;
	}

	@Override
	public void putIdInBundle(Bundle bundle, String bundleKey) {
		bundle.putInt(bundleKey, mId);
	}

	@Override
	public boolean equalsId(Bundle bundle, String bundleKey) {
		// Bundle.getInt gives 0 for a missing key, so a bundle without the key matches the item
		// with id 0.
		return mId.intValue() == bundle.getInt(bundleKey);
	}

	@Override
	public boolean isStack() {
		return false;
	}

	@Override
	public boolean scaleSemiTransparentImageDown() {
		return false;
	}

	@Override
	public boolean showMissingImage() {
		return false;
	}

	/** Get the list of settings items. */
	public static List<SettingsItem> getSettingsItems(Context ctx, boolean demoMode) {

		// All the arrays read here are parallel: index i of each describes the same entry. The
		// labels array sets the count, so each other array must have at least that many entries.
		Resources res = ctx.getResources();

		TypedArray iconTypedArray = res.obtainTypedArray(BuellerSettings.getInstance().getSettingsIconsResourceId());
		String[] labelsList = res.getStringArray(BuellerSettings.getInstance().getSettingsItemsResourceId());
		String[] descriptionsList = res.getStringArray(BuellerSettings.getInstance()
				.getSettingsDescriptionsResourceId());
		String[] actions = res.getStringArray(R.array.settings_actions);
		String[] packageNames = res.getStringArray(R.array.settings_packages);
		String[] classNames = res.getStringArray(BuellerSettings.getInstance().getSettingsActivitiesResourceId());
		TypedArray parentalControlBlocked = res.obtainTypedArray(R.array.settings_parental_control_blocked);
		// Demo mode uses one of two enablement arrays, depending on whether store associate
		// settings are enabled.
		int settingsResourceId = TvDemoManager.areStoreAssociateSettingsEnabled(ctx) ? R.array.settings_enabled_in_demo_mode_for_retail_associate
				: R.array.settings_enabled_in_demo_mode_for_customer;
		TypedArray settingsEnabledInDemoMode = res.obtainTypedArray(settingsResourceId);

		List<SettingsItem> settings = new ArrayList<SettingsItem>(labelsList.length);

		for (int i = 0; i < labelsList.length; i++) {
			// A missing value reads as false, so in demo mode an entry is skipped unless it is
			// explicitly enabled. Outside demo mode every label becomes an item.
			if (demoMode && !settingsEnabledInDemoMode.getBoolean(i, false)) {
				continue;
			}

			// On non-user builds an action without the expected settings prefix is logged as an
			// error. The item is still built.
			if (!Utils.isUserBuild() && !actions[i].startsWith("com.amazon.device.settings.action.")) {
				Log.e(TAG, "getSettingsItems: invalid action " + actions[i]);
			}

			Intent intent = new Intent(actions[i]);

			// An empty package leaves the intent matched by action alone. A package with no class
			// limits it to that package. A package and class together name an explicit component.
			if (!TextUtils.isEmpty(packageNames[i])) {
				if (TextUtils.isEmpty(classNames[i])) {
					intent.setPackage(packageNames[i]);
				} else {
					intent.setClassName(packageNames[i], classNames[i]);
				}
			}

			// The id is the array index, not the position in the output list: if demo mode skips
			// index 1, the ids run 0, 2, 3. The PIN flag defaults to true when the array has no
			// value.
			settings.add(new SettingsItem(i, labelsList[i], descriptionsList[i], iconTypedArray.getResourceId(i, -1),
					intent, parentalControlBlocked.getBoolean(i, true)));
		}

		// Every value has already been copied into the items, so the typed arrays can be recycled
		// here.
		iconTypedArray.recycle();
		parentalControlBlocked.recycle();
		settingsEnabledInDemoMode.recycle();

		return settings;
	}

	@Override
	public IMiniDetailsProvider.ConfigureResult configureMiniDetails(SimpleMiniDetailsView miniDetails) {
		IMiniDetailsProvider.ConfigureResult result;
		// A null or empty description gives NO_MINI_DETAILS, and the view is left untouched.
		if (!TextUtils.isEmpty(mDesc)) {
			miniDetails.setDelimitedText(mDesc);
			result = IMiniDetailsProvider.ConfigureResult.SUCCESS;
		} else {
			result = IMiniDetailsProvider.ConfigureResult.NO_MINI_DETAILS;
		}
		return result;
	}

	@Override
	public void onMiniDetailsShown(SimpleMiniDetailsView miniDetails) {
	}

	@Override
	public void onMiniDetailsHidden() {
	}

	@Override
	public void onMiniDetailsButtonClick(SimpleMiniDetailsView miniDetails, int buttonId, View zuluButtonView) {
	}

	@Override
	public void onMiniDetailsFocusChange(SimpleMiniDetailsView miniDetails, int buttonId, View viewWithFocus,
			CarouselView<?> carouselView) {
	}
}
