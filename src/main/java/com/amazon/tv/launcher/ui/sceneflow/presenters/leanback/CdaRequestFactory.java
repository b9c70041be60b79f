/*
 * Injectable factory that builds a CdaRequest from a card type and target, so callers can receive
 * request creation as an injected dependency.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import com.amazon.firecard.card.CardType;
import com.amazon.tv.launcher.datasource.CdaRequest;

import javax.inject.Inject;

public class CdaRequestFactory {

    @Inject
    public CdaRequestFactory() {
    }

    public CdaRequest createOf(CardType cardType, String cdaTarget) {
        return new CdaRequest(cardType, cdaTarget);
    }
}
