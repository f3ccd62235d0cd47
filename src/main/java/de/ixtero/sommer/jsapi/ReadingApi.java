/*
 * Exposes the folio currently shown in the reader to JavaScript as readingService.currentFolio.
 * Activation subscribes to the current folio's own signals and to the view model's current-folio
 * change signal, then returns the whole current folio as init data. Changes inside the folio are
 * sent to the currentFolio path. A switch to another folio moves the subscriptions and resends the
 * whole currentFolio object.
 */
package de.ixtero.sommer.jsapi;

import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;
import de.ixtero.sommer.folioview.model.FolioViewModel;
import de.ixtero.sommer.model.Folio;
import de.ixtero.sommer.signal.ChangeSignalMessage;
import de.ixtero.sommer.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class ReadingApi extends FolioApiService {

  private FolioViewModel _folioViewModel;
  private Signal.Handler<ChangeSignalMessage<Folio>> _currentFolioChanged = null;

  @Inject
  public ReadingApi(FolioViewModel folioViewModel) {
    _folioViewModel = folioViewModel;
  }

  @Override
  public String getName() {
    return "readingService";
  }

  @Override
  protected JSONObject getInitJson() {
    JSONObject serviceJson = null;
    try {
      serviceJson = getFolioUpdateJson(getCurrentFolio());
    } catch (JSONException e) {
      DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
    }
    return serviceJson;
  }

  @Override
  public JSONObject onActivate() {
    init();
    // init must run first, so that _currentFolioChanged exists before it is added to the view
    // model's signal.
    addFolioSignals(getCurrentFolio());
    _folioViewModel.getCurrentFolioChangedSignal().add(_currentFolioChanged);
    return super.onActivate();
  }

  @Override
  protected void sendFolioUpdate(JSONObject folioUpdateJson, Folio folio) throws JSONException {
    JSONObject currentFolioUpdateJson = new JSONObject();
    currentFolioUpdateJson.put("update", folioUpdateJson);
    // The folio argument is not used here: every folio-level update targets
    // readingService.currentFolio.
    sendUpdate(currentFolioUpdateJson, "currentFolio");
  }

  @Override
  protected void init() {
    super.init();
    _currentFolioChanged = new Signal.Handler<ChangeSignalMessage<Folio>>() {
      @Override
      public void onDispatch(ChangeSignalMessage<Folio> message) {
        onCurrentFolioChanged(message.getOldValue(), message.getNewValue());
      }
    };
  }


  private Folio getCurrentFolio() {
    return _folioViewModel.getCurrentFolio();
  }

  private void onCurrentFolioChanged(Folio oldFolio, Folio newFolio) {
    // The old folio's signals are detached before new ones are added, so only the current folio
    // drives updates. When the new folio is null, nothing is sent and JavaScript keeps its last
    // currentFolio.
    removeFolioSignals(oldFolio);
    if (newFolio != null) {
      addFolioSignals(newFolio);
      try {
        // Sent without a subpath, so it goes to the path readingService with {"currentFolio": ...}
        // as its update.
        sendUpdate(getFolioUpdateJson(newFolio));
      } catch (JSONException e) {
        DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
      }
    }
  }

  private JSONObject getFolioUpdateJson(Folio folio) throws JSONException {
    JSONObject serviceJson = new JSONObject();
    serviceJson.put("path", getName());
    JSONObject currentFolioUpdateJson = new JSONObject();
    currentFolioUpdateJson.put("currentFolio", getFolioJson(folio));
    serviceJson.put("update", currentFolioUpdateJson);
    return serviceJson;
  }
}
