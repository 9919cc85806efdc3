/*
 * Runs the list, shop and coupon screens end to end in Robolectric against stubs/ApiServer.java,
 * started once as a separate JVM for the whole class. The app's requests reach it because the
 * http.proxyHost and http.proxyPort system properties point at it. Each test drives the screens
 * through Phone and checks the views, the dialogs, the logged request URL and the started intents.
 * One test changes the proxy port and must put it back, so the tests after it still reach the
 * server.
 */
package talraria.com.mybm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.okhttp.ConnectionPool;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import talraria.com.mybm.Apirequest.RequestAsyncGet;
import talraria.com.mybm.ConstantData.Constants;
import talraria.com.mybm.Models.CouponModel;
import talraria.com.mybm.ProgressDialog.CustomProgress;

/** The list, shop and coupon jobs, against the API stand-in in stubs/ reached through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    static Process server;
    static String port;

    @BeforeClass
    public static void startServer() throws Exception {
        File log = new File("target/api-server.log");
        log.delete();
        // Port 0 lets the server pick a free port; the chosen port is known only from the line it
        // prints into the log file.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ApiServer.java", "0")
                .redirectErrorStream(true).redirectOutput(log).start();
        // Polls the log every 100 ms for up to 200 tries, about 20 s; if the line never appears,
        // port stays null and setProperty below throws a NullPointerException.
        for (int i = 0; i < 200 && port == null; i++) {
            Thread.sleep(100);
            for (String line : log.exists() ? Files.readAllLines(log.toPath()) : List.<String>of()) {
                if (line.startsWith("ApiServer listening on ")) {
                    port = line.substring("ApiServer listening on ".length());
                }
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    /**
     * Waits for the list to draw a row, then returns the texts of its shown rows in order; if no
     * row comes within waitFor's tries, the result is empty.
     */
    static List<String> rows(MainActivity activity, int listId) throws InterruptedException {
        ListView list = (ListView) activity.findViewById(listId);
        Phone.waitFor(() -> list.getChildCount() > 0);
        return Phone.texts(list);
    }

    @Test
    public void couponsNearTheLocationWithinTheChosenRange() throws Exception {
        MainActivity activity = Phone.start(28.6139, 77.209);
        Phone.tap(activity, "Coupon");
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialogmessage);
        assertEquals("loading", message.getText().toString());

        // Fresh Mart (8.5 km) and Gadget Hub (15 km) lie outside 5 km
        assertEquals(Arrays.asList("Spice Corner", "Style Street", "Book Nook"), rows(activity, R.id.listview_coupons));
        // The first URL logged under "mcoponurl" carries the point from Phone.start and the
        // spinner's default "5 km" as 5000 metres.
        assertEquals(Constants.mCouponUrl + "?lati=28.6139&longi=77.209&range=5000",
                ShadowLog.getLogsForTag("mcoponurl").get(0).msg);
        ListView list = (ListView) activity.findViewById(R.id.listview_coupons);
        // The list item holds the full image URL: Constants.imageurl_coupon followed by the file
        // name.
        assertEquals(Constants.imageurl_coupon + "coupon1.png", ((CouponModel) list.getItemAtPosition(0)).getImage());
        // The loading dialog is hidden once the rows are shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // a second request's dialog takes the place of the first, and hiding leaves none on screen
        CustomProgress.showProgressDialog(activity, "loading");
        CustomProgress.showProgressDialog(activity, "loading");
        CustomProgress.hideProgressDialog(activity);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void shopScreenCallsMapsAndShowsACouponImage() throws Exception {
        MainActivity activity = Phone.start(28.6139, 77.209);
        Phone.tap(activity, "Coupon");
        rows(activity, R.id.listview_coupons);
        Phone.tap(activity, "Spice Corner");
        TextView address = (TextView) activity.findViewById(R.id.tv_shopadd);
        // The address is filled only when the shop reply arrives, so a non-empty address marks the
        // screen as ready.
        Phone.waitFor(() -> address.length() > 0);
        assertEquals(Arrays.asList("Spice Corner", "12 Market Road", "01123456789", "Spices and snacks."),
                Phone.texts((View) activity.findViewById(R.id.tv_shopname).getParent()));
        // Exactly one underline span covers the address.
        assertEquals(1, ((Spanned) address.getText()).getSpans(0, address.length(), UnderlineSpan.class).length);
        ListView coupons = (ListView) activity.findViewById(R.id.lv_shopcoupon);
        assertEquals(2, coupons.getCount());

        Phone.tap(activity, "01123456789");
        // Tapping the number starts a direct-call intent with a tel: URI.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01123456789", call.getDataString());
        Phone.tap(activity, "12 Market Road");
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The address is percent-encoded into a geo: query with the point 0,0, so the search goes
        // by the text.
        assertEquals("geo:0,0?q=12%20Market%20Road", map.getData().toString());

        // The second coupon row; its image must load into iv_coupon within waitFor's tries.
        Phone.tap(activity, "#1");
        ImageView coupon = (ImageView) activity.findViewById(R.id.iv_coupon);
        assertTrue(Phone.waitFor(() -> coupon.getDrawable() != null));

        Phone.tap(activity, "Back");
        // Back from the coupon image returns to ShopInfoFragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("ShopInfoFragment").isVisible());
    }

    @Test
    public void landmarkOpensItsShopsNearTheLocation() throws Exception {
        MainActivity activity = Phone.start(28.6139, 77.209);
        Phone.tap(activity, "Landmark");
        assertEquals(Arrays.asList("Central Square", "River Gate"), rows(activity, R.id.listview_catgory));
        Phone.tap(activity, "River Gate");
        assertEquals(Arrays.asList("Book Nook"), rows(activity, R.id.listview_shoplist));
    }

    @Test
    public void categoryOpensItsShopsWithoutALocation() throws Exception {
        // No last known location is set, so mCurrentLocation stays null.
        MainActivity activity = Phone.start(null, null);
        Phone.tap(activity, "Category");
        assertEquals(Arrays.asList("Food", "Fashion", "Books", "Electronics"), rows(activity, R.id.listview_catgory));
        Phone.tap(activity, "Electronics");
        assertEquals(Arrays.asList("Gadget Hub"), rows(activity, R.id.listview_shoplist));

        // a reply reaches the screen on the main thread, where its list is drawn
        List<Thread> replies = new ArrayList<>();
        // A direct request whose listener records the thread it runs on.
        new RequestAsyncGet(activity, Constants.mCouponcate, "CouponcatApi", (tag, result) -> replies.add(Thread.currentThread())).execute();
        Phone.waitFor(() -> !replies.isEmpty());
        assertEquals(Arrays.asList(Looper.getMainLooper().getThread()), replies);
    }

    @Test
    public void withoutNetworkEachScreenAlertsAndSendsNoRequest() throws Exception {
        MainActivity activity = Phone.start(null, null);
        String connectnet = activity.getString(R.string.connectnet);
        Phone.tap(activity, "Coupon");
        rows(activity, R.id.listview_coupons);
        // The coupon list is loaded while online, so the row tap that follows meets the no-network
        // case.
        Phone.goOffline();
        Phone.tap(activity, "#0");
        // The alert window comes first in screens: its message, then both buttons.
        assertEquals(Arrays.asList(connectnet, "cancel", "ok"), Phone.texts(Phone.screens(activity).get(0)));
        Phone.tap(activity, "ok");
        Phone.tap(activity, "Back");
        Phone.tap(activity, "Back");
        // Clears the log, so the check below sees only what was logged while offline.
        ShadowLog.clear();
        for (String screen : Arrays.asList("Coupon", "Landmark", "Category")) {
            Phone.tap(activity, screen);
            assertEquals(connectnet, Phone.texts(Phone.screens(activity).get(0)).get(0));
            Phone.tap(activity, "ok");
            Phone.tap(activity, "Back");
        }
        // No coupon URL was logged, so no coupon request went out.
        assertTrue(ShadowLog.getLogsForTag("mcoponurl").isEmpty());
    }

    @Test
    public void unreachableServerLeavesTheScreenAsItWas() throws Exception {
        // No server listens on port 1, so requests through the proxy fail; evicting the pooled
        // OkHttp connections stops an open connection to the real server from being reused.
        System.setProperty("http.proxyPort", "1");
        ConnectionPool.getDefault().evictAll();
        try {
            MainActivity activity = Phone.start(null, null);
            Phone.tap(activity, "Coupon");
            // The tag "apiresult " includes a trailing space; its first message carries the
            // exception text.
            assertTrue(Phone.waitFor(() -> !ShadowLog.getLogsForTag("apiresult ").isEmpty()));
            assertTrue(ShadowLog.getLogsForTag("apiresult ").get(0).msg.contains("Exception"));
            Phone.idle();
            // After the failure the coupon list stays empty.
            assertEquals(0, ((ListView) activity.findViewById(R.id.listview_coupons)).getCount());
        } finally {
            // Restores the server's port for the later tests, even when an assertion above fails.
            System.setProperty("http.proxyPort", port);
        }
    }
}
