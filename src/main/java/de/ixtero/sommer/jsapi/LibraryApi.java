/*
 * Publishes the library's folio collection to JavaScript as libraryService.folioMap and keeps it
 * current. Activation builds the signal handlers, subscribes to the model's add and remove signals
 * and to each existing folio's signals, then returns the full folio map as init data. Later
 * additions and removals are sent as add or remove deltas on the folioMap path, while changes
 * inside one folio go to folioMap['id']. Because the class is a singleton, one instance and one
 * set of subscriptions serve every mediator.
 */
package de.ixtero.sommer.jsapi;

import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;
import de.ixtero.sommer.library.model.LibraryModel;
import de.ixtero.sommer.model.Folio;
import de.ixtero.sommer.signal.Signal;
import de.ixtero.sommer.signal.collection.SignalingMap;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class LibraryApi extends FolioApiService {

  private Signal.Handler<List<Folio>> _folioRemovedHandler = null;
  private Signal.Handler<List<Folio>> _folioAddedHandler = null;
  private LibraryModel _libraryModel = null;

  @Inject
  LibraryApi(LibraryModel libraryModel) {
    _libraryModel = libraryModel;
  }

  @Override
  public String getName() {
    return "libraryService";
  }

  @Override
  public JSONObject onActivate() {
    init();
    SignalingMap<String, Folio> folios = _libraryModel.getFolios();
    if (folios == null)
      return super.onActivate();

    folios.getAddSignal().add(_folioAddedHandler);
    folios.getRemoveSignal().add(_folioRemovedHandler);
    for (Folio folio : folios.values()) {
      addFolioSignals(folio);
    }

    return super.onActivate();
  }

  @Override
  protected JSONObject getInitJson() {
    JSONObject serviceJSON = null;
    try {
      serviceJSON = new JSONObject();
      serviceJSON.put("path", getName());
      JSONObject libraryUpdateJSON = new JSONObject();
      JSONArray folioMapJSON = new JSONArray();
      SignalingMap<String, Folio> folios = _libraryModel.getFolios();
      // A null folio map yields an empty folioMap array rather than an error, so the init data
      // becomes {"path":"libraryService","update":{"folioMap":[]}}.
      Map<String, Folio> clonedFolioMap = folios != null ? folios.clone() : null;
      if (clonedFolioMap != null) {
        for (Folio folio : clonedFolioMap.values()) {
          folioMapJSON.put(getFolioJson(folio));
        }
      }
      libraryUpdateJSON.put("folioMap", folioMapJSON);
      serviceJSON.put("update", libraryUpdateJSON);
    } catch (JSONException e) {
      DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
      // The mediator's initializeServices skips null init data, so this service then contributes
      // nothing to the initial message.
      serviceJSON = null;
    }
    return serviceJSON;
  }

  @Override
  protected void init() {
    super.init();
    _folioAddedHandler = new Signal.Handler<List<Folio>>() {
      @Override
      public void onDispatch(List<Folio> folios) {
        onFolioAdded(folios);
      }
    };

    _folioRemovedHandler = new Signal.Handler<List<Folio>>() {
      @Override
      public void onDispatch(List<Folio> folios) {
        onFolioRemoved(folios);
      }

    };
  }

  @Override
  protected void sendFolioUpdate(JSONObject folioSpecificUpdateJson, Folio folio)
      throws JSONException {
    JSONObject updateJson = new JSONObject();
    updateJson.put("update", folioSpecificUpdateJson);
    // For a folio with id abc, the target path becomes libraryService.folioMap['abc'], and the
    // folio-specific data is nested under "update".
    sendUpdate(updateJson, "folioMap['" + folio.getId() + "']");
  }

  private void sendFolioMapUpdate(JSONObject folioMapUpdateJson) throws JSONException {
    sendUpdate(folioMapUpdateJson, "folioMap");
  }


  private void onFolioAdded(List<Folio> folios) {
    try {
      JSONObject updateJson = new JSONObject();
      JSONArray addJson = new JSONArray();
      for (Folio folio : folios) {
        // Each new folio is subscribed before its JSON is sent, so its later changes reach
        // JavaScript. A JSONException drops the whole add message but keeps any subscriptions
        // already made for earlier folios.
        addFolioSignals(folio);
        addJson.put(getFolioJson(folio));
      }
      updateJson.put("add", addJson);
      sendFolioMapUpdate(updateJson);
    } catch (JSONException e) {
      DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
    }
  }

  private void onFolioRemoved(List<Folio> folios) {
    try {
      JSONObject updateJson = new JSONObject();
      JSONArray removeJson = new JSONArray();
      for (Folio folio : folios) {
        removeFolioSignals(folio);
        // Only ids are sent for removals. Signals are detached first, so a removed folio no longer
        // triggers updates.
        removeJson.put(folio.getId());
      }
      updateJson.put("remove", removeJson);
      sendFolioMapUpdate(updateJson);
    } catch (JSONException e) {
      DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
    }
  }
}
