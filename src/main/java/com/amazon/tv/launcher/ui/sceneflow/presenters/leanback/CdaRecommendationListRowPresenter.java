/*
 * Presents a recommendation row titled by default with a day-pass string, whose header takes the
 * group name of the first recommendation and a shop icon. The row is removed only when it is
 * empty, and each removal check gets a new 30-second debouncer.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.view.View;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.sale.RecommendationItem;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.IconHeaderItem;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class CdaRecommendationListRowPresenter extends RecommendationListRowPresenter implements ListRowDataObservingPresenter {

    private final Context mContext;

    /**
     * 30 seconds, that is 30000 ms, between a removal request and the row actually being removed.
     */
    private static final int ROW_REMOVAL_DEBOUNCE_PERIOD_MS = (int) TimeUnit.SECONDS.toMillis(30);

    public CdaRecommendationListRowPresenter(final Context context, final SceneNodePresenterStyles style,
                                             final RowHeaderPresenter rowHeaderPresenter,
                                             final SceneNodeLifecycleObservable lifecycleObservable,
                                             final EventBus eventBus, final View.OnKeyListener sceneTransitionKeyListener, AdultContentManager adultContentManager, RemoteSettings remoteSettings,
                                             ItemKeyListener itemKeyListener) {
        super(style, rowHeaderPresenter, lifecycleObservable, eventBus, sceneTransitionKeyListener, adultContentManager, remoteSettings,
                itemKeyListener);
        mContext = context;
    }

    @Override
    public String getDefaultTitle() {
        return mContext.getString(R.string.day_pass_recommendation_row_title);
    }

    /**
     * Returns a new debouncer on every call rather than one kept per row.
     */
    @Override
    public Debouncer getRemovalDebouncer(final DataListRow dataListRow) {
        return new Debouncer(ROW_REMOVAL_DEBOUNCE_PERIOD_MS);
    }

    /**
     * When the row has items, the header becomes the first item's group name with the shop icon
     * and true is returned; an empty adapter leaves the header unchanged and returns false. The
     * first item must be a RecommendationItem or the cast fails.
     */
    @Override
    public boolean rowDataChanged(final DataListRow dataListRow, final ArrayObjectAdapter dataAdapter) {
        if (dataAdapter.size() > 0) {
            final RecommendationItem firstRecommendation = (RecommendationItem) dataAdapter.get(0);

            dataListRow.setHeaderItem(new IconHeaderItem(
                    firstRecommendation.getGroupName(), R.drawable.ic_shop));

            return true;
        } else {
            return false;
        }
    }

    /**
     * Only emptiness counts; unlike the CDA row presenter, a single button item does not remove
     * the row.
     */
    @Override
    public boolean shouldRemoveRow(final DataListRow dataListRow, final ObjectAdapter dataAdapter) {
        return dataAdapter.size() <= 0;
    }
}
