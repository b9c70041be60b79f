package com.amazon.tv.launcher.util.csm;

/**
 * Returns the extractor to use for the given object.
 */
public interface ISimClientDataExtractorSelector {

    /**
     * @return an SimClient data extractor for the given object.
     */
    ISimClientDataExtractor getSimClientDataExtractor(final Object object);
}
