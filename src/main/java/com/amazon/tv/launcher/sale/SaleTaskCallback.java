/*
 * Reports a task's outcome as a result, an error or a timeout.
 */
package com.amazon.tv.launcher.sale;

public interface SaleTaskCallback {
    void onComplete(Object result);
    void onError();
    void onTimeout();
}
