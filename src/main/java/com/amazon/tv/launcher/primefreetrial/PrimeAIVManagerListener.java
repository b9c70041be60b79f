/*
 * Callback contract: implementers are handed a PrimeAIVResponseObject through responseReceived.
 */
package com.amazon.tv.launcher.primefreetrial;

public interface PrimeAIVManagerListener {
    void responseReceived(final PrimeAIVResponseObject primeAIVResponseObject);
}
