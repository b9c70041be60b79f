package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.mediabrowse.model.MiniDetails

/** Pairs a tile's hash code with its MiniDetails. */
data class MiniDetailsWrapper(val tileHashCode: Int, val miniDetails: MiniDetails)
