/*
 * Builds the menu view in code: a vertical layout that holds the tab list with a hidden horizontal
 * progress bar beneath it. setMenuOptions fills the list with tab names in the order given. Moving
 * the selection onto a row calls the host activity's switchFragment with that row's position, so
 * positions match indexes in the options list. setProgressBar needs onCreateView to have run
 * first.
 */
package com.amazon.tv.details;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of a details page: one row per tab, and a watch progress bar under it. Selecting a row
 * shows that tab's fragment.
 */
public class DetailsMenuListFragment extends ListFragment {
    /**
     * Assigned in onCreateView and null before it, so setProgressBar must not be called earlier.
     */
    private ProgressBar mProgressBar;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        final DetailsMenuOptionListView list = new DetailsMenuOptionListView(inflater.getContext());
        // ListFragment finds its list by this id, so without it getListView could not locate the
        // custom list view.
        list.setId(android.R.id.list);
        root.addView(list);
        mProgressBar = new ProgressBar(inflater.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // With a maximum of 100, the progress value reads directly as a percentage.
        mProgressBar.setMax(100);
        mProgressBar.setVisibility(View.GONE);
        root.addView(mProgressBar);
        return root;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reacts to selection, meaning focus moving onto a row, not to clicks. The host activity
        // must be a DetailsBaseActivity or the cast fails.
        getListView().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                ((DetailsBaseActivity) getActivity()).switchFragment(position);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });
    }

    /**
     * Shows one row per tab, named by the tab.
     */
    void setMenuOptions(final List<DetailsTabInfo> options) {
        final List<String> names = new ArrayList<>();
        for (final DetailsTabInfo option : options) {
            names.add(option.getTabName());
        }
        // One simple_list_item_1 row per name, kept in the same order as the options list.
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    /**
     * A negative percentage hides the bar.
     */
    public void setProgressBar(final int percentCompleted) {
        // For example, -1 hides the bar while 0 shows an empty one.
        if (percentCompleted < 0) {
            mProgressBar.setVisibility(View.GONE);
        } else {
            mProgressBar.setProgress(percentCompleted);
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }
}
