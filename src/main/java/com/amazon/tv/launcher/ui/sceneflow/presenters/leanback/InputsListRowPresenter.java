/*
 * Builds a row of input tiles and keeps it up to date. createDataController asks the data source
 * for item cards aimed at the home inputs target and passes the results to the display controller.
 * That controller wraps each ItemCard in a RitaInputCdaItem and writes it to the row's adapter,
 * and createRowAdapterPresenterSelector maps that wrapper class to its item presenter. Refreshes
 * arrive as whole-list replacements: the adapter is patched index by index and then trimmed, and a
 * title change at an index posts a mini-detail change event on the shared event bus. Deletions
 * throw, and single-item swaps or updates are only logged.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.card.CardType;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.datasource.CdaRequest;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.eventbus.TvItemCardMiniDetailChangeEvent;
import com.amazon.tv.launcher.ui.datacontroller.CdaBroadcastNotifDataController;
import com.amazon.tv.launcher.ui.datacontroller.FilteredArrayObjectAdapterDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.IDataController;
import com.amazon.tv.launcher.ui.datacontroller.IDisplayController;
import com.amazon.tv.launcher.ui.live.RitaInputCdaItem;
import com.amazon.tv.launcher.ui.sceneflow.data.ItemData;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.greenrobot.eventbus.EventBus;

/**
 * Default presenter for Inputs rows with a list of inputs
 */
public class InputsListRowPresenter extends BaseListRowPresenter {
    private static final String TAG = InputsListRowPresenter.class.getSimpleName();

    /**
     * The context and data source are kept for each data controller the row creates. Remote
     * settings are kept here for the item presenter, although the base class also receives them.
     */
    private final Context mContext;
    private final IDataSource mCdaDataSource;
    private final RemoteSettings mRemoteSettings;

    public InputsListRowPresenter(final Context context,
                                  final SceneNodePresenterStyles styles,
                                  final IDataSource cdaDataSource,
                                  final RowHeaderPresenter rowHeaderPresenter,
                                  final SceneNodeLifecycleObservable observable,
                                  final EventBus eventBus,
                                  final View.OnKeyListener onKeyListener,
                                  final AdultContentManager adultContentManager,
                                  final RemoteSettings remoteSettings,
                                  final ItemKeyListener itemKeyListener) {
        super(styles, rowHeaderPresenter, observable, eventBus, onKeyListener, adultContentManager, remoteSettings, itemKeyListener);
        mContext = context;
        mCdaDataSource = cdaDataSource;
        mRemoteSettings = remoteSettings;
    }

    public IDataController createDataController(final ItemData itemData, final IDisplayController displayController, final ArrayObjectAdapter adapter, final ListRow row) {
        // A new request is built on every call, always for ITEM cards aimed at the home inputs
        // target, so rows share no request object.
        CdaRequest mCdaRequest = new CdaRequest(CardType.ITEM, CardTarget.TARGET_HOME_INPUTS);
        // The controller is tied to a fixed broadcast identifier string, this row's display
        // controller and the lifecycle observable held by the base class.
        return new CdaBroadcastNotifDataController(mContext, mCdaRequest, "com.amazon.tv.inputpreference", mCdaDataSource, displayController, mLifecycleObservable) {
            @Override
            public void onFailure(final List data) {
                super.onFailure(data);
                // After the base failure handling, the adapter gets a range-changed notification
                // covering zero items at index 0, so no item is altered.
                adapter.notifyArrayItemRangeChanged(0, 0);
            }
        };
    }

    @Override
    public IDataController createDataController(final Object itemData, final IDisplayController displayController, final ArrayObjectAdapter adapter, final ListRow row) {
        // Leanback callers pass the item data as Object. It is cast here, so anything other than
        // an ItemData throws ClassCastException.
        return createDataController((ItemData) itemData, displayController, adapter, row);
    }

