/*
 * Grid entity metadata: a reference plus a private ordered list of section references.
 */
package com.amazon.tv.launcher.data.model.entity

import com.amazon.tv.launcher.data.model.Reference

class GridMetadata(
    reference: Reference,
    private val sections: List<Reference.MBReference>,
) : EntityMetadata(reference)
