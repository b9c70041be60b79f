/*
 * Abstract contract for fetching a URL and later looking up where that download was stored;
 * subclasses supply both steps.
 */
package com.amazon.sics;

import com.amazon.tv.launcher.images.sics.HttpsDownloader;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public abstract class DownloadSchemeResolver {

    public abstract String download(String url) throws HttpsDownloader.BadHttpStatusException, IOException, InterruptedException, ExecutionException;

    public abstract String getDownloadedPath(String url);
}
