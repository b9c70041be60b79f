/*
 * Binds the rows of a search-filter list from a SearchFilterController, which supplies the item
 * count, each item, its display mode and click handling. Filter categories show a summary of their
 * current choice and report clicks as category clicks. Single refinements show a radio button,
 * checkbox or toggle according to the mode and report clicks through onRefinementSelected. Each
 * bind first resets the recycled holder, so no state from a previous row carries over. Radio rows
 * share one list so that at most one bound radio button stays checked.
 */
package com.amazon.tv.launcher.ui.search;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.search.SearchFilterController.FilterDisplayMode;
import com.amazon.tv.launcher.ui.view.StyledTextView;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;
import com.amazon.tv.mediabrowse.model.search.BaseFilterCategory;
import com.amazon.tv.mediabrowse.model.search.HierarchyFilter;
import com.amazon.tv.mediabrowse.model.search.Refinement;
import com.amazon.tv.mediabrowse.model.search.RefinementFilter;
import com.amazon.tv.util.OxfordJoiner;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterAdapter extends RecyclerView.Adapter<SearchFilterAdapter.ItemViewHolder> {

    /**
     * Radio buttons currently bound as radio rows. Checking one unchecks all the others, which
     * makes one radio group across the recycled rows.
     */
    private final List<RadioButton> mRadioButtonGroup = new ArrayList<RadioButton>();
    private final SearchFilterController mController;

    public SearchFilterAdapter(final SearchFilterController controller){
        mController = controller;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int flags) {

        ViewGroup v = (ViewGroup) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.search_filter_item, viewGroup, false);

        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder itemViewHolder, final int index) {

        // Drops this holder's button from the group before rebinding; if the row is no longer a
        // radio row, later checks will not touch it.
        mRadioButtonGroup.remove(itemViewHolder.mRadioButton);
        itemViewHolder.reset();

        // getItemCount also uses getNumItems, so rows at these positions stay reset and cannot
        // take focus.
        if (index >= mController.getNumItems()) {
            // Positions past the controller's items are not focusable
            itemViewHolder.mRoot.setFocusable(false);
            return ;
        }

        BaseMediaBrowseModel item = mController.getItemAtPosition(index);

        FilterDisplayMode displayMode = mController.getDisplayModeForItem(item);

        if(displayMode != null) {
            bindItem(item, itemViewHolder, displayMode, mController);

            if(displayMode.equals(FilterDisplayMode.RADIO) &&
                                                    itemViewHolder.mRadioButton != null) {
                // Attached after bindItem has set the checked state, so binding an already
                // selected radio row does not uncheck the other rows.
                itemViewHolder.mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
                        if(isChecked) {
                            processRadioButtonClick(compoundButton);
                        }
                    }
                });

                mRadioButtonGroup.add(itemViewHolder.mRadioButton);
            } else if(FilterDisplayMode.HIERARCHY.equals(displayMode) && itemViewHolder.mRadioButton != null) {
                final Context context = itemViewHolder.mPrimaryText.getContext();

                // Last ancestors keep the parent text style; other hierarchy rows get the child
                // style and a wider left padding. reset restores the original padding when the
                // holder is reused.
                if(mController.isLastAncestor(item)) {
                    itemViewHolder.mPrimaryText.setTextAppearance(context, R.style.SearchFilterParentTextStyle);
                } else {
                    itemViewHolder.mPrimaryText.setTextAppearance(context, R.style.SearchFilterChildTextStyle);
                    itemViewHolder.mRoot.setPadding(
                             context.getResources().getDimensionPixelSize(R.dimen.search_filter_child_item_margin_horizontal),
                             itemViewHolder.mRoot.getPaddingTop(),
                             itemViewHolder.mRoot.getPaddingRight(),
                             itemViewHolder.mRoot.getPaddingBottom());
                }
           }
        }
    }

    /**
     * Unchecks every other bound radio button. This fires only when a button becomes checked, so
     * unchecking them does not call back into here.
     */
    private void processRadioButtonClick(final CompoundButton compoundButton) {
        for(RadioButton radioButton : mRadioButtonGroup) {
            if(radioButton != compoundButton) {
                radioButton.setChecked(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mController.getNumItems();
    }

    /**
     * Fills a reset holder from item and sets its click listener. It branches on the item's
     * runtime type, BaseFilterCategory or Refinement, and throws IllegalArgumentException for any
     * other type.
     */
    static void bindItem(final BaseMediaBrowseModel item, final ItemViewHolder holder,
                                        final FilterDisplayMode displayMode, final SearchFilterController controller) {

        if (item instanceof BaseFilterCategory) {
            final BaseFilterCategory category = (BaseFilterCategory) item;
            holder.mPrimaryText.setText(category.getText());
            if(item instanceof HierarchyFilter) {
                HierarchyFilter hierarchyFilter = (HierarchyFilter)item;
                List<Refinement> ancestry = hierarchyFilter.getAncestry();
                // An empty ancestry leaves the secondary line hidden; otherwise it shows the
                // nearest ancestor, which is the last in the list.
                if(ancestry.size() > 0) {
                    Refinement lastAncestor = ancestry.get(ancestry.size() - 1);
                    holder.mPrimaryText.setTextAppearance(
                            holder.mPrimaryText.getContext(), R.style.SearchFilterBasePrimaryTextStyle
                    );
                    holder.mSecondaryText.setText(lastAncestor.getText().getTextFallback());
                    holder.mSecondaryText.setVisibility(View.VISIBLE);
                }
            } else if (item instanceof RefinementFilter) {
                RefinementFilter refinementFilter = (RefinementFilter)item;
                List<String> selectedFilters = new ArrayList<String>();
                List<Refinement> filters = refinementFilter.getValues();
                int size  = filters.size();
                boolean hasSelectedFilter = false;

                // Collects the display text of the selected values. With values A (selected), B
                // and C (selected) the list is [A, C].
                for(int i = 0 ; i < size ; i++) {
                    Refinement refinement = filters.get(i);
                    if (refinement.getSelected()) {
                        selectedFilters.add(refinement.getText().getTextFallback());
                        hasSelectedFilter = true;
                    }
                }

                if (hasSelectedFilter) {
                    StringBuilder selectedFilterList = new StringBuilder();
                    Context context = holder.mSecondaryText.getContext();
                    OxfordJoiner joiner;

                    // All-must-match filters join the selections with an and-list joiner; every
                    // other filter type uses an or-list joiner.
                    if (refinementFilter.getFilterType() == RefinementFilter.FilterType.MULTI_SELECT_AND) {
                        joiner = OxfordJoiner.andList(context);
                    } else {
                        joiner = OxfordJoiner.orList(context);
                    }

                    joiner.appendTo(selectedFilterList, selectedFilters);

                    holder.mPrimaryText.setTextAppearance(holder.mPrimaryText.getContext(), R.style.SearchFilterBasePrimaryTextStyle);
                    holder.mSecondaryText.setText(selectedFilterList);
                    holder.mSecondaryText.setVisibility(View.VISIBLE);
                }
            }

            holder.mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    controller.onClickBaseFilterCategory(category);
                }
            });

        } else if(item instanceof Refinement) {

            final Refinement filter = (Refinement) item;
            holder.mPrimaryText.setText(filter.getText());

            // Each mode shows only its own control. TOGGLE hides the selector holder, because the
            // toggle is shown on its own.
            switch (displayMode) {
                case RADIO:
                    holder.mSelectorHolder.setVisibility(View.VISIBLE);
                    holder.mRadioButton.setVisibility(View.VISIBLE);
                    holder.mRadioButton.setChecked(filter.getSelected());
                    break;
                case CHECKBOX:
                    holder.mSelectorHolder.setVisibility(View.VISIBLE);
                    holder.mCheckbox.setVisibility(View.VISIBLE);
                    holder.mCheckbox.setChecked(filter.getSelected());
                    break;
                case TOGGLE:
                    holder.mSelectorHolder.setVisibility(View.GONE);
                    holder.mToggle.setVisibility(View.VISIBLE);
                    holder.mToggle.setChecked(filter.getSelected());
                    break;
                case HIERARCHY:
                    holder.mSelectorHolder.setVisibility(View.VISIBLE);
                    holder.mRadioButton.setVisibility(View.VISIBLE);
                    holder.mRadioButton.setChecked(filter.getSelected());
                    break;
            }


            holder.mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the mode given to this bind. RADIO and TOGGLE clicks close the filter;
                    // CHECKBOX and HIERARCHY clicks keep it open.
                    boolean dismissFilter = false;
                    switch (displayMode) {
                        case RADIO:
                            // Checking the radio runs the listener set in onBindViewHolder, which
                            // unchecks the rest of the group.
                            holder.mRadioButton.setChecked(true);
                            dismissFilter = true;
                            break;
                        case CHECKBOX:
                            dismissFilter = false;
                            holder.mCheckbox.setChecked(!holder.mCheckbox.isChecked());
                            break;
                        case TOGGLE:
                            dismissFilter = true;
                            holder.mToggle.setChecked(!holder.mToggle.isChecked());
                            break;
                        case HIERARCHY:
                            dismissFilter = false;
                            // Clicking the hierarchy entry that is already selected does nothing.
                            // Otherwise the controller is told without this button being checked
                            // here.
                            if(holder.mRadioButton.isChecked()) {
                                return;
                            }
                            break;
                    }

                    controller.onRefinementSelected(filter.getRef(), dismissFilter);
                }
            });
        } else {
            throw new IllegalArgumentException("Unknown type passed to bindItem");
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        final View mRoot;
        final StyledTextView mPrimaryText;
        final TextView mSecondaryText;
        final View mSelectorHolder;
        final CheckBox mCheckbox;
        final ToggleButton mToggle;
        final RadioButton mRadioButton;
        /**
         * Left padding from the layout, captured once so reset can undo the indent added to child
         * hierarchy rows.
         */
        final int mDefaultPaddingLeft;


        /**
         * Looks up each child view once per holder; the layout must contain all six ids, because
         * reset uses every one of them.
         */
        private ItemViewHolder(ViewGroup view) {
            this((View)view,
                 (StyledTextView) view.findViewById(R.id.primary_text),
                    (TextView) view.findViewById(R.id.secondary_text),
                      view.findViewById(R.id.selectorHolder),
                    (CheckBox) view.findViewById(R.id.checkbox),
               (ToggleButton) view.findViewById(R.id.toggle),
               (RadioButton) view.findViewById(R.id.radioButton));

        }

        ItemViewHolder(View itemView, StyledTextView primaryText, TextView secondaryText, View selectorHolder,
                       CheckBox checkbox, ToggleButton toggle, RadioButton radioButton) {
            super(itemView);
            mRoot = itemView;
            mPrimaryText = primaryText;
            mSecondaryText = secondaryText;
            mSelectorHolder = selectorHolder;
            mCheckbox = checkbox;
            mToggle = toggle;
            mRadioButton = radioButton;
            mDefaultPaddingLeft = itemView.getPaddingLeft();
        }

        /**
         * Returns every view to its unbound look: focusable, default indent and parent text style,
         * empty text, controls hidden and unchecked. The radio listener is cleared before
         * unchecking, so that uncheck reaches no group callback.
         */
        public void reset() {
            mRoot.setFocusable(true);
            mRoot.setPadding(mDefaultPaddingLeft, mRoot.getPaddingTop(), mRoot.getPaddingRight(), mRoot.getPaddingBottom());
            mPrimaryText.setTextAppearance(mPrimaryText.getContext(), R.style.SearchFilterParentTextStyle);
            mPrimaryText.setText((CharSequence) null);
            mSecondaryText.setText(null);
            mSecondaryText.setVisibility(View.GONE);
            mSelectorHolder.setVisibility(View.GONE);
            mCheckbox.setVisibility(View.GONE);
            mCheckbox.setChecked(false);
            mToggle.setVisibility(View.GONE);
            mToggle.setChecked(false);
            mRadioButton.setVisibility(View.GONE);
            mRadioButton.setOnCheckedChangeListener(null);
            mRadioButton.setChecked(false);


        }
    }
}
