package com.amazon.tv.caltrain.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amazon.tv.caltrain.R;
import com.amazon.tv.caltrain.model.VideoItemContentRating;

import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;

/**
 * A Utility class for some common UI tasks.
 */
public class UIUtils {
    private static final String TAG = UIUtils.class.getSimpleName();

    /**
     * Caches of resource ids resolved by name, keyed by rating and shared by every caller of this
     * class. Only successful lookups are stored, so a rating with no resource is looked up by name
     * again on each call.
     */
    private static final EnumMap<VideoItemContentRating, Integer> mRatingToDrawableId = new EnumMap<>(VideoItemContentRating.class);
    private static final EnumMap<VideoItemContentRating, Integer> mRatingToStringId = new EnumMap<>(VideoItemContentRating.class);

    /**
     * Creates a description string for the given genre list (at most 3 genres are used)
     * @param context the active context
     * @param genres the list of the genres
     * @return a String for the given genre list.
     */
    public static String createGenreDescription(final Context context, final List<String> genres) {
        // genres must not be null. subList is a view of the caller's list, not a copy, and it
        // holds at most the first three entries.
        List<String> maxOf3Genres = genres.subList(0, Math.min(genres.size(), 3));

        int size = maxOf3Genres.size();

        // The plural form follows the count actually used, so five genres pick the form for 3.
        // Genres are joined with a bare comma and no space.
        return context.getResources().getQuantityString(R.plurals.genre_text, size)
                + TextUtils.join(",", maxOf3Genres);
    }

    /**
     * Creates a string for the given genre list
     * @param context the active context
     * @param genres the list of genres
     * @param minidp <code>true</code> to use the mini details page separator, <code>false</code> otherwise.
     * @return a string for the genre list
     */
    public static String createStringFromGenres(final Context context, final List<String> genres,
                                                boolean minidp) {
        // Null or empty input gives an empty string, never null.
        if (genres == null || genres.isEmpty()) {
            return "";
        }

        List<String> maxOf3Genres = genres.subList(0, Math.min(genres.size(), 3));
        // The separator string differs between the mini details page and the full details page.
        return TextUtils.join(context.getText(minidp ? R.string.genre_seperator_minidp : R.string.genre_seperator_dp), maxOf3Genres);
    }

    /**
     * Creates a string for the given name list
     *
     * @param context the active context.
     * @param names The list of names to attach to the string.
     * @return  a string for the name list
     */
    public static String createStringFromNamesOfPersons(final Context context,
                                                        final List<String> names) {
        // names must not be null. At most the first three names are joined.
        List<String> maxOf3Names = names.subList(0, Math.min(names.size(), 3));
        return TextUtils.join(context.getText(R.string.name_seperator), maxOf3Names);
    }

    /**
     * Converts an Amazon Rating into an appropriate content description
     *
     * @param rating
     * @return The content description
     */
    public static String getAmazonRatingContentDescription(Integer rating, Integer count, Context context, String ratingWrapper) {
        // A value of -1 counts as missing, the same as null, and the caller's wrapper text is
        // returned unchanged.
        if ((rating == null) || (rating == -1)) {
            return ratingWrapper;
        } else {
            if ((count == null) || (count == -1)) {
                // The rating is halved as a float, so a stored 9 is formatted as 4.5.
                return
                        String.format(context.getString(R.string.amzn_rating_content_description), ((float) rating)/2);
            } else {
                return
                        String.format(context.getString(R.string.amzn_rating_with_count_content_description), ((float) rating)/2, count);
            }
        }

    }

    public static Drawable getDrawableForRating(VideoItemContentRating rating, final Resources res) {
        if (rating == null) {
            return null;
        }

        Integer drawableId = mRatingToDrawableId.get(rating);

        // cache lookup
        if (drawableId != null) {
            return res.getDrawable(drawableId);
        }

        // The resource name is "rating_" plus the lower-cased rating, so a rating whose toString
        // is "G" resolves to rating_g. Locale.US keeps lower-casing the same on every device
        // locale. The package is taken from rating_g so the lookup searches the package that holds
        // it.
        drawableId = res.getIdentifier("rating_" + rating.toString().toLowerCase(Locale.US),
                "drawable", res.getResourcePackageName(R.drawable.rating_g));

        // getIdentifier returns 0 when nothing matches. A miss is logged, returns null and is not
        // cached.
        if (drawableId <= 0) { // res.getIdentifier not found id: 0x0 returns 0
            Log.e(TAG, "No Drawable for Rating "  + rating);
            return null;
        }

        mRatingToDrawableId.put(rating, drawableId);
        return res.getDrawable(drawableId);
    }

