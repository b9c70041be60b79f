/*
 * Lays out the rows of a vertical grid around the selection: it shifts each row's grid sideways,
 * pulls rows upward to close spacing as they shrink, and fades out rows whose signed position to
 * the selection exceeds 0.05. An animator moves the grid's collapse level between expanded and
 * collapsed. The constructor reads header and row margins from the theme. On each
 * transformItemView, the row is handed to a nested updater that reads and writes the shared
 * GridState. The updater accumulates a catchup offset in GridState that later rows use to move up,
 * so each row's result depends on the rows updated before it since init reset that offset.
 */
package com.amazon.tv.leanback.scrolling;

import android.animation.ValueAnimator;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.leanback.R;
import com.amazon.tv.leanback.widget.ItemBridgeAdapter;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.MultiRowGridLayoutManager;
import com.amazon.tv.leanback.widget.RowHeaderIconPresenter;
import com.amazon.tv.leanback.widget.VerticalGridView;

import org.apache.commons.lang3.StringUtils;

public class FireTvVerticalScrollingLayoutTransform extends CollapsibleTransform implements IAlphaAnimator {

    /**
     * When false, rows are never faded; rows past the selection are only shrunk and pushed down
     * instead of hidden.
     */
    private boolean mUseAlphaAnimation = true;

    /**
     * Lets a row's own layout transform supply the spacing values in place of the updater's
     * built-in formulas; the updater checks for this on each row's transform, not on the grid
     * transform.
     */
    public interface ICustomMargins {

        float getBottomMargin(float defaultPadding, float positionToSelection);

        float getHeaderTopMarginToRemove(float defaultTopMargin, float collapseLevel);

        float getDistanceBetweenHeaderAndRowToRemove(
          float headerMarginFromRow,
          float itemBorderAmount,
          float scaledUpMinusBorderItemHeightHalf,
          float positionToSelection);

        float getBottomPaddingToRemove(
          float headerMarginFromRow,
          float itemBorderAmount,
          float scaledUpMinusBorderItemHeightHalf,
          float positionToSelection);
    }

    /**
     * Holds the per-row math; the fields assigned at the start of update are scratch values that
     * the helper methods read for the same row, so the helpers only give correct results when
     * called from within update.
     */
    static class AlphaAndTranslationUpdater {

        private final RecyclerView mRecyclerView;

        /**
         * Hidden rows become fully transparent rather than partly dimmed.
         */
        private final float DIMMED_OPACITY = 0;
        private final float REGULAR_OPACITY = 1;
        private float mSelectScaleUpFactor;
        private float mRowItemHeight;
        private float mScaledUpItemExtraHeightHalf;
        private float mMaxTranslationToTitle;

        /**
         * These are set once from resources and constructor arguments; the header catchup value is
         * the theme's header top margin minus the grid's row margin.
         */
        private final float mRowItemDefaultHeight;
        private final float mRowItemBorderWidth;
        private final float mExpandedRowHeaderBottomMargin;
        private final float mHeaderTopMarginToDesiredRowSpacingCatchup;


        AlphaAndTranslationUpdater(RecyclerView recyclerView,
                                   float headerTopMarginToDesiredRowSpacingCatchup,
                                   int expandedVerticalRowHeaderBottomMargin) {
            mRecyclerView = recyclerView;
            mHeaderTopMarginToDesiredRowSpacingCatchup = headerTopMarginToDesiredRowSpacingCatchup;
            mExpandedRowHeaderBottomMargin = expandedVerticalRowHeaderBottomMargin;
            // The default height is read as a float dimension, while the border width is rounded
            // to whole pixels.
            mRowItemDefaultHeight = mRecyclerView.getResources().getDimension(R.dimen.lb_browse_row_item_default_height);
            mRowItemBorderWidth = mRecyclerView.getResources().getDimensionPixelSize(R.dimen.lb_browse_row_item_border_width);
        }

