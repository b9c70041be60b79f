package com.amazon.tv.launcher.ui.search;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.tv.launcher.R;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;
import com.amazon.tv.mediabrowse.model.search.BaseFilterCategory;
import com.amazon.tv.mediabrowse.model.search.HierarchyFilter;
import com.amazon.tv.mediabrowse.model.search.Refinement;
import com.amazon.tv.mediabrowse.model.search.RefinementFilter;
import com.amazon.tv.mediabrowse.model.search.SearchFilters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.Validate;

/**
 * Controller for {@link SearchFilterDialog}
 *
 */
public class SearchFilterController {

    /**
     * Filter controller mode
     *
     * FILTER_LIST: Show a list of the root filter categories
     * REFINEMENT_FILTER: Show the refinements of the target filter category
     */
    public enum Mode {
        FILTER_LIST,
        REFINEMENT_FILTER
    }

    /**
     * How subfilters under a BaseFilterCategory should be displayed
     *
     * TOGGLE: Only one filter -- meant just to be turned on/off with the checkmark
     * RADIO: One or more filters where user should select a single one
     * HIERARCHY: Used for the entries of a HierarchyFilter
     */
    public enum FilterDisplayMode {
        CHECKBOX,
        RADIO,
        TOGGLE,
        HIERARCHY
    }

    /**
     * Interface which defines how the UI will be updated when state is changed (ie
     * when we need to filter)
     */
    public interface IRefinementDisplay {
        void updateDisplay(SearchFilterDataModel dataModel);
        void onRefinementSelected(String ref, boolean showProgress);
        void onDone();
    }

    /**
     * Interface called when a filter ref is chosen.
     */
    public interface IRefinementSelectedListener {
        void onRefinementSelected(String ref);
    }

    private Mode mMode;
    private FilterDisplayMode mFilterDisplayMode = FilterDisplayMode.TOGGLE;
    private HashMap<String, FilterDisplayMode> mFilterDisplayModeMap;

    private RefinementFilter mSortingOptions;
    private SearchFilters mSearchFilters;
    private List<BaseMediaBrowseModel> mDisplayItems;

    // target is the id of the filter category in the SearchFilters at which we are filtering
    // It is looked up via getFilterById(target)
    private String mTarget;

    // List of ancestor ids of the displayed HierarchyFilter. This is used in isLastAncestor()
    private List<String> mAncestors;

    private final Context mContext;

    // This adapter is created in updateSearchFilters() and passed to
    // the display when changeDisplayMode() is called.
    private SearchFilterAdapter mAdapter;

    // Display updated when changeDisplayMode() is called. Updates are skipped while it is null.
    private IRefinementDisplay mDialog;

    // Listener defined by caller which is called whenever onRefinementSelected() happens
    private final IRefinementSelectedListener mRefinementSelectedListener;

    public SearchFilterController(final Context context, final IRefinementDisplay dialog,
                                  final SearchFilters searchFilters, final RefinementFilter sortingOptions, final String target,
                                  final IRefinementSelectedListener refinementSelectedListener) {
        mContext = context;
        mDialog = dialog;
        mRefinementSelectedListener = refinementSelectedListener;
        updateSearchFilters(searchFilters, sortingOptions, target);
    }

    /**
     * Update the SearchFilters for the controller and the dialog
     *
     * Can be used if a new set of search filter results passed in
     */
    public void updateSearchFilters(final SearchFilters searchFilters, final RefinementFilter sortingOptions, String target) {
        // Both lists are reused across calls and emptied here, so items and display modes from
        // earlier results never carry over.
        if(mDisplayItems == null) {
            mDisplayItems = new ArrayList<BaseMediaBrowseModel>();
        } else {
            mDisplayItems.clear();
        }

        if(mFilterDisplayModeMap == null) {
            mFilterDisplayModeMap = new HashMap<String, FilterDisplayMode>();
        } else {
            mFilterDisplayModeMap.clear();
        }
        
        // The filter list of the object being replaced is emptied in place, which also empties it
        // for anything else holding that object.
        if (mSearchFilters != null) {
          mSearchFilters.getFilters().clear();
        }
        mSearchFilters = searchFilters;

        // Same for the previous sorting options: their values are emptied in place before the
        // reference is swapped.
        if (mSortingOptions != null) {
          mSortingOptions.getValues().clear();
        }
        mSortingOptions = sortingOptions;

        if(mAncestors != null) {
            mAncestors.clear();
        } else {
            mAncestors = new ArrayList<String>();
        }

        mTarget = target;

        // An adapter and a first display are built only when there is a display to push to; with
        // no display, mMode stays unset.
        if (mDialog != null) {
          if (mAdapter != null) {
            mAdapter = null;
          }
          mAdapter = new SearchFilterAdapter(this);
          // A null target opens the root list; otherwise REFINEMENT_FILTER opens, which falls back
          // to the root list if the target id is no longer present.
          if (mTarget == null) {
              changeDisplayMode(Mode.FILTER_LIST);
          } else {
              changeDisplayMode(Mode.REFINEMENT_FILTER);
          }
          mAdapter.notifyDataSetChanged();
        }
    }

