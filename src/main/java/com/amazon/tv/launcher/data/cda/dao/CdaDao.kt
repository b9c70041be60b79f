package com.amazon.tv.launcher.data.cda.dao

import com.amazon.firecard.Card
import com.amazon.tv.launcher.navbar.domain.repository.CdaDataSource
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/**
 * Reads the cards CDA holds for one target of one profile.
 */
class CdaDao @Inject constructor(
    private val cdaDataSource: CdaDataSource,
) {
    /**
     * The target's cards, or null when CDA could not answer for it.
     */
    suspend fun getTarget(profileId: String, target: String): List<Card>? =
        cdaDataSource.get(profileId, target).first().getOrNull()
}
