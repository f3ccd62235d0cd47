/*
 * Reports device and network facts to JavaScript. getInitJson sends the ids, the OS, purchasing
 * availability and current connectivity under the service path. onActivate subscribes to the
 * network-changed signal, so each later change is pushed with only networkType and isOnline.
 */
package de.ixtero.sommer.jsapi;

import android.net.NetworkInfo;
import android.os.Build;

import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;
import de.ixtero.sommer.purchasing.PurchasingServiceFactory;
import de.ixtero.sommer.signal.Signal;
import de.ixtero.sommer.utils.DeviceUtils;
import de.ixtero.sommer.utils.NetworkType;
import de.ixtero.sommer.utils.NetworkUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class DeviceApi extends JsApiService {

    DeviceUtils _deviceUtils;
    NetworkUtils _networkUtils;
    PurchasingServiceFactory _purchasingServiceFactory;
    private Signal.Handler<NetworkInfo> _networkChangeHandler = null;

    @Inject
    DeviceApi(DeviceUtils deviceUtils,
              NetworkUtils networkUtils,
              PurchasingServiceFactory purchasingServiceFactory) {
        _deviceUtils = deviceUtils;
        _networkUtils = networkUtils;
        _purchasingServiceFactory = purchasingServiceFactory;
    }

    @Override
    public String getName() {
        return "deviceService";
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject initJson;

        try {
            initJson = new JSONObject();
            JSONObject update = new JSONObject();
            initJson.put("path", this.getName());

            update.put("deviceId", _deviceUtils.getDeviceId());
            update.put("os", "Android " + Build.VERSION.RELEASE);
            update.put("deviceName", _deviceUtils.getDeviceName());
            // Purchasing counts as enabled whenever the factory returns any service; a null
            // service means disabled.
            update.put("isPurchasingEnabled", (_purchasingServiceFactory.getPurchasingService() != null));
            update.put("isOnline", _networkUtils.isOnline());
            update.put("networkType", NetworkType.getNetworkType(_networkUtils.getNetworkInfo()).toString());
            // omnitureVisitorId reuses the device id, so both keys carry the same value.
            update.put("omnitureVisitorId", _deviceUtils.getDeviceId());

            initJson.put("update", update);
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            // A failed put returns null instead of a partial payload.
            initJson = null;
        }

        return initJson;
    }

    @Override
    public JSONObject onActivate() {
        _networkChangeHandler = new Signal.Handler<NetworkInfo>() {
            @Override
            public void onDispatch(NetworkInfo activeNetwork) {
                JSONObject json = new JSONObject();
                JSONObject update = new JSONObject();
                // A null or disconnected network counts as offline, and the type is then reported
                // as UNKNOWN instead of being derived. For example, a dispatch with null sends
                // isOnline false and networkType UNKNOWN.
                boolean isOnline = ((activeNetwork != null) && (activeNetwork.isConnected()));
                try {
                    update.put("networkType", isOnline ? NetworkType.getNetworkType(activeNetwork).toString() : NetworkType.UNKNOWN.toString());
                    update.put("isOnline", isOnline);
                    json.put("update", update);
                } catch (JSONException e) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
                // Runs even after a JSON error, and then sends whatever was added before the
                // failure. The update has no path key, unlike the init payload.
                sendUpdate(json);
            }
        };
        _networkUtils.getNetworkChangedSignal().add(_networkChangeHandler);

        // The subscription is made before delegating to the base activation, and every call adds
        // one more handler to the signal.
        return super.onActivate();
    }

}
