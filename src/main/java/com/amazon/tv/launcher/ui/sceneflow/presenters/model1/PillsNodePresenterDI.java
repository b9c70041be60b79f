/*
 * Shows a horizontal row of filter pills built from the node's Pills data and keeps track of which
 * pill is selected. When a pill is clicked it requests that pill's screen from the service
 * controller and posts the returned strips on the event bus so the grid can refresh. bind reads
 * the node properties and creates a fresh adapter. onAttach injects the dependencies and starts
 * the data controller that fills that adapter, so bind has to run first. onCreateView wires the
 * grid and its bind, click and focus listeners. Scene messages and node state changes then slide,
 * fade or hide the row, and onDestroyView stops the data controller.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.amazon.cloverleaf.fos.R;
import com.amazon.tv.analytics.PillRowAnalytics;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.eventbus.RefreshMBGridEvent;
import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory;
import com.amazon.tv.launcher.ui.datacontroller.DisplayControllerDebouncer;
import com.amazon.tv.launcher.ui.datacontroller.FilteredArrayObjectAdapterDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.IDataController;
import com.amazon.tv.launcher.ui.datacontroller.IDisplayController;
import com.amazon.tv.launcher.ui.recyclerview.ItemDividerDecorator;
import com.amazon.tv.launcher.util.CommonListenerItemBridgeAdapter;
import com.amazon.tv.launcher.util.FastUUIDGenerator;
import com.amazon.tv.launcher.util.ItemViewClickedListener;
import com.amazon.tv.launcher.util.ItemViewFocusChangeListener;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.leanback.widget.ItemBridgeAdapter;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.SinglePresenterSelector;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.NavMenuScreen;
import com.amazon.tv.mediabrowse.model.Pills;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class PillsNodePresenterDI extends SceneNodePresenter {

	private static final String TAG = Utils.safeTag(PillsNodePresenterDI.class.getSimpleName());

	private static final int PILL_ROW_SLIDE_DURATION_MS = 490;
	private static final int DEFAULT_TRANSITION_ANIMATION_DURATION_MS = 250;
	private static final int HERO_EXPAND_DURATION_MS = 666;
	private static final int INIT_CURRENT_ROW_INDEX = -1;
	private static final float NORMAL_OPACITY_VALUE = 1f;
	/**
	 * Used as alpha values: full opacity, dimmed while a featured video expands, and fully
	 * transparent.
	 */
	private static final float PARTIAL_DIMMED_VALUE = .3f;
	/**
	 * Also used as a translationY target in "hero_collapsed_up", where its value of 0 moves the
	 * row back to its untranslated position.
	 */
	private static final float FULL_DIMMED_VALUE = 0f;
	/**
	 * These four pixel offsets are read from resources in onCreateView and stay 0 when there are
	 * no pills.
	 */
	private int mPillsRowDisappearY;
	private int mPillsRowTopY;
	private int mPillsGoneY;
	private int mPillsBottomY;

	/**
	 * Ref that marks the "all" pill. It comes from mPills.getAll(), and each bound item's ref is
	 * compared against it.
	 */
	private String mAllPillRef;

	private ArrayObjectAdapter mAdapter;

	private ReferenceItem mAllPillItem;

	/**
	 * Last clicked pill. It starts as the all pill when that pill is bound, and it lets a repeated
	 * click on the all pill be ignored.
	 */
	protected ReferenceItem mClickedReferenceItem;

	private Pills mPills;
	private boolean mShouldRequestFocus;

	protected TextView mAllPillView;

	private IDataController mDataController;

	private DataControllerFactory mDataControllerFactory;
	private RemoteSettings mRemoteSettings;
	private String mDefaultSelectedPillText;
	private String mCurrentSelectedPillText;
	/**
	 * Click handling keeps at most one pill here. An empty set means the all pill is in effect.
	 */
	private Set<ReferenceItem> mSelectedPills;
	/**
	 * A name is appended every time a holder binds, so a pill that is rebound after scrolling is
	 * added again.
	 */
	private ArrayList<String> mFilterNames;
	/**
	 * The pill view currently styled as selected, so the next click can restore its unselected
	 * style.
	 */
	private TextView mPrevSelectedView;
	private Typeface mUnselectedFont;
	private Typeface mSelectedFont;
	private PillRowAnalytics mPillRowAnalytics;
	private EventBus mEventBus;
	private String mPillRowAnalyticsParentId;
	private ServiceController mServiceController;
	/**
	 * Stays -1 until the first "focus_on_row_index" message. Until then onResume still reports the
	 * row as appearing.
	 */
	private int mCurrentRowIndex = INIT_CURRENT_ROW_INDEX;

	public PillsNodePresenterDI() {
		super();
		mLayoutId = 2131624080;
		mSelectedPills = new HashSet<>();
	}

	/**
	 * Each call wraps mAdapter in a new controller that posts updates on the main thread and is
	 * debounced. initAdapter must have run first, or a null adapter is passed in.
	 */
	private IDisplayController getDisplayController() {
		FilteredArrayObjectAdapterDisplayController controller = new FilteredArrayObjectAdapterDisplayController(mAdapter, new Handler(Looper.getMainLooper()));
		return new DisplayControllerDebouncer(controller);
	}

	/**
	 * A new adapter is created on every bind, and one PillItemPresenter renders all of its items.
	 */
	private void initAdapter() {
		final Presenter presenter = new PillItemPresenter();
		final ArrayObjectAdapter adapter = new ArrayObjectAdapter(new SinglePresenterSelector(presenter));
		mAdapter = adapter;
	}

	/**
	 * Builds the summary sent when the row disappears. If nothing is selected and the all pill is
	 * known, the all pill's text is used, for example " - All". Otherwise each selected pill is
	 * followed by a comma and the last character is then dropped, so pill "Movies" gives " -
	 * Movies". With no selection and no all pill, the space of " - " is removed instead, giving "
	 * -".
	 */
	private String joinSelectedPillsWithComma() {
		final StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(" - ");
		if (mSelectedPills.isEmpty() && mAllPillItem != null) {
			stringBuilder.append(mAllPillItem.getText());
		} else {
			for (ReferenceItem pill : mSelectedPills) {
				stringBuilder.append(pill.getText());
				stringBuilder.append(",");
			}
			stringBuilder.deleteCharAt(stringBuilder.length() - 1);
		}
		return stringBuilder.toString();
	}

	/**
	 * Each field is overwritten only when its property is present, so values from an earlier bind
	 * survive otherwise.
	 */
	@Override
	public void bind(SceneNode node, SceneNodePresenterStyles style) {
		super.bind(node, style);
		initAdapter();

		if (node.getAdditionalProperty("pills") != null) {
			mPills = (Pills) node.getAdditionalProperty("pills");
		}

		if (node.getAdditionalProperty("should_request_focus") != null) {
			mShouldRequestFocus = (Boolean) node.getAdditionalProperty("should_request_focus");
		}

		if (node.getAdditionalProperty("parent_analytic_id") != null) {
			mPillRowAnalyticsParentId = (String) node.getAdditionalProperty("parent_analytic_id");
		}
	}

	@Override
	public void onAttach(Activity activity) {
		// Injection runs first because the injected analytics and data controller factory are used
		// right after super.onAttach.
		AndroidSupportInjection.inject(this);
		super.onAttach(activity);
		mPillRowAnalytics.setParentId(mPillRowAnalyticsParentId);
		// Every attach gives the analytics a fresh id.
		mPillRowAnalytics.setAnalyticsId(FastUUIDGenerator.generate());
		mFilterNames = new ArrayList<>();
		// The data controller pushes pill items into mAdapter through the debounced display
		// controller. mPills is passed as it is, even when bind received no "pills" property.
		mDataController = mDataControllerFactory
				.createFor(getNode().getContext(), mPills, getDisplayController(), mLifecycleObservable, new Handler());
		mDataController.startManagingData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = super.onCreateView(inflater, container, savedInstanceState);

		// Without pills no grid, listeners or offsets are set up, and the base view is returned
		// unchanged.
		if (mPills == null) {
			return view;
		}

		final Resources resources = view.getContext().getResources();
		final int pillRowMargin = resources.getDimensionPixelSize(2131166297);
		mPillsRowDisappearY = resources.getDimensionPixelOffset(2131166294);
		mPillsRowTopY = resources.getDimensionPixelOffset(2131166298);
		mPillsGoneY = resources.getDimensionPixelOffset(2131166296);
		mPillsBottomY = resources.getDimensionPixelOffset(2131166293);

		mUnselectedFont = Typeface.create(getResources().getString(2131820594), Typeface.NORMAL);
		mSelectedFont = Typeface.create(getResources().getString(2131820593), Typeface.NORMAL);

		mAllPillRef = mPills.getAll();

		final CommonListenerItemBridgeAdapter itemBridgeAdapter =
				new CommonListenerItemBridgeAdapter(mAdapter, mRemoteSettings);
		itemBridgeAdapter.setAdapterListener(new ItemBridgeAdapter.AdapterListener() {
			@Override
			public void onBind(ItemBridgeAdapter.ViewHolder viewHolder) {
				if (viewHolder.getItem() == null) {
					Log.w(TAG, "item is null for viewholder");
					return;
				} if (!(viewHolder.getItem() instanceof ReferenceItem)) {
					return;
				}
				final ReferenceItem referenceItem = (ReferenceItem) viewHolder.getItem();
				mFilterNames.add(referenceItem.getText());
				if (mAllPillRef.equals(referenceItem.getRef())) {
					mAllPillView = (TextView) viewHolder.itemView;
					mAllPillItem = referenceItem;
					mClickedReferenceItem = mAllPillItem;
					mAllPillView.setSelected(true);
					mPrevSelectedView = mAllPillView;
					mDefaultSelectedPillText = referenceItem.getText();
					mCurrentSelectedPillText = mDefaultSelectedPillText;
				} else {
					viewHolder.itemView.setTranslationX(26.0F);
				}
				mPillRowAnalytics.onPillItemAppear(referenceItem, viewHolder.getAdapterPosition());
			}
		});
		itemBridgeAdapter.setOnItemViewClickedListener(new ItemViewClickedListener() {
			@Override
			public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item) {
				String text;
				String ref;
				final ReferenceItem referenceItem = (ReferenceItem) item;
				text = referenceItem.getText();
				ref = referenceItem.getRef();
				String itemRef = referenceItem.getItemRef();
				mPillRowAnalytics.onPillItemClicked(referenceItem);
				// A click on the all pill while it is still the last clicked item stops here with
				// no request. The click has already been reported to analytics above.
				if (mAllPillView != null && mAllPillItem != null && referenceItem.equals(mAllPillItem)
						&& mClickedReferenceItem.equals(mAllPillItem)) {
					return;
				}
				// Clicking the selected pill again falls back to the all pill: the request uses
				// the all pill's itemRef, and the label returns to the default text. If the all
				// pill is unknown, no styling changes and the pill's own itemRef is requested.
				if (mSelectedPills.contains(referenceItem)) {
					if (mAllPillItem != null) {
						itemRef = mAllPillItem.getItemRef();
						mSelectedPills.remove(referenceItem);
						final TextView pillView = (TextView) itemViewHolder.view;
						pillView.setTypeface(mUnselectedFont);
						pillView.setSelected(false);
						mPrevSelectedView = null;
						if (mAllPillView != null) {
							mAllPillView.setTypeface(mSelectedFont);
							mAllPillView.setSelected(true);
							mPrevSelectedView = mAllPillView;
							text = mDefaultSelectedPillText;
							mCurrentSelectedPillText = text;
						}
					}
				} else {
					// Clearing keeps at most one selected pill. The all pill is never added, so
					// choosing it leaves the set empty.
					mSelectedPills.clear();
					if (!mAllPillRef.equals(ref)) {
						mSelectedPills.add(referenceItem);
					}
					if (mPrevSelectedView != null) {
						mPrevSelectedView.setSelected(false);
						mPrevSelectedView.setTypeface(mUnselectedFont);
					}

					final TextView pillView = (TextView) itemViewHolder.view;
					pillView.setSelected(true);
					pillView.setTypeface(mSelectedFont);
					mPrevSelectedView = pillView;
					mCurrentSelectedPillText = text;
				}

				// The sender passed here is the click listener, not this presenter.
				broadcastMessage("pill_clicked", this, null);

				// On success only a NavMenuScreen result posts its strips for the grid refresh. On
				// failure the ref is only logged.
				final RedirectAwareCallback callback = new RedirectAwareCallback(mServiceController) {
					@Override
					protected void onReceiveFailureResult(MediaBrowseResultCode mediaBrowseResultCode,
							String request_ref, String infoText) {
						Log.w(TAG, "Unable to refresh grid for pill with ref:" + request_ref);
					}

					@Override
					protected void onReceiveSuccessResult(String request_ref, CacheableObject cacheableObject) {

						Log.i(TAG, "navmenuscreen successfully returned for pill with ref: " + request_ref);
						if (cacheableObject instanceof NavMenuScreen) {
							NavMenuScreen screen = (NavMenuScreen) cacheableObject;
							mEventBus.post(new RefreshMBGridEvent(screen.getStrips()));
						}
					}
				};
				mServiceController.requestCacheableObject(itemRef, callback);
				// Set after the request is issued. After a deselect this holds the deselected pill
				// rather than the all pill, so a following click on the all pill passes the check
				// above and issues a request.
				mClickedReferenceItem = referenceItem;
			}

			@Override
			public void onItemPressed(Presenter.ViewHolder viewHolder) {/*noop*/}
		});
		itemBridgeAdapter.setOnItemViewFocusChangeListener(new ItemViewFocusChangeListener() {
			@Override
			public void onItemFocusChange(Presenter.ViewHolder itemViewHolder, Object item, boolean focused) {
				if (focused) {
					if (!(item instanceof ReferenceItem)) {
						return;
					}
					final ReferenceItem referenceItem = (ReferenceItem) item;
					mPillRowAnalytics.onPillItemFocus(referenceItem);
				}
			}
		});
		final HorizontalGridView pillsGrid = (HorizontalGridView) view.findViewById(R.id.pills_grid);
		pillsGrid.setAdapter(itemBridgeAdapter);
		pillsGrid.setWindowAlignment(3);
		pillsGrid.setItemMargin(pillRowMargin);
		Drawable divider = getNode().getContext().getDrawable(2131231591);
		final int verticalPadding = resources.getDimensionPixelOffset(2131166295);
		pillsGrid.addItemDecoration(new ItemDividerDecorator(divider, false, verticalPadding, 2));

		// Focus is requested only when the node's "should_request_focus" property was true at bind
		// time.
		if (mShouldRequestFocus) {
			view.requestFocus();
		}

		// Overriding the remote usage hint to provide more specific guidance to the user regarding the Pills.
		view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
			@Override
			public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
				// Adds a custom remote usage hint to the node info extras after the default
				// initialization.
				super.onInitializeAccessibilityNodeInfo(host, info);

				Bundle extras = info.getExtras();
				extras.putString("com.amazon.accessibility.usageHint.remote",
						PillsNodePresenterDI.this.getString(2131821076));
			}
		});

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the data management started in onAttach.
		mDataController.stopManagingData();
	}

	@Override
	public void onNodeStateChange(SceneNode.State oldState, String oldMessage, SceneNode.State newState,
			String newMessage) {

		// Runs when the node state changes. It reacts only when the node enters SELECTED from
		// another state: it broadcasts "pill_row_focused", slides the row to its top offset and
		// restores full opacity.
		final View view = getView();
		if (view == null) {
			Log.wtf(TAG, "View is null. Cannot animate");
			return;
		}

		if (oldState != SceneNode.State.SELECTED && newState == SceneNode.State.SELECTED) {
			broadcastMessage("pill_row_focused", null, null);
			view.animate()
					.translationY(mPillsRowTopY)
					.setDuration(PILL_ROW_SLIDE_DURATION_MS)
					.setInterpolator(
							InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
			view.setAlpha(NORMAL_OPACITY_VALUE);
		}
	}

	@Override
	public void onReceiveMessage(String message, Object sender, Object data) {

		// The base class handles the message before the null-view check, so it still sees messages
		// when this presenter has no view.
		super.onReceiveMessage(message, sender, data);

		final View view = getView();
		if (view == null) {
			Log.wtf(TAG, "View is null. Cannot animate");
			return;
		}

		// Messages not listed here are ignored by this presenter.
		switch (message) {
			case "primary_multi_row_grid_active":
				// This is the only case that makes the row visible again after "hero_force_expand"
				// hid it.
				view.setVisibility(View.VISIBLE);
				view.animate()
						.translationY(mPillsRowTopY)
						.setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE))
						.setDuration(DEFAULT_TRANSITION_ANIMATION_DURATION_MS);
				break;
			case "featured_video_started_with_expansion":
				view.setAlpha(PARTIAL_DIMMED_VALUE);
				break;
			case "featured_video_stopped":
				view.setAlpha(NORMAL_OPACITY_VALUE);
				break;
			case "farfield_multi_row_grid_active":
				view.setAlpha(FULL_DIMMED_VALUE);
				break;
			case "hero_force_expand":
				view.setAlpha(FULL_DIMMED_VALUE);
				// Unlike the animated cases, this sets an absolute Y position at once, and it also
				// hides the row and makes it transparent.
				view.setY(mPillsGoneY);
				view.setVisibility(View.INVISIBLE);
				break;
			case "hero_expanded":
				view.animate()
						.translationY(mPillsBottomY)
						.setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE))
						.setDuration(HERO_EXPAND_DURATION_MS);
				break;
			case "hero_collapsed_up":
				view.animate()
						.translationY(FULL_DIMMED_VALUE)
						.setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE))
						.setDuration(HERO_EXPAND_DURATION_MS);
				break;
			case "focus_on_row_index":
				// Row 1 hides the pills and broadcasts the selection summary, for example " -
				// Movies". Row 0 shows them again. Any index is recorded, which also stops the
				// row-appear report in onResume.
				final Integer rowIndex = (Integer) data;
				if (rowIndex == 1) {
					view.setAlpha(FULL_DIMMED_VALUE);
					broadcastMessage("pill_row_disappeared", PillsNodePresenterDI.this,
							joinSelectedPillsWithComma());
				} else if (rowIndex == 0) {
					view.setAlpha(NORMAL_OPACITY_VALUE);
					broadcastMessage("pill_row_reappeared", PillsNodePresenterDI.this, null);
				}
				mCurrentRowIndex = rowIndex;
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The row-appear report is sent only while no row index has been received yet.
		if (mCurrentRowIndex == INIT_CURRENT_ROW_INDEX) {
			mPillRowAnalytics.onPillRowAppear(mAllPillRef, mPills);
		}
	}

	@Override
	public boolean reset(boolean immediate) {
		// Only broadcasts "primary_multi_row_grid_inactive" and always returns false.
		broadcastMessage("primary_multi_row_grid_inactive", null, null);
		return false;
	}

	@Override
	public boolean shouldFilterChild(SceneNode parent, SceneNode descendant) {
		// Never filters any descendant node.
		return false;
	}

	/**
	 * This setter and the ones below are filled by the injection call in onAttach.
	 */
	@Inject
	void setDataControllerFactory(DataControllerFactory dataControllerFactory) {
		mDataControllerFactory = dataControllerFactory;
	}

	@Inject
	void setRemoteSettings(RemoteSettings remoteSettings) {
		mRemoteSettings = remoteSettings;
	}

	@Inject
	void setPillRowAnalytics(PillRowAnalytics pillRowAnalytics) {
		mPillRowAnalytics = pillRowAnalytics;
	}

	@Inject
	void setEventBus(EventBus eventBus) {mEventBus = eventBus;}

	@Inject
	void setServiceController(ServiceController serviceController) {
		mServiceController = serviceController;
	}

	protected void setCurrentSelectedPillText(String currentSelectedPillText) {
		this.mCurrentSelectedPillText = currentSelectedPillText;
	}

	/**
	 * The given set is stored as is, so later clicks modify the caller's set.
	 */
	protected void setSelectedPills(Set<ReferenceItem> selectedPills) {
		this.mSelectedPills = selectedPills;
	}

	protected void setCurrentRowIndex(int currentRowIndex) {
		this.mCurrentRowIndex = currentRowIndex;
	}

	protected void setAllPillItem(ReferenceItem allPillItem) {
		this.mAllPillItem = allPillItem;
	}

}
