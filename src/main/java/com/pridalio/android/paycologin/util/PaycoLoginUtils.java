/*
 * Tells whether the active network is connected, and shows the SDK's network-unavailable string as
 * a long toast.
 */
package com.pridalio.android.paycologin.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.pridalio.android.paycologin.R;

/**
 * 네트워크 상태 유틸
 */
public class PaycoLoginUtils {

    public static boolean isDataConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and having no active network both count as not connected.
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showMsgNetworkAvailable(Activity activity) {
        Toast.makeText(activity, R.string.com_pridalio_android_paycologin_network_unavailable_msg,
                Toast.LENGTH_LONG).show();
    }
}
