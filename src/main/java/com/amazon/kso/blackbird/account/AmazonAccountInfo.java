/*
 * Holds an account identifier with its pfm and cor strings as an immutable value whose equality
 * and hash compare the three fields one by one, nulls included.
 */
package com.amazon.kso.blackbird.account;

import android.text.TextUtils;

public class AmazonAccountInfo {

  private final String mAccount;
  private final String mPfm;
  private final String mCor;

  public AmazonAccountInfo(String account, String pfm, String cor) {
    super();
    this.mAccount = account;
    this.mPfm = pfm;
    this.mCor = cor;
  }

  public String getAccount() {
    return mAccount;
  }

  public String getPfm() {
    return mPfm;
  }

  public String getCor() {
    return mCor;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o == null) {
      return false;
    } else if (o instanceof AmazonAccountInfo) {
      final AmazonAccountInfo amazonAccountContext = (AmazonAccountInfo) o;
      // TextUtils.equals counts two nulls as equal, so instances missing the same fields still
      // match.
      return TextUtils.equals(mAccount, amazonAccountContext.getAccount())
          && TextUtils.equals(mPfm, amazonAccountContext.getPfm())
          && TextUtils.equals(mCor, amazonAccountContext.getCor());
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // Null fields hash as 0, which keeps hashCode consistent with equals; three null fields give a
    // hash of 0.
    int result = mAccount != null ? mAccount.hashCode() : 0;
    result = 31 * result + (mPfm != null ? mPfm.hashCode() : 0);
    result = 31 * result + (mCor != null ? mCor.hashCode() : 0);
    return result;
  }
}
