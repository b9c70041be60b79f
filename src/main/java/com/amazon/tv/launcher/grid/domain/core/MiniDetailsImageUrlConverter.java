/*
 * Rewrites a background image URL through Util.getScaledImageMsaUrl with one fixed scaling
 * argument, holding no state.
 */
package com.amazon.tv.launcher.grid.domain.core;

import com.amazon.tv.launcher.util.Util;

import javax.inject.Inject;

public final class MiniDetailsImageUrlConverter {

    @Inject
    public MiniDetailsImageUrlConverter() {
    }

    public final String convertBackgroundImageUrl(String url) {
        return Util.getScaledImageMsaUrl(url, "_UX980_CR0,0,980,551_UY551_CR0,0,980,551_");
    }
}
