/*
 * Declares one method that turns a response byte stream into a SimpleMediaBrowseTask.Result.
 */
package com.amazon.tv.mediabrowse.http;

import java.io.InputStream;

public interface SimpleMediaBrowseResponseProcessor {
    public SimpleMediaBrowseTask.Result process(InputStream in);
}
