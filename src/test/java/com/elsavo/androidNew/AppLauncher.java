/*
 * Walks the app from SplashScreen with no input, only waiting. Each time a new activity reaches
 * the top it records that screen, and it stops at MainActivity.
 */
package com.elsavo.androidNew;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README), not a test: starts the stand-in service and runs the app in
 * Robolectric as a launcher tap would, then saves a PNG of each screen it reaches under
 * target/screens and prints their visible texts.
 * Run with: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	@Test
	public void launch() {
		Device device = Device.boot();
		device.start(new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class));
		Activity last = device.top();
		// Screens are numbered in the order reached, so the PNG names sort in that order.
		int n = 1;
		show(device, n + "-" + last.getClass().getSimpleName());
		// Ends at MainActivity or after 100 rounds of settle, each about 15 steps of 20 ms, so a
		// stuck start gives up after roughly half a minute.
		for (int i = 0; i < 100 && !(last instanceof MainActivity); i++) {
			device.settle();
			if (device.top() != last) {
				last = device.top();
				// Settling again lets the new screen finish loading before it is drawn.
				device.settle();
				show(device, ++n + "-" + last.getClass().getSimpleName());
			}
		}
	}

	private static void show(Device device, String name) {
		System.out.println("== " + device.screenshot(name) + "\n" + String.join(" | ", device.texts()));
	}
}
