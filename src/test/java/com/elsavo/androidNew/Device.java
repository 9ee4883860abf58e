/*
 * Simulates the Android task for Robolectric tests. boot resets the ServiceStandIn data and the
 * session. start and step create, pause, stop and destroy ActivityControllers as the app starts
 * and finishes activities. The query and input helpers act on the top window, and a showing dialog
 * comes before its activity. Tests call boot, then launch or start, and after each interaction
 * step, settle or waitUntil, so queued main-looper work and background replies land before
 * assertions.
 */
package com.elsavo.androidNew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.elsavo.androidNew.service.BetRepository;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.service.ServiceStandIn;

/**
 * The host's part for tests and the launcher: starts the stand-in service, taps the launcher
 * (SplashScreen) and keeps the task's activity stack as Android would, starting each activity the
 * app starts and resuming the one below when the top finishes.
 */
public class Device {
	/**
	 * Activity controllers in task order with the top last. start, step and every helper read the
	 * top from here.
	 */
	public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

	/**
	 * Resets the shared service data and the logged-in member before every test, since both
	 * outlive a single test in the same process.
	 */
	public static Device boot() {
		ServiceStandIn.startOnce();
		ServiceStandIn.reset();
		BetRepository.currentMember = null;
		try {   // FileProvider keeps its folders for the process, but each test has a data folder of its own
			Field folders = FileProvider.class.getDeclaredField("sCache");
			folders.setAccessible(true);
			((Map<?, ?>) folders.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return new Device();
	}

	/** Taps the launcher and waits until the home screen shows. */
	public Device launch() {
		start(new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class));
		waitUntil(() -> top() instanceof MainActivity);
		settle();
		return this;
	}

	public void start(Intent intent) {
		try {
			// The class comes from the intent's component, so only explicit intents can be started
			// here.
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// The current top is paused before anything else, as when a new activity is brought
			// forward.
			if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
			// With FLAG_ACTIVITY_CLEAR_TOP, the nearest instance of the class, searching from the
			// top, is reused. Everything above it is stopped and destroyed, and it receives the
			// intent through newIntent and resumes; no new instance starts.
			if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
				for (int i = stack.size() - 1; i >= 0; i--) {
					if (stack.get(i).get().getClass() == cls) {
						while (stack.size() > i + 1) stack.remove(stack.size() - 1).stop().destroy();
						ActivityController<? extends Activity> c = stack.get(i);
						c.newIntent(intent).resume();
						return;
					}
				}
			}
			// Otherwise the old top is stopped, and setup creates, starts and resumes a new
			// controller that is pushed on top.
			if (!stack.isEmpty()) stack.get(stack.size() - 1).stop();
			stack.add(Robolectric.buildActivity(cls, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Null once every activity has finished, which push and the launcher rely on.
	 */
	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Runs the main looper once and follows started and finished activities. */
	public void step() {
		// Runs the main looper's pending work first, so startActivity and finish calls made by
		// that work are seen below.
		ShadowLooper.idleMainLooper();
		Application app = RuntimeEnvironment.getApplication();
		Intent next;
		// Each activity the app started is taken from the shadow application in order. Intents for
		// other packages are consumed but not started.
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) start(next);
			ShadowLooper.idleMainLooper();
		}
		// Scans from the top down, so removing an entry never shifts one that has not been visited
		// yet.
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			if (c.get().isFinishing()) {
				boolean wasTop = i == stack.size() - 1;
				stack.remove(i);
				// Only the top is resumed, so only the top is paused before it is stopped and
				// destroyed.
				if (wasTop) c.pause();
				c.stop().destroy();
				// The activity uncovered by a finishing top is brought back through restart, start
				// and resume, as when returning to it.
				if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().start().resume();
				ShadowLooper.idleMainLooper();
			}
		}
	}

	/** Steps until the condition holds, failing after ten seconds. */
	public void waitUntil(BooleanSupplier condition) {
		// Uses real time: each round steps, checks, then sleeps 20 ms, which gives background
		// threads time to answer.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			step();
			if (condition.getAsBoolean()) return;
			// The failure lists the screen's texts, showing where the flow stopped.
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out; screen: " + texts());
			pause(20);
		}
	}

