/*
 * Callbacks around an account sync: one before the lookup, one with its result.
 */
package com.amazon.kso.blackbird.account;

public interface IAmazonAccountSyncListener {

  public void onSyncComplete(boolean didSucceed, AmazonAccountInfo amazonAccount);

  public void onPreSync();

}
