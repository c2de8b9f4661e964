/*
 * Follows start-up: StartUpActivity clears the splash flag in the default preferences and starts
 * SplashActivity, whose title shows name and version. The splash starts CategoryActivity once, not
 * before 2.9 s, then finishes, and the analytics stub has recorded both screen names.
 */
package com.lanneria.sepatuindonesia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.lanneria.sepatuindonesia.view.component.CategoryActivity;
import com.lanneria.sepatuindonesia.view.component.SplashActivity;
import com.lanneria.sepatuindonesia.view.component.StartUpActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartUpTest extends AppTest {

	@Test
	public void startUpResetsSplashFlagAndSplashOpensCategoriesOnceAfterThreeSeconds() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Preset to true and read with true as the default, so the check below passes only if
		// StartUpActivity writes false.
		preferences.edit().putBoolean(text(R.string.splash), true).commit();

		Robolectric.buildActivity(StartUpActivity.class).setup();
		assertFalse(preferences.getBoolean(text(R.string.splash), true));
		Intent splashIntent = nextStarted();
		assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
		assertEquals("Sepatu Indonesia  1.0", ((TextView) splash.findViewById(R.id.title)).getText().toString());
		// Runs only the main-looper tasks that fall due within 2.9 s of fake time.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(nextStarted());

		// A splash made again meanwhile finds the flag set and queues no second transition.
		Robolectric.buildActivity(SplashActivity.class).setup();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(CategoryActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertNull(nextStarted());
		assertTrue(splash.isFinishing());
		// EasyTracker here is the stub, which keeps every sent screen name in one shared list.
		assertTrue(EasyTracker.getInstance(splash).getSentViews().containsAll(Arrays.asList("StartUpActivity", "SplashActivity")));
	}
}
