/*
 * Builds an empty far-field tile. The view is inflated from a fixed layout value, and only a
 * position sub-holder is attached, so no title, image or badge is bound.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.cloverleaf.fos.R;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.PositionSubViewHolder;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.util.ArrayList;
import java.util.List;

public class FarFieldBlankViewCreator implements IViewCreator {
    private final int mLayoutResourceId = 2131624049;

    @Override
    public List createSubViewHolders(Presenter.ViewHolder viewHolder, SceneNodeLifecycleObservable owner) {
        List subViewHolderList = new ArrayList(1);
        subViewHolderList.add(new PositionSubViewHolder(viewHolder, R.id.position));
        return subViewHolderList;
    }

    @Override
    public View createView(ViewGroup parent) {
        // The parent only lends its context and layout params; the view comes back unattached.
        return LayoutInflater.from(parent.getContext()).inflate(mLayoutResourceId, parent, false);
    }
}
