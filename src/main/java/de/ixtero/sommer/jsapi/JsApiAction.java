package de.ixtero.sommer.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One action the page sends: {"action": "call" or "add", "path": "service.subPath", "data": {...}}.
 */
public class JsApiAction {
    public final String action;
    public final JSONObject data;
    private final String _path;

    public JsApiAction(JSONObject json) throws JSONException {
        action = json.getString("action");
        _path = json.getString("path");
        // Missing data becomes an empty object, so readers of data never get null.
        data = json.has("data") ? json.getJSONObject("data") : new JSONObject();
    }

    /**
     * The name of the service the action is for: the first part of its path.
     */
    public String getDestination() {
        // For example, "dialogService.open" gives "dialogService"; a path without a dot is the
        // name itself.
        int dot = _path.indexOf('.');
        return dot < 0 ? _path : _path.substring(0, dot);
    }
}
