/*
 * Robolectric tests that run a real AdView against the stub ad server and check what it shows,
 * when it asks again and which events reach the host. Each test starts from AdHost.start, drives
 * time with idle, waitFor and drawFrames, and counts banner requests from what the server
 * received. The After step removes the banner so none of its timers run on.
 */
package ir.pelravik;

import static ir.pelravik.AdHost.idle;
import static ir.pelravik.AdHost.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
    private Activity host;

    /** Lets the banner's last request finish and takes the banner away, so nothing of it runs on. */
    @After
    public void removeBanner() throws Exception {
        // The real sleep lets a request still running on a library thread finish, and idle
        // delivers its result before the banner is removed.
        Thread.sleep(300);
        idle(100);
        host.setContentView(new View(host));
    }

    private static int bannerRequests() {
        int n = 0;
        // Only paths ending in banner.php count, so wall requests do not change the totals.
        for (Map<String, String> request : AdServer.received()) if (request.get("path").endsWith("banner.php")) n++;
        return n;
    }

    @Test
    public void anImageBannerShowsOpensItsLinkHidesAndComesBack() throws Exception {
        host = AdHost.start();
        AdHost events = new AdHost();
        Dgad.setListener(events);
        AdView adView = new AdView(host);
        host.setContentView(adView);
        waitFor(() -> events.events.contains("AdShow"));

        assertEquals(Arrays.asList("AdReq", "AdShow"), events.events);
        AdBannerHelper banner = adView.adViewPrivate;
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals("Banner title", banner.titleView.getText().toString());
        assertEquals("Banner text", ((TextView) banner.switcher.getCurrentView()).getText().toString());
        assertEquals(View.VISIBLE, banner.imageView.getVisibility());
        assertNotNull(banner.imageView.getDrawable());

        adView.performClick();
        // Robolectric records the started activity instead of launching it, so its data string is
        // the link the click opened.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://apps.example/banner", opened.getDataString());
        // The click event arrives only once the looper runs, after AdReq and AdShow.
        idle(10);
        assertEquals("AdClick", events.events.get(2));

        // After 3 s the banner marks itself hidden, but the view turns GONE only once the hide
        // animation has been drawn, hence drawFrames.
        idle(3000);
        assertTrue(banner.hidden);
        AdHost.drawFrames(adView.getRootView(), 600);
        assertEquals(View.GONE, adView.getVisibility());
        // The next request is scheduled only after the hide, so it needs the long idle and then
        // the wait.
        assertEquals(1, bannerRequests());
        idle(20000);
        waitFor(() -> bannerRequests() == 2);

        // Taken away and put back, the banner keeps its one content tree.
        host.setContentView(new View(host));
        host.setContentView(adView);
        assertEquals(1, adView.getChildCount());
        assertSame(banner.contentLayout, adView.getChildAt(0));
    }

    @Test
    public void aWebBannerStaysAndRefreshes60sAfterItsShow() throws Exception {
        host = AdHost.start();
        // The alias makes the stub serve its banner_web answer to banner requests, which yields a
        // web banner.
        AdServer.aliases.put("banner", "banner_web");
        AdHost events = new AdHost();
        Dgad.setListener(events);
        AdView adView = new AdView(host);
        host.setContentView(adView);
        waitFor(() -> events.events.contains("AdShow"));
        AdBannerHelper banner = adView.adViewPrivate;
        assertEquals(View.VISIBLE, banner.webView.getVisibility());
        assertEquals(View.GONE, banner.titleView.getVisibility());
        // At 59 s no second request has gone out; one more second reaches the 60 s mark after the
        // show.
        idle(59000);
        assertEquals(1, bannerRequests());
        idle(1000);
        waitFor(() -> bannerRequests() == 2);
        assertEquals(View.VISIBLE, adView.getVisibility());
    }

    @Test
    public void withNoAdOrAnErrorTheFailureIsReportedOnceUntilTheNextShow() throws Exception {
        host = AdHost.start();
        // The empty answer gives no ad, so the banner reports AdFailed and queues refreshRunnable,
        // which the wait below detects.
        AdServer.answer = "empty";
        AdHost events = new AdHost();
        Dgad.setListener(events);
        AdView adView = new AdView(host);
        host.setContentView(adView);
        AdBannerHelper banner = adView.adViewPrivate;
        waitFor(() -> banner.handler.hasCallbacks(banner.refreshRunnable));
        AdServer.answer = "error";
        idle(60000);
        waitFor(() -> bannerRequests() == 2);
        idle(1000);
        // After the empty answer's AdFailed, the error answer to the second request adds only
        // AdReq.
        assertEquals(Arrays.asList("AdReq", "AdFailed", "AdReq"), events.events);
        assertEquals(View.GONE, adView.getVisibility());
    }

    @Test
    public void disabledSendsNoRequestAndTestModeIsSent() throws Exception {
        host = AdHost.start();
        assertEquals("4", Dgad.getVersion());
        AdHost events = new AdHost();
        Dgad.setDisabled(true);
        Dgad.setPopupListener(events);
        host.setContentView(new AdView(host));
        Dgad.showAppWall(host);
        idle(1000);
        // While disabled, neither the banner nor the wall reaches the server. Only the wall
        // reports, since the popup listener is the one set.
        assertTrue(AdServer.received().isEmpty());
        assertEquals(Arrays.asList("AdFailed"), events.events);

        Dgad.setDisabled(false);
        Dgad.setTest(true);
        Dgad.showAppWall(host);
        waitFor(() -> !AdServer.received().isEmpty());
        // The first request after re-enabling carries test set to 1 and the host's token.
        assertEquals("1", AdServer.received().get(0).get("test"));
        assertEquals("example-token", AdServer.received().get(0).get("token"));
    }
}
