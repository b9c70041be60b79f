package com.amazon.tv.launcher.content;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.identity.auth.device.api.AuthenticationMethodFactory;
import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.Metrics;
import com.amazon.tv.launcher.util.OnAmazonAccountChangeListener;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.PrimeDetectionTask;
import com.amazon.tv.util.PrimeEligibleForFreeTrialTask;
import com.amazon.tv.util.ResourceMgr;
import com.amazon.tv.util.RetryDelayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * The primary purpose of this class is to be a central location for determining whether or not the user has an Amazon
 * and Prime account.
 */
public class UserAccountManager {
  public interface AmazonAccountCheckListener {
    void onAmazonAccountCheckComplete(boolean accountFound);
  }

  /**
   * Rechecks every 30 minutes while Prime is held, to notice a lost membership.
   */
  private static final long TIMEOUT_CHECK_FOR_LOST_PRIME_MS = TimeUnit.MINUTES.toMillis(30);
  /**
   * Rechecks every 5 minutes without Prime, so a new membership is noticed sooner.
   */
  private static final long TIMEOUT_CHECK_FOR_GAIN_PRIME_MS = TimeUnit.MINUTES.toMillis(5);
  /**
   * Counts retries after the first attempt, so one detection chain makes at most 13 attempts.
   */
  private static final int MAX_RETRY_COUNT = 12;

  public static final String PRIME_STATUS_CHANGED = "com.amazon.tv.launcher.PRIME_STATUS_CHANGED";
  public static final String PRIME_PREVIOUS_STATUS = "com.amazon.tv.launcher.PRIME_PREVIOUS_STATUS";
  public static final String PRIME_CURRENT_STATUS = "com.amazon.tv.launcher.PRIME_CURRENT_STATUS";

  private static final String TAG = UserAccountManager.class.getSimpleName();

  private static UserAccountManager sInstance;
  private NetworkAwareExecutorController mNetworkController;

  private long mLastPrimeCheck;

  private AmazonAccountCheckListener mAmazonAccountCheckListener;
  /**
   * Counted down once, when the initial account lookup finishes. After that, waiting on it returns
   * at once.
   */
  private final CountDownLatch mAccountCheckLatch = new CountDownLatch(1);
  /**
   * An AsyncTask instance runs only once, so initialize must be called only once. A second call
   * makes executeOnExecutor throw.
   */
  private final AsyncTask<Void, Void, String> mInitAmazonAccountTask = new AsyncTask<Void, Void, String>() {

    @Override
    protected String doInBackground(Void... params) {
      return LauncherLibrarySettings.getInstance().getAmazonAccount();
    }

    @Override
    protected void onPostExecute(String result) {
      // The account is set before the latch is released, so threads woken by the latch see the
      // result.
      mAmazonAccount = result;

      // The latch is released before the listener runs, so waiters are freed even if the listener
      // throws.
      mAccountCheckLatch.countDown();
      if (mAmazonAccountCheckListener != null) {
        mAmazonAccountCheckListener.onAmazonAccountCheckComplete(mAmazonAccount != null);
      }
    }
  };

  private String mAmazonAccount;
  // Cached auth factory, cleared when the account changes
  private AuthenticationMethodFactory mAuthFactory;

  private final Map<String, IComrade> mComradeMap = new HashMap<String, IComrade>();

  private Handler mHandler;

  private static final RetryDelayHelper RETRY_DELAY_HELPER = RetryDelayHelper.getDefault();

  /**
   * Listeners are weak keys with unused values. A listener that nothing else references is dropped
   * without being removed.
   */
  private final WeakHashMap<OnAmazonAccountChangeListener, Void> mOnAmazonAccountChangeListeners =
      new WeakHashMap<OnAmazonAccountChangeListener, Void>();

  /**
   * Only receivers holding this permission get the Prime status broadcast.
   */
  private static final String ACCOUNT_CHANGE_PERMISSION = "com.amazon.dcp.sso.permission.account.changed";

  private UserAccountManager() {

  }

  /**
   * Created lazily. initialize must run before anything that uses the handler, the network
   * controller or the account latch.
   */
  public static UserAccountManager getInstance() {
    if (sInstance == null) {
      sInstance = new UserAccountManager();
    }
    return sInstance;
  }

