/*
 * Holds the result of choosing among a title's viewing options in public final fields: buy box
 * winners, the highest entitled, buy and rent entitlements, Prime status, option count and the
 * rental-first flag.
 */
package com.amazon.tv.launcher.content;

import com.amazon.tv.launcher.content.ViewingOptionsController.ComradeViewingOptionEntitlement;

import java.util.ArrayList;

public class ViewingOptionViewModel {
  private static final String TAG = ViewingOptionViewModel.class.getSimpleName();
  /**
   * The reference is final, but the list is the caller's own object, so changes to it show here.
   */
  public final ArrayList<ComradeViewingOptionEntitlement> mBuyBoxWinners;
  public final boolean mRentalFirst;
  private final long mExpirationTime;
  public final ComradeViewingOptionEntitlement mHighestEntitled;
  public final ComradeViewingOptionEntitlement mHighestBuy;
  public final ComradeViewingOptionEntitlement mHighestRent;
  public final PrimeStatus mPrimeStatus;
  public final int mNumberViewingOptions;

  ViewingOptionViewModel(long expirationTime, ArrayList<ComradeViewingOptionEntitlement> buyBoxWinners,
      ComradeViewingOptionEntitlement highestEntitled, ComradeViewingOptionEntitlement highestBuy,
      ComradeViewingOptionEntitlement highestRent, PrimeStatus primeStatus, int numberViewingOptions,
      boolean rentalFirst) {
    mExpirationTime = expirationTime;
    mBuyBoxWinners = buyBoxWinners;
    mHighestEntitled = highestEntitled;
    mHighestBuy = highestBuy;
    mHighestRent = highestRent;
    mPrimeStatus = primeStatus;
    mNumberViewingOptions = numberViewingOptions;
    mRentalFirst = rentalFirst;
  }

  public static enum PrimeStatus {
    NotOnPrime, AvailableWithFreeTrial, AvailableNoFreeTrial,
  }

  public boolean isExpired() {
    // The time is compared with wall-clock milliseconds, so the model counts as expired only once
    // the clock is strictly past it.
    return mExpirationTime < System.currentTimeMillis();
  }
}
