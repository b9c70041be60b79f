package com.amazon.tv.leanback.scrolling;

/**
 * Shared mutable state of a vertical grid: collapse level (0 expanded, 1 collapsed), running row
 * catchup and the partial-visibility flag.
 */
public class GridState extends LayoutState implements IPartialItemVisibility {

  /**
   * Running sum of vertical space freed by the rows handled so far. CollapsibleTransform.init
   * resets it to 0.
   */
  private float mCumulativeRowCatchup = 0;
  private boolean mShowPartiallyVisibleItems = true;

  protected boolean mCollapsible = false;
  private float mCollapsedLevel;

  public GridState() {
    // Starts at distance 1 from the selection, fully expanded.
    this(1.0f, 0.0f);
  }

  /**
   * @param distanceToSelected - distance to the selected item associated with this LayoutState
   * @param collapsedLevel - 0 when fully expanded / 1 when fully collapsed
   */
  public GridState(float distanceToSelected,
                   float collapsedLevel) {
    super(distanceToSelected);
    mCollapsedLevel = collapsedLevel;
  }

  public float getCollapsedLevel() {
    return mCollapsedLevel;
  }

  /**
   * Retrieves the current vertical catchup offset necessary to collapse rows.
   *
   * @return - The current vertical catchup offset necessary to collapse the rows.
   */
  public float getCumulativeRowCatchup() {
    return mCumulativeRowCatchup;
  }

  public boolean isCollapsible() {
    return mCollapsible;
  }

  public void setCollapsedLevel(float collapsedLevel) {
    mCollapsedLevel = collapsedLevel;
  }

  public void setCollapsible(boolean collapsible) {
    mCollapsible = collapsible;
  }

  /**
   * Set the current vertical catchup offset necessary to collapse rows.
   */
  public void setCumulativeRowCatchup(float cumulativeRowCatchup) {
    mCumulativeRowCatchup = cumulativeRowCatchup;
  }

  @Override
  public void setShowPartiallyVisibleItems(boolean showPartiallyVisibleItems) {
    mShowPartiallyVisibleItems = showPartiallyVisibleItems;
  }

  @Override
  public boolean showPartiallyVisibleItems() {
    return mShowPartiallyVisibleItems;
  }
}
