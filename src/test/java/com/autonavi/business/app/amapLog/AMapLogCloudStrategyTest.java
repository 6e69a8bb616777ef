/*
 * Checks AMapLogCloudStrategy's two answers under Robolectric: the network code for each kind of
 * active network, and the strategy JSON before and after one is set.
 */
package com.autonavi.business.app.amapLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AMapLogCloudStrategyTest {

	private final AMapLogCloudStrategy strategy = new AMapLogCloudStrategy("");

	/**
	 * A negative type leaves no active network; otherwise a connected network of the given type
	 * and subtype is installed before asking.
	 */
	private int statusOn(int type, int subtype) {
		ShadowConnectivityManager connectivity = shadowOf(
				RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
		connectivity.setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
		return strategy.currentNetworkStatus();
	}

	@Test
	public void networkStatusFollowsTheActiveNetwork() {
		// Codes follow IALCCloudStrategy: Wi-Fi 2, EDGE 3 (2G), HSPA 4 (3G), LTE 5 (4G), and 1
		// with no network at all.
		assertEquals(2, statusOn(ConnectivityManager.TYPE_WIFI, 0));
		assertEquals(3, statusOn(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE));
		assertEquals(4, statusOn(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA));
		assertEquals(5, statusOn(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
		assertEquals(1, statusOn(-1, 0));
	}

	@Test
	public void cloudStrategyIsBuiltInUntilOneIsSet() throws Exception {
		// Before setCloudStrategy the answer parses as JSON with an e entry under records;
		// afterwards the set string comes back unchanged.
		assertTrue(new JSONObject(strategy.cloudStrategy()).getJSONObject("records").has("e"));
		strategy.setCloudStrategy("{\"storge\":\"e\"}");
		assertEquals("{\"storge\":\"e\"}", strategy.cloudStrategy());
	}
}
