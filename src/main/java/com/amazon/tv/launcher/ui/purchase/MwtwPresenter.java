/*
 * Fills a purchase dialog's container with sections of option buttons, and sends every click to an
 * IMwtwOptionHandler. The first constructor keeps an ItemZeroDialog and creates a
 * PurchaseOptionsController with this presenter as its display. bind then builds the watch,
 * purchase and subscribe sections, in that order, inside the dialog container. The second
 * constructor builds at once, one MwtwActionGroup per group of a Selection, inside a view holder's
 * container. In both forms, every section after the first gets mInterSectionPadding as its top
 * padding.
 */
package com.amazon.tv.launcher.ui.purchase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.tv.caltrain.images.ImageLoader;

import com.amazon.tv.details.ItemZeroDialog;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbBackgroundImageDataSelector;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.model.presentation.ActionGroup;
import com.amazon.tv.mediabrowse.model.presentation.Selection;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

/**
 * Responsible for populating the container of the {@link ItemZeroDialog}
 * 
 */
public class MwtwPresenter implements PurchaseOptionsController.IPurchaseOptionsDisplay {

	private final Context mContext;
	private final VideoActionContext mVideoActionContext;
	/**
	 * Read from a dimension resource and truncated to int. It is used only as top padding for
	 * sections that follow another one.
	 */
	private final int mInterSectionPadding;
	private final ItemZeroDialog mDialog;
	private final PurchaseOptionsController mPurchaseController;
	private final IMwtwOptionHandler mHandler;
	/**
	 * Its matching button receives focus when created. When it is null, bind gives focus to the
	 * whole container.
	 */
	private final ViewingOption mDefaultSelection;
	private Selection mDialogSpecification;
	private ImageLoader mImageLoader;
	protected SceneNodeLifecycleObservable mLifecycleObservable;

	public MwtwPresenter(IMwtwOptionHandler optionHandler,
			VideoActionContext videoActionContext, ViewingOption defaultSelection,
			ItemZeroDialog dialog) {
		mContext = videoActionContext.getActivity();
		mInterSectionPadding = (int) mContext.getResources().getDimension(
				R.dimen.ux_leading_XLarge);
		mVideoActionContext = videoActionContext;
		mDialog = dialog;
		mDefaultSelection = defaultSelection;
		mHandler = optionHandler;
		// Created after every field, including mVideoActionContext, which getAppContext reads, has
		// been assigned, because the controller receives this presenter as its display.
		mPurchaseController = new PurchaseOptionsController(
				mVideoActionContext.getItem(), this, UserAccountManager.getInstance());
	}

	/**
	 * Fills the holder's container with one action group per group of the dialog specification,
	 * each action reporting its click to optionHandler, and requests focus. Groups after the first
	 * get the inter-section padding.
	 */
	public MwtwPresenter(IMwtwOptionHandler optionHandler,
			VideoActionContext videoActionContext, ViewingOptions viewingOptions,
			Selection dialogSpecification, VideoActionDialogViewHolder viewHolder,
			ImageLoader imageLoader, SceneNodeLifecycleObservable lifecycleObservable) {
		mContext = videoActionContext.getActivity();
		mInterSectionPadding = (int) mContext.getResources().getDimension(
				R.dimen.ux_leading_XLarge);
		mVideoActionContext = videoActionContext;
		// This form has no dialog, default selection or controller. Those fields stay null, so
		// bind and onViewStop belong to the first constructor's form.
		mDialog = null;
		mDefaultSelection = null;
		mHandler = optionHandler;
		mPurchaseController = null;
		mDialogSpecification = dialogSpecification;
		mImageLoader = imageLoader;
		mLifecycleObservable = lifecycleObservable;
		ViewGroup container = viewHolder.getContainer();
		for (ActionGroup group : dialogSpecification.getGroups()) {
			// Each group view is assembled in code: a header TextView and an item LinearLayout are
			// added with their ids before displayActionGroup fills the group.
			MwtwActionGroup groupView = new MwtwActionGroup(mContext, null);
			groupView.setOrientation(LinearLayout.VERTICAL);
			TextView header = new TextView(mContext);
			header.setId(R.id.header);
			groupView.addView(header);
			LinearLayout itemsList = new LinearLayout(mContext);
			itemsList.setId(R.id.items_list);
			groupView.addView(itemsList);
			groupView.setImageLoader(imageLoader);
			groupView.displayActionGroup(group, viewingOptions, optionHandler, lifecycleObservable);
			// The first group added keeps its own padding. With three groups, only the second and
			// third get the extra top padding.
			if (container.getChildCount() > 0) {
				groupView.setPadding(groupView.getPaddingLeft(), mInterSectionPadding,
						groupView.getPaddingRight(), groupView.getPaddingBottom());
			}
			container.addView(groupView);
		}
		// Focus is requested only after all groups are in the container.
		container.requestFocus();
	}

