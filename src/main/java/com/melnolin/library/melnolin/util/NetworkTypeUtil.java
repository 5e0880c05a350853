/*
 * Detects the current connection type and remembers it in the shared volatile networkType, which
 * getNetworkTypeName later turns into a short code. getNetworkType has to run first, because until
 * then networkType is 0 and the name is "-".
 */
package com.melnolin.library.melnolin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 判断网络连接状态
 * 
 */
public class NetworkTypeUtil {

    /**
     * NetworkInfo
     * 
     * @see NetworkInfo
     */
    private static final String TAG = NetworkInfo.class.getSimpleName();
    /**
     * 最近一次检测到的网络类型。
     * 
     * <ul>
     * <li>typewifi:1</li>
     * <li>typemobile:2</li>
     * <li>其他:5</li>
     * <li>typenoNetwork:-1</li>
     * </ul>
     */
    public static volatile int networkType = 0;

    public static int getNetworkType(Context context) {
        final int typemobile = 2;
        final int typewifi = 1;
        final int typenoNetwork = -1;

        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {

                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        networkType = typemobile;
                        break;

                    case ConnectivityManager.TYPE_WIFI:
                        networkType = typewifi;
                        break;

                    default:
                        // Every connected type other than mobile and wifi collapses to this one
                        // value.
                        networkType = 5;
                        break;
                }
            } else {
                networkType = typenoNetwork;
            }
        } catch (Exception e) {
            // Any failure while querying, such as a null ConnectivityManager, is also reported as
            // -1 instead of being thrown.
            networkType = typenoNetwork;
        }
        return networkType;
    }

    public static String getNetworkTypeName() {
        String networkTypeName = "-";

        // Example: after a wifi check networkType is 1 and the name is "01", and after a mobile
        // check it is 2 and the name is "03". The values 5 and -1 fall through to "-".
        switch (networkType) {
            case 1:
                networkTypeName = "01";
                break;
            case 2:
                networkTypeName = "03";
                break;
            case 3:
                networkTypeName = "02";
                break;
            case 4:
                networkTypeName = "04";
        }
        return networkTypeName;
    }
}