        /**
         * Derives per-row values from the row's own grid transform and shifts the row's grid
         * sideways according to its closeness to the selection; it then either shrinks the row and
         * adds the freed space to the cumulative catchup, or hides or pushes the row.
         */
        public void update(View rowView, float positionToSelection, GridState gridState, boolean useAlpha) {
            ListRowPresenter.ViewHolder rowViewHolder = getRowViewHolder(rowView);
            LayoutTransform rowLayoutTransform = rowViewHolder.getGridView().getLayoutTransform();

            // Without a row transform no scale-up is assumed, so the extra height is zero; with a
            // factor of 1.2 and an item height of 200, the extra half height is 200*0.2/2 = 20.
            float selectScaleup = (rowLayoutTransform != null) ? rowLayoutTransform.getVerticalScaleFactor() : 1;
            mSelectScaleUpFactor = selectScaleup - 1;
            mRowItemHeight = rowViewHolder.getGridView().getItemHeight();
            mScaledUpItemExtraHeightHalf = mRowItemHeight * mSelectScaleUpFactor / 2;
            // The unclamped position decides below whether the row gets hidden
            float signedPositionToSelection = positionToSelection;
            // Clamped to 0..1 for the spacing math, so for example -2.5 becomes 1.
            positionToSelection = Math.min(Math.abs(positionToSelection), 1);
            // True only when the grid's own distance to the selection is within a tiny tolerance
            // of zero; only hideRow uses it.
            boolean selectedApproximately = sameVicinity(gridState.getDistanceToSelected(), 0);
            // Takes the larger of the grid's distance and the row's clamped distance, so a grid
            // that is away from the selection keeps every row at least that far from default; for
            // example, grid 0 and row 0.25 give 0.25, and positionToDefault becomes 0.75.
            float distanceToSelected = Math.max(gridState.getDistanceToSelected(), positionToSelection);
            float positionToDefault = 1f - distanceToSelected;

            // Uses the header view's bottom margin when one exists, otherwise the themed header
            // bottom margin, and subtracts 10 in both cases.
            mMaxTranslationToTitle = ((rowViewHolder.getHeaderViewHolder() != null && rowViewHolder.getHeaderViewHolder().view != null)
                    ? ((ViewGroup.MarginLayoutParams) rowViewHolder.getHeaderViewHolder().view.getLayoutParams()).bottomMargin
                    : mExpandedRowHeaderBottomMargin) - 10f;

            // With the grid at distance 0, the selected row shifts by the full border width, and a
            // row one position or more away is not shifted.
            rowViewHolder.getGridView().setTranslationX(mRowItemBorderWidth * positionToDefault);

            // Without alpha animation every row stays fully opaque, because pushing replaces
            // hiding further down.
            if (!useAlpha) {
                rowView.setAlpha(REGULAR_OPACITY);
            }

            // Rows up to 0.05 past the selection, on the positive side, and rows without their own
            // transform are kept and shrunk; rows further past that which do have a transform are
            // hidden or pushed.
            if (signedPositionToSelection <= 0.05f || rowLayoutTransform == null) {
                if (useAlpha) {
                    // Drops the hardware layer that hideRow sets, once the row is shown again.
                    if (rowView.getLayerType() != View.LAYER_TYPE_NONE) {
                        rowView.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                    rowView.setAlpha(REGULAR_OPACITY);
                }
                // The row moves up by the catchup left by earlier rows and then adds its own freed
                // space; for example, catchup 30 and row space 12 translate this row by -30 and
                // leave 42 for the next row.
                float rowSpace = shrinkRow(rowViewHolder, gridState, rowLayoutTransform, positionToSelection, positionToDefault, distanceToSelected);
                float originalCatchup = gridState.getCumulativeRowCatchup();
                rowView.setTranslationY(-originalCatchup);
                gridState.setCumulativeRowCatchup(originalCatchup + rowSpace);
            }
            else {
                if (useAlpha) {
                    hideRow(rowView, gridState, rowViewHolder, rowLayoutTransform, positionToSelection, positionToDefault, selectedApproximately);
                }
                else {
                    // Without alpha, the row is pushed by its own shrink amount instead of the
                    // cumulative catchup, and the catchup is left unchanged.
                    rowView.setTranslationY(shrinkRow(rowViewHolder, gridState, rowLayoutTransform, positionToSelection, positionToDefault, distanceToSelected));
                }
            }
        }

        /**
         * Fades the row out and slides it down in proportion to its distance; for example, a row
         * 200 high and one position away moves down 160. The cumulative catchup is then
         * overwritten rather than added to, so the rows after it start from this value.
         */
        private void hideRow(View rowView, GridState gridState, ListRowPresenter.ViewHolder rowViewHolder, LayoutTransform layoutTransform, float positionToSelection, float positionToDefault, boolean selectedApproximately) {
            // This runs once per row until its layer is reset: only when the grid is at the
            // selection and the row is not yet on a hardware layer, the row's state is reset to
            // distance 0 and its content lifted to the fully expanded title offset before the row
            // is cached as a hardware layer.
            if (selectedApproximately && rowView.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                if (layoutTransform != null) {
                    LayoutState rowLayoutState = layoutTransform.getLayoutState();
                    rowLayoutState.setDistanceToSelected(0);
                    layoutTransform.setLayoutState(rowLayoutState);
                }
                rowViewHolder.view.setTranslationY(-calculateTranslationToTitle(layoutTransform, 1));
                rowView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

            rowView.setAlpha(DIMMED_OPACITY);

            rowView.setTranslationY(rowView.getHeight() * 0.8f * positionToSelection);
            // A row transform with custom margins computes the catchup from the header margin,
            // border width and positionToDefault; otherwise it is 15 per unit of
            // positionToDefault.
            if (layoutTransform instanceof ICustomMargins) {
                float cumulativeRowPadding = ((ICustomMargins)layoutTransform).getBottomPaddingToRemove(mExpandedRowHeaderBottomMargin,
                                                                                                        mRowItemBorderWidth,
                                                                                                        10f,
                                                                                                        positionToDefault);
                gridState.setCumulativeRowCatchup(cumulativeRowPadding);
            } else {
                gridState.setCumulativeRowCatchup(positionToDefault * 15f);
            }
        }

        /**
         * Lifts the row content by the title gap, the header collapse offset and a share of the
         * border, and passes the clamped distance to the row's transform. It returns that lift
         * plus the space freed below the row, for the caller to accumulate.
         */
        private float shrinkRow(ListRowPresenter.ViewHolder rowViewHolder, GridState gridState, LayoutTransform layoutTransform, float positionToSelection, float positionToDefault, float distanceToSelected) {
            float rowTitleSpace = calculateTranslationToTitle(layoutTransform, positionToDefault);
            dispatchSelectionState(layoutTransform, gridState, positionToSelection);
            float bottomMargin = calculateRowCatchupBellow(rowViewHolder, gridState, layoutTransform, positionToDefault, distanceToSelected);
            float rowHeaderTranslation = getRowTranslationForHeader(gridState, rowViewHolder);
            // The border share shrinks both with distance from default and with collapse; for
            // example, distance 0.5, border 4 and collapse 0.25 add 0.5*4*0.75 = 1.5.
            rowTitleSpace = rowTitleSpace + rowHeaderTranslation +
                                distanceToSelected * mRowItemBorderWidth * (1 - gridState.getCollapsedLevel());
            rowViewHolder.view.setTranslationY(-rowTitleSpace);
            return rowTitleSpace + bottomMargin;
        }

        /**
         * Extra space to remove above a collapsing header; it is zero unless the grid is
         * collapsible and the row has a header view, otherwise it is the header catchup scaled by
         * the collapse level, or the custom-margins value.
         */
        private float getCatchupForHeader(ListRowPresenter.ViewHolder rowViewHolder,
                                          GridState gridState,
                                          LayoutTransform layoutTransform) {

            if (!gridState.isCollapsible()) {
                return 0.0f;
            }

            float collapsedLevel = gridState.getCollapsedLevel();
            View headerView = (rowViewHolder.getHeaderViewHolder() == null)
                    ? null : rowViewHolder.getHeaderViewHolder().view;

            if (headerView == null) {
                return 0.0f;
            }

            float headerTopMarginToCatchup;
            if (layoutTransform instanceof ICustomMargins) {
                headerTopMarginToCatchup = ((ICustomMargins)layoutTransform).getHeaderTopMarginToRemove(mHeaderTopMarginToDesiredRowSpacingCatchup,
                                                                                                        collapsedLevel);

            } else {
                headerTopMarginToCatchup = mHeaderTopMarginToDesiredRowSpacingCatchup * collapsedLevel;
            }

            return headerTopMarginToCatchup;
        }

        private float getRowTranslationForHeader(GridState gridState,
                                                 ListRowPresenter.ViewHolder rowViewHolder) {
            float rowTitleSpace = 0;
            // Non-collapsible grids return 0 and leave the header's alpha and translation as they
            // were; for collapsible ones, a 40-high header at collapse 0.5 adds 25, gets alpha
            // 0.25 and is lifted by 10.
            if (gridState.isCollapsible()) {
                float collapsedLevel = gridState.getCollapsedLevel();

                View headerView = (rowViewHolder.getHeaderViewHolder() == null)
                        ? null : rowViewHolder.getHeaderViewHolder().view;

                if (headerView != null) {
                    float privacyTagOffset = 0;
                    float headerHeight = headerView.getHeight() + 10f;
                    rowTitleSpace += collapsedLevel * headerHeight;
                    // Multi-row grids whose header text is not empty get an offset of -16 when
                    // fully expanded and 0 when fully collapsed; the cast expects a
                    // RowHeaderIconPresenter holder.
                    if ((rowViewHolder.getGridView().getLayoutManager() instanceof MultiRowGridLayoutManager) &&
                            StringUtils.isNotEmpty((String) ((RowHeaderIconPresenter.ViewHolder) rowViewHolder.getHeaderViewHolder()).
                                    getHeaderText().getText())) {
                        privacyTagOffset += 16 * -(1 - collapsedLevel);
                    }
                    rowTitleSpace += privacyTagOffset;
                }

                if (rowViewHolder.getHeaderViewHolder() != null && rowViewHolder.getHeaderViewHolder().view != null) {
                    rowViewHolder.getHeaderViewHolder().view.setAlpha((1.0f - collapsedLevel) *
                            (1.0f - collapsedLevel));

                    float titleYIntendedTranslation = collapsedLevel * -20f;
                    rowViewHolder.getHeaderViewHolder().view.setTranslationY(titleYIntendedTranslation);
                }
            }
            return rowTitleSpace;
        }

        /**
         * Without custom margins, the gap is the maximum title translation minus half the scaled
         * extra height and minus the border; for example, max 30, height 200, extra factor 0.2,
         * positionToDefault 1 and border 4 give 30 - (20 + 4) = 6.
         */
        private float calculateTranslationToTitle(LayoutTransform layoutTransform, float positionToDefault) {
            float rowTitleSpace = 0;
            if (layoutTransform instanceof ICustomMargins) {
                rowTitleSpace = ((ICustomMargins) layoutTransform)
                        .getDistanceBetweenHeaderAndRowToRemove(mExpandedRowHeaderBottomMargin,
                                                                mRowItemBorderWidth,
                                                                10f,
                                                                positionToDefault);

            } else {
                float scaledHeight = mRowItemHeight * mSelectScaleUpFactor * positionToDefault / 2;
                rowTitleSpace = mMaxTranslationToTitle - (scaledHeight + mRowItemBorderWidth);
            }
            return rowTitleSpace;
        }

        /**
         * Without custom margins, border plus 15 is weighted by positionToDefault, and the full
         * extra height plus 5 is weighted by distance; for example, border 4, extra half 20 and
         * distance 0.25 give 0.75*19 + 45*0.25 = 25.5. The header catchup is added in both cases.
         */
        private float calculateRowCatchupBellow(ListRowPresenter.ViewHolder rowViewHolder,
                                                GridState gridState,
                                                LayoutTransform layoutTransform,
                                                float positionToDefault,
                                                float distanceToSelected) {
            float bottomMargin;
            if (layoutTransform instanceof ICustomMargins) {
                bottomMargin = ((ICustomMargins) layoutTransform)
                        .getBottomMargin(mRowItemBorderWidth + 15f - 10f,
                                            positionToDefault);
            } else {
                bottomMargin =
                        positionToDefault * (mRowItemBorderWidth + 15f) + (mScaledUpItemExtraHeightHalf * 2 + 15f - 10f) * distanceToSelected;
            }

            bottomMargin += getCatchupForHeader(rowViewHolder, gridState, layoutTransform);

            return bottomMargin;
        }

        /**
         * Writes the clamped distance into the row transform's state, passes that same state
         * object back through setLayoutState, and makes the grid state its parent.
         */
        private void dispatchSelectionState(LayoutTransform rowLayoutTransform, GridState gridLayoutState, float positionToSelection) {
            if (rowLayoutTransform != null) {
                // dispatch the state
                LayoutState rowLayoutState = rowLayoutTransform.getLayoutState();
                rowLayoutState.setDistanceToSelected(positionToSelection);
                rowLayoutTransform.setLayoutState(rowLayoutState);
                rowLayoutTransform.setParentLayoutState(gridLayoutState);
            }
        }

        /**
         * Goes from the row view to its bridge holder, then asks that holder's ListRowPresenter
         * for the row holder; the casts expect every child to be a list row.
         */
        private ListRowPresenter.ViewHolder getRowViewHolder(View rowView) {
            ItemBridgeAdapter.ViewHolder bridgeViewHolder =
                    (ItemBridgeAdapter.ViewHolder) mRecyclerView.getChildViewHolder(rowView);
            ListRowPresenter.ViewHolder rowViewHolder = (ListRowPresenter.ViewHolder) ((ListRowPresenter)
                    bridgeViewHolder.getPresenter()).getRowViewHolder(bridgeViewHolder.getViewHolder());
            return rowViewHolder;
        }

        private boolean sameVicinity(float actual, float expected) {
            // Tolerance of 2/255
            return Math.abs(actual - expected) < 0.007843138f;
        }
    }

    /**
     * Each animation frame writes the animated collapse level into the grid state and notifies the
     * listener, so the rows are transformed again.
     */
    private final ValueAnimator.AnimatorUpdateListener mVerticalGridViewExpandAnimator =
            new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {

                    ((GridState) FireTvVerticalScrollingLayoutTransform.this.mLayoutState)
                            .setCollapsedLevel((Float) animation.getAnimatedValue());
                    FireTvVerticalScrollingLayoutTransform.this.notifyListener();
                }
            };

