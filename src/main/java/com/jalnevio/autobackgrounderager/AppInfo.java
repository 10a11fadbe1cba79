/*
 * Holds one app entry's title, package name, description and icon URL, each starting as an empty
 * string. It also keeps two static lists that every caller shares.
 */
package com.jalnevio.autobackgrounderager;

import java.util.ArrayList;

public class AppInfo {
	String description = "";
	String iconUrl = "";
	String title = "";
	String packageName = "";
	/**
	 * Static and shared process-wide; the setters below store the passed list's reference, so
	 * later changes made through the caller's list show here too.
	 */
	public static ArrayList appList = new ArrayList();
	public static ArrayList featuredList = new ArrayList();

	public static void setAppList(ArrayList appList) {
		AppInfo.appList = appList;
	}

	public static void setFeaturedList(ArrayList featuredList) {
		AppInfo.featuredList = featuredList;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

}
