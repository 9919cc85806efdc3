/*
 * Drives a Robolectric MainActivity the way a user and phone would. start grants the permissions
 * and sets a GPS last known location before the activity is built, so onCreate finds both. tap
 * finds a shown view by its text, or a list row by "#N", looking in a showing dialog before the
 * activity. It clicks a match as a list row or as a plain view. Each tap ends with idle, which
 * runs 20 ms of main-looper time. waitFor alternates real sleeps with idle, so replies from
 * background threads get posted and run.
 */
package talraria.com.mybm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Does the phone's part for the tests and RunApp: permissions, location, taps, and waiting. */
class Phone {

    /** Grants the app's permissions, gives the phone a location when lati is not null, starts MainActivity. */
    static MainActivity start(Double lati, Double longi) {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so onCreate finds them and sends no permission
        // request.
        shadowOf(app).grantPermissions(MainActivity.mPermissions);
        if (lati != null) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(lati);
            location.setLongitude(longi);
            // Set before buildActivity, because the activity reads the last known location while
            // it starts.
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                    .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        }
        // setup() takes the activity through create, start and resume and makes it visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Takes the phone's network away. */
    static void goOffline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until the condition holds, while the app's requests come back. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of a 50 ms sleep plus 20 ms of looper time, about 5 s of real time; it
        // returns false if the condition still fails.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        return condition.getAsBoolean();
    }

    /** Taps "Back", row N of the list on screen ("#N"), or the view or list row showing that text. */
    static void tap(Activity activity, String what) {
        if (what.equals("Back")) {
            activity.onBackPressed();
        } else if (what.startsWith("#")) {
            // Uses the first shown ListView in search order, a dialog's before the activity's;
            // "#2" clicks position 2.
            ListView list = (ListView) find(screens(activity), v -> v instanceof ListView && v.isShown());
            shadowOf(list).performItemClick(Integer.parseInt(what.substring(1)));
        } else {
            View view = find(screens(activity), v -> v instanceof TextView && v.isShown()
                    && ((TextView) v).getText().toString().equals(what));
            if (view == null) {
                // a range of the spinner, chosen from its list
                for (int i = 0; i < MainActivity.Button_Spinner.getCount(); i++) {
                    if (MainActivity.Button_Spinner.getItemAtPosition(i).toString().equals(what)) {
                        MainActivity.Button_Spinner.setSelection(i);
                        return;
                    }
                }
                throw new IllegalArgumentException("nothing on screen shows " + what);
            }
            // Climbs from the text view to the child directly under a ListView, if there is one,
            // so a tap on a row's text becomes an item click at that row's position.
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof ListView)) {
                row = (View) row.getParent();
            }
            if (row.getParent() instanceof ListView) {
                ListView list = (ListView) row.getParent();
                shadowOf(list).performItemClick(list.getPositionForView(row));
            } else {
                // Text outside any list is clicked directly.
                view.performClick();
            }
        }
        // Lets the work posted by the click run before the caller checks the screen.
        idle();
    }

    /** The windows on screen: a showing dialog first, then the activity. */
    static List<View> screens(Activity activity) {
        List<View> screens = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog counts only while it is showing.
        if (dialog != null && dialog.isShowing()) {
            screens.add(dialog.getWindow().getDecorView());
        }
        screens.add(activity.getWindow().getDecorView());
        return screens;
    }

    /** The texts shown in a window, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden or empty text views are skipped; the walk is depth-first, parent before children,
        // so texts come in layout order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static View find(List<View> roots, Predicate<View> match) {
        for (View root : roots) {
            // Each root is tested before its children, and the first match wins, so a showing
            // dialog's views come before the activity's.
            if (match.test(root)) {
                return root;
            }
            if (root instanceof ViewGroup) {
                List<View> children = new ArrayList<>();
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    children.add(((ViewGroup) root).getChildAt(i));
                }
                View found = find(children, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