	/** Lets background requests finish: steps for a short while. */
	public void settle() {
		// About 300 ms of real time over 15 rounds, letting replies be posted and handled. Use
		// waitUntil when a wait may run longer.
		for (int i = 0; i < 15; i++) {
			step();
			pause(20);
		}
	}

	private static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public View root() {
		// A showing dialog covers its activity, so queries and clicks go to the dialog's window
		// first. Only the latest dialog is checked.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) return d.getWindow().getDecorView();
		return top().getWindow().getDecorView();
	}

	public Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** The texts of the visible TextViews of the top window, in layout order. */
	public List<String> texts() {
		// Empty when no activity is left.
		return top() == null ? new ArrayList<>() : texts(root());
	}

	/** The texts of the visible TextViews under v, in layout order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		// A hidden or gone view hides its whole subtree, so its children are not visited.
		if (v.getVisibility() != View.VISIBLE) return out;
		// Empty TextViews are skipped. Buttons and edit fields are TextViews too, so their text is
		// included.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	/** The text of the top activity's TextView with this id. */
	public String text(int id) {
		return ((TextView) top().findViewById(id)).getText().toString();
	}

	public boolean shows(String text) {
		// Matches by substring, so a short text also matches any longer text that contains it.
		for (String t : texts()) if (t.contains(text)) return true;
		return false;
	}

	/** Clicks the first visible view whose text contains the given text, in the top window. */
	public void clickText(String text) {
		View v = find(root(), text);
		if (v == null) throw new AssertionError("no view shows '" + text + "'; screen: " + texts());
		// The matched TextView is often not clickable itself, so the click goes to its nearest
		// clickable ancestor. A list row is clicked through its AdapterView with performItemClick,
		// since tapping an item is an item click rather than a view click.
		while (!v.isClickable() && v.getParent() instanceof View) {
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				step();
				return;
			}
			v = (View) v.getParent();
		}
		v.performClick();
		step();
	}

	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return null;
		// Searches depth-first in child order, so the first match in layout order wins.
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = find(g.getChildAt(i), text);
				if (f != null) return f;
			}
		}
		return null;
	}

	public void click(int id) {
		View v = root().findViewById(id);
		// A view missing from the showing dialog is looked for in the top activity.
		if (v == null) v = top().findViewById(id);
		if (v == null) throw new AssertionError("no view " + id + "; screen: " + texts());
		v.performClick();
		step();
	}

	/** Fills the login screen once it is on top with these credentials and taps its login button. */
	public void login(String username, String password) {
		// Waits for the field rather than a screen class, so any screen with these ids qualifies.
		waitUntil(() -> top().findViewById(R.id.txtUsername) != null);
		((EditText) top().findViewById(R.id.txtUsername)).setText(username);
		((EditText) top().findViewById(R.id.txtPassword)).setText(password);
		click(R.id.btnLogin);
		settle();
	}

	/** Logs in with login, then waits until MainActivity, where the login returns, is on top again. */
	public void loginBackToMainActivity(String username, String password) {
		login(username, password);
		waitUntil(() -> top() instanceof MainActivity);
		settle();
	}

	/** Clicks a button, waits for the dialog it leads to and returns the dialog's texts, closing it. */
	public String answer(int buttonId) {
		click(buttonId);
		waitUntil(() -> dialog() != null);
		// The texts are read before dismissing, in a List's toString form such as "[first,
		// second]".
		String texts = texts().toString();
		dialog().dismiss();
		settle();
		return texts;
	}

	/** Draws the top window into target/screens/name.png. */
	public File screenshot(String name) {
		View v = root();
		// An unlaid view has zero size, so a 480 by 800 bitmap is drawn instead.
		int w = v.getWidth() > 0 ? v.getWidth() : 480, h = v.getHeight() > 0 ? v.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		// mkdirs returns false when the folder already exists, and that result is ignored.
		dir.mkdirs();
		File f = new File(dir, name + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return f;
	}
}
