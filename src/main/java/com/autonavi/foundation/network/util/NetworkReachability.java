/*
 * Sorts the device's active network into Wi-Fi, a mobile generation or UNKNOWN, using the network
 * info ConnectivityManager reports.
 */
package com.autonavi.foundation.network.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkReachability {

	public enum NetworkType {
		UNKNOWN, G2, G3, G4, WIFI
	}

	/**
	 * The device's active network: Wi-Fi, mobile by its generation, or UNKNOWN for no network and
	 * any other kind.
	 */
	public static NetworkType getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No ConnectivityManager, no active network and a network not yet connected all give
		// UNKNOWN.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NetworkType.UNKNOWN;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NetworkType.WIFI;
		}
		// Mobile is the only other type sorted further; Ethernet, Bluetooth and every other type
		// give UNKNOWN.
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return NetworkType.UNKNOWN;
		}
		// The subtype picks the generation, e.g. EDGE gives G2, HSPA gives G3 and LTE gives G4;
		// IWLAN counts with LTE, and any subtype not listed here, NR included, gives UNKNOWN.
		switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
			case TelephonyManager.NETWORK_TYPE_GSM:
				return NetworkType.G2;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
				return NetworkType.G3;
			case TelephonyManager.NETWORK_TYPE_LTE:
			case TelephonyManager.NETWORK_TYPE_IWLAN:
				return NetworkType.G4;
			default:
				return NetworkType.UNKNOWN;
		}
	}
}
