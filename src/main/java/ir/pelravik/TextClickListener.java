/*
 * Hands each click to a new PoweredByClickListener for the same wall, so both footers open the
 * same page and swallow the same errors.
 */
package ir.pelravik;

import android.view.View;

/**
 * The full ad's footer does what the wall's footer does.
 */
final class TextClickListener implements View.OnClickListener {
    final AppWall wall;

    TextClickListener(AppWall wall) {
        this.wall = wall;
    }

    @Override
    public final void onClick(View v) {
        new PoweredByClickListener(wall).onClick(v);
    }
}
