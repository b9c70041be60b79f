/*
 * Array adapter that shows each DisambiguationSuggestion by its display text in the
 * disambiguation_item layout, and reuses recycled row views when the list offers them.
 */
package com.amazon.tv.launcher.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.amazon.tv.launcher.R;

public class DisambiguationAdapter extends ArrayAdapter<DisambiguationSuggestion> {
	private final Context mContext;

	public DisambiguationAdapter(Context context) {
		// The resource id is 0 because getView inflates the row layout itself rather than relying
		// on ArrayAdapter's default.
		super(context, 0);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		DisambiguationSuggestion item = getItem(position);
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			// The row is inflated against the parent to get its layout params, but it is not
			// attached; the list attaches it.
			view = inflater.inflate(R.layout.disambiguation_item, parent, false);
		}

		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(item.getText());

		return view;
	}
}
