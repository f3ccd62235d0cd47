package de.ixtero.sommer.jsapi;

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
        // Only the path JSON is sent at init; the service adds no further data.
        return getPathJson();
    }
}