  public void initialize(Context context) {
    // Starting the timer here means the first navigation check waits a full timeout.
    mLastPrimeCheck = SystemClock.uptimeMillis();

    mHandler = new Handler(Looper.getMainLooper());

    IComrade comrade = new AivComrade(context, this);
    mComradeMap.put(comrade.getPartnerId(), comrade);

    comrade = new AivPrimeComrade(context, this);
    mComradeMap.put(comrade.getPartnerId(), comrade);

    mNetworkController = new NetworkAwareExecutorController(context);

    mInitAmazonAccountTask.executeOnExecutor(AsyncTaskManager.getExecutor(TaskType.LONG_LIVED));
  }

  public void setAmazonAccountCheckListener(AmazonAccountCheckListener l) {
    mAmazonAccountCheckListener = l;
  }

  public void removeAmazonAccountCheckListener() {
    mAmazonAccountCheckListener = null;
  }

  /**
   * Attempts to find a comrade given a currrently selected VO
   */
  public IComrade getComrade(ViewingOption vo) {
    return getComrade(vo.getProvider());
  }

  /**
   * Grabs a ViewingOptionComrade given a partner id
   * <p/>
   * A third-party comrade is created if the partner id has none yet.
   */
  public IComrade getComrade(String partnerId) {
    // Never returns null. An unknown partner id gets a ThirdPartyComrade that is cached for later
    // calls.
    IComrade comrade = null;
    synchronized (mComradeMap) {
      comrade = mComradeMap.get(partnerId);
      if (comrade == null) {
        comrade = new ThirdPartyComrade(partnerId, this);
        mComradeMap.put(partnerId, comrade);
      }
    }
    return comrade;
  }

  /**
   * Only comrades already in the map are searched. Returns the first match, or null.
   */
  public IComrade getComradeForPackageName(String pkg) {
    IComrade result = null;
    synchronized (mComradeMap) {
      for (Map.Entry<String, IComrade> entry : mComradeMap.entrySet()) {
        if (pkg.equals(entry.getValue().getPackageName())) {
          result = entry.getValue();
          break;
        }
      }
    }

    return result;
  }

