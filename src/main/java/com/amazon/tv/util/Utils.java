package com.amazon.tv.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.amazon.tv.uilibrary.R;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.IOFileFilter;

public class Utils {

    private static final String TAG = "Utils";

    private static final Pattern ANY_BUT_DIGITS = Pattern.compile("[^\\d]+");

    private static final String[] sTypeToString = new String[] {
            "NULL",
            "INTEGER",
            "FLOAT",
            "STRING",
            "BLOB",
    };

    /**
     * If minClamped exceeds maxClamped, values below the minimum return minClamped and all others
     * return maxClamped.
     */
    public static int clamp(int value, int minClamped, int maxClamped) {
        if(value < minClamped){
           return minClamped;
        } else {
           return Math.min(value, maxClamped);
        }
    }

    public static void closeStream(Closeable stream) {
        if(stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                Log.e(TAG, "Error closing stream!",e);
            }
        }
    }

    /**
     * Returns null, instead of throwing, when the context, package or resource is missing.
     */
    public static Drawable drawableFromResource(Context ctx, String pkgName, int resId) {
        Drawable drawable = null;
        PackageManager pm = ctx == null ? null : ctx.getPackageManager();
        if(pm !=null){
            try {
                drawable = pm.getResourcesForApplication(pkgName).getDrawable(resId);
            } catch (PackageManager.NameNotFoundException e) {
                Log.w(TAG,"Couldn't retrieve Resource from package '"+pkgName+"'");
            } catch (Resources.NotFoundException e) {
                Log.w(TAG,"Couldn't retrieve Resource id "+resId);
            }
        } else {
            Log.w(TAG,"No PackageManager. Context="+ctx);
        }
        return drawable;
    }

    /**
     * Turns tags like "en-US" and "en-GB" into one "English" entry, in the default locale's
     * language, keeping first-seen order.
     */
    public static List getDisplayLanguages(List localeLanguages) {
        List combinedLocales = new ArrayList();

        for (int i = 0; i < localeLanguages.size(); i++) {
            String localeLanguage = (String) localeLanguages.get(i);
            if(localeLanguage.contains("-")) {
                localeLanguage = localeLanguage.substring(0, localeLanguage.indexOf("-"));
            }

            String langName = new Locale(localeLanguage).getDisplayLanguage();

            // Skips codes that Locale cannot name, since it returns the code itself, and skips
            // repeats.
            if(!langName.equalsIgnoreCase(localeLanguage) && !combinedLocales.contains(langName)) {
                combinedLocales.add(langName);
            }
        }

        return combinedLocales;
    }

    /**
     * A ViewStub inflates only once, so callers must keep the returned view and pass it back.
     */
    public static View getInflatedStub(ViewStub stub, View inflatedView) {
        if(inflatedView == null && stub != null) {
            inflatedView = stub.inflate();
        }
        return inflatedView;
    }

    /**
     * Shows or hides a stub's view. The stub is inflated only to show it, so hiding a stub never
     * inflated leaves null; callers keep the returned view and pass it back.
     */
    public static View setStubVisibility(ViewStub stub, View inflatedView, int visibility) {
        if (visibility == View.VISIBLE) {
            inflatedView = getInflatedStub(stub, inflatedView);
        }
        if (inflatedView != null) {
            inflatedView.setVisibility(visibility);
        }
        return inflatedView;
    }

    /**
     * Strips every non-digit and keeps leading zeros: "tt0123456" becomes "0123456". Null stays
     * null, and a string with no digits becomes "".
     */
    public static String getOnlyDigits(String imdbID) {
        if(imdbID!=null){
            return ANY_BUT_DIGITS.matcher(imdbID).replaceAll("");
        }
        return null;
    }

    /**
     * Returns the extension with its dot, cut to max_length characters: "/a/b.json" with 3 gives
     * ".js". A path with no slash, or a dot only before the last slash, gives "". max_length must
     * not be negative.
     */
    public static String getSuffix(String path, int max_length) {
        int lastSlash = path.lastIndexOf('/');
        int lastDot = path.lastIndexOf('.');

        if ((lastDot != -1) && (lastSlash != -1) && (lastSlash < lastDot)) {
            return path.substring(lastDot, lastDot
                    + Math.min(path.length()-lastDot, max_length));
        } else {
            return "";
        }
    }

    /**
     * This method isSafeLoggable has been created to circumvent Android's restriction of maximum length for a tag.
     * If the length of the input tag is more than 23 as mandated by the class android.util.Log, Log.isLoggable()
     * throws an IllegalArgumentException if the length of the input tag exceeds 23. This class provides a utility
     * algorithm to circumvent this exception
     *
     * @param tag the tag string that needs to be assigned for debug /error logs
     *
     * @param level for debugging functionality (like Log.DEBUG etc, subset of Log.LEVEl)
     *
     * @return Status of logging. The logs are visible (based on the log level) if the status of logging is true
     */
    public static boolean isSafeLoggable(String tag ,int level ) {
        // Cuts to the same 23 characters as safeTag, so both refer to the same tag.
        if (tag.length() >= 23) {
            return Log.isLoggable(tag.substring(0,23), level);
        }
        return Log.isLoggable(tag, level);
    }

    /**
     * Waits for the future and returns its value, or null when the wait is interrupted or the task
     * failed.
     */
    public static <T> T getFromFuture(Future<T> future) {
        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e(TAG, "Couldn't get the value of a future", e);
            return null;
        }
    }

    /**
     * Splits the list into consecutive sublists of at most partitionSize elements, in order.
     */
    public static <T> List<List<T>> partitionList(List<T> list, int partitionSize) {
        List<List<T>> partitions = new ArrayList<>();
        for (int i = 0; i < list.size(); i += partitionSize) {
            partitions.add(new ArrayList<>(list.subList(i, Math.min(i + partitionSize, list.size()))));
        }
        return partitions;
    }

    public static boolean isUserBuild() {
        return Build.TYPE.equals("user");
    }

    /**
     * Returns an empty list when FileUtils rejects the arguments.
     */
    public static Collection<File> listFiles(File root, IOFileFilter fileFilter, IOFileFilter dirFilter) {
        try {
            return FileUtils.listFiles(root, fileFilter, dirFilter);
        } catch(IllegalArgumentException e) {
            Log.e(TAG, "Encounter Exception while listing files for directory " + e);
        }

        return new ArrayList<File>();
    }

    /**
     * Android's 23-character tag limit.
     */
    public static String safeTag(String tag) {
        return tag.length() > 23 ? tag.substring(0, 23) : tag;
    }

    public static void setLoadingText(TextView textView, String title) {
        Context context = textView.getContext();
        String loadingText = context.getString(R.string.loading_with_title, title);
        int titleStartIndex = -1;
        if (title != null) {
            // The last occurrence is used, so the title is still spanned when the template's own
            // text contains the same words. A null title gets plain text.
            titleStartIndex = loadingText.lastIndexOf(title);
        }
        if (titleStartIndex != -1) {
            SpannableString loadingSpannableText = new SpannableString(loadingText);
            loadingSpannableText.setSpan(
                    CustomTypefaceSpan.getTypefaceSpan(FontUtils.FontType.HelveticaNeueBoldItalic),
                    titleStartIndex + 0,
                    titleStartIndex + title.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(loadingSpannableText, TextView.BufferType.SPANNABLE);
        } else {
            textView.setText(loadingText);
        }
    }

    /**
     * Package names of the apps turned off in the device's marketplace, read from the string array
     * qualified by that marketplace; empty when it turns none off.
     */
    public static List<String> getAppsDisabledForCurrentPfm(final Context context) {
        return Arrays.asList(ResourceMgr.getInstance(context).getStringArray(ResourceMgr.Resource.APPS_DISABLED_FOR_PFM));
    }
}
