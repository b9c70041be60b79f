/*
 * Supplies list rows to a vertical list, hiding each row whose own adapter is empty and restoring
 * it at its original place. mAddedItems records every appended row in append order.
 * mDisplayedItems is the subset on screen, kept in that same relative order, and size and get read
 * only that list. Each appended row gets a RowShownChangeObserver on its adapter. When that
 * adapter changes, the observer calls hideRow or showRow, which may pass the step through the
 * presenter's Debouncer before the internal method edits mDisplayedItems and sends the matching
 * notification.
 */
package com.amazon.tv.launcher.ui;

import android.util.Log;

import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.ListRowDataObservingPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;

public class TwoDVerticalAdapter extends ObjectAdapter {

    private static final String TAG = "TwoDVerticalAdapter";

    protected final ArrayList<ListRow> mDisplayedItems = new ArrayList<>();
    protected final ArrayList<ListRow> mAddedItems = new ArrayList<>();
    private final ArrayList<RowShownChangeObserver> mRowObservers = new ArrayList<>();
    private final boolean mRedactTitleNamesFromLogs;

    public TwoDVerticalAdapter(final PresenterSelector presenterSelector, final boolean redactTitleNamesFromLogs) {
        super(presenterSelector);
        mRedactTitleNamesFromLogs = redactTitleNamesFromLogs;
    }

    public void appendRow(final ListRow row) {
        // The row is displayed at once, even if its adapter is empty.
        mAddedItems.add(row);
        final int addedIndex;
        addedIndex = mDisplayedItems.size();
        mDisplayedItems.add(addedIndex, row);
        notifyItemRangeInserted(addedIndex, 1);

        // The observer starts as shown to match the insertion above, so it hides an empty row only
        // on that adapter's next change.
        final RowShownChangeObserver observer = new RowShownChangeObserver(row, true);
        row.getAdapter().registerObserver(observer);
        mRowObservers.add(observer);
    }

    public void clear() {
        // Observers are unregistered before the lists are emptied, so later changes in old row
        // adapters cannot hide or show rows here.
        for (final RowShownChangeObserver observer : mRowObservers) {
            observer.mOriginalRow.getAdapter().unregisterObserver(observer);
        }
        mRowObservers.clear();
        mAddedItems.clear();
        // One removal covering every former position is sent, and only when rows were displayed.
        if (!mDisplayedItems.isEmpty()) {
            final int itemCount = mDisplayedItems.size();
            mDisplayedItems.clear();
            notifyItemRangeRemoved(0, itemCount);
        }
    }

    @Override
    public ListRow get(int index) {
        return mDisplayedItems.get(index);
    }

    public ArrayList<ListRow> getAddedItems() {
        // Returns the internal list itself; any change a caller makes to it alters the order
        // showRowInternal relies on.
        return mAddedItems;
    }

    protected boolean getRedactTitleNamesFromLogs() {
        return mRedactTitleNamesFromLogs;
    }

    private void hideRowinternal(final ListRow shownRow) {
        final int index = mDisplayedItems.indexOf(shownRow);
        // A row that is not displayed, such as one already hidden, gives -1, and nothing is
        // removed or notified.
        if (index >= 0) {
            mDisplayedItems.remove(index);
            notifyItemRangeRemoved(index, 1);
        }
    }

    protected void hideRow(ListRow shownRow) {
        // The presenter must be a ListRowPresenter; when it is a ListRowDataObservingPresenter,
        // the row must also be a DataListRow, or the casts throw.
        final ListRowPresenter presenter = (ListRowPresenter) getPresenter(shownRow);

        if (presenter instanceof ListRowDataObservingPresenter) {
            final Debouncer removalDebouncer
                    = ((ListRowDataObservingPresenter) presenter).getRemovalDebouncer((DataListRow) shownRow);
            if (removalDebouncer != null) {
                // The hide goes to this row's debouncer and the call returns at once, so the row
                // stays displayed until the debouncer runs it.
                removalDebouncer.call(new Runnable() {
                    @Override
                    public void run() {
                        hideRowinternal(shownRow);
                    }
                });
                return;
            }
        }
        hideRowinternal(shownRow);
    }

    public int indexOf(final ListRow row) {
        return mDisplayedItems.indexOf(row);
    }

