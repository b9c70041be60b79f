/*
 * Fills the video details views of a movie from its model and viewing options, and supplies the
 * helpers those views need: star, IMDb, content-rating and subtitle indicators, rating drawables,
 * bold-titled description text, a loading overlay and a formatted date. displayMovieContentDetails
 * loads a VideoContentItemViewHolder from the container and hands each field to a display helper,
 * ending with displayViewingOptionDetails for the description, subtitle icon and language box.
 * Most display helpers do nothing when their view is null and hide the view with GONE when there
 * is no value, using -1 or null as the no-value marker. Rating drawable ids are looked up by name
 * once per rating and kept in two static EnumMaps shared by all callers. shouldShowMoreWaysToWatch
 * trims a purchase options view model in place to decide whether more viewing options remain.
 */
package com.amazon.tv.launcher.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.content.ViewingOptionViewModel;
import com.amazon.tv.launcher.content.ViewingOptionsController;
import com.amazon.tv.launcher.ui.purchase.PurchaseOptionsController;
import com.amazon.tv.mediabrowse.model.AppItem;
import com.amazon.tv.mediabrowse.model.ContentRating;
import com.amazon.tv.mediabrowse.model.Movie;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.util.CustomTypefaceSpan;
import com.amazon.tv.util.FontUtils;
import com.amazon.tv.util.Utils;
import com.amazon.tv.view.DynamicMiniDetailsView;
import com.amazon.tv.view.EllipsizedTextView;

import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;

public class UIUtils {
    private static final String TAG = UIUtils.class.getSimpleName();

    /**
     * Cap on names joined for cast and director lines; names past the third are dropped.
     */
    private static final int MAX_CAST_SHOWN_DETAILS = 3;

    /**
     * Resource ids of rating drawables per content rating, filled lazily by getDrawableForRating
     * so the getIdentifier name lookup runs once per rating.
     */
    private static final EnumMap<ContentRating, Integer>
            mRatingToId = new EnumMap<ContentRating, Integer>(ContentRating.class);
    /**
     * The same cache for USK ratings, kept apart because it is keyed by a different enum.
     */
    private static final EnumMap<AppItem.UskContentRating, Integer>
            mUskRatingToId = new EnumMap<AppItem.UskContentRating, Integer>(AppItem.UskContentRating.class);

    /**
     * Joins at most the first three names with the localized separator; with five actors only the
     * first three appear, and an empty list gives an empty string, which callers treat as nothing
     * to show.
     */
    private static String createStringFromNamesOfPersons(final Context context, final List<String> contributors) {
        return TextUtils.join(context.getText(R.string.name_seperator), contributors.subList(0,
                Math.min(contributors.size(), MAX_CAST_SHOWN_DETAILS)));
    }

