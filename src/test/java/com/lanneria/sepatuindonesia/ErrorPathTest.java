/*
 * Drives the app into its failure paths and checks what the user is left with: no active network,
 * a port nobody listens on, and a server answering HTML with status 200. Each case is judged by
 * the latest toast, the toast count, a hidden spinner and lists with no adapter. The remaining
 * tests pin down three helper rules: substring matching in StringMatcher, what
 * SharePreferenceHelper returns for absent or differently typed keys, and the log line
 * ActivityFactory writes for a key it does not know.
 */
package com.lanneria.sepatuindonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lanneria.sepatuindonesia.model.helper.SharePreferenceHelper;
import com.lanneria.sepatuindonesia.model.helper.StringMatcher;
import com.lanneria.sepatuindonesia.view.component.ActivityFactory;
import com.lanneria.sepatuindonesia.view.component.CategoryActivity;
import com.lanneria.sepatuindonesia.view.component.ProductActivity;
import com.lanneria.sepatuindonesia.view.component.SubCategoryActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ErrorPathTest extends AppTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void withoutNetworkEveryScreenAsksToCheckItAndRequestsNothing() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the shadowed ConnectivityManager reports no connection, and
		// every screen below is opened in that state.
		shadowOf(manager).setActiveNetworkInfo(null);

		ListView categories = (ListView) open(CategoryActivity.class).findViewById(R.id.lstData);
		assertEquals(text(R.string.check_network_connection), ShadowToast.getTextOfLatestToast());
		assertNull(categories.getAdapter());
		ListView subCategories = (ListView) open(SubCategoryActivity.class).findViewById(R.id.lstData);
		assertNull(subCategories.getAdapter());
		ViewPager products = (ViewPager) open(ProductActivity.class).findViewById(R.id.pager);
		assertNull(products.getAdapter());
		// One toast on each list screen, two on the product screen (its list and its total).
		assertEquals(4, ShadowToast.shownToastCount());
	}

	@Test
	public void unreachableServerShowsBrokenConnectionAndStopsSpinner() throws Exception {
		int closedPort;
		// Port 0 makes the system pick a free port, and the socket closes when the try block ends.
		// The port is then known, and unless something else takes it meanwhile, connecting to it
		// is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		useProxyPort(closedPort);
		Activity activity = open(CategoryActivity.class);
		assertEquals(text(R.string.broken_connection_to_server), ShadowToast.getTextOfLatestToast());
		// isShown is false if the bar or any parent is not visible, so the check holds however the
		// screen hides it.
		assertFalse(RunApp.find(activity.getWindow().getDecorView(), ProgressBar.class).isShown());
		assertNull(((ListView) activity.findViewById(R.id.lstData)).getAdapter());
	}

	@Test
	public void errorPageInsteadOfJsonShowsBrokenConnectionAndStopsSpinner() throws Exception {
		HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		page.createContext("/", exchange -> {
			byte[] body = "<html>Server sibuk</html>".getBytes("UTF-8");
			// Status 200 makes the request itself succeed, so this covers a body that is not JSON
			// rather than a failed connection.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		page.start();
		try {
			useProxyPort(page.getAddress().getPort());
			for (Class<? extends Activity> screen : Arrays.asList(CategoryActivity.class, SubCategoryActivity.class)) {
				// Cleared for each screen so the latest-toast check can't pass on a toast the
				// previous screen left behind.
				ShadowToast.reset();
				Activity activity = open(screen);
				assertEquals(text(R.string.broken_connection_to_server), ShadowToast.getTextOfLatestToast());
				assertFalse(RunApp.find(activity.getWindow().getDecorView(), ProgressBar.class).isShown());
			}
		} finally {
			// Placed in finally so a failed assertion still frees the port; 0 means stop without
			// waiting for open exchanges.
			page.stop(0);
		}
	}

	@Test
	public void stringMatcherFindsTextOnlyWhereItOccurs() {
		assertTrue(StringMatcher.match("Sepatu Pria", "Pria"));
		assertTrue(StringMatcher.match("Sepatu Pantofel Pria", "Pria"));
		assertFalse(StringMatcher.match("Sepatu Pria", "Tas"));
		// The arguments are not interchangeable: with the longer string second, the result is
		// false.
		assertFalse(StringMatcher.match("Tas", "Tas Ransel"));
	}

	@Test
	public void preferencesGiveDefaultWhenAbsentAndZeroOrEmptyForAnotherType() {
		assertEquals("x", SharePreferenceHelper.getPreference(context, "absent", "x"));
		assertEquals(Integer.valueOf(7), SharePreferenceHelper.getPreference(context, "absent", 7));
		SharePreferenceHelper.setPreference(context, "number", 5);
		SharePreferenceHelper.setPreference(context, "word", "five");
		// A key that exists but holds another type gives that type's empty value, not the default:
		// 5 read with a string default gives "", and "five" read with a number default gives 0.
		assertEquals("", SharePreferenceHelper.getPreference(context, "number", "x"));
		assertEquals(Integer.valueOf(0), SharePreferenceHelper.getPreference(context, "word", 7));
	}

	@Test
	public void unknownActivityKeyIsLoggedAndStartsNothing() throws Exception {
		startApp();
		// get(0) requires the failure message to be the first entry logged under
		// ActivityFactory.NAME, and nextStarted must find no intent.
		ActivityFactory.NewActivity("ActivityFactory.Unknown");
		assertNull(nextStarted());
		assertEquals("Can't create new activity", ShadowLog.getLogsForTag(ActivityFactory.NAME).get(0).msg);
	}
}
