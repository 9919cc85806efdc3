/*
 * Checks the launcher screen in Robolectric. After start, the menu fragment is visible, the
 * spinner shows 5 km and the static location holds the given point. The two-page banner turns
 * every 3 s of main-looper time and wraps from the last page to the first. A second test opens one
 * menu screen and checks that Back removes it and shows the menu again.
 */
package talraria.com.mybm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithTurningBannerRangeSpinnerMenuAndLocation() {
        MainActivity activity = Phone.start(28.6139, 77.209);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("MenuFragment").isVisible());
        assertTrue(Phone.texts(activity.findViewById(R.id.framelayout)).contains("Coupon"));
        assertEquals("5 km", MainActivity.Button_Spinner.getSelectedItem().toString());
        // Compared with a 1e-9 tolerance, as a double.
        assertEquals(28.6139, MainActivity.mCurrentLocation.getLatitude(), 1e-9);

        ViewPager banner = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(0, banner.getCurrentItem());
        // Each 3000 ms of looper time turns the page once: 0 becomes 1, and the next 3000 ms wraps
        // 1 back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, banner.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(0, banner.getCurrentItem());
    }

    @Test
    public void menuButtonOpensItsScreenAndBackReturnsToTheMenu() {
        MainActivity activity = Phone.start(null, null);
        Phone.tap(activity, "Hot offer");
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("HotDealFragment").isVisible());
        // The menu's coupon button is no longer in the window, so the new screen replaced the menu
        // rather than covering it.
        assertEquals(null, activity.findViewById(R.id.btn_coupon));

        Phone.tap(activity, "Back");
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("MenuFragment").isVisible());
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("HotDealFragment"));
    }
}