    /**
     * A dialog that only informs: a title and a message, no buttons.
     */
    public static AlertDialog createInfoDialog(final Activity activity, final String title, final String message,
            final boolean cancelable, final boolean canceledOnTouchOutside) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setCancelable(cancelable).create();
        // Touch-outside cancelling is set on the built dialog because AlertDialog.Builder carries
        // only the general cancelable flag.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    public static void displayMovieContentDetails(final View detailsContainer,
                                                   final Context context,
                                                   final Movie item,
                                                   final ViewingOptionViewModel viewModel) {
        // When load gives no holder, none of the details are filled.
        final VideoContentItemViewHolder holder = VideoContentItemViewHolder.load(detailsContainer);

        if (holder != null) {
            holder.txtTitle.setText(item.getTitle());
            // Selecting the view is what lets a TextView whose ellipsize mode is marquee scroll a
            // long title.
            holder.txtTitle.setSelected(true);
            // Missing ratings and counts arrive as -1, which the helper turns into hidden views.
            UIUtils.displayStarRating(holder.rtgStars, holder.txtNumReviews, holder.txtNumReviewsGroup, item.getAmazonRating(), item
                    .getAmazonRatingCount());
            UIUtils.displayImdbRating(holder.txtImdbRating, holder.imgImdbLogo, item.getImdbRating());
            UIUtils.displayReleaseYear(holder.txtYear, item.getReleaseYear());
            UIUtils.displayRuntime(holder, item.getRuntime(), context);
            UIUtils.displayRating(holder.imgRating, item.getContentRating(), detailsContainer.getResources());
            UIUtils.displayCast(context, holder, item.getTopActors());
            UIUtils.displayDirectors(context, holder, item.getTopDirectors());
            // The shared method loads the holder again from the same container before filling
            // description, subtitle icon and language box.
            displayViewingOptionDetails(detailsContainer, context, item, viewModel);
        }
    }

    public static void displayViewingOptionDetails(final View detailsContainer,
            final Context context,
            final Movie item,
            final ViewingOptionViewModel viewModel) {
        final VideoContentItemViewHolder holder = VideoContentItemViewHolder.load(detailsContainer);

        if (holder != null) {
            // The long description view must be an EllipsizedTextView in the layout, or this cast
            // throws ClassCastException.
            final EllipsizedTextView txtLongDescription = (EllipsizedTextView)holder.txtLongDescription;
            txtLongDescription.setText(item.getDescription());
            // MultiLanguageUtils decides from the description and the viewing options whether a
            // languages line is added; null means none.
            final String languagesTxt = MultiLanguageUtils.languageDescriptionText(
                    item.getDescription(),
                    context,
                    viewModel
            );

            if (languagesTxt != null) {
                // With a languages line the view is forced to ellipsize and given that line as its
                // read-more text; without one the description is shown as set.
                txtLongDescription.setForceEllipsized(true);
                txtLongDescription.setReadMoreText(languagesTxt);
            }

            UIUtils.displaySubtitleSupport(holder.imgSubtitle, viewModel);
            UIUtils.displayMultiLanguages(context, holder.txtLanguages, viewModel);
        }
    }

    public static void displayReleaseYear(final TextView yearView, final int relYear) {
        if (yearView != null) {
            // -1 marks an unknown release year and hides the view.
            if (relYear != -1) {
                yearView.setText(String.valueOf(relYear));
                yearView.setVisibility(View.VISIBLE);
            } else {
                yearView.setVisibility(View.GONE);
            }
        }
    }

    private static void displayRuntime(final VideoContentItemViewHolder holder, final int runtime, final Context context) {
        if (holder.txtDuration != null) {
            final StringBuilder sb = new StringBuilder();

            // The other UIUtils class writes the formatted duration into sb and reports whether
            // there is one to show; false hides the view.
            if (com.amazon.tv.caltrain.util.UIUtils.getDurationString(sb, runtime, context)) {
                holder.txtDuration.setText(sb);
                holder.txtDuration.setVisibility(View.VISIBLE);
            } else {
                holder.txtDuration.setVisibility(View.GONE);
            }
        }
    }

    public static SpannableStringBuilder getDescriptionTextInCustomFont(final Context context,
                                                                         final String titleText,
                                                                         final String description,
                                                                         final boolean addNewLine) {
        // Both format strings take the title and then the description; addNewLine only picks which
        // one is used.
        final int resId = (addNewLine) ? R.string.mini_details_description_in_new_line
                : R.string.mini_details_description;
        final String formatted;
        // A null description is formatted as an empty string so the title still fills its place in
        // the format.
        if (description != null) {
            formatted = context.getString(resId,
                    titleText, description);
        } else {
            formatted = context.getString(resId,
                    titleText, "");
        }
        // The bold span covers the first place the title appears in the formatted text; if the
        // format yields "Cast: Tom" for title "Cast", the span runs over indices 0 to 4.
        final int startIndex = formatted.indexOf(titleText);
        final SpannableStringBuilder ss = new SpannableStringBuilder(formatted);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the title out of
        // the bold run.
        ss.setSpan(CustomTypefaceSpan.getTypefaceSpan(FontUtils.FontType.HelveticaNeueBold),
                startIndex, startIndex + titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    private static void displayCast(final Context context, final VideoContentItemViewHolder holder,
            final List<String> topActors) {
        // Both views are needed because visibility is switched on the container rather than on the
        // name text.
        if (holder.txtCast != null && holder.castContainer != null) {
            // A null list and an empty joined string both hide the container.
            final String castText = (topActors == null) ? null : createStringFromNamesOfPersons(context, topActors);

            if (!TextUtils.isEmpty(castText)) {
                holder.txtCast.setText(castText);
                holder.castContainer.setVisibility(View.VISIBLE);
            } else {
                holder.castContainer.setVisibility(View.GONE);
            }
        }
    }

    private static void displayDirectors(final Context context, final VideoContentItemViewHolder holder, final List<String> topDirectors) {
        if (holder.txtDirector != null && holder.directorContainer != null) {
            // Directors follow the same rules as the cast: at most three names, hidden when there
            // are none.
            final String directorText = (topDirectors == null) ? null : createStringFromNamesOfPersons(context, topDirectors);

            if (!TextUtils.isEmpty(directorText)) {
                holder.txtDirector.setText(directorText);
                holder.directorContainer.setVisibility(View.VISIBLE);
            } else {
                holder.directorContainer.setVisibility(View.GONE);
            }
        }
    }

    public static boolean displayStarRating(final RatingBar starView,
                                              final TextView countView,
                                              final View countViewGroup,
                                              final int rating,
                                              final int ratingCount) {
        boolean result = false;

        // countViewGroup is used without its own check, so it must be non-null whenever starView
        // and countView are.
        if ((starView != null) && (countView != null)) {
            if (rating != -1) {
                // The rating is halved for the bar, so a rating of 7 shows 3.5 stars.
                starView.setRating(rating / 2f);
                starView.setVisibility(View.VISIBLE);
                // A count of -1 hides only the count group; the stars stay shown.
                if (ratingCount == -1) {
                    countViewGroup.setVisibility(View.GONE);
                } else {
                    countViewGroup.setVisibility(View.VISIBLE);
                    countView.setText(String.valueOf(ratingCount));
                }
                // True means the stars are shown, whether or not the count is.
                result = true;
            } else {
                starView.setVisibility(View.GONE);
                countViewGroup.setVisibility(View.GONE);
            }
        }
        return result;
    }

    /**
     * Shows the star rating and review count in the mini details' rating views, as displayStarRating does.
     */
    public static boolean setAmazonRating(final DynamicMiniDetailsView miniDetails, final int rating,
                                          final int ratingCount) {
        // The three views are found by id in the mini details and cast, so each id must name a
        // view of the matching type.
        return displayStarRating((RatingBar) miniDetails.getView(R.id.rating_stars_view),
                (TextView) miniDetails.getView(R.id.num_reviews), miniDetails.getView(R.id.num_review_group),
                rating, ratingCount);
    }

    public static void displayImdbRating(final TextView imdbRatingView, final ImageView imdbLogo, final String imdbRating) {
        if ((imdbRatingView != null) && (imdbLogo != null)) {
            if (imdbRating != null) {
                // The imdb_rating string wraps the raw rating value; the logo and the text are
                // shown or hidden together.
                imdbRatingView.setText(imdbRatingView.getResources().getString(R.string.imdb_rating, imdbRating));
                imdbLogo.setVisibility(View.VISIBLE);
                imdbRatingView.setVisibility(View.VISIBLE);
            } else {
                imdbLogo.setVisibility(View.GONE);
                imdbRatingView.setVisibility(View.GONE);
            }
        }
    }

    public static boolean displayRating(final ImageView ratingView,
                                         final ContentRating rating,
                                         final Resources resources) {
        boolean result = false;

        if (ratingView != null) {
            if (rating != null) {
                // A rating with no drawable is treated like no rating and hides the view, so the
                // result is true only when an image is set.
                final Drawable drawable = UIUtils.getDrawableForRating(rating, resources);
                if (drawable != null) {
                    ratingView.setImageDrawable(drawable);
                    ratingView.setVisibility(View.VISIBLE);
                    result = true;
                    return true;
                }
            }
            ratingView.setVisibility(View.GONE);
        }
        return result;
    }

    public static boolean hasSubtitleSupport(final ViewingOptionViewModel viewingOptions) {
        boolean result = false;

        if (viewingOptions != null) {
            // Subtitles are judged on the single best viewing option for the current account, not
            // on every option.
            final ViewingOptionsController.ComradeViewingOptionEntitlement bestOption =
                    ViewingOptionsController.getBestOption(
                    viewingOptions,
                    UserAccountManager.getInstance()
            );

            if (bestOption != null &&
                    bestOption.mViewingOption != null &&
                    bestOption.mViewingOption.getSubtitleLanguages() != null) {
                // Subtitle tags are compared with the default locale's language code, such as
                // "en".
                final String defaultLang = Locale.getDefault().getLanguage();
                final boolean defaultLangHasDash = defaultLang.contains("-");
                for (final String lang : bestOption.mViewingOption.getSubtitleLanguages()) {
                    // If the default language has a dash, then match with the
                    // entire string.  Otherwise, just match with the first part
                    // of the string up to the dash (if present)
                    final int index = lang.indexOf('-');

                    if (index < 0 || defaultLangHasDash) {
                        if (lang.equals(defaultLang)) {
                            return true;
                        }
                    } else {
                        // With default language "en", a tag "en-GB" is cut at the dash to "en" and
                        // matches, while "fr-CA" cuts to "fr" and does not.
                        if (lang.substring(0, index).equals(defaultLang)) {
                            return true;
                        }
                    }
                }
            }
        }

        // Reached when there is no best option, no subtitle list or no matching language.
        return result;
    }

    public static boolean displaySubtitleSupport(final ImageView subtitleView,
                                              final ViewingOptionViewModel viewingOptions) {
        boolean result = false;

        if (subtitleView != null) {
            // The view is only ever made visible here; without subtitle support its visibility is
            // left as it already was.
            if (hasSubtitleSupport(viewingOptions)) {
                subtitleView.setVisibility(View.VISIBLE);
                result = true;
            }
        }

        return result;
    }

    public static void displayMultiLanguages(final Context context,
            final TextView languagesView,
            final ViewingOptionViewModel viewingOptions) {
        if (languagesView != null) {
            // The box text comes from MultiLanguageUtils; null and empty both hide the view.
            final String languageTxt = MultiLanguageUtils.getMultiLanguageBoxText(context, viewingOptions);

            if (languageTxt != null && !languageTxt.isEmpty()) {
                languagesView.setText(languageTxt);
                languagesView.setVisibility(View.VISIBLE);
            } else {
                languagesView.setVisibility(View.GONE);
            }
        }
    }

    public static Drawable getDrawableForRating(final AppItem.UskContentRating rating, final Resources resources) {
        Drawable drawable = null;

        if (rating != null) {
            Integer id = mUskRatingToId.get(rating);
            if (id == null) {
                // The package holding a known rating drawable is the package searched, so the name
                // lookup resolves among the rating images.
                final String packageName = resources.getResourcePackageName(R.drawable.rating_usk0);
                // The name is "rating_" plus the lower-cased rating, so a rating named USK12 would
                // look up rating_usk12; Locale.US keeps the lower-casing independent of the device
                // language.
                id = resources.getIdentifier("rating_" + rating.toString().toLowerCase(Locale.US), "drawable", packageName);

                // getIdentifier gives 0 for a missing name; the miss is logged and not cached, so
                // every call for that rating repeats the lookup and returns null.
                if (id <= 0) {
                    Log.e(TAG, "Unknown Rating" + rating);
                    return drawable;
                }
                mUskRatingToId.put(rating, id);
            }
            // Only the id is cached; the drawable itself is loaded from resources on each call.
            drawable = resources.getDrawable(id);
        }

        return drawable;
    }

    public static Drawable getDrawableForRating(final ContentRating rating, final Resources resources) {
        Drawable drawable = null;

        if (rating != null) {
            Integer id = mRatingToId.get(rating);
            if (id == null) {
                // The same lookup as for USK ratings, anchored on a different known drawable and
                // using its own cache.
                final String packageName = resources.getResourcePackageName(R.drawable.rating_g);
                id = resources.getIdentifier("rating_" + rating.toString().toLowerCase(Locale.US), "drawable", packageName);

                if (id <= 0) {
                    // An unknown rating gives null, which displayRating turns into a hidden view.
                    Log.e(TAG, "Unknown Rating " + rating);
                    return drawable;
                }
                mRatingToId.put(rating, id);
            }
            drawable = resources.getDrawable(id);
        }

        return drawable;
    }

    public static Drawable getDetailLoadingOverlay(final Context context) {
        final int colorRes;
        // The setting picks a bright or a semi-transparent background colour for the overlay shown
        // while details load.
        if (BuellerSettings.getInstance().isLoadingBrightBackground()) {
            colorRes = R.color.ux_background_bright;
        } else {
            colorRes = R.color.ux_background_semitransparent;
        }

        return new ColorDrawable(context.getResources().getColor(colorRes));
    }

    /**
     * Helper method to format the date according to the user's 12/24 hour system preference.
     */
    public static CharSequence getDisplayDateTime(final Context context, final Date date) {
        final String pattern;
        if (DateFormat.is24HourFormat(context)) {
            // Each clock style has its own pattern resource, which DateFormat.format applies to
            // the date.
            pattern = context.getResources().getString(R.string.datetime_twentyfour_hr);
        } else {
            pattern = context.getResources().getString(R.string.datetime_tweleve_hr);
        }

        return DateFormat.format(pattern, date);
    }

    public static boolean shouldShowMoreWaysToWatch(
            final PurchaseOptionsController.PurchaseOptionsViewModel purchaseOptionsViewModel,
            final List<ViewingOption> displayedViewingOptions) {
        // Starts true, so more ways to watch are offered while the watch options still hold
        // anything not already displayed.
        boolean result = true;

        if (purchaseOptionsViewModel == null) {
            // No view model means there is nothing more to offer.
            result = false;
        } else {
            // remove each displayed viewing option
            purchaseOptionsViewModel.mWatchOptions.removeAll(displayedViewingOptions);

            // if the list is now empty, we need to search for more displayable viewing options
            if (purchaseOptionsViewModel.mWatchOptions.isEmpty()) {
                // Reached only when every watch option is already displayed; the purchase headers
                // are checked next, in list order.
                final int purchaseOptionsSize = purchaseOptionsViewModel.mPurchaseOptions.size();

                for (int i = 0; i < purchaseOptionsSize; i++) {
                    final PurchaseOptionsController.HeaderOption headerOption =
                            purchaseOptionsViewModel.mPurchaseOptions.get(i);

                    // Each header loses the displayed options in place; the first header with any
                    // left returns true at once, leaving later headers and the subscribe list
                    // untrimmed.
                    headerOption.getOptions().removeAll(displayedViewingOptions);
                    if (!headerOption.getOptions().isEmpty()) {
                        return result;
                    }
                }

                // The subscribe options decide last; with watch {A}, one header {A}, subscribe {B}
                // and A displayed, B remains and the result stays true.
                purchaseOptionsViewModel.mSubscribeOptions.removeAll(displayedViewingOptions);
                if (purchaseOptionsViewModel.mSubscribeOptions.isEmpty()) {
                    result = false;
                }
            }
        }

        return result;
    }

}
