/*
 * Robolectric tests of app start-up. The first sets Store.clockOffset to 20 minutes between
 * Device.boot() and launch. It then expects five main headings, the live bet texts on screen and
 * AppGlobals.serverTimeOffset matching that offset. The second sets version code 2 in
 * ServiceStandIn and starts SplashScreen. It expects the update dialog, and expects cancelling it
 * to empty the activity stack without MainActivity on top.
 */
package com.elsavo.androidNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elsavo.androidNew.service.BetRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.service.ServiceStandIn;
import stubs.service.Store;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsTheServicesHeadingsAndLiveBetsOnServerTime() {
		Device device = Device.boot();
		Store.clockOffset = 20 * 60000L;
		device.launch();

		assertEquals(5, BetRepository.mainHeadings.size());
		assertTrue(device.shows("Liverpool-Manchester City"));
		assertTrue(device.shows("CANLI İDDAA"));
		assertTrue(device.shows("GALATASARAY"));
		// The third argument is a tolerance, so any measured offset from 1,195,000 to 1,205,000 ms
		// passes against the 1,200,000 ms set above.
		assertEquals(20 * 60000L, AppGlobals.serverTimeOffset, 5000L);
	}

	@Test
	public void aNewerVersionAsksForTheUpdateAndDecliningClosesTheApp() {
		Device device = Device.boot();
		ServiceStandIn.setVersionCode(2);
		device.start(new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class));
		device.waitUntil(() -> device.dialog() != null);
		assertTrue(device.shows("yeni versiyonu"));

		device.click(R.id.btnCancel);
		device.settle();
		// An empty stack with no MainActivity on top means declining the update closed the app
		// instead of going on to the main screen.
		assertTrue(device.stack.isEmpty());
		assertFalse(device.top() instanceof MainActivity);
	}
}
