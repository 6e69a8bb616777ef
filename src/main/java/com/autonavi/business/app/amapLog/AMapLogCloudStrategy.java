/*
 * Supplies the log-collection cloud strategy: a network-type code and a JSON configuration string.
 * The network type is read from NetworkReachability on each call and mapped to the 1–5 codes.
 * cloudStrategy returns the string given to the constructor or to setCloudStrategy. If that string
 * is null or empty, it returns a built-in default.
 */
package com.autonavi.business.app.amapLog;

import android.text.TextUtils;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.foundation.network.util.NetworkReachability;
import com.autonavi.minimap.alc.inter.IALCCloudStrategy;

public class AMapLogCloudStrategy implements IALCCloudStrategy {

	public static final String CLOUD_CONFIG_KEY = "alc_cloud_control"; // 总控字段
	private String mCloudData = "";

	public AMapLogCloudStrategy(String cloudData) {
		mCloudData = cloudData;
	}

	@Override
	public int currentNetworkStatus() {
		int network;

		// Types other than 2G, 3G, 4G and WIFI fall to 1.
		switch (NetworkReachability.getNetworkType(AMapAppGlobal.getApplication())) {
			case G2:
				network = 3;
				break;
			case G3:
				network = 4;
				break;
			case G4:
				network = 5;
				break;
			case WIFI:
				network = 2;
				break;
			default:
				network = 1;
				break;
		}
		return network;
	}

	public void setCloudStrategy(String cloudString) {
		mCloudData = cloudString;
	}

	// 网络结构说明
	// 采集的sdk:groups
	// 控制字段:
	// size:文件大小设置
	// timing:上报时机设置
	// network:上报网络类型,取值范围1--5;
	// 1--ALL；2-非流量；3-2G；4-3G；5-4G。
	@Override
	public String cloudStrategy() {
		// TextUtils.isEmpty treats null and "" alike, so a null from the constructor or setter
		// also selects the default below.
		if (!TextUtils.isEmpty(mCloudData)) {
			return mCloudData;
		}
		// Default has four records: "e" with size 10240000 and timing 7, and "f", "w" and "i" with
		// size 5120000 and timing 6. All four use network 1 and group paas.main, and "storge"
		// lists the same four keys.
		return "{\n" + "  \"records\": {\n" + "    \"e\": {\n"
				+ "      \"size\": 10240000,\n"
				+ "      \"timing\": 7,\n"
				+ "      \"groups\": \"paas.main\",\n"
				+ "      \"network\": 1\n" + "    },\n" + "    \"f\": {\n"
				+ "      \"size\": 5120000,\n"
				+ "      \"timing\": 6,\n"
				+ "      \"groups\": \"paas.main\",\n"
				+ "      \"network\": 1\n" + "    },\n" + "    \"w\": {\n"
				+ "      \"size\": 5120000,\n"
				+ "      \"timing\": 6,\n"
				+ "      \"groups\": \"paas.main\",\n"
				+ "      \"network\": 1\n" + "    },\n" + "    \"i\": {\n"
				+ "      \"size\": 5120000,\n"
				+ "      \"timing\": 6,\n"
				+ "      \"groups\": \"paas.main\",\n"
				+ "      \"network\": 1\n" + "    }\n" + "  },\n" + "  \"storge\": \"i,w,e,f\"\n" + "}\n";
	}

}
