package com.amazon.tv.cardflow;

import com.amazon.tv.cardflow.model.LauncherCard;

import java.util.ArrayList;

/**
 * Callback through which clients receive launcher cards.
 */

public interface ILauncherCardsCallback {

    /**
     * Implementations receive a mutable ArrayList rather than a List.
     */
    void onLauncherCardsReturned(ArrayList<LauncherCard> cards);
}
