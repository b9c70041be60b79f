/*
 * Fetches the current account and its COR and PFM attributes from MAP on a caller-supplied
 * executor, caches the result and reports it to a listener. syncAccountInfo starts an AsyncTask
 * whose doInBackground retries the lookup and whose onPostExecute stores the result, sets the
 * synced flag and calls the listener. notifyAccountRemoved clears the cache and cancels the
 * pending task; a cancelled AsyncTask skips onPostExecute, so that task's result is never stored.
 */
package com.amazon.kso.blackbird.account;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MAPCallbackErrorException;
import com.amazon.identity.auth.device.api.MAPFuture;

import java.util.EnumSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public class AmazonAccountManager {

  private static final String TAG = AmazonAccountManager.class.getSimpleName();

  private final MAPAccountManager mAcctManager;

  private final Context mContext;

  /**
   * Holds the most recently started task, which clears it on completion, so an older task that
   * finishes later never clears a newer one.
   */
  private AmazonAccountSyncTask mCurrentSyncTask;

  private AmazonAccountInfo mAmazonAccountInfo;

  /**
   * Set once a sync completes, even one that found no account, and never reset afterwards.
   */
  private boolean mHasSyncedAccountInfo = false;

  private final Executor mExecutor;

  public AmazonAccountManager(Context context, Executor executor) {
    super();
    mContext = context;
    mExecutor = executor;
    mAcctManager = new MAPAccountManager(mContext);
  }

  public AmazonAccountInfo getAmazonAccountInfo() {
    return mAmazonAccountInfo;
  }

  public boolean hasSyncedAccountInfo() {
    return mHasSyncedAccountInfo;
  }

  public boolean hasAmazonAccount() {
    return mAmazonAccountInfo != null;
  }

  public void syncAccountInfo(IAmazonAccountSyncListener amazonAccountSyncCompleteListener) {
    Log.i(TAG, "Syncing account info");
    mCurrentSyncTask = new AmazonAccountSyncTask(amazonAccountSyncCompleteListener);
    mCurrentSyncTask.executeOnExecutor(mExecutor);
  }

  public void notifyAccountRemoved() {
    Log.i(TAG, "Account info removed");
    mAmazonAccountInfo = null;
    if (mCurrentSyncTask != null) {
      mCurrentSyncTask.cancel(true);
    }
  }

  private class AmazonAccountSyncTask extends AsyncTask<Void, Void, AmazonAccountInfo> {

    private static final int NUM_RETRIES = 2;

    private final IAmazonAccountSyncListener mListener;

    public AmazonAccountSyncTask(IAmazonAccountSyncListener listener) {
      mListener = listener;
    }

    @Override
    protected AmazonAccountInfo doInBackground(Void... params) {
      // Runs on the executor thread, not the main thread, before any lookup is made.
      mListener.onPreSync();
      AmazonAccountInfo amazonAccount = null;
      boolean success = false;
      int numRetries = 0;
      // numRetries runs from 0 to 2, so a MAP callback error allows three attempts; on the third
      // failure numRetries equals NUM_RETRIES and the loop breaks with null.
      while (!success && numRetries <= NUM_RETRIES) {
        try {
          amazonAccount = getInfo();
          success = true;
        } catch (MAPCallbackErrorException e) {
          if (numRetries == NUM_RETRIES) {
            Log.e(TAG, "Exceeded number of retries trying to get account info from MAP");
            amazonAccount = null;
            break;
          }
          numRetries++;
          // Codes 1 and 4 are retried silently; any other code is logged and then retried too,
          // because the switch simply ends the catch block.
          int errorCode = e.getErrorBundle().getInt("error_code_key");
          switch (errorCode) {
            // MAP error codes that are retried without logging
            case 1:
            case 4:
              continue;
            default:
              Log.e(TAG, "Exception retrieving info from Map", e);
          }
        } catch (InterruptedException e) {
          Log.e(TAG, "Exception retrieving info from Map", e);
          // An interruption ends the loop at once, with no retry.
          break;
        } catch (ExecutionException e) {
          Log.e(TAG, "Exception retrieving info from Map", e);
          // Each execution failure counts as a retry; after three failures the loop exits and
          // returns null, since getInfo never returned.
          numRetries++;
        }
      }
      return amazonAccount;
    }

    private AmazonAccountInfo getInfo() throws MAPCallbackErrorException, InterruptedException,
        ExecutionException {
      final long start = System.currentTimeMillis();

      String account = mAcctManager.getAccount();

      final CustomerAttributeStore customerAttributeStore =
          CustomerAttributeStore.getInstance(mContext);
      // Each attribute future is awaited before the next one is requested, so the logged time
      // covers both lookups one after the other.
      final MAPFuture<Bundle> corFuture =
          customerAttributeStore.getAttribute(account, "COR", null,
              EnumSet.noneOf(CustomerAttributeStore.GetAttributeOptions.class));
      final String cor = CustomerAttributeStore.getValueOrAttributeDefault(corFuture.get());

      final MAPFuture<Bundle> pfmFuture =
          customerAttributeStore.getAttribute(account, "PFM", null,
              EnumSet.noneOf(CustomerAttributeStore.GetAttributeOptions.class));
      final String pfm = CustomerAttributeStore.getValueOrAttributeDefault(pfmFuture.get());
      final long end = System.currentTimeMillis();
      Log.i(TAG, "Time taken to retrieve account info: " + (end - start) + "ms");

      // If any of the three values is missing, the result is null, which onPostExecute treats as
      // no account.
      return account != null && pfm != null && cor != null ? new AmazonAccountInfo(account, pfm,
          cor) : null;
    }

    @Override
    protected void onPostExecute(AmazonAccountInfo amazonAccount) {
      // Runs on the main thread; a null result still marks the sync as done and is reported as a
      // failure.
      mAmazonAccountInfo = amazonAccount;
      Log.i(TAG, "Syncing account info complete");
      if (amazonAccount == null) {
        Log.w(TAG, "synced amazon account but no account found");
      }
      mHasSyncedAccountInfo = true;
      mListener.onSyncComplete(amazonAccount == null ? false : true, amazonAccount);
      if (mCurrentSyncTask == this) {
        mCurrentSyncTask = null;
      }
    }

  }

}
