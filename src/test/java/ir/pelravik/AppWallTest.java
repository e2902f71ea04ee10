/*
 * Drives the app wall, full ad and random popup of Dgad against the answers AdServer gives. It
 * checks each dialog's size and rows, the order of listener events and the form fields sent to the
 * server. Each test starts the host with AdHost.start and registers a fresh AdHost as popup
 * listener, which records event names in the order they arrive. It then calls a Dgad show method
 * and waits for AdShow before reading ShadowDialog.getLatestDialog. A show finishes
 * asynchronously, so every assert on events or requests comes after waitFor, idle or a sleep.
 */
package ir.pelravik;

import static ir.pelravik.AdHost.idle;
import static ir.pelravik.AdHost.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AppWallTest {
    /**
     * Keeps, in arrival order, the recorded requests whose path ends with the endpoint. An empty
     * list means none arrived, so a caller's get(0) throws instead of reading a stale request.
     */
    private static List<Map<String, String>> requests(String endpoint) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> request : AdServer.received()) if (request.get("path").endsWith(endpoint)) found.add(request);
        return found;
    }

    /**
     * Reads the latest dialog only once the listener has seen AdShow. Reading it earlier could
     * return null or a dialog left from an earlier step.
     */
    private static Dialog shownDialog(AdHost events) throws Exception {
        waitFor(() -> events.events.contains("AdShow"));
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theAppWallShowsItsRowsAndARowClickOpensTheItem() throws Exception {
        Activity host = AdHost.start();
        AdHost events = new AdHost();
        Dgad.setPopupListener(events);
        Dgad.showAppWall(host);
        Dialog dialog = shownDialog(events);

        // The dialog takes 87% of the display width and 90% of its height, truncated to int. On a
        // 480x800 display that gives 417 (from 417.6) by 720.
        int width = host.getWindowManager().getDefaultDisplay().getWidth();
        int height = host.getWindowManager().getDefaultDisplay().getHeight();
        assertEquals((int) (width * 0.87), dialog.getWindow().getAttributes().width);
        assertEquals((int) (height * 0.9), dialog.getWindow().getAttributes().height);
        // The same offset names the same field in each row, so 200 + 55 is the second row's
        // counterpart of 100 + 55, and 200 + 88, hidden here, pairs with the first row's rating at
        // 100 + 88. The root view lets both rows be found from one dialog lookup.
        View wall = dialog.findViewById(100 + 55).getRootView();
        assertNotNull(wall.findViewById(200 + 55));
        assertEquals("Chess", text(wall, 100 + 77));
        assertEquals("Take notes", text(wall, 200 + 44));
        assertEquals(4.5f, ((RatingBar) wall.findViewById(100 + 88)).getRating(), 0f);
        assertEquals(View.GONE, wall.findViewById(200 + 88).getVisibility());
        assertNotNull(((ImageView) wall.findViewById(100 + 22)).getDrawable());
        assertEquals(Arrays.asList("AdReq", "AdShow"), events.events);

        // Clicking the first row shows its status text at once and disables the second row. The
        // click is then reported as type 5 with the row's key, and the item's link opens with the
        // store's package set on the intent.
        wall.findViewById(100 + 55).performClick();
        assertEquals("در حال انتقال . . .", text(wall, 100 + 66));
        assertEquals(View.VISIBLE, wall.findViewById(100 + 66).getVisibility());
        assertFalse(wall.findViewById(200 + 55).isEnabled());
        waitFor(() -> events.events.contains("AdClick"));
        assertEquals("101", requests("click.php").get(0).get("key"));
        assertEquals("5", requests("click.php").get(0).get("type"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("bazaar://details?id=com.example.chess", opened.getDataString());
        assertEquals("com.farsitel.bazaar", opened.getPackage());

        // Installing the clicked package and broadcasting ACTION_PACKAGE_ADDED makes the wall send
        // install.php. The extra idle and sleep give a second report time to arrive, so the size
        // check of 1 proves it is sent only once, with the package names as a JSON array.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.chess";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chess")));
        waitFor(() -> !requests("install.php").isEmpty());
        idle(500);
        Thread.sleep(300);
        assertEquals(1, requests("install.php").size());
        assertEquals("[\"com.example.chess\"]", requests("install.php").get(0).get("packages"));

        // Dismissing after a click still appends AdCancel, after AdClick.
        dialog.dismiss();
        idle(10);
        assertEquals(Arrays.asList("AdReq", "AdShow", "AdClick", "AdCancel"), events.events);
    }

    @Test
    public void theFullAdShowsItsImageOpensTheFirstItemAndClosesWithFailedThenCancel() throws Exception {
        Activity host = AdHost.start();
        AdHost events = new AdHost();
        Dgad.setPopupListener(events);
        Dgad.showFullAd(host);
        Dialog dialog = shownDialog(events);
        // The full ad's image has id 111, and its close button is the third child of the same
        // parent.
        ImageView image = (ImageView) dialog.findViewById(111);
        assertNotNull(image.getDrawable());
        ViewGroup layout = (ViewGroup) image.getParent();
        View close = layout.getChildAt(2);
        assertNotNull(((ImageView) close).getDrawable());

        // A click on the image reports type 6 with key 201 and opens the first item's link.
        image.performClick();
        waitFor(() -> events.events.contains("AdClick"));
        assertEquals("201", requests("click.php").get(0).get("key"));
        assertEquals("6", requests("click.php").get(0).get("type"));
        assertEquals("bazaar://details?id=com.example.game",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // Closing after a click adds AdFailed and then AdCancel, in that order, and hides the
        // dialog.
        close.performClick();
        idle(10);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("AdReq", "AdShow", "AdClick", "AdFailed", "AdCancel"), events.events);
    }

    @Test
    public void theRandomPopupComesFromTheServerAndRunsWithoutAListener() throws Exception {
        Activity host = AdHost.start();
        AdHost events = new AdHost();
        Dgad.setPopupListener(events);
        Dgad.showRandomPopup(host);
        Dialog dialog = shownDialog(events);
        // The popup's content comes from wall.php with mode 3 and is laid out with the 400-based
        // ids.
        assertEquals("Weather", text(dialog.findViewById(400 + 55), 400 + 77));
        assertEquals("3", requests("wall.php").get(0).get("mode"));
        dialog.dismiss();
        idle(10);
        assertEquals(Arrays.asList("AdReq", "AdShow", "AdCancel"), events.events);

        // With the listener cleared to null, a show must still run and show a dialog. The wait
        // looks for a dialog that is neither the one dismissed above nor null.
        Dgad.setPopupListener(null);
        Dgad.showRandomPopup(host);
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withNoAdTheWallFailsAndShowsNoDialog() throws Exception {
        Activity host = AdHost.start();
        // With AdServer.answer set to "empty" the wall reports AdFailed and builds no dialog. The
        // idle after the wait gives a late dialog time to appear before the null check.
        AdServer.answer = "empty";
        AdHost events = new AdHost();
        Dgad.setPopupListener(events);
        Dgad.showAppWall(host);
        waitFor(() -> events.events.contains("AdFailed"));
        idle(100);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList("AdReq", "AdFailed"), events.events);
    }
}
