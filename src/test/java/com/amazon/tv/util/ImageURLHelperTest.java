/*
 * Checks that a height-only size request rewrites an image URL with a width taken from a resource
 * dimension.
 */
package com.amazon.tv.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.uilibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** An image asked for by height alone is asked for at the default maximum width. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class ImageURLHelperTest {
    @Test
    public void heightOnlyAsksForTheDefaultMaximumWidth() {
        Application app = RuntimeEnvironment.getApplication();
        // The expected width is read from the resource rather than written in, so the test follows
        // that dimension's value. If it were 300, the URL would become abc._SX300_UY100_.jpg, with
        // the tokens inserted before the extension.
        int width = app.getResources().getDimensionPixelSize(R.dimen.image_url_helper_default_max_width);
        assertEquals("https://m.media-amazon.com/images/I/abc._SX" + width + "_UY100_.jpg",
                ImageURLHelper.insertDimensionsForHeight("https://m.media-amazon.com/images/I/abc.jpg", 100));
    }
}