    /**
     * Returns the resource id for the drawable associated with the rating.
     *
     * @param rating
     * @param res
     * @return the resource id for the drawable associated with the rating
     */
    public static Integer getDrawableResIdForRating(VideoItemContentRating rating, final Resources res) {
        if (rating == null) {
            return null;
        }

        // Uses the same cache as getDrawableForRating, so either method fills it for the other.
        Integer drawableId = mRatingToDrawableId.get(rating);

        // cache lookup
        if (drawableId != null) {
            return drawableId;
        }

        drawableId = res.getIdentifier("rating_" + rating.toString().toLowerCase(Locale.US),
                "drawable", res.getResourcePackageName(R.drawable.rating_g));

        // A miss returns null without logging here.
        if (drawableId <= 0) { // res.getIdentifier not found id: 0x0 returns 0
            return null;
        }

        mRatingToDrawableId.put(rating, drawableId);
        return drawableId;
    }

    /**
     * Appends a formatted string for the duration to the given string builder
     *
     * @param sb The string builder to append the formatted duration to.
     * @param duration The duration in minutes.
     * @param context
     * @return <code>true</code> if appending succeeded.
     */
    @SuppressWarnings("cast")
    public static boolean getDurationString(final StringBuilder sb, final int duration, final Context context) {
        // Minutes are converted to seconds, so 90 becomes 5400. Seconds are never shown by this
        // overload. Inputs above Integer.MAX_VALUE / 60 overflow int.
        int minutesTotal = duration * 60;
        return getDurationString(sb, minutesTotal, context, false);
    }

    /**
     *
     * @param sb The string builder to append the formatted duration to.
     * @param minutesTotal the duration in seconds
     * @param context
     * @param showSeconds true if to include seconds along with minutes/hours
     * @return <code>true</code> if appending succeeded.
     */
    @SuppressWarnings("cast")
    public static boolean getDurationString(final StringBuilder sb, final int minutesTotal, final Context context,
                                            boolean showSeconds) {
        // Zero or negative input appends nothing and returns false.
        if (minutesTotal <= 0) {
            return false;
        } else {
            // The value is in seconds. For example, 3725 gives 1 hour, 2 minutes and 5 seconds.
            // remainingMins always equals minutes, because minutes is already below 60.
            int seconds = (int) minutesTotal % 60;
            int minutes = (int) (minutesTotal / 60) % 60;
            int hours = (int) (minutesTotal / 60) / 60;
            int remainingMins = minutes % 60;

            if (hours > 0) {
                sb.append(hours);
                sb.append(context.getString(R.string.runtime_value_hour_short));
            }

            // Minutes are written whenever hours are, so 3600 still shows 0 minutes. The separator
            // is added whenever sb already has text, including text the caller put there.
            if (remainingMins > 0 || hours > 0) {
                if (sb.length() > 0) {
                    sb.append(context.getString(R.string.runtime_value_whitespace));
                }
                sb.append(remainingMins);
                sb.append(context.getString(R.string.runtime_value_min_short));
            }

            // Seconds are shown even when 0. A 45-second value shows only the seconds part.
            if (showSeconds) {
                if (sb.length() > 0) {
                    sb.append(context.getString(R.string.runtime_value_whitespace));
                }
                sb.append(seconds);
                sb.append(context.getString(R.string.runtime_value_sec_short));
            }

            return true;
        }
    }

