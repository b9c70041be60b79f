/*
 * Exposes a list of mediabrowse refs, returned untyped by getRefs.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import java.util.List;

public interface IMbRefList {
    List getRefs();
}
