package com.amazon.tv.launcher.ui.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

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
        // Laid out as in a row's layout, which gives it layout params.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setText(price);
        int badgeHeight = view.getResources().getDrawable(R.drawable.prime_logo).getIntrinsicHeight();

        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(badgeHeight / 2, View.MeasureSpec.EXACTLY));

        assertEquals(badgeHeight, view.getMeasuredHeight());

        // The view is given a price without a badge: the earlier badge no longer sets its height.
        view.setText(JsonContext.getJsonContext().readValue("{\"textFallback\":\"$4.99\",\"elements\":["
                + "{\"text\":\"$4.99\",\"style\":\"plain\"}]}", StyledText.class));
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(badgeHeight / 2, View.MeasureSpec.EXACTLY));
        assertEquals(badgeHeight / 2, view.getMeasuredHeight());
    }
}
