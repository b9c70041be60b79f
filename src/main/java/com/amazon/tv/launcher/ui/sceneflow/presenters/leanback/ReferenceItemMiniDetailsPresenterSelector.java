/*
 * Maps each ReferenceItem referenced type to a mini-details presenter and returns the right one
 * for each item. The constructor builds one presenter instance per type, all sharing the same
 * lifecycle observable, context, metrics reporter and remote settings. SCREEN and EXTERNAL get
 * separate subscription presenters, CHANNEL gets a genre presenter, and STACK and COLLAGE get
 * separate reference-item presenters. getPresenter looks up by the item's type, and getPresenters
 * exposes every instance in the map.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.GenreMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.ReferenceItemMiniDetailsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.SubscriptionMiniDetailsPresenter;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import java.security.InvalidParameterException;
import java.util.HashMap;

public class ReferenceItemMiniDetailsPresenterSelector extends PresenterSelector {
    private static final String TAG = Utils.safeTag(ReferenceItemMiniDetailsPresenterSelector.class.getSimpleName());
    /**
     * Keyed by ReferencedType and filled only in the constructor, so getPresenters returns the
     * same presenters on every call.
     */
    private final HashMap mMiniDetailsPresenters = new HashMap();

    public ReferenceItemMiniDetailsPresenterSelector(SceneNodeLifecycleObservable lifecycleObservable, Context context, IMetricsReporter metrics, RemoteSettings remoteSettings) {
        this.mMiniDetailsPresenters.put(ReferenceItem.ReferencedType.SCREEN, new SubscriptionMiniDetailsPresenter(lifecycleObservable, context, metrics, remoteSettings));
        this.mMiniDetailsPresenters.put(ReferenceItem.ReferencedType.EXTERNAL, new SubscriptionMiniDetailsPresenter(lifecycleObservable, context, metrics, remoteSettings));
        this.mMiniDetailsPresenters.put(ReferenceItem.ReferencedType.CHANNEL, new GenreMiniDetailsPresenter(lifecycleObservable, context, metrics, remoteSettings));
        this.mMiniDetailsPresenters.put(ReferenceItem.ReferencedType.STACK, new ReferenceItemMiniDetailsPresenter(lifecycleObservable, context, metrics, remoteSettings));
        this.mMiniDetailsPresenters.put(ReferenceItem.ReferencedType.COLLAGE, new ReferenceItemMiniDetailsPresenter(lifecycleObservable, context, metrics, remoteSettings));
    }

    public Presenter getPresenter(Object obj) {
        // A null item and a non-ReferenceItem fail with different exception types.
        if (obj == null) {
            throw new NullPointerException(TAG + ".getPresenter() item parameter is null.");
        }
        if (obj instanceof ReferenceItem) {
            // A referenced type with no entry in the map returns null rather than throwing.
            return (Presenter) this.mMiniDetailsPresenters.get(((ReferenceItem) obj).getReferencedType());
        }
        throw new InvalidParameterException(TAG + ".getPresenter() item is not of type ReferenceItem.");
    }

    public Presenter[] getPresenters() {
        // Returns five presenters, one per map entry, in HashMap iteration order. Types that use
        // the same presenter class still contribute separate instances.
        return (Presenter[]) this.mMiniDetailsPresenters.values().toArray(new Presenter[0]);
    }
}
