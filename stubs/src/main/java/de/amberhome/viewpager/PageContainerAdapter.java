/*
 * Holds pages and titles in parallel lists.
 */
package de.amberhome.viewpager;

import android.view.View;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

/** The pages of a ViewPagerWrapper and their titles. */
public class PageContainerAdapter {
	final ArrayList<View> pages = new ArrayList<View>();
	final ArrayList<String> titles = new ArrayList<String>();

	public void Initialize(BA ba) {
		pages.clear();
		titles.clear();
	}

	public void AddPage(View page, Object title) {
		pages.add(page);
		titles.add(String.valueOf(title));
	}
}
