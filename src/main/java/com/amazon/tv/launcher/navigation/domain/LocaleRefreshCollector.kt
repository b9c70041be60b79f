/*
 * Suspends while collecting the active locale flow and hands each value to the locale refresher.
 */
package com.amazon.tv.launcher.navigation.domain

import kotlinx.coroutines.CoroutineScope

internal class LocaleRefreshCollector(
    private val repository: DestinationRepository,
) {
    /**
     * Returns only when the locale flow completes or the caller is cancelled.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        repository.localeRepository.activeLocale.collect(LocaleChangeRefresher(repository))
    }
}
