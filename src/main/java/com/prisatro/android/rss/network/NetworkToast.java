/*
 * Shows a short toast with the please_click_network string when a caller reports a network error.
 */
package com.prisatro.android.rss.network;

import android.content.Context;
import android.widget.Toast;

import com.prisatro.android.rss.R;

public class NetworkToast {
    public static void showNetworkError(Context context) {
        Toast.makeText(context, R.string.please_click_network,
                Toast.LENGTH_SHORT).show();
    }
}
