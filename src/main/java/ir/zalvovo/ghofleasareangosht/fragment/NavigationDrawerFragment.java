/*
 * Builds the drawer rows from three parallel arrays and links the drawer to the action bar. The
 * host activity must implement NavigationDrawerCallbacks; it is held from onAttach to onDetach and
 * is told of each tapped row through selectItem, which DrawerItemClickListener calls. The activity
 * must call setUp once the view exists. setUp wires the DrawerLayout and NavigationDrawerToggle,
 * and it auto-opens the drawer until a stored flag says the user has opened it.
 */
package ir.zalvovo.ghofleasareangosht.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.zalvovo.ghofleasareangosht.R;

/**
 * Fragment used for managing interactions for and presentation of a navigation
 * drawer.
 */
public class NavigationDrawerFragment extends Fragment {

	/**
	 * Index i in all three arrays describes one row, in display order; adding a row means adding
	 * matching entries to each array.
	 */
	static final int[] ITEM_IDS = new int[] { R.id.drawer_setting, R.id.drawer_about, R.id.drawer_exit, R.id.drawer_list, R.id.drawer_homepage };
	static final int[] ITEM_TITLES = new int[] { R.string.drawer_setting, R.string.drawer_about, R.string.drawer_exit, 0, R.string.drawer_homepage };//0: the list row uses its own layout.
	static final int[] ITEM_ICONS = new int[] { R.drawable.ic_drawer_setting, R.drawable.ic_drawer_about, R.drawable.ic_drawer_exit, 0, R.drawable.ic_drawer_homepage };//0: the list row uses its own layout.

	/**
	 * Null before onAttach and after onDetach, which is why selectItem checks it.
	 */
	private NavigationDrawerCallbacks callbacks;
	ActionBarDrawerToggle drawerToggle;

	private DrawerLayout drawerLayout;
	/**
	 * The drawer view found by the id given to setUp; every open, close and query targets it.
	 */
	private View fragmentContainerView;

	static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
	/**
	 * Loaded in onCreate and set true by NavigationDrawerToggle on the first open, after which
	 * setUp no longer auto-opens the drawer.
	 */
	boolean userLearnedDrawer;
	/**
	 * Keeps setUp from auto-opening the drawer again when the fragment is recreated from saved
	 * state.
	 */
	private boolean fromSavedInstanceState;

	public NavigationDrawerFragment() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(PREF_USER_LEARNED_DRAWER, false);
		fromSavedInstanceState = savedInstanceState != null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forward the new configuration the drawer toggle component.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Closes the drawer, then passes the row's view id from ITEM_IDS to the activity; each step is
	 * skipped when setUp has not run or the fragment is detached.
	 */
	void selectItem(int itemId) {
		if (drawerLayout != null) {
			drawerLayout.closeDrawer(fragmentContainerView);
		}

		if (callbacks != null) {
			callbacks.onNavigationDrawerItemSelected(itemId);
		}
	}

	private void populateItems(LayoutInflater inflater, ViewGroup container) {
		DrawerItemClickListener itemsOnClickListener = new DrawerItemClickListener(this);

		for (int i = 0; i < ITEM_IDS.length; i++) {
			int id = ITEM_IDS[i];

			// Handle the list row separately in a custom way:
			if (id == R.id.drawer_list) {
				// The list row is not given an id or the shared listener here, so its zero title
				// and icon entries are never read.
				container.addView(inflater.inflate(R.layout.drawer_list_row, container, false));
				continue;
			}

			// All other drawer items are the same:
			RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.drawer_item, container, false);
			item.setId(id);
			item.setOnClickListener(itemsOnClickListener);
			TextView titleTextView = (TextView) item.findViewById(R.id.drawer_item_title_textview);
			titleTextView.setText(ITEM_TITLES[i]);
			ImageView iconImageView = (ImageView) item.findViewById(R.id.drawer_item_icon_imageview);
			iconImageView.setImageResource(ITEM_ICONS[i]);
			container.addView(item);
		}
	}

	public boolean isDrawerOpen() {
		return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
	}

	public void closeDrawer() {
		if (drawerLayout != null) {
			drawerLayout.closeDrawer(fragmentContainerView);
		}
	}

	// Shows the application title in the action bar.
	private void showGlobalContextActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(R.string.app_name);
	}

	/**
	 * Throws ClassCastException if getActivity() returns anything other than an AppCompatActivity.
	 */
	private ActionBar getActionBar() {
		return ((AppCompatActivity) getActivity()).getSupportActionBar();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

		ViewGroup itemsContainer = (ViewGroup) view.findViewById(R.id.drawer_items_container);

		populateItems(inflater, itemsContainer);

		return view;
	}

	/**
	 * Must be called after the view with fragmentId exists, because it is looked up from getActivity() here.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		fragmentContainerView = getActivity().findViewById(fragmentId);
		this.drawerLayout = drawerLayout;

		this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		drawerToggle = new NavigationDrawerToggle(this, getActivity(), this.drawerLayout, R.string.drawer_open, R.string.drawer_close);

		// Auto-opens only on a fresh start for a user who has never opened the drawer, such as on
		// first launch.
		if (!userLearnedDrawer && !fromSavedInstanceState) {
			this.drawerLayout.openDrawer(fragmentContainerView);
		}
		// Posting runs syncState later on the UI thread, after setUp returns, so the toggle's
		// indicator matches the drawer's state by then.
		this.drawerLayout.post(new DrawerSyncRunnable(this));

		// onConfigurationChanged and onOptionsItemSelected dereference drawerToggle without a null check, so
		// they throw if called before setUp.
		this.drawerLayout.setDrawerListener(drawerToggle);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// If the drawer be open, show the global app actions in the action bar.
		if (drawerLayout != null && isDrawerOpen()) {
			showGlobalContextActionBar();
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle handles the home button press by opening or closing the drawer and reports it
		// consumed.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			callbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException cce) {
			throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		callbacks = null;
	}
}
