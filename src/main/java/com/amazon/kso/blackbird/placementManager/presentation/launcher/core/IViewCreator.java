/*
 * Contract for building an ad item's view and the sub view holders that bind items into it.
 */
package com.amazon.kso.blackbird.placementManager.presentation.launcher.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.placementManager.controller.IRowCollapseCallback;
import com.amazon.kso.blackbird.placementManager.trackers.AdResolutionTracker;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.util.List;

@Keep
public interface IViewCreator
{

    /**
     * Implementations receive the row's collapse callback and resolution tracker to pass on to the
     * holders they build for the given view holder.
     */
    List<SubViewHolder> createSubViewHolders(Presenter.ViewHolder viewHolder, SceneNodeLifecycleObservable lifecycleObservable, IRowCollapseCallback collapseCallback, AdResolutionTracker imageTracker);

    /**
     * Creates a view for the given parent.
     */
    View createView(ViewGroup parent, SceneNodeLifecycleObservable lifecycleObservable);

}
