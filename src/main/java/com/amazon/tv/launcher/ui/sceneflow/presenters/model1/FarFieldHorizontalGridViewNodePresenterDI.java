/*
 * Shows a node as a horizontal far-field list backed by an FFLinearView. createView builds that
 * view and stores it, and the same view then serves as the command-mode listener and the
 * visible-items source. On attach, it registers a ReferenceItem launch executor built from the two
 * injected dependencies, so both setters must run before onAttach. It also computes accessible and
 * actionable position ranges around the selection, and moves the selection, using a two-stage
 * scroll for long jumps.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amazon.accessibility.AmazonAccessibilityDelegate;
import com.amazon.tv.caltrain.widget.FFLinearView;
import com.amazon.tv.caltrain.widget.ICommandModeChangedListener;
import com.amazon.tv.caltrain.widget.IVisibleItemsChangeable;
import com.amazon.tv.launcher.action.ClassExecutorSelector;
import com.amazon.tv.launcher.action.ReferenceItemExecutor;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.util.Utils;

import javax.inject.Inject;

import org.apache.commons.lang3.Range;

/**
 * Far Field presenter for horizontal grid.
 */
public class FarFieldHorizontalGridViewNodePresenterDI
    extends FarFieldBaseNodePresenterDI {
  private static final String TAG = Utils.safeTag(FarFieldHorizontalGridViewNodePresenterDI.class.getSimpleName());

  /**
   * Extra items beyond a page that can still be scrolled to in a single smooth scroll.
   */
  private static final int BUFFER_FOR_MAX_SCROLL_RANGE_FOR_1_STAGE_SCROLL = 2;
  private static final boolean BORDER_AFFECTS_DESCENDANTS = true;

  private static String EMPTY_ELEMENT_ID = "emptyElementId";
  /**
   * This stays null until createView runs. getSelectedItem and both setSelectedPosition methods
   * use it without a null check, so they must only be called after createView.
   */
  private FFLinearView mView = null;

  private ReferenceItemExecutorHelper mReferenceItemExecutorHelper;
  private PvChannelDeeplinkFeature mPvChannelDeeplinkFeature;

  private void addMediaBrowserExecutorActions(ClassExecutorSelector launchExecutorSelector) {
    launchExecutorSelector.addActionExecutor(
        ReferenceItem.class, new ReferenceItemExecutor(getNode(), mReferenceItemExecutorHelper, mPvChannelDeeplinkFeature));
  }

  /**
   * Example: with a page size of 5, any move of at most 7 items scrolls smoothly in one go.
   */
  private int getMaxScrollRangeFor1StageScroll() {
    return mView.getPageSize() + BUFFER_FOR_MAX_SCROLL_RANGE_FOR_1_STAGE_SCROLL;
  }

  @Override
  public AmazonAccessibilityDelegate createAccessibilityDelegate() {
    AmazonAccessibilityDelegate delegate = new AmazonAccessibilityDelegate();
    delegate = delegate.withHintForRemote(getString(2131820873));
    return delegate;
  }

  @Override
  protected ICommandModeChangedListener provideChangeModeListener() {
    return mView;
  }

  @Override
  protected IVisibleItemsChangeable provideVisibleItemsChangeable() {
    return mView;
  }

  @Override
  public HorizontalGridView createView() {
    mView = getLauncherViewFactory().createFFLinearView(getNode().getContext());
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER_VERTICAL;
    mView.setLayoutParams(params);
    return mView;

  }

  @Override
  protected Range getAccessibleRange() {
    if (mView != null) {
      int min = mView.getSelectedPosition();
      // Example: selection 3, 4 items per page, 5 items gives min 3 and max min(4, 6) = 4, so the
      // range is 3..4. Any case where max ends up below min returns null.
      int max = Math.min(mView.getAdapter().getItemCount() - 1, min + getItemsPerPage() - 1);
      if (min <= max) {
        return Range.between(min, max);
      }
    }
    return null;
  }

  @Override
  protected Range getActionableRange() {
    if (mView != null) {
      int currentPosition = mView.getSelectedPosition();
      // Covers one page behind to two pages ahead. Example: selection 10, 4 per page, 30 items
      // gives min 6 and max min(29, 17) = 17.
      int min = Math.max(currentPosition - getItemsPerPage(), 0);
      int max = Math.min(mView.getAdapter().getItemCount() - 1, currentPosition + (2 * getItemsPerPage()) - 1);
      if (min <= max) {
        return Range.between(min, max);
      }
    }
    return null;
  }

  @Override
  protected String getElementId() {
    String elementId = getNode().getRef();
    // A node with no ref falls back to a fixed id, so truncation never receives null.
    if (elementId == null) {
      elementId = EMPTY_ELEMENT_ID;
    }
    elementId = Util.truncateLongElementId(elementId);
    return elementId;
  }

  @Override
  protected boolean getIsFarFieldSearch() {
    return false;
  }

  @Override
  protected Object getSelectedItem() {
    int selectedPosition = mView.getSelectedPosition();
    // A position of -1 means nothing is selected, and the method returns null without touching the
    // adapter.
    if (selectedPosition != -1) {
      return getAdapter().get(selectedPosition);
    }
    return null;
  }

  @Override
  protected String getSubPageType() {
    return "Farfield1DList";
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ClassExecutorSelector launchExecutorSelector = getLaunchExecutorSelector();
    addMediaBrowserExecutorActions(launchExecutorSelector);
  }

  @Override
  protected void setSelectedPosition(int index) {
    mView.setSelectedPosition(index);
  }

  @Override
  protected void setSelectedPositionSmooth(int index) {
    // Long jumps go in two stages: jump close to the target, then scroll smoothly the rest of the way
    if (mView.getSelectedPosition() != index) {
      // Example: with a page size of 5 the limit is 7. Going from 0 to 20 differs by 20, so
      // direction is +1 and the view jumps straight to 13. The posted task then scrolls smoothly
      // the last 7 items, running after the jump is handled on the view's queue.
      if (Math.abs(mView.getSelectedPosition() - index) > getMaxScrollRangeFor1StageScroll()) {
        int direction = (int) Math.signum(index - mView.getSelectedPosition());
        setSelectedPosition(index - direction * getMaxScrollRangeFor1StageScroll());
        mView.post(new Runnable() {
          @Override
          public void run() {
            mView.setSelectedPositionSmooth(index);
          }
        });
      } else {
        mView.setSelectedPositionSmooth(index);
      }
    }
  }

  @Override
  protected void trackFarfieldClickItem(Object item) {
  }

  /**
   * The executor built in onAttach reads this field, so it must be set first.
   */
  @Inject
  void setReferenceItemExecutorHelper(ReferenceItemExecutorHelper referenceItemExecutorHelper) {
    mReferenceItemExecutorHelper = referenceItemExecutorHelper;
  }

  @Inject
  void setPvChannelDeeplinkFeature(PvChannelDeeplinkFeature pvChannelDeeplinkFeature) {
    this.mPvChannelDeeplinkFeature = pvChannelDeeplinkFeature;
  }
}
