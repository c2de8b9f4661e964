/*
 * Stand-in for the Appirater rating prompt, which no reachable registry serves: it counts the
 * launches in preferences and, from the LAUNCHES_UNTIL_PROMPT-th on, asks the user to rate the
 * app in the store (rate), to be asked again after as many launches (later) or never again (never).
 */
package com.sbstrm.appirater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class Appirater {

	private static final int LAUNCHES_UNTIL_PROMPT = 3;
	private static final String PREFERENCES = "appirater";
	private static final String LAUNCH_COUNT = "launch_count";
	private static final String DONT_SHOW = "dont_show_again";

	public static void appLaunched(final Context context) {
		final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		if (preferences.getBoolean(DONT_SHOW, false)) {
			return;
		}
		int launches = preferences.getInt(LAUNCH_COUNT, 0) + 1;
		preferences.edit().putInt(LAUNCH_COUNT, launches).commit();
		// Only launches count here; Appirater also waits a number of days from first use.
		if (launches < LAUNCHES_UNTIL_PROMPT) {
			return;
		}
		CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
		new AlertDialog.Builder(context)
				.setTitle("Nilai " + appName)
				.setMessage("Jika Anda suka " + appName + ", mohon luangkan waktu untuk memberi nilai.")
				.setPositiveButton("Beri nilai", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + context.getPackageName())));
						preferences.edit().putBoolean(DONT_SHOW, true).commit();
					}
				})
				.setNeutralButton("Nanti", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						preferences.edit().putInt(LAUNCH_COUNT, 0).commit();
					}
				})
				.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						preferences.edit().putBoolean(DONT_SHOW, true).commit();
					}
				})
				.show();
	}
}
