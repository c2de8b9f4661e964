/*
 * Shows a splash screen with the app name, version and description, then closes itself after a
 * delay and asks ActivityFactory to open the category screen. When created, it registers a
 * SplashMediator with the facade if none exists and points that mediator at this activity. A
 * shared-preference flag stored under R.string.splash decides whether the delayed close message is
 * queued. onDestroy removes the mediator, drops any pending close message and resets the flag.
 * Every lifecycle step reports failures to the facade as a "LogCommand" notification instead of
 * letting them escape.
 */
package com.lanneria.sepatuindonesia.view.component;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.lanneria.sepatuindonesia.ApplicationFacade;
import com.lanneria.sepatuindonesia.R;
import com.lanneria.sepatuindonesia.model.domain.analytics.Analytics;
import com.lanneria.sepatuindonesia.model.domain.log.LogFactory;
import com.lanneria.sepatuindonesia.view.mediator.SplashMediator;

import org.puremvc.java.multicore.patterns.mediator.Mediator;

public class SplashActivity extends Activity {

    private Mediator mediator;
    /**
     * Message code the handler reacts to by closing the splash and opening the next screen.
     */
    private static final int STOPSPLASH = 0;
    /**
     * Splash delay in milliseconds, so 3000 keeps the screen up for three seconds.
     */
    private static final long SPLASHTIME = 3000;
    private TextView title;
    private TextView description;
    private TextView development;

    /**
     * Built without a Looper argument, so the handler binds to the thread that constructs the
     * activity, and handleMessage runs there.
     */
    private Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case STOPSPLASH:
                        // The splash finishes before the next screen is requested, so Back from
                        // the category screen does not return here.
                        finish();
                        ActivityFactory.NewActivity(ActivityFactory.CATEGORY_ACTIVITY);
                        break;
                }
                super.handleMessage(msg);
            } catch (Exception e) {
                ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't handle message", e));
            }
        }
    };
    public static final String NAME = "SplashActivity";

    @Override
    protected void onStart() {
        try {
            super.onStart();
            Analytics analytics = new Analytics(this, NAME);
            ApplicationFacade.getInstance().sendNotification("StartGoogleAnalyticCommand", analytics);
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(this.NAME, "Can't start", e));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);
            // Checking first avoids registering a second mediator under the same name when the
            // activity is created again while the old one is still registered.
            if (!ApplicationFacade.getInstance().hasMediator(SplashMediator.NAME)) {
                ApplicationFacade.getInstance().registerMediator(new SplashMediator(SplashMediator.NAME, null));
            }
            // Whichever mediator is registered gets this activity as its view, so it always talks
            // to the newest splash.
            mediator = (Mediator) ApplicationFacade.getInstance().retrieveMediator(SplashMediator.NAME);
            mediator.setViewComponent(this);
            title = (TextView) findViewById(R.id.title);
            description = (TextView) findViewById(R.id.description);
            development = (TextView) findViewById(R.id.development);

            String versionNumber = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            title.setText(getString(R.string.app_name) + "  " + versionNumber);
            description.setText(getString(R.string.app_description));
            // Two different literals are compared, so this is always false and the development
            // label is always hidden.
            if ("FALSE".equals("TRUE")) {
                development.setVisibility(View.VISIBLE);
            } else {
                development.setVisibility(View.GONE);
            }

            SharedPreferences sharedPreferences;
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // Reads false when the key has never been written.
            Boolean isSplash = sharedPreferences.getBoolean(getString(R.string.splash), false);

            // The flag is set before the delayed message is queued; onDestroy removes the message
            // and clears the flag, so a recreated splash (e.g. after rotation) queues its own.
            if (!isSplash) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(getString(R.string.splash), true);
                // commit writes synchronously, so the flag is stored before the close message is
                // queued.
                editor.commit();
                Message msg = new Message();
                msg.what = STOPSPLASH;
                splashHandler.sendMessageDelayed(msg, SPLASHTIME);
            }
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(this.NAME, "Can't create", e));
        }
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            ApplicationFacade.getInstance().removeMediator(SplashMediator.NAME);
            // Drops a pending close message so that a destroyed splash does not later finish and
            // launch the category screen.
            splashHandler.removeMessages(STOPSPLASH);
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean(getString(R.string.splash), false).commit();
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(this.NAME, "Can't destroy activity", e));
        }
    }
}