    /**
     * shouldAnimate stops the animation when the state is missing or the grid is not collapsible.
     */
    private final LayoutValueAnimator mExpandAnimator =
            new LayoutValueAnimator(1.0f, 0.0f, 500, mVerticalGridViewExpandAnimator) {
                @Override
                protected boolean shouldAnimate() {
                    return (mLayoutState != null) && ((GridState) mLayoutState).isCollapsible();
                }
            };

    private final AlphaAndTranslationUpdater mAlphaAndTranslationUpdater;

    /**
     * Reads the header top and bottom margins from theme attributes, defaulting to 0, and the row
     * margin from the grid style, falling back to the dimension resource; each TypedArray is
     * recycled right after it is read.
     */
    public FireTvVerticalScrollingLayoutTransform(VerticalGridView gridView,
                                                  boolean collapsible,
                                                  GridState gridState) {
        super(collapsible, gridState);

        TypedArray rowHeaderStyledAttributes = gridView.getContext().obtainStyledAttributes(
                new int[] {
                        R.attr.rowHeaderMarginTop,
                        R.attr.rowHeaderMarginBottom});
        float headerTopMargin = rowHeaderStyledAttributes.getDimensionPixelSize(0, 0);
        int headerBottomMargin = rowHeaderStyledAttributes.getDimensionPixelSize(1, 0);
        rowHeaderStyledAttributes.recycle();

        TypedArray verticalGridViewStyledAttributes =
                gridView.getContext().obtainStyledAttributes(R.styleable.lbVerticalGridView);
        float defaultRowMarginDimension = gridView.getContext().getResources().getDimension(R.dimen.lb_vertical_grid_view_row_margin);
        int defaultRowMargin = (int) verticalGridViewStyledAttributes.getDimension(R.styleable.lbVerticalGridView_rowMargin, defaultRowMarginDimension);
        verticalGridViewStyledAttributes.recycle();

        mAlphaAndTranslationUpdater = new AlphaAndTranslationUpdater(gridView, headerTopMargin - defaultRowMargin, headerBottomMargin);
    }

