/*
 * Base for JavaScript API services that expose folios as JSON and push a fresh copy whenever a
 * folio changes. Subclasses call init before watching anything, then attach and detach one change
 * handler per folio with addFolioSignals and removeFolioSignals. Each handler builds the JSON with
 * getFolioJson and hands it to sendFolioUpdate.
 */
package de.ixtero.sommer.jsapi;

import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;
import de.ixtero.sommer.model.Folio;
import de.ixtero.sommer.model.PropertyChange;
import de.ixtero.sommer.signal.Signal;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A service that shows folios to JavaScript and sends a folio's JSON again whenever it changes.
 */
public abstract class FolioApiService extends JsApiService {
    /**
     * Maps each watched folio to its handler so that exact handler can be removed later. init
     * creates the map, so the add and remove methods need init to have run first.
     */
    private Map<Folio, Signal.Handler<List<PropertyChange<Folio>>>> _folioHandlers;

    protected void init() {
        _folioHandlers = new ConcurrentHashMap<Folio, Signal.Handler<List<PropertyChange<Folio>>>>();
    }

    /**
     * Watches the folio for changes; a null folio or one already watched is left alone.
     */
    protected void addFolioSignals(final Folio folio) {
        // The lookup keeps a folio from getting a second handler, which would send every update
        // twice.
        if (folio == null || _folioHandlers.containsKey(folio)) {
            return;
        }
        Signal.Handler<List<PropertyChange<Folio>>> handler = new Signal.Handler<List<PropertyChange<Folio>>>() {
            @Override
            public void onDispatch(List<PropertyChange<Folio>> changes) {
                try {
                    // The list of changes is not used; the whole folio is serialized again on each
                    // change. JSON errors are logged, not thrown back into the dispatching signal.
                    sendFolioUpdate(getFolioJson(folio), folio);
                } catch (JSONException e) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
            }
        };
        _folioHandlers.put(folio, handler);
        folio.getChangedSignal().add(handler);
    }

    protected void removeFolioSignals(Folio folio) {
        // Removing a null or unwatched folio does nothing.
        Signal.Handler<List<PropertyChange<Folio>>> handler = folio == null ? null : _folioHandlers.remove(folio);
        if (handler != null) {
            folio.getChangedSignal().remove(handler);
        }
    }

    /**
     * Null for no folio.
     */
    protected JSONObject getFolioJson(Folio folio) throws JSONException {
        if (folio == null) {
            return null;
        }
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. Dates
        // are written in UTC, for example 2013-05-01T12:00:00Z.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONObject json = new JSONObject();
        json.put("id", folio.getId());
        json.put("productId", folio.getProductId());
        json.put("title", folio.getMagazineTitle());
        json.put("folioNumber", folio.getFolioNumber());
        // org.json's put with a null value removes the key, so a folio without a date has no
        // publicationDate field.
        json.put("publicationDate", folio.getDate() == null ? null : dateFormat.format(folio.getDate()));
        json.put("price", folio.getPrice());
        json.put("entitlementType", folio.getEntitlementType());
        json.put("isFree", folio.isFree());
        json.put("isViewable", folio.isViewable());
        json.put("isInstalled", folio.isInstalled());
        json.put("isDownloading", folio.isDownloading());
        json.put("previewImageURL", folio.getPreviewUrl());
        return json;
    }

    /**
     * Sends the folio's JSON after the folio changed.
     */
    protected abstract void sendFolioUpdate(JSONObject folioJson, Folio folio) throws JSONException;
}
