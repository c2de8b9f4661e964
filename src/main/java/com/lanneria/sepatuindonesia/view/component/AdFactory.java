/*
 * Shows an ad for a string key. Only the ADMOB key does anything: it creates an Admob helper and
 * shows it on the given activity, and any other key is ignored.
 */
package com.lanneria.sepatuindonesia.view.component;

import android.app.Activity;

import com.lanneria.sepatuindonesia.model.helper.Admob;

public class AdFactory
{
	public static final String NAME = "AdFactory";
	public static final String ADMOB = NAME + ".AdMob";
	
	public static void newAd(String adFactory, Activity activity)
	{
		if (adFactory.equals(AdFactory.ADMOB))
		{
			Admob newAd = new Admob();
			newAd.showAdmob(activity);
		}
	}
}