    public BaseMediaBrowseModel getItemAtPosition(int position) {
        return mDisplayItems.get(position);
    }

    /**
     * Ids with no map entry, and items with no id, use mFilterDisplayMode, which holds the value
     * set by the most recent rebuild.
     */
    public FilterDisplayMode getDisplayModeForItem(BaseMediaBrowseModel item) {
        // Look up the display mode by the item's id, falling back to the current default
        String id = getIdForItem(item);
        FilterDisplayMode displayMode;
        if (TextUtils.isEmpty(id)) {
            displayMode = mFilterDisplayMode;
        } else {
            displayMode = mFilterDisplayModeMap.get(id);
        }
        return (displayMode == null) ? mFilterDisplayMode : displayMode;
    }

    public Mode getMode() {
        return mMode;
    }

    public int getNumItems() {
        return mDisplayItems.size();
    }

    public FilterDisplayMode getFilterDisplayMode() {
        return mFilterDisplayMode;
    }

    public String getTarget() {
        return mTarget;
    }

    /**
     * REFINEMENT_FILTER steps back to the list, FILTER_LIST closes the dialog, and an unset mode
     * leaves the key unconsumed.
     */
    boolean onBackButton() {
        boolean eventConsumed = true;
        // Pop back to previous display mode.  When no previous display mode, end search refinement.
        if (mMode == Mode.REFINEMENT_FILTER) {
            changeDisplayMode(Mode.FILTER_LIST);
        }
        else if (mMode == Mode.FILTER_LIST) {
            // Hide search filter page
            mDialog.onDone();
        } else {
            eventConsumed = false;
        }

        return eventConsumed;
    }

    private String getIdForItem(BaseMediaBrowseModel item) {
        String id = null;
        if (item instanceof BaseFilterCategory) {
            id = ((BaseFilterCategory) item).getId();
        } else if (item instanceof Refinement) {
            id = ((Refinement) item).getId();
        }

        return id;
    }

    /**
     * True when the id is the last recorded ancestor id. The list holds the ancestors of the
     * hierarchy view shown most recently.
     */
    boolean isLastAncestor(BaseMediaBrowseModel ancestor) {
        String id = getIdForItem(ancestor);

        if(mAncestors.contains(id)) {
            String ancestorId = mAncestors.get(mAncestors.size() - 1);
            return ancestorId.equals(id);
        }

        return false;
    }

    /**
     * Use when a filter category is selected.
     * Shows the refinements of the selected category.
     *
     * @param baseFilterCategory
     */
    void onClickBaseFilterCategory(BaseFilterCategory baseFilterCategory) {
        // mTarget must be set first, because REFINEMENT_FILTER reads it to find the category.
        mTarget = baseFilterCategory.getId();
        changeDisplayMode(Mode.REFINEMENT_FILTER);
    }

    /**
     * Use only when RefinementView requests a new Ref.
     *
     * @param refUpdate
     */
    void onRefinementSelected(String refUpdate, boolean doneSelection) {
        // The optional listener runs first, then the display, which shows the updating message.
        if(mRefinementSelectedListener != null) {
            mRefinementSelectedListener.onRefinementSelected(refUpdate);
        }

        mDialog.onRefinementSelected(refUpdate, true);
        // A cleared target makes the next rebuild through SearchFilterDialog.updateSearchFilters()
        // open at the root list.
        if (doneSelection) {
            mTarget = null;
        }
    }

