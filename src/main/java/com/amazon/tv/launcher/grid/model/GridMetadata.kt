package com.amazon.tv.launcher.grid.model

/** Holds metadata for the catalog pages. */
data class GridMetadata(
    private val title: String,
    val mbReference: String,
    private val adManagerProps: GridAdManagerProps,
    val analyticsProps: GridAnalyticsProps,
    val emptyContentMessage: String? = null,
    val pageDecoration: PageDecoration? = null,
    val gridSource: GridSource,
    val csmMetadata: CSMMetadata? = null,
) {

  /** It is intended to use pointer comparison. */
  override fun equals(other: Any?): Boolean {
    // Replaces data-class field equality, so two copies with equal fields never match; only the
    // same instance does.
    return other === this
  }

  override fun hashCode(): Int {
    return System.identityHashCode(this)
  }
}
