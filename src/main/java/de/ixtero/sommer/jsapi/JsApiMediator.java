/*
 * Bridges one WebView's JavaScript to a set of native JsApiService objects keyed by service name.
 * Messages from JavaScript arrive through out and are routed by processJson: a BridgeInitialized
 * event records the JavaScript object to call back, the ready event stores the API version and id
 * and activates every registered service, and action events go to the service named as their
 * destination. Outbound data goes through sendToBridge, which posts a javascript: URL load to the
 * UI thread. Subclasses fill _services and supply the ready and actions event type names.
 */
package de.ixtero.sommer.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import de.ixtero.sommer.MainApplication;
import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;
import de.ixtero.sommer.utils.Version;
import de.ixtero.sommer.utils.concurrent.ThreadUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsApiMediator {

  /**
   * Threshold of 1 << 20 = 1,048,576 characters, compared against the length of the serialized
   * outbound message.
   */
  public static int MESSAGE_CHUNK_SIZE = (0x1 << 20);

  @Inject
  ThreadUtils _threadUtils;

  // service name in JS -> JsApiService handling actions for that name
  protected Map<String, JsApiService> _services = new LinkedHashMap<String, JsApiService>();

  private WebView _webView = null;
  /**
   * Expression naming the JavaScript bridge object, taken from the BridgeInitialized event; it
   * stays null until then, and sendToBridge splices it unchanged into its URL.
   */
  private String _bridgeLocation = null;
  private Version _apiVersion = null;
  private String _apiId = null;
  /**
   * Computed lazily from _apiVersion by canSendPartialInput; null means it has not been computed
   * yet.
   */
  private Boolean _canSendPartialInput = null;

  public JsApiMediator(WebView webView) {
    _webView = webView;
    MainApplication.getApplication().getApplicationGraph().inject(this);
  }

  /**
   * Accepts either one event object or an array of them; any other JSON value is ignored. A
   * JSONException stops processing at the failing element, so earlier array entries have already
   * taken effect, later ones are dropped, and the whole raw message is logged.
   */
  @JavascriptInterface
  public void out(String message) {
    try {
      Object messageObject = new JSONTokener(message).nextValue();
      if (messageObject instanceof JSONArray) {
        JSONArray messageArray = (JSONArray)messageObject;
        for (int i=0, l=messageArray.length(); i<l; i++) {
          JSONObject messageObj = messageArray.getJSONObject(i);
          processJson(messageObj);
        }
      } else if (messageObject instanceof JSONObject) {
        JSONObject messageObj = (JSONObject)messageObject;
        processJson(messageObj);
      }
    } catch (JSONException e) {
      DpsLog.e(DpsLogCategory.JS_BRIDGE, "Can't parse JSON data from bridge: %s", message);
    }
  }

  /**
   * Used by services to send an update to the bridge; the given path is stored in the json
   * under "path".
   *
   * @param json update structure
   * @param path target path in the JS API
   */
  public void sendJsonUpdate(JSONObject json, String path) {
    try {
      // Writes into the caller's object, so when the same JSONObject is passed to several
      // mediators, "path" is set on it each time; every update is wrapped in a one-element array
      // and sent with context "_update".
      json.put("path", path);
      final JSONArray messageJson = new JSONArray();
      messageJson.put(json);
      sendToBridge(messageJson, "_update");
    } catch (JSONException e) {
      DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
    }
  }

  protected String getJsApiReadyEventType() {
    return "";
  }

  protected String getJsApiActionsEventType() {
    return "";
  }

  private void initializeServices() {
    final JSONArray serviceJSONArray = new JSONArray();
    for (JsApiService service : _services.values()) {
      JSONObject serviceJSON = service.activate(this);
      if (serviceJSON != null)
        serviceJSONArray.put(serviceJSON);
    }
    sendToBridge(serviceJSONArray, "_initialize");
  }

  /**
   * Unregisters this mediator from its services, once its WebView is done with.
   */
  public void deactivateServices() {
    // Only removes this mediator from each service's set; the services themselves stay active for
    // other mediators.
    for (JsApiService service : _services.values()) {
      service.deactivate(this);
    }
  }

  /**
   * Each message must hold an "event" object with a "type", and missing keys throw back to out.
   * Actions whose destination names no registered service are skipped silently.
   */
  private void processJson(JSONObject messageObj) throws JSONException {
    JSONObject event = messageObj.getJSONObject("event");
    String type = event.getString("type");
    if (type.equals("BridgeInitialized")) {
      _bridgeLocation = event.getString("bridgeLocation");
    } else if (type.equals(getJsApiReadyEventType())) {
      _apiVersion = Version.fromString(event.getString("version"));
      _apiId = event.getString("id");
      DpsLog.v(DpsLogCategory.JS_BRIDGE, "%s: version: %s id: %s", getJsApiReadyEventType(),
        _apiVersion, _apiId);
      // Services are activated only after the version and id are stored, because
      // canSendPartialInput, reached through sendToBridge, reads _apiVersion.
      initializeServices();
    } else if (type.equals(getJsApiActionsEventType())) {
      JSONArray actions = event.getJSONArray("actions");
      for (int i = 0, len = actions.length(); i < len; i++) {
        final JsApiAction action = new JsApiAction(actions.getJSONObject(i));
        if (_services.containsKey(action.getDestination())) {
          _services.get(action.getDestination()).processAction(action);
        }
      }
    }
  }

  private boolean canSendPartialInput() {
    if (_canSendPartialInput == null) {
      // True only for versions above 1.0. For 1.0, compareTo gives 0 and the result is false; for
      // 1.1 it is positive and the result is true. The ready event must have set _apiVersion
      // first.
      _canSendPartialInput = !(_apiVersion.compareTo(new Version(1, 0)) <= 0);
    }
    return _canSendPartialInput;
  }

  private void sendToBridge(final JSONArray input, final String context) {
    final String messageString = input.toString();
    if (canSendPartialInput() && messageString.length() > MESSAGE_CHUNK_SIZE) {}
    // The message string is built on the caller's thread, and the WebView load is posted to the UI
    // thread through ThreadUtils. With context "_update", the URL reads
    // javascript:<bridgeLocation>.input([...],'_update').
    _threadUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        _webView.loadUrl(String.format(Locale.US, "javascript:%s.input(%s,'%s')", _bridgeLocation,
          messageString, context));
      }
    });
  }

  public String getId() {
    return _apiId;
  }
}
