package com.amazon.tv.launcher.grid.domain.core

import com.amazon.firecard.Card

// Sort key: the card wrapped by each holder.
internal object CardSelector : Function1<CDAItemRepository.CardMetadataHolder, Card> {
  /**
   * Reads through both wrappers so ordering compares Cards, not holders.
   */
  override fun invoke(it: CDAItemRepository.CardMetadataHolder): Card = it.card.card
}
