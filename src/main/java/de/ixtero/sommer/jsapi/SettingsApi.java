/*
 * JavaScript bridge service named settingsService that reports the analytics tracking state to the
 * page and opens the native settings screen on request. getInitJson builds the initial state from
 * TrackerService, and call dispatches on the action's method string. onActivate subscribes
 * _changeHandler to the tracker-enabled signal so that later changes are pushed through
 * sendUpdate. deactivate removes that same handler once no mediator is left.
 */
package de.ixtero.sommer.jsapi;

import android.app.Activity;
import android.content.Intent;

import de.ixtero.sommer.MainApplication;
import de.ixtero.sommer.analytics.TrackerService;
import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;
import de.ixtero.sommer.library.settings.SettingsActivity;
import de.ixtero.sommer.signal.Signal;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsApi extends JsApiService
{
    private TrackerService _trackerService;
    private Signal.Handler<Boolean> _changeHandler = null;

    @Inject
    public SettingsApi(TrackerService trackerService)
    {
        _trackerService = trackerService;
    }

    @Override
    public String getName()
    {
        return "settingsService";
    }

    @Override
    protected JSONObject getInitJson()
    {
        // The result looks like
        // {"path":"settingsService","update":{"analytics":{"update":{"isEnabled":true,"isSupported":true}}}}.
        // On a JSONException the method returns null rather than a partial object.
        JSONObject json = null;
        try
        {
            json = new JSONObject();
            JSONObject services = new JSONObject();
            JSONObject update = new JSONObject();
            JSONObject isEnabled = new JSONObject();
            json.put("path", getName());
            isEnabled.put("isEnabled", _trackerService.getTrackerEnabled());
            isEnabled.put("isSupported", true);
            update.put("update", isEnabled);
            services.put("analytics", update);
            json.put("update", services);
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            json = null;
        }
        return json;
    }

    @Override
    protected void call(final JsApiAction action)
    {
        try
        {
            // getString throws JSONException when data has no method key, and that lands in the
            // catch below; any other method name is only logged.
            String method = action.data.getString("method");
            if (method.equals("displaySettingsDialog"))
            {

                // The settings screen is started from the current activity with REORDER_TO_FRONT,
                // so an existing instance of it is brought forward instead of a new one being
                // stacked.
                Activity activity = MainApplication.getCurrentActivity();
                Intent i = new Intent(activity, SettingsActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivityForResult(i,0);
            }
            else
            {
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received " +
                    "from javascript is not supported by native viewer");
            }
        }
        catch (JSONException e)
        {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e,
                "Method not found on call action");
        }
    }

    @Override
    public JSONObject onActivate()
    {
        _changeHandler = new Signal.Handler<Boolean>()
        {
            @Override
            public void onDispatch(Boolean isEnabled)
            {
                JSONObject json = new JSONObject();
                JSONObject update = new JSONObject();
                try
                {
                    json.put("path", getName());
                    update.put("isEnabled", isEnabled);
                    json.put("update", update);
                    // Updates go out under the analytics key and carry only isEnabled, whereas the
                    // init JSON also carries isSupported.
                    sendUpdate(json, "analytics");
                }
                catch (JSONException e)
                {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
            }

        };

        _trackerService.getTrackerEnabledSignal().add(_changeHandler);
        return super.onActivate();
    }

    @Override
    public void deactivate(JsApiMediator mediator)
    {
        super.deactivate(mediator);
        // Each mediator gets its own instance, so the handler goes with its last mediator.
        if (_mediators.isEmpty())
        {
            _trackerService.getTrackerEnabledSignal().remove(_changeHandler);
            // This check runs after super.deactivate, so the state that call leaves in _mediators
            // decides whether the handler is dropped.
            _active = false;
        }
    }
}
