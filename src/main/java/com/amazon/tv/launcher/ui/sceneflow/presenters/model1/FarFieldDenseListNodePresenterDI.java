/*
 * Presents a scene node as a dense horizontal list backed by an FFDenseView, and works out which
 * item ranges count as on screen and which are worth acting on before the user scrolls. bind reads
 * the empty-list and populated-list layout params from the node's styles and fixes the element id.
 * createView then builds the view, and the later hooks, such as getAccessibleRange,
 * getActionableRange and setSelectedPositionSmooth, all go through mView, so createView must run
 * before them. The range methods round the selected position down to the start of its page.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.accessibility.AmazonAccessibilityDelegate;
import com.amazon.tv.caltrain.widget.FFDenseView;
import com.amazon.tv.caltrain.widget.ICommandModeChangedListener;
import com.amazon.tv.caltrain.widget.IVisibleItemsChangeable;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.action.ClassExecutorSelector;
import com.amazon.tv.launcher.action.ReferenceItemExecutor;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import javax.inject.Inject;

import org.apache.commons.lang3.Range;

/**
 * Node presenter to create a horizontal grid view to support a node with a reference
 */
public class FarFieldDenseListNodePresenterDI extends FarFieldBaseNodePresenterDI {
  /**
   * Largest page distance that setSelectedPositionSmooth covers with one smooth scroll; a larger
   * gap first jumps to the page next to the target.
   */
  private static final int BUFFER_NUM_PAGES_FOR_1_STAGE_SCROLL = 1;

  private static final String LAYOUT_STYLE = "layout";
  private static final String EMPTY_LIST_LAYOUT_STYLE = "emptyListLayout";

  private static final String HINT_DOMAIN = "HOME_FEED";
  private static final String HINT_APPLICATION = "SUMMARY";
  private static final String HINT_EVENT_TYPE = "IN_FOCUS";
  private static String EMPTY_ELEMENT_ID = "emptyElementId";
  private static final int EXTRA_LAYOUT_SPACE_PX = 1920;
  private static final boolean BORDER_AFFECTS_DESCENDANTS = true;

  private static final String TAG = Utils.safeTag(FarFieldDenseListNodePresenterDI.class.getSimpleName());

  /**
   * Last item passed to onItemFocusChange, stored whether focus was gained or lost, and returned
   * by getSelectedItem.
   */
  private Object mSelectedItem;
  private String mElementId;
  private FrameLayout.LayoutParams mEmptyListLayout;
  private FrameLayout.LayoutParams mPopulatedListLayout;
  private ReferenceItemExecutorHelper mReferenceItemExecutorHelper;
  @Inject
  void setReferenceItemExecutorHelper(ReferenceItemExecutorHelper referenceItemExecutorHelper) {
    mReferenceItemExecutorHelper = referenceItemExecutorHelper;
  }
  private PvChannelDeeplinkFeature mPvChannelDeeplinkFeature;
  @Inject
  void setPvChannelDeeplinkFeature(PvChannelDeeplinkFeature pvChannelDeeplinkFeature) {
    mPvChannelDeeplinkFeature = pvChannelDeeplinkFeature;
  }
  private SISIOffScreenLaunchFeature mSISIOffScreenLaunchFeature;
  @Inject @Override
  void setSISIOffScreenLaunchFeature(SISIOffScreenLaunchFeature sisiOffScreenLaunchFeature) {
    mSISIOffScreenLaunchFeature = sisiOffScreenLaunchFeature;
  }

  /**
   * Null until createView runs, so provideChangeModeListener and provideVisibleItemsChangeable
   * return null before then.
   */
  private FFDenseView mView = null;

  @Override
  protected ICommandModeChangedListener provideChangeModeListener() {
    return mView;
  }

  @Override
  protected IVisibleItemsChangeable provideVisibleItemsChangeable() {
    return mView;
  }

  @Override
  protected void addAdditionalExecutorActions(ClassExecutorSelector executorSelector) {
    executorSelector.addActionExecutor(
            ReferenceItem.class,
            new ReferenceItemExecutor(mNode, mReferenceItemExecutorHelper, mPvChannelDeeplinkFeature));
  }

  @Override
  public void bind(SceneNode node, SceneNodePresenterStyles styles) {
    // The super call comes first so that getNode returns this node when the layouts are read.
    super.bind(node, styles);
    mEmptyListLayout = styles.getLayout(EMPTY_LIST_LAYOUT_STYLE, getNode().getContext(), null);
    mPopulatedListLayout = styles.getLayout(LAYOUT_STYLE, getNode().getContext(), null);

    // A node with no ref gets EMPTY_ELEMENT_ID, so mElementId is not null after bind.
    if ((mElementId = node.getRef()) == null) {
      mElementId = EMPTY_ELEMENT_ID;
    }
  }

  @Override
  public AmazonAccessibilityDelegate createAccessibilityDelegate() {
    return new AmazonAccessibilityDelegate().withHintForRemote(getString(R.string.accessibility_remote_tip_hint_browse_vertical_no_more_info));
  }