	/**
	 * The dialog's title, subtitle and background come from the context's item.
	 */
	public VideoActionDialogFragmentDI.DataAdapter getAdapter(MbBackgroundImageDataSelector.IBgImageUrlAvailabilityListener bgImageLoader) {
		// A new adapter is created on each call, built from the context's item.
		return new VideoItemPurchaseAdapter(mContext, mVideoActionContext.getItem(), false, bgImageLoader);
	}

	public VideoActionContext getVideoActionContext() {
		return mVideoActionContext;
	}

	public Selection getDialogSpecification() {
		return mDialogSpecification;
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}

	@Override
	public BuellerApplication getAppContext() {
		// The cast requires the application context to be a BuellerApplication, or it throws
		// ClassCastException.
		return (BuellerApplication) mVideoActionContext.getActivity()
				.getApplicationContext();
	}

	@Override
	public void bind(PurchaseOptionsController.PurchaseOptionsViewModel vm) {
		// When a default selection exists, focus is left to its matching button, which requested
		// focus while being added.
		createSections(vm, mDialog.getContainer());
		if (mDefaultSelection == null) {
			mDialog.getContainer().requestFocus();
		}
	}

	/**
	 * Creates the Watch, Purchase and Subscribe Layouts for all the possible
	 * options for the selected video.
	 * 
	 * @param vm
	 *            View model holding the view options sorted in sections.
	 * @param rootContainer
	 *            The view group to which to attach the created sections
	 */
	private void createSections(PurchaseOptionsController.PurchaseOptionsViewModel vm,
			ViewGroup rootContainer) {

		// The watch section appears only when there are watch options. Each option becomes one
		// provider button, in list order.
		if (!vm.mWatchOptions.isEmpty()) {
			MwtwProviderOption providerButtonHolder = (MwtwProviderOption) LayoutInflater
					.from(mContext).inflate(R.layout.mwtw_provider_options, null);
			TextView headerText = (TextView) providerButtonHolder
					.findViewById(R.id.header);
			headerText.setText(mContext
					.getString(R.string.option_watch_now_with));

			final int size = vm.mWatchOptions.size();
			for (int idx = 0; idx < size; idx++) {
				providerButtonHolder.addOption(mVideoActionContext.getItem(),
						vm.mWatchOptions.get(idx), mHandler, mDefaultSelection);
			}
			rootContainer.addView(providerButtonHolder);
		}

		if (!vm.mPurchaseOptions.isEmpty()) {
			MwtwPurchaseOption purchaseOptionButtonHolder = (MwtwPurchaseOption) LayoutInflater
					.from(mContext).inflate(R.layout.mwtw_purchase_option, null);
			final int size = vm.mPurchaseOptions.size();
			for (int idx = 0; idx < size; idx++) {
				// Every purchase row goes into one shared holder. Each addOption call appends a
				// row to it.
				MwtwPurchaseOption holder = purchaseOptionButtonHolder;
				holder.addOption(vm.mPurchaseOptions.get(idx), mHandler,
						mDefaultSelection);
			}
			// The padding applies only when a watch section was added first.
			if (rootContainer.getChildCount() > 0) {
				purchaseOptionButtonHolder.setPadding(
						purchaseOptionButtonHolder.getPaddingLeft(),
						mInterSectionPadding,
						purchaseOptionButtonHolder.getPaddingRight(),
						purchaseOptionButtonHolder.getPaddingBottom());
			}
			rootContainer.addView(purchaseOptionButtonHolder);
		}

		if (!vm.mSubscribeOptions.isEmpty()) {
			MwtwProviderOption subscribeOptionButtonHolder = (MwtwProviderOption) LayoutInflater
					.from(mContext).inflate(R.layout.mwtw_provider_options, null);
			TextView headerText = (TextView) subscribeOptionButtonHolder
					.findViewById(R.id.header);
			// The header wording depends on whether an earlier section exists. With subscribe
			// options only, the "available on" header is used and no top padding is added.
			if (rootContainer.getChildCount() > 0) {
				headerText.setText(mContext.getString(R.string.option_additional));
			} else {
				headerText.setText(mContext.getString(R.string.option_available_on));
			}

			final int size = vm.mSubscribeOptions.size();
			for (int idx = 0; idx < size; idx++) {
				MwtwProviderOption holder = subscribeOptionButtonHolder;
				holder.addOption(mVideoActionContext.getItem(),
						vm.mSubscribeOptions.get(idx), mHandler, mDefaultSelection);
			}

			if (rootContainer.getChildCount() > 0) {
				subscribeOptionButtonHolder.setPadding(
						subscribeOptionButtonHolder.getPaddingLeft(),
						mInterSectionPadding,
						subscribeOptionButtonHolder.getPaddingRight(),
						subscribeOptionButtonHolder.getPaddingBottom());
			}

			rootContainer.addView(subscribeOptionButtonHolder);
		}
	}

	public void onViewStop() {
		// Forwards to the controller. In the second constructor's form that controller is null.
		mPurchaseController.onViewStop();
	}

}
