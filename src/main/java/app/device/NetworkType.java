/*
 * Classifies the device's current connection into an integer code from 1 to 4, and separately
 * reports whether any usable network is active, by querying ConnectivityManager. getNetworkType
 * checks permissions first. It then uses downstream bandwidth on Android M and later, or the
 * mobile subtype on older releases. isNetworkAvailable checks transports on M and later, and the
 * connected flag before that. Neither method keeps state, so they can be called in any order.
 */
package app.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.core.content.PermissionChecker;

public class NetworkType {
    @SuppressLint("MissingPermission")
    public static int getNetworkType(Context context) {
        // A null context and a missing INTERNET grant both yield 1, the same code used when no
        // network is connected.
        if (context == null) {
            return 1;
        }

        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.INTERNET) != 0)
            return 1;

        // Without ACCESS_NETWORK_STATE the connectivity queries cannot run, so the method returns
        // 4, the same code used for non-mobile connections and for failures.
        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) != 0)
            return 4;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A missing or disconnected active network returns 1 through the else branch below.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                int speedMbps;
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            // The value is the link's downstream bandwidth in kilobits per second,
                            // despite the variable name. A null capabilities object throws here,
                            // is caught, and gives 3. For example, 1000 is neither at least 2000
                            // nor below 500, so the method returns 3.
                            speedMbps = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork()).getLinkDownstreamBandwidthKbps();
                            if (speedMbps >= 2000) {
                                return 4;
                            }

                            if (speedMbps < 500) {
                                return 2;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // On M and later the method returns here or above, so the subtype switch
                        // below only runs on older releases.
                        return 3;
                    }

                    int type;
                    // Subtypes are TelephonyManager network type values; 1 and 2 land in the first
                    // group, while 13, which is not listed, takes the default.
                    switch (activeNetworkInfo.getSubtype()) {
                        case 0:
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                        case 16:
                            type = 1;
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            type = 2;
                            break;
                        default:
                            type = 3;
                    }

                    // Group 1 maps to code 2 and group 2 to code 3; the default group skips both
                    // and reaches the final return of 4.
                    if (type == 1)
                        return 2;

                    if (type == 2) {
                        return 3;
                    }
                } else {
                    // A connected non-mobile network, such as Wi-Fi, is reported as 4.
                    return 4;
                }
            } else {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 4;
        }

        return 4;
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // On M and later the active network must carry one of these four transports; a network
        // with only other transports counts as unavailable.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = connectivityManager.getActiveNetwork();
            if (network == null) {
                return false;
            }
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            return networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));

        }
        // Before M, availability is just the connected flag of the active network info.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
