package com.lanneria.sepatuindonesia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanneria.sepatuindonesia.view.component.StartUpActivity;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

/**
 * Runs the stand-in shop server on the tests' own catalogue and opens screens as the app does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	private static HttpServer server;
	private static Set<Thread> baseline;

	@BeforeClass
	public static void startShopServer() throws Exception {
		// Tests use their own catalogue, so the expected rows don't depend on the default one.
		server = new ShopServer("src/test/resources/catalog-test.tsv").start(0);
		// Threads alive before any test form the baseline for settle.
		baseline = new HashSet<>(Thread.getAllStackTraces().keySet());
	}

	@AfterClass
	public static void stopShopServer() {
		server.stop(0);
	}

	@Before
	public void pointAppAtShopServer() {
		// Reset before every test, so a test that calls useProxyPort with another port doesn't
		// affect the next test.
		useProxyPort(server.getAddress().getPort());
	}

	protected static void useProxyPort(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Starts the app from its launcher, leaving the splash that it opens unstarted. */
	protected static void startApp() {
		Robolectric.buildActivity(StartUpActivity.class).setup();
		// The splash's start is taken off the started list, so later nextStarted calls see only
		// what the test causes.
		nextStarted();
	}

	/** Starts the app, then opens the screen as ActivityFactory would. */
	protected static <T extends Activity> T open(Class<T> screen) throws Exception {
		startApp();
		// Opened with an explicit intent, as the app sends it. settle lets the screen's background
		// loading finish before the test reads it.
		T activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
		settle();
		return activity;
	}

	protected static void settle() throws InterruptedException {
		RunApp.settle(baseline);
	}

	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	protected static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** The texts of a list's rows, as its adapter shows them. */
	protected static List<String> rows(AdapterView<?> list) {
		List<String> rows = new ArrayList<>();
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh, with no recycled view, and its root must be a TextView.
			rows.add(((TextView) adapter.getView(i, null, list)).getText().toString());
		}
		return rows;
	}
}
