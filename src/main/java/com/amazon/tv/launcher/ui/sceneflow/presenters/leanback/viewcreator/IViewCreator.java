/*
 * Contract for tile builders: createView makes a tile's root view for a parent, and
 * createSubViewHolders returns the sub-holders that bind data into it.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator;

import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.util.List;

public interface IViewCreator {
    List createSubViewHolders(Presenter.ViewHolder viewHolder, SceneNodeLifecycleObservable owner);

    View createView(ViewGroup parent);
}
