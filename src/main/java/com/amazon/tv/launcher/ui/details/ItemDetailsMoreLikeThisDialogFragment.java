/*
 * Base for detail screens that pair content with a "more like this" carousel. Subclasses call
 * loadViews before onActivityCreated, which hides the content container it found. onStart asks the
 * activity to load the item, and onItemReturned then shows content or the failure view.
 * setupCarousel fills the carousel and makes it focusable. From then on, each focus change runs
 * the subclass's entrance or exit animation together with a dim animation. That animation fades
 * every view collected by setDimmingViews, plus the activity background, and the dim level is
 * saved in onStop and restored in onStart.
 */
package com.amazon.tv.launcher.ui.details;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;

import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.CarouselListener;
import com.amazon.tv.carousel.adapter.ICarouselListener;
import com.amazon.tv.carousel.view.DecoratedCoverView;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.metrics.Carousel1DDwellMetrics;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.carousel.adapter.MediaItemCarouselAdapter;
import com.amazon.tv.launcher.util.WrapperFactoryPolicy;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.util.DefaultInterpolator;
import com.amazon.tv.view.DimmingColorFilter;
import com.amazon.tv.view.DimmingHelper;
import com.amazon.tv.view.FontableTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ItemDetailsMoreLikeThisDialogFragment extends ItemDetailsFragment {
	/**
	 * Milliseconds, since it is passed to ValueAnimator.setDuration.
	 */
	protected static final int mAnimationDuration = 200;
	private final DimmingColorFilter mDimmingColorFilter = new DimmingColorFilter(FADED_ALPHA);
	/**
	 * The helper shares this filter, so setting an amount on the filter and calling update applies
	 * it to every view the helper registered.
	 */
	private final DimmingHelper mDimmingHelper = new DimmingHelper(mDimmingColorFilter);
	private final CarouselFocusRunnable mCarouselFocusRunnable = new CarouselFocusRunnable();
	private View[] mHiddenViews;
	private float mCarouselLeftMargin;
	private View mLastViewKeyDown;
	private ValueAnimator mDimAnimation;
	protected View mActivityRootView;
	private BuellerApplication mApplication;
	private static final float FADED_ALPHA = 0.85f;
	private static final float MAX_DIM_AMOUNT = 1.0f;
	private static final float MIN_DIM_AMOUNT = 0.0f;
	/**
	 * Captured in onStop; zero means there is nothing to restore in onStart.
	 */
	private float mDimmedAmountWhenStopped;

	private final ICarouselListener mDwellMetricListener = new CarouselListener() {
		@Override
		public void onCarouselItemSelected(CarouselView<?> carouselView, View selectedView, int position) {
			// Every selection change while the carousel is focused restarts dwell timing.
			Carousel1DDwellMetrics.getInstance().resetDwellTime();
		}
	};
	
	public static class CommonViewHolder {
		public View mContentContainer;
		public CarouselView<?> mCarouselView;
		public FontableTextView mCarouselTitle;

		protected CommonViewHolder() {}
	}
	
	protected CommonViewHolder mCommonViews = new CommonViewHolder();
	
	private final EntranceListener mEntranceListener = new EntranceListener();
	private final ExitListener mExitListener = new ExitListener();
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mApplication = (BuellerApplication) getActivity().getApplication();
		mActivityRootView = mBaseActivity.findViewById(R.id.details_activity_root);
		
		// Kept hidden until onItemReturned chooses content or failure; mContentContainer must
		// already have been set by loadViews.
		mCommonViews.mContentContainer.setVisibility(View.GONE);
		// Used by the entrance and exit listeners to shift the carousel left and back.
		mCarouselLeftMargin = getResources().getDimension(R.dimen.detail_caw_left_padding);
	}

	protected abstract void runEntranceAnimations(AnimatorListener entranceListener, TimeInterpolator timeInterpolator);

	@Override
	public void onStart() {
		super.onStart();
		loadScreenData();
		
		// Restores a dim level that was active when the fragment stopped; onStop always resets the
		// filter to zero, so nothing is needed for a zero value.
		if(mDimmedAmountWhenStopped != 0)
		{
		  setViewDimmedAmount(mDimmedAmountWhenStopped);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// The amount is saved before being reset so the screen is not left dimmed while stopped,
		// and onStart can reapply it.
		mDimmedAmountWhenStopped = mDimmingColorFilter.getDimmedAmountUnfiltered();
		setViewDimmedAmount(MIN_DIM_AMOUNT);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		if(hidden){
			if(mCommonViews.mCarouselView != null)
			  mCommonViews.mCarouselView.onHide();
		}
		else{
			if(mCommonViews.mCarouselView != null)
			  mCommonViews.mCarouselView.onShow();
		}
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		boolean obHandled = false;
		
		// Only the first press of LEFT counts (repeat count 0), so holding the key does not
		// trigger back repeatedly, and only while the carousel holds focus and the setting maps
		// left to back.
		if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getRepeatCount() == 0
				&& mCommonViews.mCarouselView.hasFocus() && LauncherLibrarySettings.getInstance().getNavLeftBehaviorIsBack()){
			
			obHandled = onHandleBackButton();
		} else {
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP
					&& LauncherLibrarySettings.getInstance().getNavUpBehaviorIsBack()) {
				View thisView = mBaseActivity.getCurrentFocus();
				// With no current focus, nextView is null and the activity finishes.
				View nextView = thisView == null ? null : FocusFinder.getInstance().findNextFocus(
						(ViewGroup) thisView.getRootView(), thisView,
						View.FOCUS_UP);
				
				// UP with no focusable view above closes the activity; the event is still passed
				// to the base handler afterwards.
				if (nextView == null){
					mBaseActivity.finish();
				}
			}
			obHandled = super.handleKeyDown(keyCode, event);
		}
		return obHandled;
	}

	protected abstract LauncherMetrics.MetricLocation getMetricPlaybackLocation();

	@Override
	public void onItemReturned(Item returnedItem) {
		// Results that arrive while the fragment is not visible are dropped.
		if(!isVisible()){
		  return;
		}
		
		// A null item is treated as a load failure.
		if (returnedItem == null) {// something went wrong
			showFailure();
		} else {
			showContent();
			handleItemReturned(returnedItem);
		}
	}

	protected abstract void handleItemReturned(Item item);

	protected void loadViews(View root){
		mCommonViews.mContentContainer = root.findViewById(R.id.content_container);
		mCommonViews.mCarouselView = (CarouselView<?>) mCommonViews.mContentContainer.findViewById(R.id.paging_overview_caw);
		// The carousel stays unfocusable until setupCarousel gives it an adapter.
		mCommonViews.mCarouselView.setFocusable(false);
		mCommonViews.mCarouselTitle = (FontableTextView) mCommonViews.mContentContainer.findViewById(R.id.list_title);
	}
	
	protected void loadScreenData(){
		mBaseActivity.loadItem();
	}

	protected void onMoreLikeThisCarouselFocused() {}

	protected abstract String getCsPageType();
	
	protected BuellerApplication getApplication(){
      return mApplication;
    }

	protected void setupCarousel(List<String> movieIdentifiers) {
		final WrapperFactoryPolicy wrapperFactoryPolicy = new WrapperFactoryPolicy.Builder()
				.setInvokeCallbackForViewingOptionsUpdates(false)
				.build();
		final MediaItemCarouselAdapter movieItemsCarouselAdapter =
				new MediaItemCarouselAdapter(mBaseActivity, getCsPageType(), movieIdentifiers,
						((BuellerApplication) mBaseActivity.getApplicationContext()).getImageManager(),
						null, wrapperFactoryPolicy, null, getMetricPlaybackLocation());

		mCommonViews.mCarouselView.setAdapter(movieItemsCarouselAdapter);
		mCommonViews.mCarouselView.onShow();
		// Focus and the focus listener are enabled only once an adapter exists, so the animations
		// never run on an empty carousel.
		mCommonViews.mCarouselView.setFocusable(true);
		mCommonViews.mCarouselView.setOnFocusChangeListener(mCarouselListener);
	}
	
	protected void setHiddenViews(View... views){
		mHiddenViews = views;
	}
	
	protected void setDimmingViews(){
		// Cleared first so that repeated calls do not register views twice.
		mDimmingHelper.clear();

		Set<View> hiddenViewSet = new HashSet<View>();
		if(mHiddenViews != null) {
			for(View v : mHiddenViews) {
				hiddenViewSet.add(v);
			}
		}
		
		// Breadth-first walk from the activity root. A view in the hidden set, or the carousel
		// itself, is skipped, and so is its whole subtree, because children are queued only for
		// views that pass the check.
		List<View> bfsQueue = new ArrayList<View>();
		bfsQueue.add(mActivityRootView);
		
		while(!bfsQueue.isEmpty()) {
			// Taking from the front makes the ArrayList a FIFO queue.
			View current = bfsQueue.remove(0);
			if(!hiddenViewSet.contains(current) && current != mCommonViews.mCarouselView){
				mDimmingHelper.dimArbitraryViewAndBackground(current);
				if(current instanceof ViewGroup) {
					ViewGroup currentGroup = (ViewGroup)current;
					int childCount = currentGroup.getChildCount();
					for(int i = 0; i < childCount; i++) {
						bfsQueue.add(currentGroup.getChildAt(i));
					}
				}
			}
		}
	}
	
	protected void showContent(){
	  setFailureVisibility(View.GONE);
		mCommonViews.mContentContainer.setVisibility(View.VISIBLE);
	}
	
	protected void showFailure(){
	  setFailureVisibility(View.VISIBLE);
    mCommonViews.mContentContainer.setVisibility(View.GONE);
	}
	
	private final View.OnFocusChangeListener mCarouselListener = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			mCarouselFocusRunnable.setFocus(hasFocus);
			// If a layout is pending, the work is posted to run later on this thread instead of
			// immediately.
			if (mCommonViews.mCarouselView.isLayoutRequested()) {
				new Handler().post(mCarouselFocusRunnable);
			} else {
				mCarouselFocusRunnable.run();
			}
		}
	};

	/**
	 * A single shared instance: setFocus overwrites the flag, so a posted run uses the latest
	 * focus state, not the one from when it was posted.
	 */
	private final class CarouselFocusRunnable implements Runnable {
		private boolean mHasFocus;

		public void setFocus(boolean hasFocus) {
			mHasFocus = hasFocus;
		}

		public void run() {
			final TimeInterpolator timeInterpolator = new DefaultInterpolator();

			if (mHasFocus) {
				Carousel1DDwellMetrics.getInstance().resetDwellTime();
				// The dwell listener is added on focus and removed on blur, so only selections
				// made while focused reset dwell time.
				mCommonViews.mCarouselView.getAdapter().addListener(mDwellMetricListener);
				onMoreLikeThisCarouselFocused();

				runEntranceAnimations(mEntranceListener, timeInterpolator);
				// The same listener receives the subclass's start and end callbacks and the dim
				// animation's update callbacks.
				runDimAnimation(true, timeInterpolator, mEntranceListener);
				
			} else {
				mCommonViews.mCarouselView.getAdapter().removeListener(mDwellMetricListener);
				runExitAnimations(mExitListener, timeInterpolator);
				runDimAnimation(false, timeInterpolator, mExitListener);
			}
		}
	}
	
	protected abstract void runExitAnimations(AnimatorListener exitListener, TimeInterpolator timeInterpolator);
	
	protected float calculateOffset(View view, float carouselWidth) {
		// The view's top minus half the carousel width; for example, top 300 and width 200 give
		// 200.
		return view.getTop() - carouselWidth / 2;
	}
	
	private void setViewVisibility(int viewVisibility) {
		if(mHiddenViews == null) return;
		for(View v : mHiddenViews) {
			// GONE views are left alone, so toggling between INVISIBLE and VISIBLE never reveals
			// views that were removed from layout.
			if(v != null && v.getVisibility() != View.GONE){
			  v.setVisibility(viewVisibility);
			}
		}
	}

	private void setViewDimmedAmount(float amount) {
		// The helper is refreshed only when the filter reports a change, but the activity
		// background is updated on every call.
		if (mDimmingColorFilter.setDimmedAmount(amount)) {
			mDimmingHelper.update();
		}
		if (mBaseActivity != null) {
			// The background gets the amount set by this call.
			mBaseActivity.dimBackground(mDimmingColorFilter.getDimmedAmount());
		}
	}

	private void resizeCarouselView(float leftMargin, float selectionOffset) {
		MarginLayoutParams mlp = (MarginLayoutParams) mCommonViews.mCarouselView.getLayoutParams();
		// On entrance the margin is negative and the selection offset positive; for example, a
		// margin of 48 gives leftMargin -48 and offset 48. On exit both values are reset to 0.
		mlp.leftMargin = (int) leftMargin;
		mCommonViews.mCarouselView.setLayoutParams(mlp);
		mCommonViews.mCarouselView.setSelectionOffset(selectionOffset);
	}

	private class EntranceListener implements AnimatorListener, AnimatorUpdateListener {

		public void onAnimationStart(Animator animation) {
			mCommonViews.mCarouselView.onEnter();
			// The other views are hidden as soon as the entrance begins.
			setViewVisibility(View.INVISIBLE);
		}

		public void onAnimationRepeat(Animator animation) {}

		public void onAnimationEnd(Animator animation) {
			// Once the entrance finishes, the carousel is shifted left and the selected cover
			// plays its focused animation.
			resizeCarouselView(-mCarouselLeftMargin, mCarouselLeftMargin);
			View selectedView = mCommonViews.mCarouselView.getSelectedView();
			if (selectedView instanceof DecoratedCoverView) {
				((DecoratedCoverView) selectedView).playFocusedAnimation();
			}
		}

		public void onAnimationCancel(Animator animation) {}

		public void onAnimationUpdate(ValueAnimator animation) {
			float val = (Float) animation.getAnimatedValue();
			setViewDimmedAmount(val);
		}

	}
	
	private class ExitListener implements AnimatorListener, AnimatorUpdateListener {

		public void onAnimationStart(Animator animation) {
			resizeCarouselView(0, 0);
		}

		public void onAnimationRepeat(Animator animation) {}

		public void onAnimationEnd(Animator animation) {
			// On exit the content container is re-enabled and the hidden views are shown again.
			mCommonViews.mContentContainer.setEnabled(true);
			setViewVisibility(View.VISIBLE);
		}

		public void onAnimationCancel(Animator animation){}

		public void onAnimationUpdate(ValueAnimator animation) {
			float val = (Float) animation.getAnimatedValue();
			setViewDimmedAmount(val);
		}

	}
	
	private void runDimAnimation(boolean isEntrance, TimeInterpolator timeInterpolator,
			AnimatorUpdateListener animatorListener) {
		final ValueAnimator dimAnimation;
		if (isEntrance) {
			// The animation starts from the current unfiltered amount, so a reversal mid-animation
			// continues from where the previous one stopped instead of jumping.
			dimAnimation = ValueAnimator.ofFloat(mDimmingColorFilter.getDimmedAmountUnfiltered(), MAX_DIM_AMOUNT);
		} else {
			dimAnimation = ValueAnimator.ofFloat(mDimmingColorFilter.getDimmedAmountUnfiltered(), MIN_DIM_AMOUNT);}

		dimAnimation.setDuration(mAnimationDuration);
		dimAnimation.setInterpolator(timeInterpolator);
		dimAnimation.addUpdateListener(animatorListener);
		// The previous animation is cancelled so that only one animator drives the filter at a
		// time.
		if (mDimAnimation != null) {
			mDimAnimation.cancel();
		}
		mDimAnimation = dimAnimation;
		dimAnimation.start();
	}
}
