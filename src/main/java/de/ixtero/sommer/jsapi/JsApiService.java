package de.ixtero.sommer.jsapi;

import com.google.common.base.Strings;

import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for one named JS service. A single instance can be activated by several mediators and
 * sends every update to all of them.
 */
public abstract class JsApiService {

  protected boolean _active = false;
  /**
   * Copy-on-write set: adding the same mediator twice has no effect, and sendUpdate can iterate
   * while another mediator activates.
   */
  protected Set<JsApiMediator> _mediators = new CopyOnWriteArraySet<JsApiMediator>();

  
  /**
   * Override this for service specific activation; returns the init json by default
   */
  public JSONObject onActivate() {
    return getInitJson();
  }

  /**
   * Registers the mediator and returns the init JSON for it, which may be null. onActivate runs
   * only on the first activation across all mediators. Later mediators get getInitJson only.
   */
  public JSONObject activate(JsApiMediator mediator) {
    _mediators.add(mediator);
    
    JSONObject initJson;
    if (!_active) {
      _active = true;
      initJson = onActivate();
    } else {
      initJson = getInitJson();
    }
    
    return initJson;
  }

  /**
   * Unregisters the mediator, so no more updates are sent to it
   */
  public void deactivate(JsApiMediator mediator) {
    _mediators.remove(mediator);
  }

  /**
   * Serialize current state of service to send to bridge
   */
  abstract protected JSONObject getInitJson();

  /**
   * Returns the name of this service, used as its path in the JavaScript API
   */
  abstract public String getName();

  /**
   * The init json of a service that tells no more than its path; null if it cannot be built
   */
  protected JSONObject getPathJson() {
    try {
      return new JSONObject().put("path", getName());
    } catch (JSONException e) {
      DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
      return null;
    }
  }


  /**
   * Called by the mediator to process an action (add or call) sent to this service
   * 
   * @param action
   */
  public void processAction(JsApiAction action) {
    if (action.action.equals("add")) {
      add(action);
    } else if (action.action.equals("call")) {
      call(action);
    } else {
      DpsLog.w(DpsLogCategory.JS_BRIDGE, "Unknown JS action: %s", action.action);
    }
  }


  /**
   * Overridden in derived classes to handle add actions at {@code this}
   * 
   * @param action a JS action
   */
  protected void add(JsApiAction action) {

  }

  /**
   * Overridden in derived classes to handle call actions at {@code this}
   * 
   * @param action a JS action
   */
  protected void call(JsApiAction action) {

  }

  /**
   * Sends an update to the JS-API without a subpath
   * @param json json update structure
   */
  protected void sendUpdate(JSONObject json) {
    sendUpdate(json, null);
  }

  /**
   * Sends an update to the JS-API
   * @param json json update structure
   * @param subPath name of the sub path of this service serviceName.subPath
   */
  protected void sendUpdate(JSONObject json, String subPath) {
    // Updates sent before the first activation are dropped, not queued.
    if (_active) {
      String basePath = getName();
      // subPath can be null or empty
      String path = Strings.isNullOrEmpty(subPath) ? basePath : basePath + "." + subPath;
      for (JsApiMediator mediator : _mediators) {
        mediator.sendJsonUpdate(json, path);
      }
    }
  }
}
