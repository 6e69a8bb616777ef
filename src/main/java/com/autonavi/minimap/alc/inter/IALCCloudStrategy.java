package com.autonavi.minimap.alc.inter;

/**
 * What the log collector asks of the app: the current network as a code (1 all, 2 Wi-Fi, 3 2G,
 * 4 3G, 5 4G) and the strategy JSON.
 */
public interface IALCCloudStrategy {

	/**
	 * No network also gives 1; the test expects 1 with none active.
	 */
	int currentNetworkStatus();

	String cloudStrategy();
}
