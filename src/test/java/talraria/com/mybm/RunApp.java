package talraria.com.mybm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

/**
 * Starts the app as a user would, with Robolectric as the phone (not one of the tests):
 * mvn -q test -Dtest=RunApp [-Dlati=.. -Dlongi=..] [-Doffline=true] [-Dtaps="Coupon,#0,Back"]
 * with the API stand-in running and -Dhttp.proxyHost/-Dhttp.proxyPort pointing at it. After each
 * step it prints the texts on screen and any activity the app asked for, and writes the screen to
 * target/screen-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        String lati = System.getProperty("lati");
        if (Boolean.getBoolean("offline")) {
            Phone.goOffline();
        }
        MainActivity activity = Phone.start(lati == null ? null : Double.valueOf(lati),
                lati == null ? null : Double.valueOf(System.getProperty("longi")));
        String taps = System.getProperty("taps", "");
        String[] steps = (taps.isEmpty() ? "" : "," + taps).split(",");
        for (int step = 0; step < steps.length; step++) {
            if (step > 0) {
                System.out.println("> tap " + steps[step]);
                Phone.tap(activity, steps[step]);
            }
            for (int i = 0; i < 40; i++) {
                Thread.sleep(50);
                Phone.idle();
            }
            for (View screen : Phone.screens(activity)) {
                System.out.println("  screen: " + Phone.texts(screen));
            }
            System.out.println("  location: " + MainActivity.mCurrentLocation);
            Intent started;
            while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
                System.out.println("  asked the phone for: " + started.getAction() + " " + started.getData());
            }
            // the activity, with a showing dialog drawn over its middle
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            List<View> screens = Phone.screens(activity);
            Collections.reverse(screens);
            for (View screen : screens) {
                canvas.save();
                canvas.translate((decor.getWidth() - screen.getWidth()) / 2f, (decor.getHeight() - screen.getHeight()) / 2f);
                screen.draw(canvas);
                canvas.restore();
            }
            File png = new File("target", "screen-" + step + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  picture: " + png);
        }
    }
}
