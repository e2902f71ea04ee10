/*
 * Checks the course screen's navigation drawer: its rows, its open state across recreation, and
 * what each row does. Before each test, the lock screen's courses button is clicked and
 * CourseActivity is built from the intent that click started. settle runs the main looper in 16 ms
 * frames a hundred times, about 1.6 s, and calls computeScroll each frame so the drawer's slide
 * reaches its end before isDrawerOpen is checked. shownDialog requires the latest dialog to be
 * showing at 90% of display width.
 */
package ir.zalvovo.ghofleasareangosht;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {
    /**
     * Kept so the test can recreate the same activity.
     */
    private ActivityController<CourseActivity> controller;
    private CourseActivity activity;
    private DrawerLayout drawer;

    @Before
    public void openFromTheLockScreen() throws Exception {
        LockActivity lock = AppHost.startLockScreen().get();
        lock.lockView.findViewById(R.id.btn_menu_courses).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(CourseActivity.class, intent).setup();
        activity = controller.get();
        drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
    }

    private void settle() {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private void pick(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    private Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals((int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.9),
                dialog.getWindow().getAttributes().width);
        return dialog;
    }

    @Test
    public void theDrawerHoldsItsRowsIsOpenAtFirstAndClosesOnAPick() {
        assertTrue(activity.getSupportActionBar().isShowing());
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.drawer_items_container);
        assertEquals(5, rows.getChildCount());
        // A zero skips the fourth child, which is not checked. Icons are compared by the resource
        // id each drawable was created from.
        int[] titles = {R.string.drawer_setting, R.string.drawer_about, R.string.drawer_exit, 0, R.string.drawer_homepage};
        int[] icons = {R.drawable.ic_drawer_setting, R.drawable.ic_drawer_about, R.drawable.ic_drawer_exit, 0,
                R.drawable.ic_drawer_homepage};
        for (int i = 0; i < titles.length; i++) {
            if (titles[i] == 0) continue;
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            assertEquals(activity.getString(titles[i]),
                    ((TextView) row.findViewById(R.id.drawer_item_title_textview)).getText().toString());
            ImageView icon = (ImageView) row.findViewById(R.id.drawer_item_icon_imageview);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        pick(R.id.drawer_about);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Recreated, the screen keeps the drawer as the user left it.
        activity = controller.recreate().get();
        drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // The home item toggles the drawer each time it is picked.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Once the user has opened it, a new course screen starts with the drawer closed.
        CourseActivity again = Robolectric.buildActivity(CourseActivity.class).setup().get();
        assertFalse(((DrawerLayout) again.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void eachRowDoesItsPart() {
        pick(R.id.drawer_about);
        Dialog about = shownDialog();
        about.findViewById(R.id.btn_exit).performClick();
        assertFalse(about.isShowing());

        pick(R.id.drawer_exit);
        Dialog exit = shownDialog();
        // The exit row opens its own dialog, not the about dialog again.
        assertNotSame(about, exit);
        exit.findViewById(R.id.btn_exit).performClick();
        assertFalse(exit.isShowing());

        pick(R.id.drawer_setting);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The homepage row finishes the course screen.
        pick(R.id.drawer_homepage);
        assertTrue(activity.isFinishing());
    }
}