    /**
     * The collapsed flag sets a starting collapse level of 1 or 0, and the grid starts at distance
     * 1 from the selection.
     */
    public FireTvVerticalScrollingLayoutTransform(VerticalGridView gridView,
                                                  boolean collapsible,
                                                  boolean collapsed) {
        this(gridView, collapsible, new GridState(1.0f, (collapsed ? 1.0f : 0.0f)));
    }

    /**
     * Expand animates from the current collapse level to 0 and collapse animates to 1, so each
     * starts from wherever an earlier animation stopped; other events, and grids that are not
     * collapsible, are ignored here.
     */
    public void handleEvent(String event) {
        super.handleEvent(event);
        if ((mLayoutState != null) && ((GridState) mLayoutState).isCollapsible()) {
            if ("VerticalGridViewExpand".equals(event)) {
                mExpandAnimator.animate(((GridState) mLayoutState).getCollapsedLevel(), 0.0f);
            } else if ("VerticalGridViewCollapse".equals(event)) {
                mExpandAnimator.animate(((GridState) mLayoutState).getCollapsedLevel(), 1.0f);
            }
        }
    }

    @Override
    public void setUseAlphaAnimation(boolean useAlpha) {
        mUseAlphaAnimation = useAlpha;
    }

    /**
     * Runs the base transform first and then updates this row through the shared GridState.
     */
    @Override
    public void transformItemView(View rowView,
                                  float positionToDefault,
                                  float positionToSelection,
                                  int position) {
        super.transformItemView(rowView, positionToDefault, positionToSelection, position);

        mAlphaAndTranslationUpdater.update(rowView, positionToSelection, (GridState) mLayoutState, mUseAlphaAnimation);
    }
}
