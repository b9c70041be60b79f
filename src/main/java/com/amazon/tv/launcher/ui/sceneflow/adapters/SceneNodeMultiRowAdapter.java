/*
 * Builds one list row per child of the given scene node, skipping a child tagged "alexa_nav_hint",
 * and appends them in child order. Each row gets its own ArrayObjectAdapter, an item presenter
 * selector from its row presenter and, unless that presenter supplies its own display controller,
 * a debounced display controller plus a data controller that fill the adapter. The constructor
 * registers an invalidate listener on the node, so when that node's children are invalidated every
 * row is cleared and rebuilt; unbind removes the listener. Row visibility is decided by presenters
 * that observe row data, with the base adapter's rule as the fallback.
 */
package com.amazon.tv.launcher.ui.sceneflow.adapters;

import android.content.Context;
import android.os.Handler;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.ui.TwoDVerticalAdapter;
import com.amazon.tv.launcher.ui.datacontroller.DisplayControllerDebouncer;
import com.amazon.tv.launcher.ui.datacontroller.FilteredArrayObjectAdapterDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.IDataController;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.BaseListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.ListRowDataObservingPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SceneNodeDataListRow;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HeaderItem;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.util.List;

/**
 * A {@link TwoDVerticalAdapter} that uses multiple DataController objects
 * to populate multiple list rows from a scene node's children
 */
public class SceneNodeMultiRowAdapter extends TwoDVerticalAdapter {
    private final Context mContext;
    private final SceneNode mNode;
    private final SceneNodeLifecycleObservable mSceneNodeLifecycleObservable;

    public SceneNodeMultiRowAdapter(SceneNode node, PresenterSelector presenterSelector, Context context,
                                    SceneNodeLifecycleObservable sceneNodeLifecycleObservable) {
        super(presenterSelector, false);
        mNode = node;
        mContext = context;
        mSceneNodeLifecycleObservable = sceneNodeLifecycleObservable;

        // mInvalidateListener is a field initializer, so it is already set when this line runs; it
        // stays registered until unbind is called.
        node.addOnInvalidateListener(mInvalidateListener);

        populateRows(node);
    }

    /**
     * Called from the constructor and again on each rebuild; rows keep the order of
     * node.getChildren().
     */
    private void populateRows(SceneNode node) {
        for (SceneNode child : node.getChildren()) {
            if ("alexa_nav_hint".equals(child.getTag())) {
                continue;
            }

            HeaderItem header = new HeaderItem(child.getLabel());
            final ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter();

            final SceneNodeDataListRow row = new SceneNodeDataListRow(header, rowAdapter, child);

            // The selector's presenter is cast first to ListRowPresenter and then to
            // BaseListRowPresenter, so any other presenter type throws ClassCastException here.
            ListRowPresenter presenter = (ListRowPresenter) getPresenter(row);
            // TODO: Better way of defining this relationship between row -> presenter -> data controller.
            // Generics comes to mind.

            BaseListRowPresenter listRowPresenter = (BaseListRowPresenter) presenter; // TODO: remove these casts so we don't
            // ever make the fallback assumption.

            final String defaultHeader = listRowPresenter.getDefaultTitle();

            // Item presenters are attached to the row adapter before any data controller can push
            // items into it.
            rowAdapter.setPresenterSelector(listRowPresenter.createRowAdapterPresenterSelector());

            // A non-null result means the presenter has set up the row's display itself, so no
            // default display or data controller is built; the returned object is not kept here.
            if (listRowPresenter.createDisplayController(rowAdapter, row) == null) {
                // Overrides the replace step so that an empty list arriving for an already empty
                // adapter does not trigger a clear. Instead it sends a zero-length change notice
                // so observers learn that the row is empty.
                FilteredArrayObjectAdapterDisplayController arrayObjectAdapterDisplayController = new
                        FilteredArrayObjectAdapterDisplayController(rowAdapter) {
                            @Override
                            protected void onReplacedWithFilteredItems(List content) {
                                // If the data controller switches in an empty item list, and the
                                // display is already empty, don't tell it to clear.
                                if (rowAdapter.size() == 0 && content.isEmpty()) {
                                    // Base class supports setting empty state. Send it an update if it doesn't know yet.
                                    postToAdapter(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A range of (0, 0) changes no items but still fires
                                            // the adapter's observers, including the one
                                            // registered below.
                                            rowAdapter.notifyArrayItemRangeChanged(0, 0);
                                        }
                                    });
                                } else {
                                    super.onReplacedWithFilteredItems(content);
                                }
                            }
                        };

                // The same debouncer is given to the row and to the data controller, so updates
                // from either side go through one debounced display.
                DisplayControllerDebouncer dataControllerDisplay = new DisplayControllerDebouncer
                        (arrayObjectAdapterDisplayController);

                row.setDisplayController(dataControllerDisplay);

                IDataController dataController = listRowPresenter.createDataController(child, dataControllerDisplay,
                        rowAdapter, row);
                if (dataController == null) {
                    // Falls back to the shared factory when the presenter builds no data
                    // controller. The no-argument Handler is bound to the calling thread's looper,
                    // so this path needs a thread that has one.
                    dataController = Dependencies.get().getDataControllerFactory()
                            .createFor(mContext, child, dataControllerDisplay, mSceneNodeLifecycleObservable, new Handler());
                }
                row.setDataController(dataController);
            }

            if (defaultHeader != null) {
                // A presenter default title replaces the header built from the child's label.
                row.setHeaderItem(new HeaderItem(defaultHeader));
            }


            if (presenter instanceof ListRowDataObservingPresenter) {
                final ListRowDataObservingPresenter dataObservingPresenter = (ListRowDataObservingPresenter) presenter;
                // On every data change the presenter decides whether the row view must be
                // refreshed; notifyRowChanged runs only when rowDataChanged returns true.
                rowAdapter.registerObserver(new ObjectAdapter.DataObserver() {
                    @Override
                    public void onChanged() {
                        super.onChanged();

                        // Row data changed, ask presenter if row view should update.
                        if (dataObservingPresenter.rowDataChanged(row, rowAdapter)) {
                            notifyRowChanged(row);
                        }
                    }
                });
            }

            // Appended after the display and data wiring is complete, so the row is fully set up
            // when the base adapter receives it.
            appendRow(row);
        }
    }

    /**
     * A data-observing presenter hides the row when shouldRemoveRow returns true; rows with any
     * other presenter use the base adapter's rule.
     */
    protected boolean shouldShowRow(DataListRow row) {
        ListRowPresenter presenter = (ListRowPresenter) getPresenter(row);
        if (presenter instanceof ListRowDataObservingPresenter) {
            return !((ListRowDataObservingPresenter) presenter).shouldRemoveRow(row, row.getAdapter());
        }
        return super.shouldShowRow(row);
    }

    @Override
    protected boolean shouldShowRow(ListRow row) {
        // Casts to DataListRow, so a ListRow of any other type throws ClassCastException here.
        return shouldShowRow((DataListRow) row);
    }

    /**
     * After this call, child invalidations of the node no longer rebuild the rows.
     */
    public void unbind() {
        mNode.removeOnInvalidateListener(mInvalidateListener);
    }

    private final SceneNode.OnInvalidateListener mInvalidateListener = new SceneNode.OnInvalidateListener() {
        @Override
        public void onInvalidate(SceneNode node) {

        }

        @Override
        public void onInvalidateChildren(SceneNode node) {
            // Ignores events from any node other than the one this adapter was built for.
            if (node == mNode) {
                // Clearing first keeps the rebuild from appending a second copy of every row.
                clear();
                populateRows(mNode);
            }
        }
    };
}