    /**
     * Returns a View for the given status.
     * @param status the name of the status to show
     * @return  the View representing the status label
     */
    public static View getEntitlementStatusTextView(CharSequence status, Context context) {
        if (status == null) {
            return null;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the inflater does not apply layout params from the XML root.
        TextView textView = (TextView) inflater.inflate(R.layout.entitlement_status_badge, null);
        // The view starts fully transparent and fades in over 333 ms.
        textView.setAlpha(0);
        textView.setText(status);

        textView.animate().alpha(1).setDuration(333);
        return textView;
    }

    /**
     * Returns a View for the given genre.
     * @param genre the name of the genre to show
     * @return  the View representing the genre label or null if the genre is null or it can't be
     *           inflated.
     */
    public static View getGenreTextView(String genre, Context context) {
        if (genre == null) {
            return null;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        TextView tv = (TextView) inflater.inflate(R.layout.genre_text_badge, null);
        if (tv == null) {
            return null;
        }
        tv.setText(genre);

        return tv;
    }

    /**
     * Converts an IMDB Rating into an appropriate content description
     * @param rating
     * @return The content description
     */
    public static String getIMBDRatingContentDescription(String rating, Context context, String ratingWrapper) {
        if (rating != null) {
            // Only null falls back to the wrapper. An empty rating string is still formatted.
            return String.format(context.getString(R.string.imdb_rating_content_description), rating);
        } else {
            return ratingWrapper;
        }
    }


    /**
     * Converts an IMDBRatingCount into an appropriate content description
     * @param ratingCount
     * @return The content description
     */
    public static String getImdbRatingCountContentDescription(String ratingCount, Context context, String ratingCountWrapper) {
        // Both null and empty counts fall back to the wrapper text.
        if(!TextUtils.isEmpty(ratingCount)) {
            return String.format(context.getString(R.string.imdb_rating_count_content_description), ratingCount);
        } else {
            return ratingCountWrapper;
        }
    }

    /**
     * Consumes a Date and returns a localized, human-readable string.
     * @param date  The date to write.
     * @return The localized date string.
     */
    public static String getLocalDateString(Date date) {
        // The skeleton is adapted to the default locale at call time, so field order and
        // separators vary by locale.
        return DateFormat.format(DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMM d, yyyy"), date)
                .toString();
    }

    /**
     * Returns rating display text for rating
     * @param rating
     */
    public static String getRatingDisplayText(VideoItemContentRating rating, Context context) {
        if (rating == null) {
            return null;
        }

        Integer stringId = mRatingToStringId.get(rating);

        // cache lookup
        if (stringId == null) {
            Resources res = context.getResources();
            // Uses the string-id cache shared with getRatingTextView. The package is taken from
            // rating_samr_all.
            stringId = res.getIdentifier("rating_" + rating.toString().toLowerCase(Locale.US),
                    "string", res.getResourcePackageName(R.string.rating_samr_all));

            if (stringId <= 0) {
                Log.e(TAG, "No String for Rating "  + rating);
                stringId = null;
            } else {
                mRatingToStringId.put(rating, stringId);
            }
        }

        if (stringId == null) {
            // With no matching string resource, the rating's own toString text is shown.
            return rating.toString();
        } else {
            return context.getString(stringId);
        }
    }

    /**
     * Returns a View for the given rating.
     * @param rating the VideoItemContentRating of the item
     * @return  the View representing the rating label or null if the rating is null or it can't be
     *           inflated.
     */
    public static View getRatingTextView(VideoItemContentRating rating, Context context) {
        if (rating == null) {
            return null;
        }

        Integer stringId = mRatingToStringId.get(rating);

        // cache lookup
        if (stringId == null) {
            Resources res = context.getResources();

            stringId = res.getIdentifier("rating_" + rating.toString().toLowerCase(Locale.US),
                    "string", res.getResourcePackageName(R.string.rating_samr_all));

            if (stringId <= 0) { // res.getIdentifier not found id: 0x0 returns 0
                Log.e(TAG, "No String for Rating "  + rating);
                stringId = null;
            } else {
                mRatingToStringId.put(rating, stringId);
            }
        }

        // Same fallback as getRatingDisplayText: the rating's toString text when no string
        // resource exists.
        String ratingString = stringId == null? rating.toString() : context.getString(stringId);

        LayoutInflater inflater = LayoutInflater.from(context);
        TextView tv = (TextView) inflater.inflate(R.layout.content_rating_text_badge, null);
        tv.setText(ratingString);

        return tv;
    }

    /**
     * Converts an runtime into a formatted content description
     *
     * @param runtime
     * @param context
     * @return The content description
     */
    public static String getRuntimeContentDescription(int runtime, Context context) {
        // Runtime length in minutes always represented in hours / minutes
        StringBuilder contentDescription = new StringBuilder();
        // runtime is in minutes, so 135 gives 2 hours and 15 minutes. Zero or negative runtime
        // returns an empty string.
        int hours = runtime / 60;
        int minutes = runtime % 60;

        if (hours > 0) {
            contentDescription.append(String.format(context
                            .getString(R.string.runtime_hours_content_description), hours)
            );
        }

        // Minutes are appended whenever hours are, even when the minutes are 0.
        if (minutes > 0 || hours> 0) {
            contentDescription.append(String.format(context
                            .getString(R.string.runtime_minutes_content_description), minutes)
            );
        }

        return contentDescription.toString();
    }

    /**
     * @param subtitleLangTags
     *
     * @return  true if the system language is supported as subtitle
     *          false if the system language is not supported or the input is null or empty
     */
    public static boolean hasSubtitleSupport(final List<String> subtitleLangTags) {
        // check if system language is supported as subtitle
        if (subtitleLangTags != null) {
            // getLanguage returns only the language code, so this usually has one element and any
            // tag with the same language part matches.
            String systemLang[] = Locale.getDefault().getLanguage().split("-", 2);
            boolean systemLangHasCountry = systemLang.length > 1;
            for (String tag : subtitleLangTags) {
                // Splits on "-" or "_", so "en-US" and "en_US" both give "en" as the language
                // part. A null tag in the list throws.
                String result[] = tag.split("[-_]", 2);
                if (systemLang[0].equals(result[0])) {
                    if (systemLangHasCountry) {
                        if (result.length > 1 && systemLang[1].equals(result[1])) {
                            return true;
                        }
                    } else {
                        return true;
                    }
                }
            }
        }

        // A null list, an empty list or no matching tag all give false.
        return false;
    }
}