    /**
     * Requests the current list of ref filters to be disabled.
     * Should only be called in {@link Mode#FILTER_LIST} mode.
     *
     * Will filter when selected.
     *
     * @return if the request was accepted or not.
     */
    public boolean clearAllFilters() {
        boolean filterCleared = false;

        // Accepted only on the root list and only when the results offer a clear-all ref. Passing
        // false to the display means no updating message is shown.
        if ((getMode() == Mode.FILTER_LIST) && mSearchFilters.getClearAllRef() != null) {
            if (mRefinementSelectedListener != null) {
                mRefinementSelectedListener.onRefinementSelected(mSearchFilters.getClearAllRef());
            }
            mDialog.onRefinementSelected(mSearchFilters.getClearAllRef(), false);
            filterCleared = true;
        }

        return filterCleared;
    }

    /**
     * Called to change display mode
     *
     * @param mode
     * 1. In FILTER_LIST mode the root filter categories are shown.
     * 2. In REFINEMENT_FILTER mode the filter category identified by mTarget is shown.
     */
    void changeDisplayMode(Mode mode) {
        SearchFilterDataModel dataModel = new SearchFilterDataModel();

        // Set before the switch, so the mode reads as FILTER_LIST even when REFINEMENT_FILTER
        // falls back below.
        mMode = mode;
        switch (mMode) {
            case FILTER_LIST:
                updateForSearchFilters(mSearchFilters);
                // Set after the rebuild, so this overrides whatever the loop last stored. Items
                // with no map entry, such as the sorting options category, render as CHECKBOX.
                mFilterDisplayMode = FilterDisplayMode.CHECKBOX;
                dataModel.mTitle = mContext.getResources().getString(R.string.search_filter_title);
                dataModel.mShowClearAllMsg = mSearchFilters.getClearAllRef() != null;
                // The sort message shows only when there are no sorting options at all.
                dataModel.showSortMessage = (mSortingOptions == null) ? true : false;
                dataModel.mDataAdapter = mAdapter;
                dataModel.mSelectedPos = -1;
                break;
            case REFINEMENT_FILTER:
                // Throws IllegalArgumentException when no target is set.
                Validate.notNull(mTarget, "mTarget must be specified in REFINEMENT_FILTER");
                BaseFilterCategory filter = getFilterById(mTarget);
                if(filter == null) {
                    // The filter we are to display is no longer in the results.
                    // Reset the target and show the filter list instead.
                    mTarget = null;
                    // This recursion is at most one level deep, because FILTER_LIST never
                    // recurses.
                    changeDisplayMode(Mode.FILTER_LIST);
                    return;
                }
                dataModel.mTitle = updateForBaseFilterCategory(filter);
                dataModel.mShowClearAllMsg = false;
                dataModel.mDataAdapter = mAdapter;
                // Matches only if a displayed item carries the category's own id; otherwise -1,
                // meaning no selection.
                dataModel.mSelectedPos = findPositionOfDisplayItem(mTarget);
                break;
        }

        // If the Dialog is not null, update it
        if (mDialog != null) {
            mDialog.updateDisplay(dataModel);
        }
    }

    /**
     * Called to update mDisplayItems from a BaseFilterCategory
     * @param baseFilterCategory
     * @return Title to display
     */
    String updateForBaseFilterCategory(BaseFilterCategory baseFilterCategory) {
        // One refinement shows as a TOGGLE. Several show as RADIO for INSTEAD_SELECT and as
        // CHECKBOX otherwise. An empty list shows nothing and leaves mFilterDisplayMode as it was.
        mDisplayItems.clear();
        if (baseFilterCategory instanceof RefinementFilter) {
            List<Refinement> refinements = ((RefinementFilter) baseFilterCategory).getValues();
            RefinementFilter.FilterType filterType = ((RefinementFilter) baseFilterCategory).getFilterType();
            if (refinements.size() == 1) {
                Refinement refinement = refinements.get(0);
                mDisplayItems.add(refinement);
                mFilterDisplayModeMap.put(refinement.getId(), FilterDisplayMode.TOGGLE);
                mFilterDisplayMode = FilterDisplayMode.TOGGLE;
            } else {
                for (Refinement refinement : refinements) {
                    mDisplayItems.add(refinement);

                    switch (filterType) {
                        case INSTEAD_SELECT:
                            mFilterDisplayModeMap.put(refinement.getId(), FilterDisplayMode.RADIO);
                            mFilterDisplayMode = FilterDisplayMode.RADIO;
                            break;
                        default:
                            mFilterDisplayModeMap.put(refinement.getId(), FilterDisplayMode.CHECKBOX);
                            mFilterDisplayMode = FilterDisplayMode.CHECKBOX;
                            break;
                    }
                }
            }
        } else if (baseFilterCategory instanceof HierarchyFilter) {

            // Ancestors come first, then values, and all are HIERARCHY. Only ancestor ids are
            // recorded for isLastAncestor().
            List<Refinement> ancestors = ((HierarchyFilter) baseFilterCategory).getAncestry();
            mAncestors.clear();
            for(Refinement item : ancestors) {
                mDisplayItems.add(item);
                mFilterDisplayModeMap.put(item.getId(), FilterDisplayMode.HIERARCHY);
                mAncestors.add(item.getId());
            }

            // Every hierarchy item is mapped, so this default applies only to lookups with no
            // entry.
            mFilterDisplayMode = FilterDisplayMode.RADIO;

            List<Refinement> values = ((HierarchyFilter) baseFilterCategory).getValues();
            for(Refinement item : values) {
                mDisplayItems.add(item);
                mFilterDisplayModeMap.put(item.getId(), FilterDisplayMode.HIERARCHY);
            }
        } else {
            // Any other category subtype is rejected.
            throw new IllegalArgumentException("Unknown BaseFilterCategory selected");
        }
        return mContext.getResources().getString(R.string.search_filter_choose_filter,
                baseFilterCategory.getText().getTextFallback());
    }

