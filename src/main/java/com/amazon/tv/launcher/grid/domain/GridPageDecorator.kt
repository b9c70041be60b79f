package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.grid.model.PageDecoration
import com.amazon.tv.launcher.search.SearchCryptographyHelper
import com.amazon.tv.launcher.search.models.SearchResultsModel
import com.amazon.tv.mediabrowse.model.SearchResult
import javax.inject.Inject

class GridPageDecorator @Inject constructor(
    private val searchCryptographyHelper: SearchCryptographyHelper
) {

    fun getDecoration(decorationData: DecorationData): PageDecoration? {
        // Only search-query data yields a decoration; every other DecorationData kind returns
        // null.
        return when (decorationData) {
            is DecorationData.SearchQuery -> getSearchQueryDecoration(
                searchResultsModel = decorationData.searchResultsModel,
                searchResult = decorationData.searchResult
            )
            else -> null
        }
    }

    private fun getSearchQueryDecoration(
        searchResultsModel: SearchResultsModel,
        searchResult: SearchResult
    ): PageDecoration {
        // The breadcrumb uses envelope decryption, while the fallback display text uses RSA
        // decryption.
        val decryptedBreadcrumbText =
            searchCryptographyHelper.doEnvelopeDecryption(searchResult.breadcrumbDisplayText)

        // A non-blank display text already on the model wins. Otherwise the result's own text is
        // decrypted, so blank model text counts as absent.
        val decryptedDisplayText =
            searchResultsModel.displayText?.takeIf { it.isNotBlank() } ?: searchCryptographyHelper.doRSADecryption(
                searchResult.text
            )
        // Blank counts as missing for both texts. When the breadcrumb is missing, the display text
        // is used as-is even if it is also null or blank.
        return when {
            !decryptedBreadcrumbText.isNullOrBlank() && decryptedDisplayText.isNullOrBlank() -> {
                // The breadcrumb is available and the display text is not. Use the breadcrumb text.
                PageDecoration(breadcrumb = decryptedBreadcrumbText)
            }
            !decryptedBreadcrumbText.isNullOrBlank() && !decryptedDisplayText.isNullOrBlank() -> {
                // The breadcrumb is available and the display text is available. Use both (prepending icon to signify the
                // content came from search).
                val decryptedSubtitle = decryptedBreadcrumbText
                // With both present, the breadcrumb becomes the title with the search-return icon
                // and the display text becomes the subtitle.
                PageDecoration(
                    pageHeader = decryptedSubtitle,
                    breadcrumb = decryptedDisplayText,
                    pageHeaderIconRes = R.drawable.ic_pi_search_arrow_return
                )
            }
            else -> {
                // The breadcrumb is not available. We use the display text.
                PageDecoration(breadcrumb = decryptedDisplayText)
            }
        }
    }
}
