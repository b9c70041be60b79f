package com.amazon.tv.launcher.datasource;

import java.util.List;
import java.util.Map;

/**
 * The launcher interface for requesting items from a data source.
 */
public interface IDataSource<T> {

  /**
   * Call this method to request data from the underlying data source.
   *
   * @param requests A {@link List} of requests the client wants a response to
   * @param callback An {@link IDataRequestCallback} for the results of the request
   */
  void requestItems(List requests,
                    IDataRequestCallback<T> callback);

  /**
   * Start receiving update notifications for a list of items.
   *
   * @param items           A {@link List} of objects to receive updates for
   * @param requestCallback An {@link IDataRequestCallback} that will be called when the item was
   *                        updated
   */
  void startUpdate(List items, IDataRequestCallback<T> requestCallback);

  /**
   * Stops receiving update notifications for a list of items that was previously requested.
   *
   * @param items A {@link List} of items to stop receiving updates for
   */
  void stopUpdate(List items);

  /**
   * Cancels the requests that were previously made with the given callback.
   *
   * @param callback A callback to cancel all requests for.
   */
  void cancelRequestForCallback(IDataRequestCallback<T> callback);

  /**
   * Receives the results of a data request.
   */
  interface IDataRequestCallback<T> {

    /**
     * Called when the data request succeeded. If the data request failed then {@link #onFailure}
     * will be called instead.
     *
     * @param items A map from request to the resulting items
     */
    void onSuccess(Map<String, List<T>> items);

    /**
     * Called when the data request failed.
     *
     * @param items A {@link List} of requests that failed
     */
    void onFailure(List<String> items);

    /**
     * Called when all callbacks by the data source have been signaled and the operation was done.
     */
    void onFinished();
  }
}
