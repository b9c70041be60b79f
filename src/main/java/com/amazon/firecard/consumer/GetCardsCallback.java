package com.amazon.firecard.consumer;

import com.amazon.firecard.Card;

import java.util.List;

/**
 * Client-supplied callback for consumer requests.
 */
public interface GetCardsCallback {

  /**
   * Returns a list of Cards in response to a getCards call. The list may be empty if no Cards were
   * found to match the caller's criteria.
   *
   * Note: this callback may execute on a separate worker thread.
   *
   * @param cards The retrieved list of Cards.
   */
  void onCardsReceived(List<Card> cards);
}
