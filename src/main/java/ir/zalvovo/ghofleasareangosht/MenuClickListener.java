/*
 * Routes taps on the lock activity's two menu buttons. The courses button starts CourseActivity,
 * then hides the menu and opens page 1. The lessons button only hides the menu and opens page 2.
 * Clicks on any other view are ignored.
 */
package ir.zalvovo.ghofleasareangosht;

import android.content.Intent;
import android.view.View;

/**
 * Performs click handling for menu buttons.
 */
class MenuClickListener implements View.OnClickListener {
    final LockActivity activity;

    MenuClickListener(final LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_menu_courses:
                final Intent intent = new Intent(activity.getApplicationContext(), CourseActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                // The menu is hidden and page 1 opened as soon as startActivity returns, without
                // waiting for CourseActivity to appear.
                activity.hideMenu();
                activity.openPage(1);
                break;
            case R.id.btn_menu_lessons:
                activity.hideMenu();
                activity.openPage(2);
                break;
        }
    }
}
