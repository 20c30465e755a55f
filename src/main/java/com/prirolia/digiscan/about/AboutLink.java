package com.prirolia.digiscan.about;

/**
 * One row of the about screen: a title, a subtitle and the link it opens.
 */
public class AboutLink {

	private final String title;
	private final String subtitle;
	private final String url;

	public AboutLink(String title, String subtitle, String url) {
		this.title = title;
		this.subtitle = subtitle;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getUrl() {
		return url;
	}
}
