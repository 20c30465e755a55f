package com.brilavik.PMSync.BarcodeScan;

/**
 * One row of a CheckableListAdapter: a symbology name and whether it is enabled.
 */
public class CheckableListItem {
	private String mName;
	private boolean mCheck;

	public CheckableListItem(String name, boolean check) {
		mName = name;
		mCheck = check;
	}

	public String getName() {
		return mName;
	}

	public boolean getCheck() {
		return mCheck;
	}

	public void setCheck(boolean check) {
		mCheck = check;
	}
}
