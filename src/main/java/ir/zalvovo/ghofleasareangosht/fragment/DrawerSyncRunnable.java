/*
 * Posted by setUp so the drawer toggle's indicator is synced later on the UI thread.
 */
package ir.zalvovo.ghofleasareangosht.fragment;

class DrawerSyncRunnable implements Runnable {
	final NavigationDrawerFragment fragment;

	DrawerSyncRunnable(NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.drawerToggle.syncState();
	}
}
