/*
 * Fixed trace tag strings, one per constant, read through getTag. The tag text differs from the
 * constant's own Java name, so callers need getTag rather than name().
 */
package com.amazon.tv.launcher.util.tracing;

/**
 * Markers used for tracing.
 */
public enum TraceMarker {
    FeatureRotatorComponentDrawing("FTVL.FR#drawing"),
    GridComponentDrawing("FTVL.Grid#drawing"),
    CloverleafFeaturedBgLoaded("FTVL.FR.CloverleafFIV#bgImageLoaded"),
    CloverleafFeaturedLogoLoaded("FTVL.FR.CloverleafFIV#logoImageLoaded"),
    CloverleafFeaturedFullyDrawn("FTVL.FR.CloverleafFIV#fullyDrawn"),
    ComposeFeaturedItemBgLoaded("FTVL.FR.ComposeFRItem#bgImageLoaded"),
    ComposeFeaturedItemLogoLoaded("FTVL.FR.ComposeFRItem#logoImageLoaded"),
    ComposeFeaturedItemFullyDrawn("FTVL.FR.ComposeFRItem#fullyDrawn"),;

    /**
     * Assigned once by the constructor for each constant.
     */
    private final String tag;

    TraceMarker(String tag) {
        this.tag = tag;
    }

    public final String getTag() {
        return tag;
    }
}
