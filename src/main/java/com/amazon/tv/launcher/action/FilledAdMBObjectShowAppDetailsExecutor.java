/*
 * Decides whether a filled ad can open an app-details view, and extracts the app's ASIN from the
 * ad URL. canExecute accepts an ad only when its URL type is APP_PACKAGE and getAppAsin finds an
 * "asin" query parameter in the URL parsed by getIntentUri.
 */
package com.amazon.tv.launcher.action;

import android.net.Uri;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject;
import com.amazon.tv.mediabrowse.model.Advertisement;
import com.google.common.base.Optional;

import javax.inject.Inject;

public class FilledAdMBObjectShowAppDetailsExecutor extends BaseShowAppDetailsExecutor {

    @Inject
    public FilledAdMBObjectShowAppDetailsExecutor() { }

    /**
     * Parses the ad URL into a Uri. A null URL gives absent.
     */
    private Optional<Uri> getIntentUri(final FilledAdMBObject ad) {
        final String url = ad.getAdvertisement().getUrl();
        // A null URL short-circuits to absent before parsing. A non-null URL is parsed and wrapped
        // with fromNullable, so getAppAsin only has to handle absent.
        return url == null ? Optional.<Uri>absent() : Optional.fromNullable(Uri.parse(url));
    }

    @Override
    public boolean canExecute(Object item) {
        final FilledAdMBObject object = (FilledAdMBObject) item;
        if(!object.getAdvertisement().getUrlType().equals(Advertisement.UrlType.APP_PACKAGE))
            return false;
        if(!getAppAsin(object).isPresent())
            return false;
        return true;
    }

    @Override
    public Optional<String> getAppAsin(Object object) {
        Uri intentUri = getIntentUri((FilledAdMBObject) object).orNull();
        if(intentUri == null)
            return Optional.absent();

        // A URL without an "asin" query parameter gives absent here, which makes canExecute return
        // false.
        return Optional.fromNullable(intentUri.getQueryParameter("asin"));
    }


}
