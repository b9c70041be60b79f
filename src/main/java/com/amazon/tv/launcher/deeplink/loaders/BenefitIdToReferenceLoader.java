/*
 * Loader stage that turns a BenefitIdModel into a CacheableReference. loadImpl builds a
 * BenefitIdToReferenceRequest from the model and passes it to the fetch controller with a callback
 * that remembers the model. That callback reports results to the ILoaderCallback together with the
 * original model, and drops them once the loader has been cancelled.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import android.util.Log;

import androidx.annotation.NonNull;

import com.amazon.tv.launcher.deeplink.loaders.model.BenefitIdModel;
import com.amazon.tv.launcher.deeplink.loaders.model.IBenefitIdToReferenceCallback;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.http.SimpleMBRequestParams;
import com.amazon.tv.mediabrowse.model.CacheableReference;

class BenefitIdToReferenceLoader extends CancelManagedLoader {
  private static final String TAG = ReferenceLoader.class.getSimpleName();
  private final BenefitIdToReferenceFetchController mFetchController;

  BenefitIdToReferenceLoader(final BenefitIdToReferenceFetchController fetchController) {
    this.mFetchController = fetchController;
  }

  @NonNull
  @Override
  public Class<BenefitIdModel> getInputClass() {
    return BenefitIdModel.class;
  }

  private final class BenefitIdToReferenceRequestCallback implements IBenefitIdToReferenceCallback {
    private final BenefitIdModel mBenefitIdModel;
    private final ILoaderCallback mCallback;

    private BenefitIdToReferenceRequestCallback(@NonNull final ILoaderCallback callback,
        @NonNull final BenefitIdModel benefitIdModel) {
      mCallback = callback;
      this.mBenefitIdModel = benefitIdModel;
    }

    /**
     * Cancellation is checked when the result arrives, so a cancelled load's outcome is neither
     * logged nor forwarded.
     */
    public void onFailure(final BenefitIdToReferenceRequest request, final MediaBrowseResultCode resultCode) {
      if (isCancelled()) {
        return;
      }

      Log.e(TAG, "Failed to load referenceType: " + request.getReferenceType()
          + ", type:" + request.getType() + ", id: " + request.getId() + ", result code: " + resultCode);
      mCallback.onFailure(mBenefitIdModel);
    }

    @Override
    public void onFailure(SimpleMBRequestParams requestParams, MediaBrowseResultCode resultCode) {
      onFailure((BenefitIdToReferenceRequest) requestParams, resultCode);
    }

    public void onSuccess(final BenefitIdToReferenceRequest request, final CacheableReference cacheableRef) {
      if (isCancelled()) {
        return;
      }

      mCallback.onSuccess(mBenefitIdModel, cacheableRef);
    }

    @Override
    public void onSuccess(SimpleMBRequestParams requestParams, Object responseParams) {
      onSuccess((BenefitIdToReferenceRequest) requestParams, (CacheableReference) responseParams);
    }
  }

  @Override
  public void loadImpl(@NonNull Object input, @NonNull ILoaderCallback callback) {
    loadImpl((BenefitIdModel) input, callback);
  }

  /**
   * The request is built from the model's reference type, type and benefit id, and the callback
   * keeps the model so the ILoaderCallback receives back the same input it started from.
   */
  public void loadImpl(@NonNull final BenefitIdModel input, @NonNull final ILoaderCallback callback) {
    final BenefitIdToReferenceRequest request = new BenefitIdToReferenceRequest(input.getReferenceType(), input.getType(),
        input.getBenefitId());
    mFetchController.fetchRef(request, new BenefitIdToReferenceRequestCallback(callback, input));
  }
}
