/*
 * Classifies the current connection from ConnectivityManager's active network: none (0), Wi-Fi
 * (1), or any other connected type (2).
 */
package com.evtenix.game.issue.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class YXNetManager {
	/**
	 * @return 0 no network, 1 Wi-Fi, 2 mobile
	 */
	public static int getSelfNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// A network that exists but is not yet connected counts as none.
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}
}
