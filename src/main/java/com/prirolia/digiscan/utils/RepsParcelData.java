package com.prirolia.digiscan.utils;

import java.util.HashMap;

/**
 * One rep of the event list as a key/value map (id, eventid, title, dates, town, image, nbticket,
 * nbperson), saved through Utils.serialize.
 */
public class RepsParcelData extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	public void setFromHashmap(HashMap<String, Object> map) {
		clear();
		putAll(map);
	}
}
