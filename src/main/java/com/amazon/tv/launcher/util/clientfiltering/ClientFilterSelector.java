/*
 * Picks a filter by the item's runtime type. Item, LauncherCard and Tile each map to one
 * black-curtain filter, and any other object, including null, gets null, so callers must
 * null-check the result before calling shouldSuppress.
 */
package com.amazon.tv.launcher.util.clientfiltering;

import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.Tile;

import java.util.HashMap;

public class ClientFilterSelector {

    private enum ItemType {
        MB_ITEM,
        LAUNCHER_CARD,
        MB_TILE,
    };

    /**
     * Filled once in a static initializer. Each lookup for the same type returns the same
     * instance, which works because the mapped filter classes hold no fields.
     */
    private static final HashMap<ItemType, ClientFilter> sClientFilterMap = new HashMap<ItemType, ClientFilter>() {{
        put(ItemType.MB_ITEM, new BlackCurtainFilterForMBItem());
        put(ItemType.LAUNCHER_CARD, new BlackCurtainFilterForCardItem());
        put(ItemType.MB_TILE, new BlackCurtainFilterForMBTile());
    }};

    public static ClientFilter getClientFilter(Object item) {
        ItemType itemType;
        // The checks run in order, so an object matching more than one type gets the first filter.
        if (item instanceof Item) {
            itemType = ItemType.MB_ITEM;
        }
        else if (item instanceof LauncherCard) {
            itemType = ItemType.LAUNCHER_CARD;
        } else if (item instanceof Tile) {
            itemType = ItemType.MB_TILE;
        }
        else {
            return null;
        }

        return sClientFilterMap.get(itemType);
    }
}
