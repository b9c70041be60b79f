package com.amazon.firecard.template;

/**
 * An item that can be downloaded.
 */
public interface Downloadable {
    DownloadInformation getDownloadInformation();
}