    @Override
    public IDisplayController createDisplayController(final ArrayObjectAdapter adapter, final ListRow row) {
        return new FilteredArrayObjectAdapterDisplayController(adapter) {
            @Override
            protected void onFilteredItemsAdded(final List filteredItems) {
                // Appends in list order. Entries that are not ItemCard are skipped, so the adapter
                // can end up shorter than the incoming list.
                for (int i = 0; i < filteredItems.size(); i++) {
                    Object itemCard = filteredItems.get(i);
                    if (itemCard instanceof ItemCard) {
                        RitaInputCdaItem tvItemCard = new RitaInputCdaItem((ItemCard) itemCard);
                        adapter.add(tvItemCard);
                    }
                }
            }

            @Override
            protected void onFilteredSingleItemSwapped(final Object oldItem, final Object newItem) {
                // Logs an unexpected-state report with the exception attached but does not throw,
                // so the adapter is left unchanged.
                CdaLog.wtf(TAG, "onSingleItemSwapped() not expected to be called here.", new NotImplementedException("onSingleItemSwapped has not been implemented"));
            }

            @Override
            protected void onFilteredSingleItemUpdated(final Object oldItem, final Object newItem) {
                CdaLog.wtf(TAG, "onFilteredSingleItemUpdated() not expected to be called here", new NotImplementedException("onFilteredSingleItemUpdated has not been implemented"));
            }

            @Override
            public void onItemsDeleted(final List oldItems) {
                // Unlike the two handlers above, this one throws, so any delete sent to this row
                // fails at the caller.
                throw new NotImplementedException("We expect items to be replaced, not deleted");
            }

            @Override
            protected void onReplacedWithFilteredItems(final List newItems) {
                // Patches the adapter position by position so unchanged tiles keep their entries.
                // Equal items are left alone, unequal ones are replaced and checked for a title
                // change, and positions past the current end are appended. For example, with 4
                // tiles shown and 2 new cards, positions 0 and 1 are compared and positions 2 and
                // 3 are removed below. With 3 shown and 5 new, positions 3 and 4 are appended.
                for (int i = 0; i < newItems.size(); i++) {
                    Object newItem = newItems.get(i);

                    if (newItem instanceof ItemCard) {
                        RitaInputCdaItem tvItemCard = new RitaInputCdaItem((ItemCard) newItem);

                        // If an item exists at the same index, replace
                        if (i < adapter.size()) {
                            Object oldItem = adapter.get(i);
                            // Replacement relies on RitaInputCdaItem.equals, and the old entry is
                            // cast to RitaInputCdaItem for the title check.
                            if (!tvItemCard.equals(oldItem)) {
                                adapter.replace(i, tvItemCard);
                                postEventIfDisplayTextUpdateInNewItem((RitaInputCdaItem) oldItem, tvItemCard);
                            }
                        } else {
                            adapter.add(tvItemCard);
                        }
                    }
                }

                // remove any additional items
                int itemsToRemove = adapter.size() - newItems.size();
                if (itemsToRemove > 0) {
                    adapter.removeItems(newItems.size(), itemsToRemove);
                }
            }
        };
    }

    @Override
    public PresenterSelector createRowAdapterPresenterSelector() {
        ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
        presenterSelector.addClassPresenter(RitaInputCdaItem.class, new RitaInputCdaItemPresenter(mLifecycleObservable, mRemoteSettings));
        return presenterSelector;
    }

    /**
     * Post an event if the display text has changed between 2 items.
     *
     * @param oldCard Old data
     * @param newCard New data
     */
    protected void postEventIfDisplayTextUpdateInNewItem(final RitaInputCdaItem oldCard, final RitaInputCdaItem newCard) {
        String currentDisplayName = oldCard.getTitle();
        String newDisplayName = newCard.getTitle();

        // A null new title is treated as a bad card: it is logged and no event is posted, whatever
        // the old title was. Otherwise a null old title or any text difference posts the event.
        // For example, old "A" to new "B" posts, but "A" to "A" does not.
        if (newDisplayName == null) {
            Log.e(TAG, "Display name is null. Invalid card was pushed to CDA");
            return;
        }

        if (currentDisplayName == null || !currentDisplayName.equals(newDisplayName)) {
            mEventBus.post(new TvItemCardMiniDetailChangeEvent(newCard));
        }
    }
}
