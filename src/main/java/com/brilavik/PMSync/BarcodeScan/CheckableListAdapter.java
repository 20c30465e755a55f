package com.brilavik.PMSync.BarcodeScan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prirolia.digiscan.R;

import java.util.ArrayList;

/**
 * Shows CheckableListItems as checkable_listview rows. The row's checkbox toggles its item; a tap
 * on the rest of the row goes to the list's OnItemClickListener.
 */
public class CheckableListAdapter extends BaseAdapter {
	private ArrayList<CheckableListItem> mItems;
	private LayoutInflater mInflater;
	private int mLayoutId;
	private int mTextId;

	/** layoutId and textId pick another row layout and its name view; 0 means checkable_listview. */
	public CheckableListAdapter(ArrayList<CheckableListItem> items, Context context, int layoutId, int textId) {
		mItems = items;
		mInflater = LayoutInflater.from(context);
		mLayoutId = layoutId != 0 ? layoutId : R.layout.checkable_listview;
		mTextId = textId != 0 ? textId : R.id.txt_name;
	}

	public int getCount() {
		return mItems.size();
	}

	public Object getItem(int position) {
		return mItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void setChecked(int position, boolean check) {
		mItems.get(position).setCheck(check);
	}

	public boolean getChecked(int position) {
		return mItems.get(position).getCheck();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = mInflater.inflate(mLayoutId, parent, false);
		final CheckableListItem item = mItems.get(position);
		((TextView) convertView.findViewById(mTextId)).setText(item.getName());
		CheckBox check = (CheckBox) convertView.findViewById(R.id.check_enable);
		check.setChecked(item.getCheck());
		check.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				item.setCheck(((CheckBox) v).isChecked());
			}
		});
		return convertView;
	}
}
