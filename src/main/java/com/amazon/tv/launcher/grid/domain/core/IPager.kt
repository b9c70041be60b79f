/*
 * Defines the paging contract: paginate maps a flow of requested windows, each an anchor plus an
 * index range, to a flow of paged snapshot lists, tuned by PagingConfig and bit flags.
 */
package com.amazon.tv.launcher.grid.domain.core

import com.amazon.tv.launcher.grid.paging.PagedSnapshotList
import kotlin.ranges.IntRange

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

interface IPager {
	/**
	 * The default window starts at the Start anchor and covers 0..5, six indices inclusive.
	 */
	fun paginate(
		windowFlow: MutableStateFlow<Window> =
			MutableStateFlow(
				Window(
					Window.Anchor.Start,
					0..5
				)
			)
	): Flow<PagedSnapshotList<*>>

	data class PagingConfig(
		val pageSize: Int = 3,
		val unloadDistance: Int = 5,
		val emissionFlags: Int = EmissionFlag.SATISFY_PAGE_INITIAL.mask
	)

	data class Window(val anchor: Anchor, val range: IntRange) {
		sealed interface Anchor {
			object Start : Anchor
			data class Key(val id: String) : Anchor
		}
	}

	// Bit flags combined into PagingConfig.emissionFlags
	enum class EmissionFlag(val mask: Int) {
		SATISFY_PAGE_INITIAL(1 shl 0),

		PARTIAL_FURTHEST_NON_NULL(1 shl 1);

		/**
		 * With flags 3 both flags are enabled; with flags 2, only PARTIAL_FURTHEST_NON_NULL is.
		 */
		fun isEnabled(flags: Int) = (flags and mask) != 0
	}
}