  public AivConnector getAivConnector() {
    // The injected connector manager builds the connector once, on its executor, and keeps it. It
    // is handed out before the playback app connects, since callers use it at once.
    try {
      return Dependencies.get().getAivConnectionManager().init(null).get();
    } catch (InterruptedException | ExecutionException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Replace an existing comrade in the map (determined by its partner id)
   */
  void updateComrade(IComrade comrade) {
    String partnerId = comrade.getPartnerId();
    synchronized (mComradeMap) {
      IComrade priorComrade = mComradeMap.get(partnerId);
      // Passing the registered instance again does nothing, so a comrade never destroys itself.
      if (priorComrade != comrade) {
        if (priorComrade != null) {
          priorComrade.destroy();
        }
        mComradeMap.put(partnerId, comrade);
      }
    }
  }

  /**
   * Returns true if an Amazon account is set up on this device.
   *
   * @return if an Amazon account is set up on this device
   */
  public boolean hasAmazonAccount() {
    return getAmazonAccount() != null;
  }

  /**
   * Non-member mode: the device is used with no Amazon account signed in.
   */
  public boolean isNonMemberMode() {
    return !hasAmazonAccount();
  }

  /**
   * Determines whether or not the user has an Amazon Prime account, based on the stored settings value.
   *
   * @return true if the user has an Amazon Prime account
   */
  public boolean hasPrimeAccount() {
    return LauncherLibrarySettings.getInstance().hasPrimeAccount();
  }

  /**
   * If an Amazon account is available, the located Amazon account will be returned.
   *
   * @return the account of the currently logged in user, or null
   */
  public String getAmazonAccount() {
    // Null means either that the lookup is still running or that there is no account. Once the
    // latch is released, a device without an account does not block again.
    if (mAmazonAccount == null) {
      try {
        Util.waitForOrError(mAccountCheckLatch, "checking account");
      } catch (IllegalStateException e) {
        // If the wait fails, the account is reported as absent.
        return null;
      }
    }

    return mAmazonAccount;
  }

  /**
   * Return the AuthenticationMethodFactory corresponding to the primary Amazon account on the device.
   *
   * @return authentication mechanism for signing third-party API requests with providers
   */
  public AuthenticationMethodFactory getAuthenticationFactory() {
    // Cached until onUserAccountChanged clears it.
    if (mAuthFactory == null) {
      mAuthFactory = LauncherLibrarySettings.getInstance().getAuthenticationFactory();
    }
    return mAuthFactory;
  }

  /**
   * @return true if user is eligible for Prime free trial
   */
  public boolean isPrimeFreeTrialEligible() {
    return LauncherLibrarySettings.getInstance().hasPrimeFreeTrialEligibility();
  }

  public void hasPrimeAccount(final ObjectCallback<Boolean> callback) {
    hasPrimeAccount(callback, 0);
  }

  /**
   * The stored setting becomes the previous status for the whole chain. Retries keep this first
   * value.
   */
  private void hasPrimeAccount(final ObjectCallback<Boolean> callback, int retryCount) {
    hasPrimeAccount(LauncherLibrarySettings.getInstance().hasPrimeAccount(), callback, retryCount);
  }

  /**
   * Handles one detection result. The caller's callback only ever receives non-null results. A
   * failed attempt is retried instead of being reported.
   */
  private final class PrimeDetectionBaseCallback implements ObjectCallback<Boolean> {
    private final boolean mPreviousPrimeStatus;
    private final ObjectCallback<Boolean> mCallback;
    private final int mRetryCount;

    public PrimeDetectionBaseCallback(boolean previousState, ObjectCallback<Boolean> c, int retryCount) {
      mPreviousPrimeStatus = previousState;
      mCallback = c;
      mRetryCount = retryCount;
    }

    @Override
    public void onCallback(Boolean result) {
      if (result != null) {
        boolean hasPrime = result.booleanValue();
        Metrics.getMetrics().recordCounterMetric(
            result ? LauncherMetrics.Prime.HasPrimeAccountTrueCount : LauncherMetrics.Prime.HasPrimeAccountFalseCount);
        if (mCallback != null) {
          mCallback.onCallback(result);
        }

        // The caller's callback runs before the eligibility refresh and before the change
        // broadcast.
        if (!hasPrime) {
          refreshUserFreePrimeTrialEligibility();
        }

        // The broadcast is only sent when the status differs from the value read at the start of
        // the chain.
        if (mPreviousPrimeStatus != hasPrime) {
          notifyPrimeStatusChange(mPreviousPrimeStatus, hasPrime);
        }
      } else {
        /*
         * A null response indicates that Prime detection could not determine the status of the device. Retry with a
         * growing delay until the retry limit is reached.
         */
        Metrics.getMetrics().recordCounterMetric(LauncherMetrics.Prime.HasPrimeAccountErrorCount);
        // The first call uses 0. After the 12th retry also fails, retrying stops and the next
        // navigation forces a recheck.
        if (mRetryCount >= MAX_RETRY_COUNT) {
          Log.e(TAG, "Complete failure in Prime Detection system");
          forceRecheckPrime();
        } else {
          final int newRetryCount = mRetryCount + 1;
          // The delay grows with the retry number taken from RETRY_DELAY_HELPER.
          final long delay = RETRY_DELAY_HELPER.getDelayMs(newRetryCount);
          Log.w(TAG, String.format("Prime detection system failed, retrying in %1$dms retryCount: %2$d", delay,
              newRetryCount));
          // The retry is posted to the main looper, so later attempts start on the main thread.
          mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
              Log.i(TAG, "Retrying prime detection");
              hasPrimeAccount(mPreviousPrimeStatus, mCallback, newRetryCount);
            }
          }, delay);
        }
      }
    }
  }

  private void hasPrimeAccount(boolean previousPrimeStatus, final ObjectCallback<Boolean> callback, int retryCount) {
    // Counted on every attempt, retries included.
    Metrics.getMetrics().recordCounterMetric(LauncherMetrics.Prime.HasPrimeAccountCallCount);
    final PrimeDetectionBaseCallback c = new PrimeDetectionBaseCallback(previousPrimeStatus, callback, retryCount);
    final ResourceMgr rm = ResourceMgr.getInstance(BuellerApplication.getApplication());
    String url = rm.getString(ResourceMgr.Resource.URI_PRIME_CHECK);
    if (url == null) {
      // URL has not yet been set.
      Log.w(TAG, "hasPrimeAccount: base url not available", new Throwable());
      // Handled as a failed detection, so it is retried with a growing delay until the URL is set.
      c.onCallback(null);
    } else {
      mNetworkController.executeTask(new PrimeDetectionTask(url, rm.getPfm(), c), new Void[0]);
    }
  }

  private void notifyPrimeStatusChange(boolean previous, boolean current) {
    Intent primeStatusChange = new Intent(UserAccountManager.PRIME_STATUS_CHANGED);
    primeStatusChange.putExtra(UserAccountManager.PRIME_PREVIOUS_STATUS, previous);
    primeStatusChange.putExtra(UserAccountManager.PRIME_CURRENT_STATUS, current);

    // Only receivers holding the account change permission get this broadcast
    BuellerApplication.getApplication().sendBroadcast(primeStatusChange, ACCOUNT_CHANGE_PERMISSION);
  }

  /**
   * No caller callback. Interested parties learn of a change through the broadcast.
   */
  public void refreshUserPrimeStatus() {
    hasPrimeAccount(null);
  }

  public void refreshUserFreePrimeTrialEligibility() {
    final ResourceMgr rm = ResourceMgr.getInstance(BuellerApplication.getApplication());
    String url = rm.getString(ResourceMgr.Resource.URI_PRIME_CHECK);
    mNetworkController.executeTask(new PrimeEligibleForFreeTrialTask(url, rm.getPfm()), new Void[0]);
  }

  /**
   * Invoked when the user of the system changes accounts.
   *
   * @param dmrOfAddedUser the account of the newly logged in user or null if the previous user has logged out.
   */
  public void onUserAccountChanged(String dmrOfAddedUser) {
    // TextUtils.equals treats two nulls as equal. Logging out twice, or repeating the same
    // account, changes nothing and notifies no one.
    if (TextUtils.equals(mAmazonAccount, dmrOfAddedUser)) {
      return;
    }

    String oldAccount = mAmazonAccount;
    // Assigned before hasAmazonAccount, so the check sees the new account.
    mAmazonAccount = dmrOfAddedUser;
    mAuthFactory = null;

    if (hasAmazonAccount()) {
      Log.i(TAG, "Detected amazon account checking prime status");
      refreshUserPrimeStatus();
    } else {
      Log.i(TAG, "Detected no account, removing prime status");
      // On logout Prime is cleared locally, with no network call and no broadcast.
      LauncherLibrarySettings.getInstance().setHasPrimeAccount(false);
    }

    // Notify external observers
    List<OnAmazonAccountChangeListener> listeners;
    synchronized (mOnAmazonAccountChangeListeners) {
      listeners = new ArrayList<OnAmazonAccountChangeListener>(mOnAmazonAccountChangeListeners.keySet());
    }
    for (OnAmazonAccountChangeListener l : listeners) {
      // oldAccount is null when the previous state had no account.
      l.onAmazonAccountChanged(oldAccount, dmrOfAddedUser);
    }
  }

  /**
   * Strictly greater than the timeout. Example: without Prime, navigating 6 minutes after the last
   * check refreshes; with Prime, nothing happens until more than 30 minutes have passed.
   */
  public void onUserNavigated() {
    final long currentTime = SystemClock.uptimeMillis();
    final long timeSinceLastCheck = currentTime - mLastPrimeCheck;
    final long timeout = hasPrimeAccount() ? TIMEOUT_CHECK_FOR_LOST_PRIME_MS : TIMEOUT_CHECK_FOR_GAIN_PRIME_MS;
    if (timeSinceLastCheck > timeout) {
      mLastPrimeCheck = currentTime;
      Log.i(TAG, "Updating prime status after timeout");
      refreshUserPrimeStatus();
    }
  }

  // Makes the next onUserNavigated call run a prime check
  private void forceRecheckPrime() {
    // As a long this is -2147483648. Uptime minus it always exceeds both timeouts, since 2^31 ms
    // is about 24.8 days.
    mLastPrimeCheck = Integer.MIN_VALUE;
  }

  /**
   * Allows an external class to listen to changes to the amazon account.
   */
  public void addOnAmazonAccountChangeListener(OnAmazonAccountChangeListener listener) {
    // Adding the same listener twice throws instead of registering it twice.
    if (listener == null) {
      throw new IllegalArgumentException("The listener is null");
    }

    synchronized (mOnAmazonAccountChangeListeners) {
      if (mOnAmazonAccountChangeListeners.containsKey(listener)) {
        throw new IllegalStateException("This listener is already added");
      }
      mOnAmazonAccountChangeListeners.put(listener, null);
    }
  }

  /**
   * Allows an external class to remove a listener from amazon account changes.
   */
  public void removeOnAmazonAccountChangeListener(OnAmazonAccountChangeListener listener) {
    if (listener == null) {
      throw new IllegalArgumentException("The listener is null");
    }

    synchronized (mOnAmazonAccountChangeListeners) {
      // Removing an unknown listener only logs.
      if (!mOnAmazonAccountChangeListeners.containsKey(listener)) {
        Log.e(TAG, "This listener was not previously added");
      } else {
        mOnAmazonAccountChangeListeners.remove(listener);
      }
    }
  }
}
