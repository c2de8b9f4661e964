/*
 * Reports whether the device is online by asking the system ConnectivityManager for the active
 * network. No active network, or one that is not connected, counts as offline.
 */
package com.lanneria.sepatuindonesia.model.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {

	/**
	 * True when the device has a connected network.
	 */
	public static boolean hasConnection(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}
}
