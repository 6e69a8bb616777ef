package com.autonavi.amap.app;

import android.app.Application;

/**
 * The app's start: created by the host from the manifest.
 */
public class AMapApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Code reading AMapAppGlobal must run after this line; before it, getApplication gives
		// null.
		AMapAppGlobal.setApplication(this);
	}
}
