/*
 * Shared click listener for drawer rows: passes the tapped view's id to
 * NavigationDrawerFragment.selectItem as the item id.
 */
package ir.zalvovo.ghofleasareangosht.fragment;

import android.view.View;

class DrawerItemClickListener implements View.OnClickListener {

	final NavigationDrawerFragment fragment;

	DrawerItemClickListener(NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.selectItem(v.getId());
	}
}
