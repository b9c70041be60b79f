/*
 * Fetches the reference for a benefit id through the shared media-browse fetch machinery. fetchRef
 * hands the request and callback to the inherited fetchData, which uses generateTask to build the
 * network task from the injected factory. Results are kept in an LRU cache whose entries count as
 * expired when the CacheableReference says so.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import com.amazon.tv.launcher.deeplink.loaders.model.IBenefitIdToReferenceCallback;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBRequestContextManager;
import com.amazon.tv.mediabrowse.cache.LruBaseMbModelCache;
import com.amazon.tv.mediabrowse.controller.SimpleMBFetchController;
import com.amazon.tv.mediabrowse.http.SimpleMBRequestParams;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseRequest;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseResponseHandler;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTask;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;
import com.amazon.tv.mediabrowse.model.CacheableReference;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;

/**
 * Specialized {@link SimpleMBFetchController}
 */

public class BenefitIdToReferenceFetchController extends SimpleMBFetchController {
  private final SimpleMediaBrowseTaskFactory mSimpleMBTaskFactory;

  public BenefitIdToReferenceFetchController (final NetworkAwareExecutorController executorController,
      final MBRequestContextManager requestContextManager,
      final MBContext mediaBrowseContext,
      final SimpleMediaBrowseTaskFactory simpleMBTaskFactory) {
    // The cache is built with 32 and must hold only CacheableReference models, because
    // isItemExpired casts every entry to that type.
    super(executorController, requestContextManager, mediaBrowseContext, new LruBaseMbModelCache(32) {
      @Override
      public boolean isItemExpired(BaseMediaBrowseModel baseMediaBrowseModel) {
        // After the cast, overload resolution picks the CacheableReference version below, so this
        // is not a recursive call.
        return isItemExpired((CacheableReference) baseMediaBrowseModel);
      }

      public boolean isItemExpired(CacheableReference cacheableReference) {
        return cacheableReference.isExpired();
      }
    });
    mSimpleMBTaskFactory = simpleMBTaskFactory;
  }

  /*
   * Public Api
   */
  public void fetchRef(final SimpleMBRequestParams request, final IBenefitIdToReferenceCallback callback) {
    fetchData(request, callback);
  }

  @Override
  protected SimpleMediaBrowseTask generateTask(final SimpleMediaBrowseRequest request,
      final SimpleMediaBrowseResponseHandler responseHandler) {
    // Each request gets a new benefit-id-to-reference task from the factory, bound to the response
    // handler the base class supplies.
    return mSimpleMBTaskFactory.newBenefitIdToReferenceTask(request, responseHandler);
  }
}
