/*
 * Keeps the user's usage-tracking opt-in in preferences and logs events while it is on.
 * getTrackerEnabled reads the stored flag, and setTrackerEnabled writes it and then dispatches the
 * new value on a signal that others reach through getTrackerEnabledSignal. Both public track
 * methods pass all their arguments to the private track, which checks the flag again on every
 * event. Switching tracking off therefore silences the very next event. As a singleton, it shares
 * one signal with all listeners.
 */
package de.ixtero.sommer.analytics;

import de.ixtero.sommer.R;
import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;
import de.ixtero.sommer.signal.Signal;
import de.ixtero.sommer.signal.SignalFactory;
import de.ixtero.sommer.utils.PreferencesService;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Usage tracking: the user's opt-in, and the events that are tracked while it is on. Events go to
 * the log; the analytics service that would receive them is not part of this project.
 */
@Singleton
public class TrackerService {
    private final PreferencesService _preferencesService;
    private final SignalFactory.SignalImpl<Boolean> _trackerEnabledSignal;

    @Inject
    public TrackerService(PreferencesService preferencesService, SignalFactory signalFactory) {
        _preferencesService = preferencesService;
        _trackerEnabledSignal = signalFactory.createSignal();
    }

    public boolean getTrackerEnabled() {
        // Defaults to false, so nothing is logged until the user has answered the prompt.
        return _preferencesService.getBoolean(R.string.usageTrackingEnabledPref, false);
    }

    public void setTrackerEnabled(boolean enabled) {
        // The preference is written before the dispatch, so a handler that calls getTrackerEnabled
        // already sees the new value; the dispatch happens even when the value did not change.
        _preferencesService.setBoolean(R.string.usageTrackingEnabledPref, enabled);
        _trackerEnabledSignal.dispatch(enabled);
    }

    public Signal<Boolean> getTrackerEnabledSignal() {
        return _trackerEnabledSignal;
    }

    public void trackFolioPurchaseExtra(TrackEventType eventType, PurchaseType purchaseType, String productId,
            String folioNumber, String folioManifestId, String purchasePrice, String currency, String transactionId,
            String screenId, String stackId, String stackTitle, String customVariable1, String customVariable2,
            String customVariable3, String customVariable4, String customVariable5, String customVariable6,
            String customVariable7, String customVariable8, String customVariable9, String customVariable10) {
        // Passes the arguments on unchanged and in order; the purchase type becomes the first
        // entry of the variables array.
        track(eventType, purchaseType, productId, folioNumber, folioManifestId, purchasePrice, currency,
                transactionId, screenId, stackId, stackTitle, customVariable1, customVariable2, customVariable3,
                customVariable4, customVariable5, customVariable6, customVariable7, customVariable8,
                customVariable9, customVariable10);
    }

    public void trackCustom(TrackEventType eventType, String productId, String folioManifestId, String purchasePrice,
            String screenId, String stackId, String stackTitle, String customVariable1, String customVariable2,
            String customVariable3, String customVariable4, String customVariable5, String customVariable6,
            String customVariable7, String customVariable8, String customVariable9, String customVariable10) {
        // Like the purchase event, but without purchase type, folio number, currency and
        // transaction id.
        track(eventType, productId, folioManifestId, purchasePrice, screenId, stackId, stackTitle, customVariable1,
                customVariable2, customVariable3, customVariable4, customVariable5, customVariable6,
                customVariable7, customVariable8, customVariable9, customVariable10);
    }

    private void track(TrackEventType eventType, Object... variables) {
        if (getTrackerEnabled()) {
            // Arrays.toString prints nulls as text, so the variables "p1" and null appear as "[p1,
            // null]" after the event type.
            DpsLog.d(DpsLogCategory.ANALYTICS, "%s %s", eventType, Arrays.toString(variables));
        }
    }
}
