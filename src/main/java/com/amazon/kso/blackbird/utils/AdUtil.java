package com.amazon.kso.blackbird.utils;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.ads.InlineAd;
import com.amazon.kso.blackbird.service.ads.TileAd;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.Presenter;

/**
 * AdUtil provides static utility methods for ad utilities.
 */
@Keep
public class AdUtil {

    /**
     * Adds ad item presenters to the supplied presenter selector.
     *
     * @param presenterSelector PresenterSelector instance requiring the ad item presenters.
     * @param inlineItemPresenter InlineItemPresenter instance.
     * @param tileItemPresenter TileItemPresenter instance.
     */
    public static void addAdItemPresenters(
            ClassPresenterSelector presenterSelector,
            Presenter inlineItemPresenter,
            Presenter tileItemPresenter) {
        // The selector picks a presenter by the item's class, so InlineAd items render with
        // inlineItemPresenter and TileAd items with tileItemPresenter. presenterSelector must not
        // be null.
        presenterSelector.addClassPresenter(InlineAd.class, inlineItemPresenter);
        presenterSelector.addClassPresenter(TileAd.class, tileItemPresenter);
    }
}
