package com.amazon.tv.launcher.deeplink.loaders.model;

import com.amazon.tv.launcher.deeplink.loaders.IMbRefList;

/**
 * @see com.amazon.tv.launcher.deeplink.loaders.SimpleVoAwareMbRefList
 */
public interface IVoAwareMbRefList extends IMbRefList {
}
