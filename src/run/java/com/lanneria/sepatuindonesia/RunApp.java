/*
 * Drives the app under Robolectric through a back stack of activity controllers that this class
 * keeps itself. open builds and sets up each started activity of the app's own package, and it
 * pauses and stops the screen it covers. follow drains the queue of started activities, destroys
 * the screens that are finishing and restarts the one that comes to the front. Between steps,
 * settle runs the main looper and waits for the app's worker threads. report prints only what has
 * changed since the last report, using counters for toasts and analytics views. AppTest reuses
 * settle, and CategoryTest reuses find.
 */
package com.lanneria.sepatuindonesia;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * Runs the app as a device and its user would, with Robolectric as the host: the stand-in shop
 * server answers for the shop's server names through the JVM's proxy setting, the manifest's
 * launcher starts, every activity that the app starts is opened in turn, and the steps in
 * -Dsteps ("tap TEXT; swipe; back; refresh", separated by ';') act on the front screen. After
 * each, a screenshot goes to target/screens and what the screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class RunApp {

	/**
	 * The back stack, with the front screen last. Only open and follow change it.
	 */
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
	/**
	 * The threads that were alive before the app ran. settle waits only on threads outside this
	 * set.
	 */
	private Set<Thread> baseline;
	/**
	 * The activity that was reported last, so that open can report a screen before covering it if
	 * the user has not seen it yet.
	 */
	private Activity reported;
	/**
	 * Numbers the screenshots 01, 02 and so on, in the order they are taken.
	 */
	private int shot;
	/**
	 * How many toasts have already been printed, so report prints only a toast that appeared since
	 * then.
	 */
	private int toasts;
	/**
	 * How many analytics views have already been printed. report prints only the views sent after
	 * that count.
	 */
	private int views;

	@Test
	public void run() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below for the proxy setting.
		HttpServer server = new ShopServer(ShopServer.DEFAULT_CATALOG).start(0);
		// Set before the launcher starts, so the app's first plain-HTTP request already goes to
		// ShopServer.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// Taken before any app code runs, so settle can tell the threads the app starts later from
		// the ones already running.
		baseline = new HashSet<>(Thread.getAllStackTraces().keySet());
		// Removes the screenshots of an earlier run so numbering starts over. listFiles returns
		// null when the directory is missing, and the loop condition covers that case.
		File[] oldScreens = new File("target/screens").listFiles();
		for (int i = 0; oldScreens != null && i < oldScreens.length; i++) {
			oldScreens[i].delete();
		}
		new File("target").mkdirs();
		// Sends android.util.Log output, including LogCommand's entries, to target/app.log and
		// flushes after each line.
		ShadowLog.stream = new PrintStream(new FileOutputStream("target/app.log"), true);
		try {
			// The launcher intent comes from the manifest, so the run starts at whichever activity
			// is declared as the launcher.
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			open(launch, "start");
			follow("start");
			// The user waits a few seconds on the splash.
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
			follow("wait 3 s");
			// An unset property gives one empty step, which isBlank skips. "tap Sepatu; back"
			// gives the steps "tap Sepatu" and "back" once trimmed.
			for (String step : System.getProperty("steps", "").split(";")) {
				if (!step.isBlank()) {
					act(step.trim());
					follow(step.trim());
				}
			}
		} finally {
			// Stopped in finally, so a step that throws does not leave the server running.
			server.stop(0);
		}
	}

	private Activity front() {
		// Throws on an empty stack. follow returns before report once the last screen has closed.
		return screens.get(screens.size() - 1).get();
	}

	private void act(String step) throws Exception {
		Activity activity = front();
		// Robolectric keeps the latest dialog even after it is dismissed, so it counts only while
		// it is still showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		boolean dialogShown = dialog != null && dialog.isShowing();
		if (step.startsWith("tap ")) {
			// While a dialog is showing, taps look for text in the dialog's window instead of the
			// activity's.
			tap(dialogShown ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView(), step.substring(4));
		} else if (step.equals("swipe")) {
			// Moves to the next page without animation. The front screen must contain a ViewPager,
			// otherwise find returns null and this line throws.
			ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
			pager.setCurrentItem(pager.getCurrentItem() + 1, false);
		} else if (step.equals("back")) {
			if (dialogShown) {
				dialog.onBackPressed();
			} else {
				// Both key down and key up are sent, because an activity handles back when the key
				// is released.
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
		} else if (step.equals("refresh")) {
			// The refresh item is the options menu's only item, added without an id.
			activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 0, 0);
		} else {
			throw new IllegalArgumentException("Unknown step: " + step);
		}
	}

	/** Taps the list row, or the button, that shows the text. */
	private void tap(View root, String text) {
		// Searches only views that are visible, depth first in layout order, and acts on the first
		// one whose text equals the given text exactly.
		for (View view : shown(root)) {
			if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
				View row = view;
				// Climbs from the text view to the direct child of the nearest AdapterView, which
				// is the row a list click needs. Without such an ancestor it stops at the root.
				while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
					row = (View) row.getParent();
				}
				if (row.getParent() instanceof AdapterView) {
					AdapterView<?> list = (AdapterView<?>) row.getParent();
					int position = list.getPositionForView(row);
					// performItemClick calls the list's item click listener with the row's
					// position and id, as a real tap on a row does. A plain click on the text view
					// would not reach that listener.
					list.performItemClick(row, position, list.getItemIdAtPosition(position));
				} else {
					// Buttons and other views outside lists run their own click listener.
					view.performClick();
				}
				return;
			}
		}
		throw new IllegalArgumentException("Nothing on screen shows \"" + text + "\"");
	}

	/** Opens what the app starts, closes what it finishes, and shows the front screen. */
	private void follow(String step) throws Exception {
		// Settles first, so that activities started from worker threads or posted tasks are
		// already queued.
		settle();
		// Opens each queued start in order, each new screen going on top of the one before.
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null;) {
			open(intent, step);
		}
		// Walks from the top down, so removing an entry does not shift the entries still to be
		// visited.
		for (int i = screens.size() - 1; i >= 0; i--) {
			if (screens.get(i).get().isFinishing()) {
				boolean top = i == screens.size() - 1;
				// Only the front screen is resumed, so only it is paused and stopped before being
				// destroyed. Screens below were already stopped when they were covered.
				ActivityController<? extends Activity> closed = screens.remove(i);
				(top ? closed.pause().stop() : closed).destroy();
				if (top && !screens.isEmpty()) {
					// The screen now on top is restarted and resumed, as Android does when the
					// screen above it finishes. With [A, B] and B finishing, A comes back.
					screens.get(i - 1).restart().resume();
				}
			}
		}
		// No screens left means the last activity has finished.
		if (screens.isEmpty()) {
			System.out.println("== after \"" + step + "\": the app has closed");
			return;
		}
		// Settles again, because a restarted or newly opened screen may have started work of its
		// own.
		settle();
		report(step);
	}

	private void open(Intent intent, String step) throws Exception {
		// Intents without an explicit component, or for another package, are only printed, since
		// only the app's own activities are built here. An intent that wraps another in
		// EXTRA_INTENT, as a chooser does, also prints the inner intent and its extras.
		if (intent.getComponent() == null
				|| !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
			System.out.println("   sent: " + intent + " " + intent.getExtras()
					+ (intent.hasExtra(Intent.EXTRA_INTENT) ? " with " + intent.getParcelableExtra(Intent.EXTRA_INTENT)
							+ " " + ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getExtras() : ""));
			return;
		}
		if (!screens.isEmpty()) {
			// Reports the covered screen first if it was never reported, so a screen that starts
			// another one at once still gets its own screenshot.
			if (reported != front()) {
				report(step);
			}
			// The covered screen is paused and stopped, as on a device.
			screens.get(screens.size() - 1).pause().stop();
		}
		// The class is loaded by name from the intent's component, and asSubclass throws if it is
		// not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start, postCreate, resume and visible with the given intent, so the
		// new screen is drawn and ready for taps.
		screens.add(Robolectric.buildActivity(type, intent).setup());
	}

	private void settle() throws InterruptedException {
		settle(baseline);
	}

	/**
	 * Lets the main looper and the app's worker threads (those not in the baseline) finish, and
	 * the screen lay out.
	 */
	public static void settle(Set<Thread> baseline) throws InterruptedException {
		// At most 100 rounds of 50 ms each, so a screen that keeps posting work cannot hold up the
		// run forever. Each join adds at most 10 s.
		for (int round = 0; round < 100; round++) {
			// Moves the looper's clock 50 ms forward, running posted tasks and any delayed tasks
			// that are now due.
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
			boolean waited = false;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				// Waits only on non-daemon threads with the default "Thread-N" name that new
				// Thread(...) gives, such as the image loader in ProductPageAdapter.
				if (!baseline.contains(thread) && !thread.isDaemon() && thread.getName().startsWith("Thread-")) {
					// A finished thread may have posted results to the main looper, so a round
					// that joined anything is followed by another round.
					thread.join(10000);
					waited = true;
				}
			}
			// Returns only after a round that found no worker thread and left no main-looper task
			// pending.
			if (!waited && shadowOf(getMainLooper()).isIdle()) {
				return;
			}
		}
	}

	private void report(String step) throws Exception {
		Activity activity = front();
		// Remembered so that open does not report this screen again before covering it.
		reported = activity;
		View decor = activity.getWindow().getDecorView();
		System.out.println("== after \"" + step + "\": " + activity.getClass().getSimpleName()
				+ ", title \"" + (activity.getActionBar() != null ? activity.getActionBar().getTitle() : "") + "\"");
		System.out.println("   texts: " + texts(decor));
		WebView webView = find(decor, WebView.class);
		if (webView != null) {
			System.out.println("   web page: " + shadowOf(webView).getLastLoadedUrl());
		}
		// ShadowToast counts every toast shown during the run, so comparing with the stored count
		// prints the newest toast once.
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView()));
		}
		// getSentViews holds every view sent so far. With 3 sent and views at 1, the sublist
		// prints the second and third views.
		List<String> sent = EasyTracker.getInstance(activity).getSentViews();
		if (sent.size() > views) {
			System.out.println("   analytics: " + sent.subList(views, sent.size()));
			views = sent.size();
		}
		screenshot(activity, dialog != null && dialog.isShowing() ? dialog : null);
	}

	private void screenshot(Activity activity, Dialog dialog) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// The bitmap has the decor's laid-out size. A decor that has not been laid out has size 0,
		// which createBitmap rejects.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		if (dialog != null) {
			View window = dialog.getWindow().getDecorView();
			// A black wash with alpha 0x99, about 60 percent, dims the activity before the dialog
			// window is drawn on top.
			canvas.drawColor(Color.argb(0x99, 0, 0, 0));
			// Centres the dialog: a 1080 px wide decor and an 880 px wide dialog give an offset of
			// 100 px.
			canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
		}
		// %02d gives names such as 01-CategoryActivity.png, which sort in order up to 99 shots.
		File file = new File(String.format("target/screens/%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   screenshot: " + file);
	}

	private static List<View> shown(View root) {
		List<View> views = new ArrayList<>();
		Rect rect = new Rect();
		// A view counts only if it and all its ancestors are visible and some part of it is on
		// screen. A hidden group is skipped together with all its children.
		if (root.isShown() && root.getGlobalVisibleRect(rect)) {
			views.add(root);
			if (root instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
					views.addAll(shown(((ViewGroup) root).getChildAt(i)));
				}
			}
		}
		return views;
	}

	private static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		for (View view : shown(root)) {
			// Views with empty text are left out of the list.
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				texts.add(((TextView) view).getText().toString());
			}
		}
		return texts;
	}

	public static <T extends View> T find(View root, Class<T> type) {
		// Searches depth first, checking the root before its children. The first match in child
		// order wins, and the method returns null when nothing matches.
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
