/*
 * Maps item classes to the executors used to launch items in frozen mode. Live card observables go
 * to LiveItemCardLaunchAppExecutor, which gets the transition manager. TV button card wrappers go
 * to DirectionItemCardLaunchAppExecutor. AppItem and ItemCard each get their own
 * FrozenItemExecutor, and RitaInputCdaItem gets RitaInputCdaItemExecutor.
 */
package com.amazon.tv.launcher.action;

import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.cardflow.model.TvButtonItemCardWrapper;
import com.amazon.tv.launcher.action.videoitemexecutor.LiveItemCardLaunchAppExecutor;
import com.amazon.tv.launcher.ui.live.RitaInputCdaItem;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.mediabrowse.model.AppItem;

public class FrozenItemLaunchExecutorSelector extends ClassExecutorSelector {

    public FrozenItemLaunchExecutorSelector(AppTransitionManager appTransitionManager) {
        addActionExecutor(LiveItemCardWrapper.LiveItemCardObservable.class,  new LiveItemCardLaunchAppExecutor(appTransitionManager));
        addActionExecutor(TvButtonItemCardWrapper.class,  new DirectionItemCardLaunchAppExecutor());
        addActionExecutor(AppItem.class, new FrozenItemExecutor());
        addActionExecutor(ItemCard.class, new FrozenItemExecutor());
        addActionExecutor(RitaInputCdaItem.class, new RitaInputCdaItemExecutor());
    }
}
