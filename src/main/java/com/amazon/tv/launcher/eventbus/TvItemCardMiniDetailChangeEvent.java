package com.amazon.tv.launcher.eventbus;

import com.amazon.tv.launcher.ui.live.RitaInputCdaItem;

/**
 * This event is posted when the mini detail in a TV item card is expanded and collapsed.
 */
public class TvItemCardMiniDetailChangeEvent {
    /**
     * The same event is used for both expanding and collapsing. It carries no flag saying which
     * one happened.
     */
    private final RitaInputCdaItem mRitaInputCdaItem;

    public TvItemCardMiniDetailChangeEvent(RitaInputCdaItem ritaInputCdaItem) {
        mRitaInputCdaItem = ritaInputCdaItem;
    }

    public RitaInputCdaItem getRitaInputCdaItem() {
        return mRitaInputCdaItem;
    }
}
