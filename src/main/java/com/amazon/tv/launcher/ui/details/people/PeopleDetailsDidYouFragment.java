/*
 * Shows a person's trivia and quotes as two titled text sections, and hides any section whose list
 * is null or empty. The data comes from the owning PeopleDetailsActivity when the activity is
 * created, and again each time a non-null item is returned. Both paths go through populateViews,
 * which reads the inflated view, so it runs only after onCreateView.
 */
package com.amazon.tv.launcher.ui.details.people;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.details.ItemDetailsFragment;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.PersonItem;

import java.util.List;

public class PeopleDetailsDidYouFragment extends ItemDetailsFragment {

	/**
	 * PersonItem shown in this fragment
	 */
	private PersonItem mPersonItem;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.people_details_did_you_fragment, container, false);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (getActivity() != null) {
			// Reads the item the activity already holds, so the tab fills in even when it is
			// created after the item arrived.
			mPersonItem = ((PeopleDetailsActivity) getActivity()).getPersonItem();
			populateViews(mPersonItem);
		}
	}

	@Override
	public void onItemReturned(final Item returnedItem) {
		// A null item is ignored, so whatever text is already shown stays.
		if (returnedItem != null) {
			// The cast relies on this fragment only being hosted for person items.
			mPersonItem = (PersonItem) returnedItem;
			populateViews(mPersonItem);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}


	/**
	 * Fill out trivia and quotes information
	 * @param personItemObj to source the information from
	 */
	private void populateViews(final PersonItem personItemObj) {

		final List<String> triviaList = personItemObj.getTrivia();
		final List<String> quoteList = personItemObj.getQuotes();

		if (triviaList != null && !triviaList.isEmpty()) {
			// Each entry is separated by a blank line, so ["A", "B"] becomes "A\n\nB".
			final String res = TextUtils.join("\n\n", triviaList);
			final TextView triviaText = (TextView) getView().findViewById(R.id.trivia_text);
			triviaText.setText(res);
			triviaText.setVisibility(View.VISIBLE);
			// The title and text are shown or hidden together, so a heading never appears without
			// its content.
			getView().findViewById(R.id.trivia_title).setVisibility(View.VISIBLE);
		} else {
			//hide the trivia section when there is no trivia
			getView().findViewById(R.id.trivia_title).setVisibility(View.GONE);
			getView().findViewById(R.id.trivia_text).setVisibility(View.GONE);
		}

		if (quoteList != null && !quoteList.isEmpty()) {
			final String res = TextUtils.join("\n\n", quoteList);
			final TextView quotesText = (TextView) getView().findViewById(R.id.quotes_text);
			quotesText.setText(res);
			quotesText.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.quotes_title).setVisibility(View.VISIBLE);
		} else {
			//hide the quotes section when there are no quotes
			getView().findViewById(R.id.quotes_title).setVisibility(View.GONE);
			getView().findViewById(R.id.quotes_text).setVisibility(View.GONE);
		}
	}
}
