/*
 * Suppresses a tile only when its black-curtain flag is Boolean true. A null tile or a null flag
 * both yield false instead of failing on unboxing.
 */
package com.amazon.tv.launcher.util.clientfiltering;

import com.amazon.tv.mediabrowse.model.Tile;

public final class BlackCurtainFilterForMBTile implements ClientFilter<Tile> {

    @Override
    public boolean shouldSuppress(Tile tile) {
        Boolean isBlackCurtained = tile != null ? tile.getBlackCurtainRestricted() : null;
        return isBlackCurtained == null ? false : isBlackCurtained;
    }
}
