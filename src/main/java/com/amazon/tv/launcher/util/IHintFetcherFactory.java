/*
 * Creates HintFetcher instances for a list of hint ids, optionally with a HintRequestContext.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;

import java.util.List;

public interface IHintFetcherFactory {
    HintFetcher create(List hintIds, Context context);
    HintFetcher create(List hintIds, Context context, HintRequestContext hintRequestContext);
}
