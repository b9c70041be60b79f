/*
 * Contract for ad caches: fetch an ad per placement and account, store ads, flag used ones, list
 * used or expired ones, clear, release.
 */
package com.amazon.kso.blackbird.cache;

import com.amazon.kso.blackbird.account.AmazonAccountInfo;
import com.amazon.kso.blackbird.service.BlackbirdAd;

import java.util.List;

public interface IAdCache {
    BlackbirdAd getAd(String placementName, AmazonAccountInfo accountInfo);

    void put(List<? extends BlackbirdAd> ads);

    void markUsed(BlackbirdAd ad);

    List<BlackbirdAd> getUsedAndExpiredAds(long offset);
    
    void clear();

    void cleanup();
}
