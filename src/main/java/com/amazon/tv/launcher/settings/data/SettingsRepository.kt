/*
 * Builds one shared stream of settings items for the active profile. Each profile id loads the
 * cards of the CDA "settings" target, and those cards are passed to the image cache. They are then
 * joined with the cache's map from card id to image URL, and the resulting list is wrapped in a
 * Result. Extension functions derive a sanitized id and a test tag from an item's title.
 */
package com.amazon.tv.launcher.settings.data

import android.util.Log
import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.data.cda.dao.CdaDao
import com.amazon.tv.launcher.navbar.domain.converter.CardConverter
import com.amazon.tv.launcher.navbar.domain.repository.ProfileDataRepository
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class SettingsRepository @Inject constructor(
    private val profileDataRepository: ProfileDataRepository,
    private val cardConverter: CardConverter,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val cdaDao: CdaDao,
    private val settingsImageCache: SettingsImageCache
) {
    /**
     * SupervisorJob keeps a failing child from cancelling this scope, and the shared stateIn
     * collection runs in this scope.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + coroutineContextProvider.default)

    private val settingsItemsImages = settingsImageCache.cachedData

    /**
     * Exposes the settings card content as a [Result]. It starts with an empty list until the cards have been
     * loaded.
     */
    val settingsItems: Flow<Result<List<SettingsItem>>> = profileDataRepository.activeProfile.mapLatest { userId ->
        if (userId == null) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Received null for active profileId from ProfileDataRepository")
            }
            // Null passes through the chain and becomes Result.failure further down.
            null
        } else {
            // mapLatest cancels a load that is still running when the profile changes.
            loadCardsFromCda(userId)
        }
    } .onEach { cdaData ->
        cdaData?.let {
            // Cards go to the image cache before they are combined, so the cache can copy their
            // images and later emit an updated map.
            settingsImageCache.checkAndCopyImagesToDisk(cdaData)
        }
    }.combine(settingsItemsImages) {
        // combine waits for both flows to emit, then re-joins the latest card list whenever either
        // flow changes.
        cardsFromCda: List<ItemCard>?,
        imagesJsonCache: Map<String, String?>,
        ->
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "Images : ${imagesJsonCache.size}")
        }
        cardsFromCda?.map { card ->
            val title = card.title
            // A card whose id is missing from the map gets a null imageUrl.
            val imageUrl = imagesJsonCache[card.card.cardId]
            val intent = card.primaryActionIntent
            SettingsItem(title, imageUrl, intent, card)
        }
    }
        .mapLatest {
            if (it == null) {
                // A null profile id and a missing settings target both end up here.
                Result.failure(Exception("An error occurred trying to fetch SettingsItems"))
            } else {
                Result.success(it)
            }
        }
        .stateIn(
            scope = coroutineScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = Result.success(emptyList())
        )

    /**
     * Returns null when the DAO has no "settings" target for the profile.
     */
    internal suspend fun loadCardsFromCda(profileId: String): List<ItemCard>? {
        return cdaDao.getTarget(profileId, "settings")?.let {
            cardConverter.toItemCards(it)
        }
    }

    companion object {
        private const val TAG = "SettingsRepository"
    }
}

/**
 * For example, "Display & Sounds" becomes "Display and Sounds", then "Display-and-Sounds", then
 * "display-and-sounds". The regex drops other characters, such as "!". This value is also used as
 * SettingsItem.id.
 */
fun SettingsItem.sanitizedTitle() = this.title
    .replace(oldValue = "&", newValue = "and")
    .replace(oldValue = " ", newValue = "-")
    .replace(regex = Regex("[^a-zA-Z0-9-_]"), replacement = "")
    .lowercase(Locale.ROOT)

/**
 * Test tag in the form {application_id}:id/{id_string}
 */
fun SettingsItem.testTag() = "com.amazon.tv.launcher:id/" + this.sanitizedTitle()
