/*
 * Builds CardProgressBarRefreshWrapper instances for the refresh manager, passing the view, the
 * item and the progress data straight to the wrapper constructor.
 */
package com.amazon.tv.launcher.ui.live;

import com.amazon.tv.jarvisuilibrary.cards.BadgedView;

public class CardProgressBarWrapperFactory implements IProgressBarWrapperFactory {

    @Override
    public CardProgressBarRefreshManager.CardProgressBarRefreshWrapper createCardWrapper(BadgedView badgedView,
            Object item, ProgressBarData progressBarData) {
        return new CardProgressBarRefreshManager.CardProgressBarRefreshWrapper(badgedView, item, progressBarData);
    }
}
