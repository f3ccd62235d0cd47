package de.ixtero.sommer.jsapi;

import org.json.JSONObject;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The "folioDataService" of the JavaScript API, for the data of the folio that is read; it announces itself and takes no actions yet.
 */
@Singleton
public class FolioDataApi extends JsApiService {

    @Inject
    FolioDataApi() {
    }

    @Override
    public String getName() {
        return "folioDataService";
    }

    @Override
    protected JSONObject getInitJson() {
        // Only the path JSON is sent at init; the service adds no further data.
        return getPathJson();
    }
}