    /**
     * Uses the header name, redacted when configured, or the row id as text when there is no
     * header; ids are never redacted.
     */
    String logNameForRow(ListRow row) {
        final String name;
        if (row.getHeaderItem() != null) {
            name = row.getHeaderItem().getName();
            if (mRedactTitleNamesFromLogs) {
                return Util.redact(name);
            } else {
                return row.getHeaderItem().getName();
            }
        } else {
            name = "" + row.getId();
            return name;
        }
    }

    public void notifyRowChanged(final ListRow row) {
        final int index = mDisplayedItems.indexOf(row);
        if (index >= 0) {
            notifyItemRangeChanged(index, 1);
        }
    }

    /**
     * Drops the row from both lists, but returns true only if it was displayed, so a hidden row
     * that was appended gives false.
     */
    public boolean remove(final ListRow row) {
        mAddedItems.remove(row);
        final int index = mDisplayedItems.indexOf(row);
        if (index >= 0) {
            mDisplayedItems.remove(index);
            notifyItemRangeRemoved(index, 1);
        }

        return index >= 0;
    }

    protected boolean shouldShowRow(final ListRow row) {
        // A row is showable while its adapter holds at least one item; subclasses may override
        // this test.
        return row.getAdapter().size() > 0;
    }

    @Override
    public int size() {
        return mDisplayedItems.size();
    }

    protected void showRow(final ListRow hiddenRow) {
        final ListRowPresenter presenter = (ListRowPresenter) getPresenter(hiddenRow);

        if (presenter instanceof ListRowDataObservingPresenter) {
            final Debouncer removalDebouncer
                    = ((ListRowDataObservingPresenter) presenter).getRemovalDebouncer((DataListRow) hiddenRow);
            if (removalDebouncer != null) {
                removalDebouncer.call(new Runnable() {
                    @Override
                    public void run() {
                        showRowInternal(hiddenRow);
                    }
                });
                return;
            }
        }

        showRowInternal(hiddenRow);
    }

    /**
     * Restores the row at its append-order position. addedIndex only moves forward, which relies
     * on displayed rows keeping append order. Example: added [A,B,C] and displayed [A,C]; showing
     * B finds A at 0 and C at 2 > 1, so B is inserted at 1. A row missing from mAddedItems gives
     * hiddenIndex -1 and is not shown.
     */
    private void showRowInternal(final ListRow hiddenRow) {
        int hiddenIndex = mAddedItems.indexOf(hiddenRow);
        if (hiddenIndex < 0) {
            return;
        }
        int showingIndex = 0;
        int largest = mDisplayedItems.size();
        int maxAdded = mAddedItems.size();
        int addedIndex = 0;
        // Walks the displayed rows while advancing addedIndex to each one's append position.
        // Example: added [A,B,C] with nothing displayed; the loop never runs and B goes in at 0.
        while (showingIndex < largest) {
            final ListRow next = mDisplayedItems.get(showingIndex);
            while (addedIndex < maxAdded && next != mAddedItems.get(addedIndex)) {
                addedIndex++;
            }
            // Insert before the first displayed row added after the hidden row; if the displayed row is the
            // hidden row itself, it is already shown
            if (addedIndex > hiddenIndex) {
                break;
            } else if (addedIndex == hiddenIndex) {
                final String TAG = TwoDVerticalAdapter.TAG;
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Row already shown " + logNameForRow(hiddenRow));
                }
                return;
            }
            showingIndex++;
        }
        // Reached after the break, or when every displayed row was appended before the hidden row,
        // in which case it goes at the end.
        mDisplayedItems.add(showingIndex, hiddenRow);
        notifyItemRangeInserted(showingIndex, 1);
    }

    public class RowShownChangeObserver extends DataObserver {

        private final ListRow mOriginalRow;
        private boolean mShown;

        public RowShownChangeObserver(final ListRow row, final boolean shown) {
            mOriginalRow = row;
            mShown = shown;
        }

        /**
         * mShown holds the last decision made here, not whether the row is on screen, because a
         * debounced hide or show may still be pending. Only a change of decision calls hideRow or
         * showRow.
         */
        private void checkRowShown() {
            final boolean shouldShow = shouldShowRow(mOriginalRow);
            if (shouldShow != mShown) {
                Log.i(TAG, "Updating row " + logNameForRow(mOriginalRow) + " Visible:" + mShown + "->" + shouldShow);
                if (!shouldShow) {
                    hideRow(mOriginalRow);
                } else {
                    showRow(mOriginalRow);
                }
                mShown = shouldShow;
            }
        }

        @Override
        public void onChanged() {
            checkRowShown();
        }
    }
}
