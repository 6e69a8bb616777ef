package com.autonavi.amap.app;

import android.app.Application;

/**
 * Holds the running Application, handed in by the app's start, for code that has no Context of
 * its own.
 */
public class AMapAppGlobal {

	/**
	 * Null until AMapApplication.onCreate runs, so earlier callers get null.
	 */
	private static Application sApplication;

	public static void setApplication(Application application) {
		sApplication = application;
	}

	public static Application getApplication() {
		return sApplication;
	}
}
