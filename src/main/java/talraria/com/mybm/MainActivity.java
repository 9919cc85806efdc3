/*
 * Sets up the launcher screen. It keeps the range spinner in a static field and adds the menu
 * fragment only on a fresh start. It asks once for every permission in the array if any is
 * missing, then reads the GPS provider's last known location into another static field. The
 * location is read in onCreate and again when the permission answer arrives, so a grant made in
 * the dialog still fills it.
 */
package talraria.com.mybm;

import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Spinner;

import talraria.com.mybm.Fragment.MenuFragment;

/**
 * The launcher screen: the banner, the range spinner and the menu in R.id.framelayout. The
 * screens read the range and the last known location from the static fields.
 */
public class MainActivity extends FragmentActivity {
    public static Spinner Button_Spinner;
    /**
     * Stays null until a location is read, and also when GPS has no last known fix.
     */
    public static Location mCurrentLocation;

    // This package's own Manifest class hides android.Manifest, hence the full names.
    static final String[] mPermissions = {android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.CALL_PHONE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Button_Spinner = (Spinner) findViewById(R.id.spinner);
        // On recreation the fragment manager restores the menu itself; adding it again would stack
        // a second MenuFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.framelayout, new MenuFragment(), "MenuFragment").commit();
        }
        // One missing permission is enough to request the whole array; the break keeps it to a
        // single request.
        for (String permission : mPermissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(mPermissions, 1);
                break;
            }
        }
        getLastLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getLastLocation();
    }

    private void getLastLocation() {
        // Without the fine-location grant, the field keeps its earlier value, which is null on a
        // first start.
        if (checkSelfPermission(mPermissions[0]) == PackageManager.PERMISSION_GRANTED) {
            LocationManager mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            mCurrentLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
    }
}
