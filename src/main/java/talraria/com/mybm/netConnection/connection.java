/*
 * Reports whether the device has an active network that is connected, by asking the system
 * ConnectivityManager for its active network info.
 */
package talraria.com.mybm.netConnection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class connection {
    static ConnectivityManager connectivityManager;
    public static Boolean checkconnection(Context mActivity ){
        connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeConnection = connectivityManager.getActiveNetworkInfo();
        // A null result means there is no active network, which counts as not connected.
        if (activeConnection != null && activeConnection.isConnected()) {
            return   true;
        }
        else{
            return   false;
        }
    }
}
