package com.amazon.tv.launcher.ui.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.mediabrowse.json.JsonContext;
import com.amazon.tv.mediabrowse.model.StyledText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A price read as the media service sends it, with a Prime badge before the amount, on a styled text view whose
 * height is set lower than the badge: the view is measured at least as tall as the badge.
 */
@RunWith(RobolectricTestRunner.class)
public class StyledTextViewTest {
    @Test
    @Config(application = TestBuellerApplication.class)
    public void aBadgeTallerThanTheLineSetsTheMeasuredHeight() throws Exception {
        StyledText price = JsonContext.getJsonContext().readValue("{\"textFallback\":\"Prime $9.99\",\"elements\":["
                + "{\"text\":\"primeBadge\",\"style\":\"assetIdBadge\"},{\"text\":\"$9.99\",\"style\":\"plain\"}]}",
                StyledText.class);
        StyledTextView view = new StyledTextView(RuntimeEnvironment.getApplication());
        view.setText(price);
        int badgeHeight = view.getResources().getDrawable(R.drawable.prime_logo).getIntrinsicHeight();

        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(badgeHeight / 2, View.MeasureSpec.EXACTLY));

        assertEquals(badgeHeight, view.getMeasuredHeight());
    }
}
