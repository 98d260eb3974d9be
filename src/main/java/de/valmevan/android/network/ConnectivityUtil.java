/*
 * Static helper that asks the system ConnectivityManager whether the active network is a connected
 * wifi network.
 */
package de.valmevan.android.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityUtil {

    private ConnectivityUtil() {
    }

    /**
     * True while the active network is a connected wifi network.
     */
    public static boolean isConnectedToWifi(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both end in false rather than an exception.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
