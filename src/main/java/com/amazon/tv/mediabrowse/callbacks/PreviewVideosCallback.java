package com.amazon.tv.mediabrowse.callbacks;

import com.amazon.tv.mediabrowse.http.PreviewVideosRequest;
import com.amazon.tv.mediabrowse.model.PreviewVideos;

/**
 * Adds no methods to SimpleMBCallback; it fixes the request and response types of preview videos.
 */
public interface PreviewVideosCallback extends SimpleMBCallback<PreviewVideosRequest, PreviewVideos> {
}
