package de.ixtero.sommer.utils;

import android.support.v4.app.FragmentActivity;

import de.ixtero.sommer.MainApplication;

/**
 * Base of the viewer's activities: the resumed one is the application's current activity.
 */
public class DpsFragmentActivity extends FragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        MainApplication.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        // Clear only while this activity is still the current one, so an activity that has already
        // set itself is kept.
        if (MainApplication.getCurrentActivity() == this) {
            MainApplication.setCurrentActivity(null);
        }
        super.onPause();
    }
}
