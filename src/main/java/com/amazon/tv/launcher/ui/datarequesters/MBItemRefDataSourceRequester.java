package com.amazon.tv.launcher.ui.datarequesters;

import android.os.Handler;
import android.os.Looper;

import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.util.List;

/**
 * Manages linking a particular {@code ArrayObjectAdapter} and
 * {@link MediaBrowseItemDataSource}.
 * This class will manage a set of data in a list defined by a set of unique reference IDs. This
 * ref will be used to get an Object from a {@link MediaBrowseItemDataSource} and insert that object
 * into the provided {@code ArrayObjectAdapter}. The data will be updated whenever the
 * {@code requestDataForRoi} method is called.
 * The adapter content and the ref list do not have a 1:1 correspondence because the
 * paginator manages the state of the adapter in order to limit the amount of data bound at a
 * given time. Because of this, it will go through a series of states with placeholders until all
 * items are bound. The data itself is always bound directly to the list of refs provided to this
 * controller.
 */
public class MBItemRefDataSourceRequester extends PagingDataSourceRequester {

    private final MediaBrowseItemDataSource mDataSource;

    /**
     * Creates an instance with the provided initial list of reference ids, into the corresponding adapter and dataSource.
     *
     * @param refs     The initial list of refs to use.
     * @param adapter  The container for the items represented.
     * @param dataSource The dataSource which holds the data.
     * @throws NullPointerException Exception is thrown if refs, dataSource or lifecycleObservable are null.
     */
    public MBItemRefDataSourceRequester(List<String> refs,
                                        ArrayObjectAdapter adapter,
                                        MediaBrowseItemDataSource dataSource,
                                        SceneNodeLifecycleObservable lifecycleObservable) {
        // The handler is bound to the calling thread's looper, so this constructor must run on a
        // thread that has one.
        this(refs, adapter, dataSource, lifecycleObservable, new Handler(Looper.myLooper()));
    }

    /**
     * Same as the other constructor but sets the handler for the super class as well.
     */
    MBItemRefDataSourceRequester(List<String> refs,
                                 ArrayObjectAdapter adapter,
                                 MediaBrowseItemDataSource dataSource,
                                 SceneNodeLifecycleObservable lifecycleObservable,
                                 Handler handler) {
        super(dataSource, refs, lifecycleObservable, adapter, handler);
        mDataSource = dataSource;
    }

    @Override
    protected Class getRequestTypeClass() {
        // Positions and placeholders in the adapter are ref strings.
        return String.class;
    }

    @Override
    protected boolean isLoadedItem(Object item) {
        // Anything in the adapter that is not a CacheableObject is still an unloaded ref
        // placeholder.
        return item instanceof CacheableObject;
    }

    @Override
    protected Object onItemLoaded(Object position, Object result) {
        // Both arguments are cast directly; anything other than a String position and a
        // CacheableObject result throws ClassCastException.
        return onItemLoaded((String) position, (CacheableObject) result);
    }

    /**
     * Handles an item which has been loaded from the data source. Returns the ref of the loaded
     * item, which takes the place of the requested ref.
     */
    protected String onItemLoaded(String ref, CacheableObject item) {
        // If the loaded item reports a different ref, that ref replaces the requested one in the
        // ref list.
        return item.getRef();
    }

    @Override
    protected void performDataSourceRequestImpl(List keys, IDataSource.IDataRequestCallback callback) {
        mDataSource.requestItems(keys, callback, true);
    }

    protected boolean representsSameData(CacheableObject item, String ref) {
        // Matching is by exact ref string, so a loaded item whose ref changed only matches the
        // replaced ref.
        return ref.equals(item.getRef());
    }

    @Override
    protected boolean representsSameData(Object item, Object position) {
        return representsSameData((CacheableObject) item, (String) position);
    }
}
