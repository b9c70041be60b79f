/*
 * Creates the progress-bar refresh wrapper for one card view, its item and its progress data.
 */
package com.amazon.tv.launcher.ui.live;

import com.amazon.tv.jarvisuilibrary.cards.BadgedView;

public interface IProgressBarWrapperFactory {
    CardProgressBarRefreshManager.CardProgressBarRefreshWrapper createCardWrapper(
            BadgedView cardView,
            Object item,
            ProgressBarData progressBarData);
}
