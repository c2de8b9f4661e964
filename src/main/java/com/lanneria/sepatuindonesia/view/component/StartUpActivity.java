/*
 * Shows the launch screen with the same title, version and description as the splash. It then
 * clears the splash flag in shared preferences, logs the start, starts the facade with this
 * activity and asks ActivityFactory to open the splash. The flag is cleared before the splash is
 * requested, so that SplashActivity sees it unset and queues its timed close.
 */
package com.lanneria.sepatuindonesia.view.component;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.lanneria.sepatuindonesia.ApplicationFacade;
import com.lanneria.sepatuindonesia.R;
import com.lanneria.sepatuindonesia.model.domain.analytics.Analytics;
import com.lanneria.sepatuindonesia.model.domain.log.LogFactory;

public class StartUpActivity extends Activity {
    /**
     * The facade instance is fetched once, when the activity is constructed, and reused in
     * onCreate.
     */
    private ApplicationFacade facade = ApplicationFacade.getInstance();
    private TextView title;
    private TextView description;
    private TextView development;
    public static final String NAME = "StartUpActivity";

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
            setContentView(R.layout.activity_start_up);

            title = (TextView) findViewById(R.id.title);
            description = (TextView) findViewById(R.id.description);
            development = (TextView) findViewById(R.id.development);

            String versionNumber = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            title.setText(getString(R.string.app_name) + "  " + versionNumber);
            description.setText(getString(R.string.app_description));
            // This compares two different literals, so it is always false and the development
            // label is always hidden.
            if ("FALSE".equals("TRUE")) {
                development.setVisibility(View.VISIBLE);
            } else {
                development.setVisibility(View.GONE);
            }

            SharedPreferences sharedPreferences;
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // If a true value were left over from an earlier run that ended without
            // SplashActivity.onDestroy, the new splash would skip queuing its close message and
            // stay open.
            editor.putBoolean(getString(R.string.splash), false);
            editor.commit();

            facade.sendNotification("LogCommand", LogFactory.newLogDebug(this.NAME, "START APPLICATION"));

            // The facade is started before the splash is requested.
            facade.startUp(this);
            ActivityFactory.NewActivity(ActivityFactory.SPLASH);


        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(this.NAME, "Can't create activity", e));
        }
    }
}
