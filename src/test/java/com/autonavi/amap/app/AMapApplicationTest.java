/*
 * Checks that Robolectric starts the app through AMapApplication from the manifest, whose onCreate
 * stores that same instance in AMapAppGlobal, under the package com.autonavi.amap.app.
 */
package com.autonavi.amap.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AMapApplicationTest {

	@Test
	public void startsFromItsManifest() {
		Application application = AMapAppGlobal.getApplication();
		assertTrue(application instanceof AMapApplication);
		assertSame(RuntimeEnvironment.getApplication(), application);
		assertEquals("com.autonavi.amap.app", application.getPackageName());
	}
}
