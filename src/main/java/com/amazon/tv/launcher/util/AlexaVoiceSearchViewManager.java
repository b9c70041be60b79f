/*
 * A process-wide singleton that tracks how often the Alexa voice search box has been shown, resets
 * that count after a long time in the background, and supplies the box's layout values and locale
 * check. The background timestamp set by setLauncherBackgroundTimestampMills is read and then
 * cleared by checkAndResetDisplayCount. replaceAlexaIcon is static and shares no state with the
 * rest.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.widget.RelativeLayout;

import com.amazon.tv.config.compat.SettingStringList;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.util.Utils;
import com.amazon.tv.view.CenterableDrawableSpan;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlexaVoiceSearchViewManager {

    private static final String TAG = Utils.safeTag(AlexaVoiceSearchViewManager.class.getSimpleName());

    /**
     * Created lazily in getInstance, which is synchronized so two threads can't each build their
     * own copy.
     */
    private static AlexaVoiceSearchViewManager instance;

    /**
     * Only changed through setSearchBoxDisplayCount, or set to zero by checkAndResetDisplayCount.
     */
    private int searchBoxDisplayCount = 0;

    private long mLauncherBackgroundTimestampMills = 0;

    private AlexaVoiceSearchViewManager() {

    }

    public static synchronized AlexaVoiceSearchViewManager getInstance() {
        if (instance == null) {
            instance = new AlexaVoiceSearchViewManager();
        }
        return instance;
    }

    /**
     * Only one marker character is handled per call: if the text holds the first, occurrences of
     * the second are left as plain text. Each match is covered by a span that draws the same
     * drawable, sized as a square of textSize pixels, so 24.7f gives 24 by 24. With no marker or a
     * null icon, the text comes back with no spans.
     */
    public static SpannableStringBuilder replaceAlexaIcon(String text, final Drawable icon, final float textSize) {
        Pattern pattern = null;

        if (text.contains("\uF126")) {
            // The backslash in the pattern escapes the marker, so the regex matches that one
            // character literally.
            pattern = Pattern.compile("\\\uF126");
        } else if (text.contains("\uF103")) {
            pattern = Pattern.compile("\\\uF103");
        }

        final SpannableStringBuilder span = new SpannableStringBuilder(text);

        if (pattern != null && icon != null) {
            final Matcher matcher = pattern.matcher(span);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                icon.setBounds(0, 0, (int) textSize, (int) textSize);
                span.setSpan(new CenterableDrawableSpan(icon), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            Log.i(TAG, "No unicode characters found to replace. Returning String as is.");
        }

        return  span;
    }

    public void checkAndResetDisplayCount() {
        // The difference is in milliseconds. If no timestamp was ever set, it is still 0, so the
        // difference is the full current epoch time and the count is always reset.
        long secondsInBackground = System.currentTimeMillis() - mLauncherBackgroundTimestampMills;

        Log.i(TAG, "Launcher was in background for - " + secondsInBackground + " seconds."
            + " Resetting Alexa Search Box display count.");

        // condition for 0.5 days.
        if (secondsInBackground > 12 * 60 * 60 * 1000) {
            Log.i(TAG,"Resetting Alexa voice search box display count");
            searchBoxDisplayCount = 0;
        }
        // Clearing the timestamp means the next call measures from zero again unless the timestamp
        // is set again first.
        mLauncherBackgroundTimestampMills = 0;
    }

    public float getAlexaVoiceSearchBoxMarginLeftPx(Context context) {
            // Dimensions are read as whole pixel sizes and widened to float for the caller.
            return context.getResources().getDimensionPixelSize(2131165304);
    }

    public float getAlexaVoiceSearchBoxMarginTopPx(Context context) {
        return context.getResources().getDimensionPixelSize(2131165306);
    }

    public int getMaxSearchBoxDisplayCount() {
        return 3;
    }

    public int getSearchBoxDisplayCount() {
        return searchBoxDisplayCount;
    }

    public RelativeLayout.LayoutParams getSearchBoxLayoutParamsNonEnglishLanguage(Context context) {
        final RelativeLayout.LayoutParams paramsVoiceSearch =
                new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelSize(
                        2131165303),context.getResources().getDimensionPixelSize
                (2131165302));
        paramsVoiceSearch.addRule(RelativeLayout.RIGHT_OF, R.id.launcher_channel_stub);
        paramsVoiceSearch.setMargins(context.getResources().getDimensionPixelSize(2131165305),
                0, 0, 0);
        return paramsVoiceSearch;
    }

    public final Locale HI_IN = new Locale("hi", "IN");

    public boolean isLocaleSupported(RemoteSettings remoteSettings) {
        SettingStringList settingStringList = remoteSettings.getALEXA_VOICE_SEARCH_BOX_SUPPORTED_LOCALES();
        if ((settingStringList != null) && (settingStringList.getValue() != null)
            && settingStringList.getValue().size() != 0) {
            // Default locale strings take the form "en_US", so a list entry only matches if it is
            // written the same way; a null or empty list gives false.
            return settingStringList.getValue().contains(Locale.getDefault().toString());
        }
        return false;
    }

    public void setLauncherBackgroundTimestampMills(long launcherBackgroundTimestampMills) {
        this.mLauncherBackgroundTimestampMills = launcherBackgroundTimestampMills;
    }

    public void setSearchBoxDisplayCount(int searchBoxDisplayCount) {
        this.searchBoxDisplayCount = searchBoxDisplayCount;
    }

}