  @Override
  public HorizontalGridView createView() {
    mView = getLauncherViewFactory().createFFDenseView(getNode().getContext());
    mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // initial extra layout space, dropped once the first settling scroll starts
    mView.setExtraLayoutSpace(EXTRA_LAYOUT_SPACE_PX);
    mView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The listener removes itself the first time a settling scroll begins, so the extra space
        // is cleared only once and later scrolls skip this check.
        if (mView.getExtraLayoutSpace() > 0 && newState == RecyclerView.SCROLL_STATE_SETTLING) {
          mView.setExtraLayoutSpace(0);
          mView.removeOnScrollListener(this);
        }
      }
    });

    return mView;
  }

  /**
   *  Returns the range of items on the current page
   * */
  @Override
  protected Range getAccessibleRange() {
    // Example: with 5 items per page, selection 7 and 8 items, firstPage is 5 and indexEnd is
    // min(7, 9) = 7, giving 5..7. There is no range when the view is missing or empty.
    int firstPage = getFirstVisibleIndexOnScreen();
    int indexEnd = -1;

    if (firstPage >= 0 && mView.getItemCount() > 0) {
      indexEnd = Math.min(mView.getItemCount() - 1, (firstPage + getItemsPerPage()) - 1);
    } else {
      return null;
    }

    return (firstPage <= indexEnd) ? Range.between(firstPage, indexEnd) : null;
  }

  /**
   *  Returns the range inc. buffer items for TTS-action
   * */
  @Override
  protected Range getActionableRange() {
    // Example: with 5 items per page, selection 12 and 30 items, firstPage is 10 and indexStart is
    // 5. indexEnd is min(29, 14) = 14 when the feature is on, and min(29, 19) = 19 when it is off.
    int firstPage = getFirstVisibleIndexOnScreen();
    int indexEnd = -1;
    int indexStart = -1;

    if (firstPage >= 0 && mView.getItemCount() > 0) {
      // one page needed to load data before user scroll
      indexStart = Math.max(0, firstPage - getItemsPerPage());

      if (mSISIOffScreenLaunchFeature.isEnabled()) {
        // offscreen
        indexEnd = Math.min(mView.getItemCount() - 1, (firstPage + getItemsPerPage()) - 1);
      } else {
        // two pages needed to load data before user scroll and also to load data for the 2stage scroll
        indexEnd = Math.min(mView.getItemCount() - 1, (firstPage + (getItemsPerPage() * 2)) - 1);
      }
    } else {
      return null;
    }

    return (indexStart <= indexEnd) ? Range.between(indexStart, indexEnd) : null;
  }

  @Override
  protected void setSelectedPosition(int position) {
    mView.setSelectedPosition(position);
  }

  @Override
  protected void setSelectedPositionSmooth(final int targetPosition) {
    // If reaching the target item means crossing more than one page, first jump to
    // one page before the target, then smooth scroll the rest of the way

    if (mView.getSelectedPosition() != targetPosition) {
      // Example: with pageSize 6, selection 2 and target 20, the pages are ceil(2/6) = 1 and
      // ceil(20/6) = 4. The gap of 3 exceeds 1, so the direction is +1 and the jump goes to
      // (4-1)*6 = 18 before a smooth scroll to 20.
      int currentPage = getPageCountForItemCount(mView.getSelectedPosition(), mView.getPageSize());
      int targetPage = getPageCountForItemCount(targetPosition, mView.getPageSize());

      if (Math.abs(currentPage - targetPage) > BUFFER_NUM_PAGES_FOR_1_STAGE_SCROLL) {
        int currentDirection = (int) Math.signum(targetPosition - mView.getSelectedPosition());
        int interimPosition = (targetPage - currentDirection) * mView.getPageSize();
        setSelectedPosition(interimPosition);
        // Posting defers the smooth scroll to a later pass of the view's message queue, so it
        // starts from the interim position set by the jump just above.
        mView.post(new Runnable() {
          @Override
          public void run() {
            mView.setSelectedPositionSmooth(targetPosition);
          }
        });
      } else {
        mView.setSelectedPositionSmooth(targetPosition);
      }
    }
  }

  @Override
  public void onItemFocusChange(Presenter.ViewHolder holder, Object item, boolean hasFocus) {
    super.onItemFocusChange(holder, item, hasFocus);
    mSelectedItem = item;
  }

  @Override
  protected boolean getIsFarFieldSearch() {
    return false;
  }

  @Override
  protected ViewGroup.LayoutParams getEmptyLayoutParams() {
    return mEmptyListLayout;
  }

  @Override
  protected ViewGroup.LayoutParams getPopulatedLayoutParams() {
    return mPopulatedListLayout;
  }

  @Override
  protected String getElementId() {
    // The truncated id is written back to mElementId, so each later call truncates the already
    // shortened value.
    mElementId = Util.truncateLongElementId(mElementId);
    return mElementId;
  }

  @Override
  protected Object getSelectedItem() {
    return mSelectedItem;
  }

  @Override
  protected String getSubPageType() {
    return "FarfieldDenseList";
  }

  @Override
  protected void trackFarfieldClickItem(Object selectedItem) {
  }

  private static int getPageCountForItemCount(int itemCount, int pageSize) {
    // Divides as floats and rounds up: itemCount 13 with pageSize 6 gives 3, 0 gives 0, and 6
    // gives 1.
    return (int) Math.ceil((float) itemCount / (float) pageSize);
  }

  /**
   * Rounds the selected position down to the start of its page, so with 5 items per page selection
   * 7 gives 5. It returns -1 when no view exists, and the range methods treat that as having no
   * range.
   */
  private int getFirstVisibleIndexOnScreen() {
    int firstItem = -1;

    if (mView != null) {
      int selectedIdx = mView.getSelectedPosition();
      final int selectedPage = selectedIdx / getItemsPerPage();
      firstItem = selectedPage * getItemsPerPage();
    }

    return firstItem;
  }
}
