/*
 * Fixes the response type of a simple media browse callback to ReferenceResponse.
 */
package com.amazon.tv.mediabrowse.callbacks;

import com.amazon.tv.mediabrowse.http.SimpleMBRequestParams;
import com.amazon.tv.mediabrowse.model.ReferenceResponse;

public interface ReferenceCallback<T extends SimpleMBRequestParams> extends SimpleMBCallback<T, ReferenceResponse> {
}
