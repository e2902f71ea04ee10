/*
 * Drawer toggle that, besides the standard open and close handling, records the user's first
 * drawer open in shared preferences. It also refreshes the activity's options menu on every open
 * and close while the fragment is added.
 */
package ir.zalvovo.ghofleasareangosht.fragment;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

class NavigationDrawerToggle extends ActionBarDrawerToggle {
	final NavigationDrawerFragment fragment;

	NavigationDrawerToggle(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.fragment = fragment;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		// When fragment.isAdded() is false, only the superclass call happens.
		if (!fragment.isAdded()) {
			return;
		}

		// Written once: the in-memory field is set first so later opens skip the write, and apply
		// stores the flag asynchronously.
		if (!fragment.userLearnedDrawer) {
			// Remember that the drawer has been opened.
			fragment.userLearnedDrawer = true;
			PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit()
					.putBoolean(NavigationDrawerFragment.PREF_USER_LEARNED_DRAWER, true).apply();
		}

		// Makes the fragment's onCreateOptionsMenu run again now that the drawer is open.
		fragment.getActivity().supportInvalidateOptionsMenu();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		if (!fragment.isAdded()) {
			return;
		}
		fragment.getActivity().supportInvalidateOptionsMenu();
	}
}
