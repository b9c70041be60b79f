/*
 * Lists the image placements, from carousel variants to banners, backgrounds and breadcrumbs, that
 * load URL parameters are chosen by, plus NONE.
 */
package com.amazon.tv.caltrain.images;

/**
 * Target-specific parameters for image load urls.
 */
public enum ImageLoaderUrlParams {

    NONE,

    FOR_CAROUSEL,

    FOR_CAROUSEL_SCALED,

    FOR_CAROUSEL_COLLAGE,

    FOR_CAROUSEL_PERSON,

    FOR_CAROUSEL_SQUARE,

    FOR_FARFIELD_CAROUSEL,

    FOR_FARFIELD_CAROUSEL_SCALED,

    FOR_BACKGROUND,

    FOR_BANNER,

    FOR_TALL_BANNER,

    FOR_BREADCRUMBS;

}
