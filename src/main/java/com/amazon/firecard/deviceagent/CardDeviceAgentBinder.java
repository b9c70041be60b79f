/*
 * Serves the consumer getCards call by querying the CDA content provider for rows whose target
 * matches the requested package. Each row becomes a Card, which is wrapped in a CardTransport for
 * the reply. Rows that cannot be converted are dropped, and null conversions also trigger one
 * metric report per call.
 */
package com.amazon.firecard.deviceagent;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.amazon.firecard.Card;
import com.amazon.firecard.CardTransport;
import com.amazon.firecard.CardValidationException;
import com.amazon.firecard.ProcessingException;
import com.amazon.firecard.cda.contract.CardContentValueUtils;
import com.amazon.firecard.consumer.contract.CardAgentService;
import com.amazon.firecard.deviceagent.dagger.CdaAppComponentHolder;
import com.amazon.firecard.utility.metrics.MetricsManagerProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Binder handed to consumers; serves cards read from the CDA content provider.
 */
public final class CardDeviceAgentBinder extends CardAgentService.Stub {

  private static final Uri CDA_URI = new Uri.Builder().
          scheme(ContentResolver.SCHEME_CONTENT).
          authority("com.amazon.firecard.deviceagent.provider").
          build();

    /**
   * The context.
   */
  private final Context context;

  /**
   * Constructor with context.
   *
   * @param c the context.
   */
  public CardDeviceAgentBinder(final Context c) {
    context = c;
    // Injection runs in the constructor, so the app component must already be set up when this
    // binder is built.
    CdaAppComponentHolder.getAppComponent().inject(this);
  }

  /**
   * Queries the CDA content provider for the cards of a target.
   *
   * @param targetAppName target package to get card for.
   * @return list of CardTransport for the cards of the target.
   */
  @Override
  public List getCards(final String targetAppName) throws RemoteException {
    // Null or empty names are rejected before any query is made.
    if (TextUtils.isEmpty(targetAppName)) {
      throw new RemoteException("Invalid target ID. Cannot be null or empty.");
    }
    Cursor cardCursor = null;
    List<Card> cardList = new ArrayList<>();
    // Cleared when any row converts to null. It stays true when rows fail with one of the caught
    // exceptions, since those are only printed.
    boolean reportSuccess = true;

    cardCursor = context.getContentResolver()
                        .query(CDA_URI, null, "target=?",
                                new String[]{targetAppName}, null);

    try {
      while (cardCursor.moveToNext()) {
        try {
          Card card = CardContentValueUtils.toCard(cardCursor);
          // A null result skips the row. For example, three rows with one null give two transports
          // and one metric report.
          if (card == null) {
            reportSuccess = false;
            continue;
          }
          cardList.add(card);
        } catch(CardValidationException | IOException | ProcessingException e){
          e.printStackTrace();
        }
      }
    } finally {
      // Closed even when a conversion throws something outside the caught types.
      if (cardCursor != null) {
        cardCursor.close();
      }
    }

    if (!reportSuccess){
      MetricsManagerProvider.getMetricsManager(context).report(
              "COMPONENT_CDA", CardDeviceAgentBinder.class.getSimpleName()
                      + ":UNABLE_TO_CREATE_CARD");
    }

    // Sized to the converted cards. An empty cursor yields an empty list, never null.
    List<CardTransport> transports = new ArrayList<>(cardList.size());
    for (Card card : cardList) {
      CardTransport cardTransport = new CardTransport(card);
      transports.add(cardTransport);
    }

    return transports;
  }

}
