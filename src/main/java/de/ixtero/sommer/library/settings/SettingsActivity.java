/*
 * Shows one check box that reflects, and sets, whether the tracker service is enabled.
 */
package de.ixtero.sommer.library.settings;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import de.ixtero.sommer.MainApplication;
import de.ixtero.sommer.R;
import de.ixtero.sommer.analytics.TrackerService;
import de.ixtero.sommer.utils.DpsFragmentActivity;

import javax.inject.Inject;

/**
 * The viewer's settings: whether usage may be tracked.
 */
public class SettingsActivity extends DpsFragmentActivity {
    @Inject
    TrackerService _trackerService;

    public SettingsActivity() {
        // Injection runs in the constructor, so _trackerService is already set when onCreate reads
        // it.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        CheckBox usageTracking = findViewById(R.id.usageTracking);
        // The stored state is applied before the listener is attached, so setting it does not call
        // setTrackerEnabled back with the same value.
        usageTracking.setChecked(_trackerService.getTrackerEnabled());
        usageTracking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Each toggle is written to the tracker service at once; there is no separate save
                // step.
                _trackerService.setTrackerEnabled(isChecked);
            }
        });
    }
}
