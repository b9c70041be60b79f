package com.amazon.tv.launcher.ui.details.people;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.animation.BuiltinAnimator;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.details.ItemDetailsActivity;
import com.amazon.tv.launcher.ui.details.ItemDetailsMoreLikeThisDialogFragment;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.Bio;
import com.amazon.tv.mediabrowse.model.Filmography;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.util.CustomTypefaceSpan;
import com.amazon.tv.util.FontUtils;
import com.amazon.tv.view.EllipsizedTextView;
import com.amazon.tv.view.FontableTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Person overview with name, roles, biography, known-for and a "titles with" carousel. The
 * biography and carousel slide up when the carousel is entered.
 */
public final class PeopleDetailsOverviewFragment extends ItemDetailsMoreLikeThisDialogFragment implements EllipsizedTextView.OnReadMoreDialogShown {

	/**
	 * View to display the name of the person
	 */
	private FontableTextView mNameView;

	/**
	 * List of user friendly roles available for the cast member
	 */
	private List<String> mRoles = null;

	/**
	 * List of filmography items to show
	 */
	private List<String> mFilmography = null;

	/**
	 * whether or not the data has been loaded for this item yet
	 */
	private boolean mLoadedData = false;

	/**
	 * View to show the long description of the actor
	 */
	private EllipsizedTextView mLongDescription;

	/**
	 * Y target for where biography view will start moving to
	 */
	private float mBiographyYTarget;

	/**
	 * Y target for where carousel view will start moving to
	 */
	private float mCarouselYTarget;

	/**
	 * Y offset target for where biography view needs to move to
	 */
	private float mBiographyYOffset;

	/**
	 * Y offset target for where carousel view needs to move to
	 */
	private float mCarouselYOffset;

	/**
	 * Y target for carousel view when it starts moving
	 */
	private float mCarouselYStart;

	/**
	 * Carousel height to scale down to (rest state)
	 */
	private float mCarouselScaleDown;

	/**
	 * Carousel height to scale up to (carousel has focus state)
	 */
	private float mCarouselScaleUp;

	/**
	 * View to display what the actor is known for
	 */
	private FontableTextView mKnownForView;

	/**
	 * View to display roles for cast member
	 */
	private FontableTextView mRolesView;

	/**
	 * Label for bio
	 */
	private String mBioLabel;

	/**
	 * Label for kf
	 */
	private String mKfLabel;

	/**
	 * Bold span to use in all the TextViews
	 */
	private TypefaceSpan mBoldSpan;

	/**
	 * Color for label text
	 */
	private ForegroundColorSpan mColorSpan;

	/**
	 * index of bold span. bold span always starts at 0
	 */
	public static final int SPAN_1_START = 0;

