package com.amazon.tv.launcher.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amazon.tv.launcher.R;

/**
 * Holds references to items in the Detail hero view.
 *
 */
public class VideoContentItemViewHolder {
    public TextView txtTitle;
    public ImageView imgRating;
    public TextView txtLanguages;
    public RatingBar rtgStars;

    public ViewGroup txtNumReviewsGroup;

    public TextView txtNumReviews;
    public ImageView imgSubtitle;
    public ImageView imgImdbLogo;
    public TextView txtImdbRating;
    public TextView txtCast;
    public TextView txtDirector;
    public TextView txtYear;
    public TextView txtLongDescription;
    public TextView txtDuration;
    public ViewGroup basicInfoContainer;
    public ViewGroup ratingContainer;
    public ViewGroup castContainer;
    public ViewGroup directorContainer;

    /**
     * Returns a view holder associated with the given view. <code>null</code> is returned if rootView is null.
     * @param rootView
     * @return view holder associated with given view. It may be newly created or the same one already associated with the view.
     */
    public static VideoContentItemViewHolder load(View rootView) {
        // Views are looked up only on the first call for a given root. Later calls reuse the
        // holder stored in its tag.
        if (rootView == null) {
            return  null;
        }

        //See if a view holder has already been associated with this view.
        VideoContentItemViewHolder rv;
        // The root's tag is reserved for this holder. Any other non-null tag makes this cast fail.
        if (rootView.getTag() != null) {
            rv = (VideoContentItemViewHolder) rootView.getTag();
        } else {
            rv = new VideoContentItemViewHolder();
            // An id missing from the layout leaves its field null, so callers must check the
            // fields they use.
            rv.txtTitle = (TextView) rootView.findViewById(R.id.title);
            rv.imgRating = (ImageView) rootView.findViewById(R.id.rating);
            rv.imgSubtitle = (ImageView) rootView.findViewById(R.id.subtitle);
            rv.txtLanguages = (TextView) rootView.findViewById(R.id.movie_detail_multi_languages);
            rv.rtgStars = (RatingBar) rootView.findViewById(R.id.rating_stars_view);
            rv.txtNumReviewsGroup = (ViewGroup) rootView.findViewById(R.id.num_review_group);
            // num_reviews is searched inside num_review_group, so that group must exist in the
            // layout or this line throws.
            rv.txtNumReviews = (TextView) rv.txtNumReviewsGroup.findViewById(R.id.num_reviews);
            rv.imgImdbLogo = (ImageView) rootView.findViewById(R.id.imdb_logo);
            rv.txtImdbRating = (TextView) rootView.findViewById(R.id.imdb_rating);
            rv.txtYear = (TextView) rootView.findViewById(R.id.year);
            rv.txtCast = (TextView) rootView.findViewById(R.id.cast);
            rv.txtDirector = (TextView) rootView.findViewById(R.id.director);
            rv.txtLongDescription = (TextView) rootView.findViewById(R.id.longdescription);
            rv.txtDuration = (TextView) rootView.findViewById(R.id.duration);
            rv.basicInfoContainer = (ViewGroup) rootView.findViewById(R.id.basic_info);
            rv.ratingContainer = (ViewGroup) rootView.findViewById(R.id.rating_container);
            rv.castContainer = (ViewGroup) rootView.findViewById(R.id.cast_container);
            rv.directorContainer = (ViewGroup) rootView.findViewById(R.id.director_container);
            // Storing the holder in the tag is what lets the next call skip every findViewById.
            rootView.setTag(rv);
        }
        return rv;
    }
}
