/*
 * Exposes the user's sign-in state and entitlement token to JavaScript, and lets the page ask for
 * the sign-in screen. getInitJson reports the current state. onActivate subscribes to the
 * provider's authentication signal and, when the provider is an EntitlementService, to its token
 * signal as well, so each change is pushed with sendUpdate. getUpdateJson builds every payload,
 * and call acts only on displaySignIn.
 */
package de.ixtero.sommer.jsapi;

import android.app.Activity;

import de.ixtero.sommer.LibraryActivity;
import de.ixtero.sommer.MainApplication;
import de.ixtero.sommer.auth.AuthenticationProvider;
import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;
import de.ixtero.sommer.entitlement.EntitlementService;
import de.ixtero.sommer.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AuthenticationApi extends JsApiService {

    private AuthenticationProvider _authenticationProvider;
    /**
     * Both handlers are stored in fields once onActivate registers them; each activation creates
     * and adds new handlers.
     */
    private Signal.Handler<Boolean> _authenticationChangedHandler = null;
    private Signal.Handler<String> _tokenChangedHandler = null;

    @Inject
    AuthenticationApi(AuthenticationProvider provider) {
        _authenticationProvider = provider;
    }

    @Override
    public String getName() {
        return "authenticationService";
    }

    @Override
    public JSONObject onActivate() {
        // listen for changes in authentication
        _authenticationChangedHandler = new Signal.Handler<Boolean>() {
            @Override
            public void onDispatch(Boolean isAuthenticated) {
                try {
                    // Pushes with a null path, unlike the init payload, which carries the service
                    // name.
                    sendUpdate(getUpdateJson(null, isAuthenticated));
                } catch (JSONException e) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
            }
        };
        _authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);

        // also listen for changes in the received entitlement token
        if (_authenticationProvider instanceof EntitlementService) {
            _tokenChangedHandler = new Signal.Handler<String>() {
                @Override
                public void onDispatch(String token) {
                    try {
                        // Ignores the dispatched token and reads it again from the service inside
                        // getTokenUpdateJson. This update leaves out isUserAuthenticated and
                        // userName.
                        sendUpdate(getTokenUpdateJson(null));
                    } catch (JSONException e) {
                        DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                    }
                }
            };
            EntitlementService entitlementService = (EntitlementService) _authenticationProvider;
            entitlementService.getTokenChangedSignal().add(_tokenChangedHandler);
        }

        return super.onActivate();
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject initJson = null;

        try {
            initJson = getUpdateJson(getName(), _authenticationProvider.isAuthenticated());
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

            // displaySignIn does nothing when the user is already authenticated, and any other
            // method is ignored without a log.
            if (method.equals("displaySignIn") && !_authenticationProvider.isAuthenticated()) {
                final Activity currentActivity = MainApplication.getCurrentActivity();

                // The sign-in UI is shown only when the current activity is a LibraryActivity. It
                // is posted with runOnUiThread, so showAuthentication runs on the UI thread
                // whatever thread call arrived on.
                if (currentActivity instanceof LibraryActivity)
                    ((LibraryActivity) currentActivity).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((LibraryActivity) currentActivity).showAuthentication();
                        }
                    });
            }
        } catch (JSONException e) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    private JSONObject getTokenUpdateJson(String path) throws JSONException {
        return getUpdateJson(path, null);
    }

    /**
     * A null isAuthenticated means a token-only update: isUserAuthenticated and userName are left
     * out, while token is always written, as an empty string when absent. A null path drops the
     * path key, because org.json removes a key that is put with null. For example, (null, true)
     * with a provider that is not an EntitlementService yields
     * {"update":{"isUserAuthenticated":true,"userName":"","token":""}}.
     */
    private JSONObject getUpdateJson(String path, Boolean isAuthenticated) throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject update = new JSONObject();
        String token = null;
        String userName = null;

        if (_authenticationProvider instanceof EntitlementService) {
            EntitlementService entitlementService = (EntitlementService) _authenticationProvider;
            token = entitlementService.getToken();
            userName = entitlementService.getUserName();
        }

        json.put("path", path);

        if (isAuthenticated != null) {
            update.put("isUserAuthenticated", isAuthenticated);
            update.put("userName", (userName == null) ? "" : userName);
        }
        update.put("token", (token == null) ? "" : token);

        json.put("update", update);

        return json;
    }

}