	/*
	 * Whether focus on the biography should move on to the carousel
	 */
	private boolean mInitialEntry = true;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.people_details_overview_fragment, container, false);

		loadViews(root);

		mBiographyYTarget = getResources().getDimension(R.dimen.details_page_biography_y_target);
		// Both carousel values come from the same dimension. The entrance adds the biography
		// offset to this one, while the exit returns to the start value alone.
		mCarouselYTarget = getResources().getDimension(R.dimen.details_page_carousel_y_start);
		mCarouselYStart = getResources().getDimension(R.dimen.details_page_carousel_y_start);
		mCarouselScaleDown = getResources().getDimension(R.dimen.detail_more_container_height);
		mCarouselScaleUp = getResources().getDimension(R.dimen.detail_more_container_height_large);
		return root;
	}

	@Override
	public View getView() {
		return super.getView();
	}

	@Override
	public boolean onHandleBackButton() {
		// Back from the carousel moves focus to the tab menu and is consumed. Otherwise false
		// leaves the press to the activity.
		if (mCommonViews.mCarouselView.hasFocus()) {
			((ItemDetailsActivity) getActivity()).setFocusListMenu();
			return true; //we are handling "hide the category carousel"
		}
		return false; //there is nothing left for this fragment to handle
	}

	@Override
	protected void loadViews(final View root) {
		super.loadViews(root);
		mNameView = (FontableTextView) root.findViewById(R.id.name);
		mRolesView = (FontableTextView) root.findViewById(R.id.roles);
		mLongDescription = (EllipsizedTextView) root.findViewById(R.id.biography);
		mKnownForView = (FontableTextView) root.findViewById(R.id.known_for);

		mLongDescription.setOnReadMoreDialogClicked(this);
		mLongDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			// Per-listener flag, reset whenever loadViews runs again. The first focus gain goes to
			// the menu. Later gains hand focus to the carousel only while mInitialEntry is set,
			// and this consumes the flag.
			private boolean once = true;

			@Override
			public void onFocusChange(final View v, final boolean gainFocus) {
				if (gainFocus) {
					// the first focus goes back to the menu
					if (once) {
						((ItemDetailsActivity) getActivity()).setFocusListMenu();
						once = false;
					} else {
						if (mInitialEntry) {
							mInitialEntry = false;
							mCommonViews.mCarouselView.requestFocus();
						}
					}
				}
			}
		});
	}

	/**
	 * Set all the different information into the fragment as quickly as possible
	 *
	 * @param returnedItem to derive the data to show
	 */
	@Override
	protected void handleItemReturned(final Item returnedItem) {
		if (!mLoadedData) {
			// only response to the first return call and ignore subsequent calls

			mLoadedData = true;
            final PersonItem returnedPerson = (PersonItem) returnedItem;

            // A missing filmography shows the failure state, but the name, biography and known-for
            // below are still filled in.
            if (!generateFilmography(returnedPerson)) {
                showFailure();
            } else {
                final String titlesWithFormatString = getString(R.string.detail_titles_with);
                final String name = returnedPerson.getText();
                final String titlesWithString = String.format(titlesWithFormatString, name);
                mCommonViews.mCarouselTitle.setText(titlesWithString);

                setupCarousel(mFilmography);
            }

			// 1 - item text/name
			mNameView.setText(returnedPerson.getText());

			// 2 - roles
			if (mRoles != null && !mRoles.isEmpty()) {
				// mRoles is filled only by generateFilmography above, so that call must come
				// first. It stays null without a filmography, which hides the roles view.
				final String joinedRoles = TextUtils.join(getApplication().getText(R.string.name_seperator), mRoles);
				mRolesView.setText(joinedRoles);
			} else {
				mRolesView.setVisibility(View.GONE);
			}

			//3 biography
			fillBiography(returnedPerson);

			//4 knownfor
			fillKnownFor(returnedPerson);

			//5 hide unnecessary fields
			setHiddenViews(mRolesView, mKnownForView, mCommonViews.mCarouselTitle);

			//6 set up dimming views
			setDimmingViews();
		}
	}

	@Override
	protected void runEntranceAnimations(final Animator.AnimatorListener myListener, final TimeInterpolator interpolator) {
		/*
		 * Because the bio's end position may vary per person, this value is calculated here
		 */
		mBiographyYOffset = calculateOffset(mLongDescription, mBiographyYTarget);
		// The carousel moves by the biography's offset plus the fixed target. For example, an
		// offset of 120 and a target of 300 translate the carousel to -420.
		mCarouselYOffset = mBiographyYOffset + mCarouselYTarget;

		// Both animations last 200 ms, but the listener is attached only to the biography
		// animation.
		mLongDescription.animate().setListener(myListener).translationY(-mBiographyYOffset).setDuration(200).setInterpolator(interpolator);
		BuiltinAnimator.scaleCarousel(mCommonViews.mCarouselView, (int) mCarouselScaleUp, -mCarouselYOffset, 200L);
	}

	@Override
	protected void runExitAnimations(final Animator.AnimatorListener myListener, final TimeInterpolator interpolator) {
		mLongDescription.animate().setListener(myListener).translationY(0).setDuration(200).setInterpolator(interpolator);
		// The biography returns to translation 0, and the carousel returns to the rest height at
		// -mCarouselYStart.
		BuiltinAnimator.scaleCarousel(mCommonViews.mCarouselView, (int) mCarouselScaleDown, -mCarouselYStart, 200L);
	}

	@Override
	protected void onMoreLikeThisCarouselFocused() {
		((PeopleDetailsActivity) getActivity()).recordTitleWithClickStreamEvent();
	}

	@Override
	protected String getCsPageType() {
		return PeopleDetailsActivity.CS_TITLES_WITH_PAGETYPE;
	}

	/**
	 * Create lists of role and filmography titles from the data in the returned PersonItem
	 *
	 * @param returnedPerson to source titles out of
	 * @return true if filmography actually existed and could be generated, false otherwise
	 */
	private boolean generateFilmography(final PersonItem returnedPerson) {

		// 1 - look at the filmography object and generate a list of all possible role names
		// as well as the complete list of what this person has been in.
		boolean filmographyExists = false;
        final List<Filmography> filmographyList = returnedPerson.getFilmography();

        if (filmographyList != null && !filmographyList.isEmpty()) {
			// The lists are replaced on each call and sized to the number of filmography entries.
			// The number of refs added can exceed that.
			mRoles = new ArrayList<String>(filmographyList.size());
            mFilmography = new ArrayList<String>(filmographyList.size());
            for (final Filmography filmography : filmographyList) {
                final String category = filmography.getCategory();

				// Only valid categories add a role and their refs. A non-empty list with no valid
				// category still returns true, which leaves the roles and carousel list empty
				// without a failure.
				if (Util.isValidFilmographyCategory(filmography)) {
					// Need to capitalize the first letter
                    final char[] charArr = category.toCharArray();
					// For example, "actor" becomes "Actor".
					charArr[0] = Character.toUpperCase(charArr[0]);
					final String roleStr = new String(charArr);
					mRoles.add(roleStr);
                    mFilmography.addAll(filmography.getRefs());

				}
			}
			// true means only that a non-empty filmography list was present.
			filmographyExists = true;
		}
		return filmographyExists;
	}

	/**
	 * Fill in biography information
	 *
	 * @param returnedPerson to source the information from
	 */
	private void fillBiography(final PersonItem returnedPerson) {
        if (returnedPerson.getBio() != null && !returnedPerson.getBio().isEmpty()) {
			// grab the first biography entry
            final Bio bio = returnedPerson.getBio().get(0);
            final String longDescText = bio.getText();

            // load the label
            if (mBioLabel == null) {
                mBioLabel = getApplication().getString(R.string.detail_biography);
            }
            final String bioString = String.format(mBioLabel, longDescText);
            final SpannableString ss1 = new SpannableString(bioString);

            // spans
            final int span1end = mBioLabel.length() - 3;

            // span 1 - biography label is bold
            if (mBoldSpan == null) {
                mBoldSpan = CustomTypefaceSpan.getTypefaceSpan(FontUtils.FontType.HelveticaNeueBold);
            }
            // The bold and color spans are created once and reused for both the biography and the
            // known-for text.
            ss1.setSpan(mBoldSpan, SPAN_1_START, span1end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // color
            if (mColorSpan == null) {
                mColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.details_people_label_color));
            }
            ss1.setSpan(mColorSpan, SPAN_1_START, span1end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // set the text
            mLongDescription.setText(ss1);
            // The read-more text is the bare biography, without the label.
            mLongDescription.setReadMoreText(longDescText);
            //always focusable, for read more button
            mLongDescription.setFocusable(true);

		} else {
			mLongDescription.setVisibility(View.GONE);
		}
	}

	/**
	 * Fill in the "knownFor" TextView
	 *
	 * @param returnedPerson to derive the information from
	 */
	private void fillKnownFor(final PersonItem returnedPerson) {
        if (returnedPerson.getKnownFor() != null && !returnedPerson.getKnownFor().isEmpty()) {
            // Known-for titles are joined with the same separator as the roles.
            final String joinedKnownFor = TextUtils.join(getApplication().getText(R.string.name_seperator), returnedPerson.getKnownFor());

            // load the label
            if (mKfLabel == null) {
                mKfLabel = getApplication().getString(R.string.detail_known_for);
            }
            final String knownForStr = String.format(mKfLabel, joinedKnownFor);
            final SpannableString ss1 = new SpannableString(knownForStr);
            // spans
            final int span1end = mKfLabel.length() - 3;

            // span 1 - known for label is bold
            if (mBoldSpan == null) {
                mBoldSpan = CustomTypefaceSpan.getTypefaceSpan(FontUtils.FontType.HelveticaNeueBold);
            }
            ss1.setSpan(mBoldSpan, SPAN_1_START, span1end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // color
            if (mColorSpan == null) {
                mColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.details_people_label_color));
            }
            ss1.setSpan(mColorSpan, SPAN_1_START, span1end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // set the text
            mKnownForView.setText(ss1);
        } else {
            mKnownForView.setVisibility(View.GONE);
        }
	}

	@Override
	public void onReadMoreDialogShown() {
		((PeopleDetailsActivity) getActivity()).recordReadMoreDialogShownCsEvent();
	}

	@Override
	protected LauncherMetrics.MetricLocation getMetricPlaybackLocation() {
		return LauncherMetrics.MetricLocation.CAST_DETAIL;
	}

	/**
	 * Set the navigation mode
	 * @param mode indicate that we entered this fragment using a left keypress
	 */
	public void setInitialEntry(final boolean mode) {
		this.mInitialEntry = mode;
	}
}