    /**
     * Called to update mDisplayItems for SearchFilters
     * @param searchFilters
     */
    void updateForSearchFilters (SearchFilters searchFilters) {
        // Sorting options lead only when non-empty. A filter with 0 values is dropped, with 1
        // value it is replaced by that refinement as a TOGGLE, and with more it stays a CHECKBOX
        // category. For example, filters with 0, 1 and 3 values yield 2 rows, plus the sorting
        // row.
        mDisplayItems.clear();
        if (mSortingOptions != null && !mSortingOptions.getValues().isEmpty()) {
          mDisplayItems.add(mSortingOptions);
        }
        List<BaseFilterCategory> baseFilters = searchFilters.getFilters();
        int size = baseFilters.size();
        for (int i = 0; i < size; i++) {
            BaseFilterCategory baseFilter = baseFilters.get(i);
            BaseMediaBrowseModel listItem = baseFilter;

            if (baseFilter instanceof RefinementFilter) {
                int numValues = ((RefinementFilter) baseFilter).getValues().size();
                if (numValues == 0) {
                    listItem = null;
                } else if (numValues == 1) {
                    listItem = ((RefinementFilter) baseFilter).getValues().get(0);
                    mFilterDisplayModeMap.put(((Refinement)listItem).getId(), FilterDisplayMode.TOGGLE);
                    mFilterDisplayMode = FilterDisplayMode.TOGGLE;
                } else {
                    mFilterDisplayModeMap.put(baseFilter.getId(), FilterDisplayMode.CHECKBOX);
                    mFilterDisplayMode = FilterDisplayMode.CHECKBOX;
                }

            }

            if (listItem != null) {
                mDisplayItems.add(listItem);
            }
        }
    }

    private int findPositionOfDisplayItem(String targetId) {
        // A null id gives -1 (no selection); an unknown item type throws.
        if (targetId == null) {
            return -1;
        }

        int size = mDisplayItems.size();
        for (int i = 0; i < size; i += 1) {
            BaseMediaBrowseModel baseModel = mDisplayItems.get(i);
            if (baseModel instanceof BaseFilterCategory) {
                if (targetId.equals(((BaseFilterCategory) baseModel).getId())) {
                    return i;
                }
            } else if (baseModel instanceof Refinement) {
                if (targetId.equals(((Refinement) baseModel).getId())) {
                    return i;
                }
            } else {
                throw new IllegalArgumentException("Unknown model type in displayItems");
            }
        }

        return -1;
    }

    /**
     * Filters are searched before the sorting options, so a filter whose id equals the sorting
     * options id takes precedence.
     */
    private BaseFilterCategory getFilterById(String targetId) {
        int size = mSearchFilters.getFilters().size();
        for (int i=0; i<size; i++) {
            BaseFilterCategory searchFilter = mSearchFilters.getFilters().get(i);
            if (searchFilter.getId().equals(targetId)) {
                return searchFilter;
            }
        }
        if (mSortingOptions != null && mSortingOptions.getId().equals(targetId)) {
          return mSortingOptions;
        }
        return null;
    }
}
