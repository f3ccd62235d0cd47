/*
 * Passes analytics calls from JavaScript to the native TrackerService. getInitJson tells the page
 * the service path. call reads method, event and event.variables from each action and maps them to
 * one tracking call; unknown methods and malformed JSON are logged instead of thrown. Purchase
 * start and purchase complete share one tracker method and differ only in event type and whether
 * purchasePrice is filled. Custom events go through getCustomEventType, which maps a fixed set of
 * names to event types.
 */
package de.ixtero.sommer.jsapi;

import de.ixtero.sommer.analytics.PurchaseType;
import de.ixtero.sommer.analytics.TrackEventType;
import de.ixtero.sommer.analytics.TrackerService;
import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AnalyticsApi extends JsApiService {

    /**
     * Set once by the injected constructor; all three tracking paths send through it.
     */
    TrackerService _trackerService;

    @Inject
    AnalyticsApi(TrackerService trackerService) {
        _trackerService = trackerService;
    }

    @Override
    public String getName() {
        return "analyticsService";
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject initJson = null;

        try {
            initJson = new JSONObject();
            initJson.put("path", this.getName());
        } catch (JSONException e) {
            // The result is reset to null rather than returning an object that lacks the path, so
            // callers of getInitJson must accept a missing payload.
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            initJson = null;
        }

        return initJson;
    }

    @Override
    protected void call(JsApiAction action) {
        try {
            // getString throws when method is absent, which jumps to the catch below and skips
            // every branch.
            String method = action.data.getString("method");
            JSONObject event, variables;

            // event and its variables object are read before the method is checked, so they are
            // required for every method, even one that ends in the unsupported warning; if either
            // is missing, the call ends in the catch.
            event = action.data.getJSONObject("event");
            variables = event.getJSONObject("variables");

            // Every variable is read with optString, so a missing key becomes an empty string
            // rather than an error. For example, a start event without stackTitle still tracks,
            // with stackTitle empty.
            if (method.equals("trackPurchaseStart")) {
                // The start event sends an empty string in the sixth slot, where the complete
                // branch sends purchasePrice; the other empty and null slots are the same in both
                // branches.
                _trackerService.trackFolioPurchaseExtra(TrackEventType.FOLIO_PURCHASE_START,
                        PurchaseType.fromString(variables.optString("entitlementCategory")),
                        variables.optString("productId"),
                        "",
                        variables.optString("folioManifestId"),
                        "",
                        null,
                        null,
                        variables.optString("screenId"),
                        variables.optString("stackId"),
                        variables.optString("stackTitle"),
                        variables.optString("customVariable1"),
                        variables.optString("customVariable2"),
                        variables.optString("customVariable3"),
                        variables.optString("customVariable4"),
                        variables.optString("customVariable5"),
                        variables.optString("customVariable6"),
                        variables.optString("customVariable7"),
                        variables.optString("customVariable8"),
                        variables.optString("customVariable9"),
                        variables.optString("customVariable10"));

            } else if (method.equals("trackPurchaseComplete")) {
                // Same argument layout as the start branch, except that purchasePrice fills the
                // sixth slot.
                _trackerService.trackFolioPurchaseExtra(TrackEventType.FOLIO_PURCHASE_COMPLETE,
                        PurchaseType.fromString(variables.optString("entitlementCategory")),
                        variables.optString("productId"),
                        "",
                        variables.optString("folioManifestId"),
                        variables.optString("purchasePrice"),
                        null,
                        null,
                        variables.optString("screenId"),
                        variables.optString("stackId"),
                        variables.optString("stackTitle"),
                        variables.optString("customVariable1"),
                        variables.optString("customVariable2"),
                        variables.optString("customVariable3"),
                        variables.optString("customVariable4"),
                        variables.optString("customVariable5"),
                        variables.optString("customVariable6"),
                        variables.optString("customVariable7"),
                        variables.optString("customVariable8"),
                        variables.optString("customVariable9"),
                        variables.optString("customVariable10"));

            } else if (method.equals("trackCustomEvent")) {
                // The event name comes from event.analyticsEvent, not from variables. When it is
                // absent, optString yields an empty string, which getCustomEventType maps to null.
                TrackEventType eventType = getCustomEventType(event.optString("analyticsEvent"));

                // An unrecognized event name is dropped without any log, unlike an unknown method.
                if (eventType != null)
                    _trackerService.trackCustom(eventType,
                            variables.optString("productId"),
                            variables.optString("folioManifestId"),
                            variables.optString("purchasePrice"),
                            variables.optString("screenId"),
                            variables.optString("stackId"),
                            variables.optString("stackTitle"),
                            variables.optString("customVariable1"),
                            variables.optString("customVariable2"),
                            variables.optString("customVariable3"),
                            variables.optString("customVariable4"),
                            variables.optString("customVariable5"),
                            variables.optString("customVariable6"),
                            variables.optString("customVariable7"),
                            variables.optString("customVariable8"),
                            variables.optString("customVariable9"),
                            variables.optString("customVariable10"));

            } else {
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }
        } catch (JSONException e) {
            // Any failed required lookup (method, event or variables) lands here, not only a
            // missing method.
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    /**
     * Maps the exact names customEvent1 through customEvent10 to the matching event types; the
     * comparison is case-sensitive. Anything else, including null, yields null. For example,
     * customEvent3 gives CUSTOM_EVENT3, while CustomEvent3 or customEvent11 gives null.
     */
    private TrackEventType getCustomEventType(String eventName) {
        TrackEventType eventType = null;

        if (eventName != null) {
            if (eventName.equals("customEvent1"))
                eventType = TrackEventType.CUSTOM_EVENT1;
            else if (eventName.equals("customEvent2"))
                eventType = TrackEventType.CUSTOM_EVENT2;
            else if (eventName.equals("customEvent3"))
                eventType = TrackEventType.CUSTOM_EVENT3;
            else if (eventName.equals("customEvent4"))
                eventType = TrackEventType.CUSTOM_EVENT4;
            else if (eventName.equals("customEvent5"))
                eventType = TrackEventType.CUSTOM_EVENT5;
            else if (eventName.equals("customEvent6"))
                eventType = TrackEventType.CUSTOM_EVENT6;
            else if (eventName.equals("customEvent7"))
                eventType = TrackEventType.CUSTOM_EVENT7;
            else if (eventName.equals("customEvent8"))
                eventType = TrackEventType.CUSTOM_EVENT8;
            else if (eventName.equals("customEvent9"))
                eventType = TrackEventType.CUSTOM_EVENT9;
            else if (eventName.equals("customEvent10"))
                eventType = TrackEventType.CUSTOM_EVENT10;
        }

        return eventType;
    }

}
