/*
 * Shows the usage-tracking question and hands the answer to TrackerService, which stores it and
 * dispatches it.
 */
package de.ixtero.sommer.analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import de.ixtero.sommer.R;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TrackerServiceUtils {
    private final TrackerService _trackerService;

    @Inject
    public TrackerServiceUtils(TrackerService trackerService) {
        _trackerService = trackerService;
    }

    /**
     * Asks whether usage may be tracked; the answer is stored and switches the tracker.
     */
    public void showEnableUsageTrackerPrompt(Activity activity) {
        // One listener serves both buttons: which tells them apart, so yes turns tracking on and
        // no turns it off.
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                _trackerService.setTrackerEnabled(which == DialogInterface.BUTTON_POSITIVE);
                dialog.dismiss();
            }
        };
        // Not cancelable, so the back key and outside touches do not close it; it closes only
        // through a button, and each button stores an answer.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.usageTrackingPrompt)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, answer)
                .setNegativeButton(R.string.no, answer)
                .show();
    }
}
