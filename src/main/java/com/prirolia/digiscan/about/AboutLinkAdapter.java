/*
 * Adapts a list of AboutLink items to rows of the about_cell layout, filling the title and
 * subtitle text views from each item's getTitle and getSubtitle.
 */
package com.prirolia.digiscan.about;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prirolia.digiscan.R;

import java.util.List;

public class AboutLinkAdapter extends ArrayAdapter<AboutLink> {

	public AboutLinkAdapter(Context context, List<AboutLink> savedSearches) {
		
		super(context, R.layout.about_cell, savedSearches);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call and convertView is never reused; with a null
		// parent the layout's root layout parameters are not applied.
		View v = vi.inflate(R.layout.about_cell, null);

		AboutLink aboutItem = getItem(position);

		TextView search_label = (TextView) v.findViewById(R.id.title);
		search_label.setText(aboutItem.getTitle());

		TextView location = (TextView) v.findViewById(R.id.subtitle);
		location.setText(aboutItem.getSubtitle());

		return v;
	}
}
