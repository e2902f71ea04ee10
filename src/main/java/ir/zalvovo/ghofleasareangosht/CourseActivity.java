/*
 * Hosts a navigation drawer and acts on its rows: settings starts an activity, about and exit each
 * show a dialog, and the homepage row finishes this screen.
 */
package ir.zalvovo.ghofleasareangosht;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;

import ir.zalvovo.ghofleasareangosht.dialog.ConfirmDialog;
import ir.zalvovo.ghofleasareangosht.dialog.ExitDialog;
import ir.zalvovo.ghofleasareangosht.fragment.NavigationDrawerCallbacks;
import ir.zalvovo.ghofleasareangosht.fragment.NavigationDrawerFragment;

/**
 * The course screen: a navigation drawer whose rows open the settings, the about and exit dialogs,
 * or go back to the lock screen.
 */
public class CourseActivity extends AppCompatActivity implements NavigationDrawerCallbacks {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        final NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        // If activity_course holds no fragment with this id, the lookup yields null and setUp
        // throws.
        drawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
    }

    @Override
    public void onNavigationDrawerItemSelected(final int itemId) {
        // Ids not listed here are ignored.
        switch (itemId) {
            case R.id.drawer_setting:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.drawer_about:
                new ConfirmDialog(this).show();
                break;
            case R.id.drawer_exit:
                new ExitDialog(this).show();
                break;
            case R.id.drawer_homepage:
                // finish closes only this screen, so whatever lies beneath it in the back stack
                // shows again.
                finish();
                break;
        }
    }
}
