package de.ixtero.sommer.jsapi;

import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;

import org.json.JSONException;
import org.json.JSONObject;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The "dialogService" of the JavaScript API, for dialogs; it announces itself and takes no actions yet.
 */
@Singleton
public class DialogApi extends JsApiService {

    @Inject
    DialogApi() {
    }

    @Override
    public String getName() {
        return "dialogService";
    }

    @Override
    protected JSONObject getInitJson() {
        try {
            return new JSONObject().put("path", getName());
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            return null;
        }
    }
}
