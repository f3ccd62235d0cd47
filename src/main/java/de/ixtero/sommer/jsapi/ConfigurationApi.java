/*
 * Gives JavaScript the app's identity and version data, and answers whether a URL can be opened
 * natively. getInitJson sends applicationID, applicationVersion and the viewer version under the
 * service path. call acts only on canOpenURL and replies through sendUpdate with the caller's
 * callbackId, so the page can match the answer to its request.
 */
package de.ixtero.sommer.jsapi;

import android.net.Uri;

import com.google.common.base.Strings;

import de.ixtero.sommer.MainApplication;
import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;
import de.ixtero.sommer.utils.DeviceUtils;
import de.ixtero.sommer.utils.ExternalIntentHandler;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationApi extends JsApiService {

    private DeviceUtils _deviceUtils;
    private ExternalIntentHandler _externalIntentHandler;

    @Inject
    public ConfigurationApi(DeviceUtils deviceUtils, ExternalIntentHandler externalIntentHandler) {
        _deviceUtils = deviceUtils;
        _externalIntentHandler = externalIntentHandler;
    }

    @Override
    public String getName() {
        return "configurationService";
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject initJson = null;

        try {
            initJson = new JSONObject();
            JSONObject update = new JSONObject();
            initJson.put("path", this.getName());

            update.put("applicationID", _deviceUtils.getApplicationId());
            update.put("applicationVersion", _deviceUtils.getMarketingVersion());
            update.put("adobeApplicationVersion", MainApplication.VIEWER_VERSION.toString());

            initJson.put("update", update);
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            initJson = null;
        }

        return initJson;
    }

    @Override
    protected void call(JsApiAction action) {
        try {
            String method = action.data.getString("method");

            if (method.equals("canOpenURL")) {
                // getString requires both url and callbackId. If either is missing, it throws into
                // the catch; if either is empty, the reply is skipped. In both cases the page gets
                // no answer.
                String url = action.data.getString("url");
                String callbackId = action.data.getString("callbackId");

                if (!Strings.isNullOrEmpty(url) && !Strings.isNullOrEmpty(callbackId)) {
                    JSONObject json = new JSONObject();
                    JSONObject update = new JSONObject();
                    update.put("callbackId", callbackId);
                    // The reply carries no path key, unlike the init payload.
                    update.put("urlCanBeOpened", canUrlBeOpened(url));
                    json.put("update", update);
                    sendUpdate(json);
                }
            } else
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");

        } catch (JSONException e) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    /**
     * Any exception from parsing or from the handler check is reported as false. A bad URL
     * therefore yields urlCanBeOpened false instead of ending the call.
     */
    private boolean canUrlBeOpened(String urlString) {
        boolean canBeOpened;
        try {
            Uri uri = Uri.parse(urlString);
            canBeOpened = _externalIntentHandler.canHandleUri(uri);
        } catch (Exception e) {
            canBeOpened = false;
        }
        return canBeOpened;
    }

}
