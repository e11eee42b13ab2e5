/*
 * Kinds of client application, each carrying a display title; isWebUi singles out the web
 * interface.
 */
package com.ixvovex.pro.data.entities;

public enum PROAppType {
	DESKTOP("Desktop"),
	WEBUI("WebUI"),
	UNKNOWN("Unknown");

	private final String title;
	
	PROAppType(String aTitle) {
		title = aTitle;
	}
	
	public String getTitle() {
		return title;
	}

  public boolean isWebUi() {
    return this == WEBUI;
  }
}
