/*
 * Static helpers for cards: reading a card's type, and building the broadcasts that ask a package
 * to drop cards by id. getCardType prefers the "card_type" extra, falls back to the group id, and
 * returns null when neither is set. Both remove helpers put the ids under the same CARD_ID
 * string-array-list extra. One returns a plain Intent and the other a firecard broadcast action.
 */
package com.amazon.tv.cardflow.util;

import android.content.Intent;
import android.util.Log;

import com.amazon.firecard.Card;
import com.amazon.firecard.action.AndroidIntentAction;
import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.tv.caltrain.util.Util;

import java.util.ArrayList;
import java.util.List;

public final class CardUtil {
    private static final String TAG;

    static {
        TAG = Util.safeTag(CardUtil.class.getSimpleName());
    }

    public static String getCardType(Card card) {
        String cardType;
        // The extra wins even when a group id is also present, and only the group-id fallback logs
        // at warning level.
        if (card.getExtra("card_type") != null) {
            Log.d(TAG, " get cardType from extras for producer " + card.getProducerId());
            // Whatever object is stored in the extra is turned into text with toString.
            cardType = card.getExtra("card_type").toString();
        } else if (card.getGroupId() != null) {
            Log.w(TAG, " get cardType from groupId field for producer " + card.getProducerId());
            cardType = card.getGroupId();
        } else {
            cardType = null;
        }
        return cardType;
    }

    public static Intent getRemoveFromRecentIntent(final String packageName, final List<String> cardIds) {
        // The ids are copied into a new ArrayList because putStringArrayListExtra takes an
        // ArrayList. setPackage limits delivery to the given package.
        return new Intent("com.amazon.tv.launcher.intent.action.REMOVE_FROM_RECENT").putStringArrayListExtra("com.amazon.tv.launcher.intent.extra.CARD_ID", new ArrayList<>(cardIds)).setPackage(packageName);
    }

    public static AndroidIntentAction getRemoveFromTargetListIntentAction(final String actionId, final String intentAction, final String packageName, final ArrayList<String> cardIds) {
        try {
            return new AndroidIntentAction.Builder(actionId, AndroidIntentAction.LaunchMode.BROADCAST, intentAction).withPackage(packageName).withStringArrayListExtra("com.amazon.tv.launcher.intent.extra.CARD_ID", cardIds).build();
        } catch (ValidationException ex) {
            Log.e(TAG, "Exception in building remove from recent action", ex);
            return null;
        }
    }
}
