package com.amazon.tv.launcher.ui.details.people;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;

import com.amazon.tv.details.DetailsTabInfo;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.details.ItemDetailsActivity;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.PersonItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Details page for a person. Overview is always the first tab, and "Did You Know" is added only
 * when the person has trivia or quotes.
 */
public final class PeopleDetailsActivity extends ItemDetailsActivity {

	/**
	 * ClickStream Page type for Titles With selection
	 */
	static final String CS_TITLES_WITH_PAGETYPE = "ktb_dp_imdb_ptw";

	/**
	 * ClickStream Page type for Read More
	 */
	private static final String CS_READMORE_PAGETYPE = "ktb_dp_imdb_rmd";

	/**
	 * Tag for logging
	 */
	private static final String TAG = PeopleDetailsActivity.class.getSimpleName();

	/**
	 * List of actions to show
	 */
	private final List<DetailsTabInfo> mMenuOptions = new ArrayList<DetailsTabInfo>();

	/**
	 * Fragment that displays Overview data
	 */
	private PeopleDetailsOverviewFragment mPeopleDetailsOverviewFragment;

	/**
	 * Fragment that displays Did You Know data
	 */
	private PeopleDetailsDidYouFragment mPeopleDetailsDidYouFragment;

	/**
	 * PersonItem associated with this details page
	 */
	private PersonItem mPersonItem;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNoImageId(R.drawable.missing_image_cast);

		//always add overview tab
		final String overviewLabel = getString(R.string.detail_tab_overview);
		mPeopleDetailsOverviewFragment = new PeopleDetailsOverviewFragment();
		mPeopleDetailsOverviewFragment.setFragmentName(overviewLabel);
		final DetailsTabInfo overviewTab = new DetailsTabInfo(overviewLabel, mPeopleDetailsOverviewFragment);
		mMenuOptions.add(overviewTab);
	}

	@Override
	public List<DetailsTabInfo> getMenuOptions() {
		return mMenuOptions;
	}

	@Override
	public void onItemReturned(final Item item) {
		super.onItemReturned(item);

		//item was successfully returned, and only overview tab has been added
		if (item != null && "com.amazon.mediabrowse.personitem@2".equals(item.getType()) && mMenuOptions.size() == 1) {
			mPersonItem = (PersonItem) item;

			//the Did You Know tab is only added when trivia or quotes are available
			if ((mPersonItem.getTrivia() != null && !mPersonItem.getTrivia().isEmpty())
					|| (mPersonItem.getQuotes() != null && !mPersonItem.getQuotes().isEmpty())) {
				final String tabName = getString(R.string.detail_tab_did_you_know);
				mPeopleDetailsDidYouFragment = new PeopleDetailsDidYouFragment();
				mPeopleDetailsDidYouFragment.setFragmentName(tabName);
				final DetailsTabInfo overviewTab = new DetailsTabInfo(tabName, mPeopleDetailsDidYouFragment);
				mMenuOptions.add(overviewTab);
			}
			refreshMenuOptions();
		}
		// A null item closes the page. This happens after super.onItemReturned has already seen
		// the null.
		if (item == null) {
			finish();
		}
	}

	/**
	 * Pressing left while Overview is shown re-arms the initial entry flag. The next time the
	 * biography gains focus, focus then passes on to the carousel.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		//setting the initial entry as true for Left key press
		if (getCurrentFragment() != null && getCurrentFragment() instanceof PeopleDetailsOverviewFragment
				&& KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
			((PeopleDetailsOverviewFragment) getCurrentFragment()).setInitialEntry(true);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected int getMaxCoverHeight() {
		return getResources().getDimensionPixelSize(R.dimen.detail_cover_person_height);
	}

	@Override
	protected int getMaxCoverWidth() {
		return getResources().getDimensionPixelSize(R.dimen.detail_cover_person_width);
	}

	/**
	 * send click stream event for people details titles-with
	 */
	public void recordTitleWithClickStreamEvent() {
		recordClickStreamEvent(new OnDemandClickStreamGenerator(CS_TITLES_WITH_PAGETYPE), getCurrentPageType());
	}

	/**
	 * Send clickstream when user clicks on more text button in synopsis
	 */
	public void recordReadMoreDialogShownCsEvent() {
		recordClickStreamEvent(new OnDemandClickStreamGenerator(CS_READMORE_PAGETYPE), getCurrentPageType());
	}

	@Override
	public String getPageTypeForFragment(final Fragment fragment) {
		if (fragment != null) {
			if (fragment.equals(mPeopleDetailsOverviewFragment)) {
				return "ktb_dp_imdb_facts";
			} else if (fragment.equals(mPeopleDetailsDidYouFragment)) {
				return "ktb_dp_imdb_ot";
			}
		}
		return null;
	}

	/**
	 * @return PersonItem associated with this details page
	 */
	public PersonItem getPersonItem() {
		return mPersonItem;
	}
}
